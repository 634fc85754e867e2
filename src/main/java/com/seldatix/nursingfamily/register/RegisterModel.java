/*
 * Network calls the register screen needs. Both requests report through the given callback and
 * take the timestamp that RegisterModelImp sends along with them.
 */
package com.seldatix.nursingfamily.register;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface RegisterModel extends Model {
    //获取注册验证码
    void getRegisterCode(BaseCallInterface callInterface, Context context, String timeStamp, String phone, String busType);

    //手机号注册
    void register(BaseCallInterface callInterface, Context context, String timeStamp, String phone,
                  String phoneCode, String password, String rePassword);

    void stopRequest();
}
