/*
 * Declares the model operations the login-code presenter relies on: requesting a login code,
 * logging in by code or by password, and stopping requests. Each call takes a BaseCallInterface
 * callback.
 */
package com.seldatix.nursingfamily.logincode;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface LoginCodeModel extends Model {
    //获取登录的验证码
    void getLoginCode(BaseCallInterface callInterface, Context context, String time,String phone,String type);

    //（验证码登录）
    void LoginByCode(BaseCallInterface callInterface, Context context, String time, String phone, String password);

    //（账号密码登录，LoginActivity）
    void loginByPassword(BaseCallInterface callInterface, Context context, String phone, String password);

    //停止网络请求
    void stopRequest();
}
