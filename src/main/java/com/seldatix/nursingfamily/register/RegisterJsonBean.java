/*
 * Filled only by Gson from the response body; having no setters, its fields never change after
 * parsing.
 */
package com.seldatix.nursingfamily.register;

/**
 * 注册、修改密码应答：code（"200" 为成功）、message
 */
public class RegisterJsonBean {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
