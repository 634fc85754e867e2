/*
 * Read-only reply holder for an attachment lookup, with only getters; unlike most reply beans here
 * its code is a String, so a success check must compare text, not numbers.
 */
package com.seldatix.nursingfamily.health_watch;

/**
 * 附件信息（opc/file/queryAttachmentById/{id}）：图片地址为 文件服务地址 + path + name
 */
public class HeadPicJsonBean {

    private String code;
    private String message;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String path;
        private String name;

        public String getPath() {
            return path;
        }

        public String getName() {
            return name;
        }
    }
}
