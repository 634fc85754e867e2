/*
 * Wallet cash-out screen whose only code supplies activity_wallet_cashout as its content view id.
 */
package com.seldatix.service.wallet;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;

public class WalletCashoutActivity extends CommonActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_wallet_cashout;
    }

}
