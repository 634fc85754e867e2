/*
 * Main wallet screen whose getContentViewId returns 0 instead of a layout.
 */
package com.seldatix.service.wallet;

import com.seldatix.nursingfamily.base.CommonActivity;

public class WalletMainActivity extends CommonActivity {
    @Override
    public int getContentViewId() {
        return 0;
    }
}
