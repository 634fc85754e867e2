package com.seldatix.nursingfamily.bean;

/**
 * @类的功能描述 code 常量类
 */
public class CodeConstant {

    /**
     * 用户注册
     */
    public static final String REGISTERCODE = "REGISTER_USER_AUTH_CODE";


    /**
     * 修改密码
     */
    public static final String CHANGEPASSWORDCODE ="MODIFY_PASSWORD_AUTH_CODE";

    /**
     * 无密码登录
     */
    public static final String LOGINECODE = "PHONE_LOGIN_AUTH_CODE";

    /**
     * 普通
     */
    public static final String NORMALCODE = "DEFAULT_CHECK_AUTH_CODE";



}
