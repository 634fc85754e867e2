/*
 * Declares the model side of a password reset: requesting an SMS code and submitting the new
 * password, with each request reporting back through the supplied BaseCallInterface, plus a hook
 * to stop requests.
 */
package com.seldatix.nursingfamily.forget;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface ForgetPasswordModel extends Model {

    void getForgetCode(BaseCallInterface callInterface ,Context context,String timeStamp,String phone,String busType);
    void forgetPassword(BaseCallInterface callInterface, Context context,String timeStamp, String phone,
                        String phoneCode, String password, String rePassword);
    void stopRequest();

}
