/*
 * Upload reply whose code is a String to compare with "200". The result holds the attachment id as
 * text and is null when absent.
 */
package com.seldatix.nursingfamily.userinfo;

/**
 * 文件上传应答：code（"200" 为成功）、message、result（附件 id）
 */
public class UpdateFileInfoJsonBean {

    private String code;
    private String message;
    private String result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }
}
