/*
 * Contract for the change-password request: changePassword sends the four values and reports the
 * outcome through the given callInterface, and stopRequest is called when the view is destroyed.
 */
package com.seldatix.nursingfamily.changepassword;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface ChangePsdModel extends Model {
    /**
     * 修改密码操作
     *
     * @param context 上下文
     */
    void changePassword(BaseCallInterface callInterface, Context context, String userName, String oldPassword, String newPassword, String rePassword);

    void stopRequest();
}
