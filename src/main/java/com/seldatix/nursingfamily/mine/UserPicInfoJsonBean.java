/*
 * Holds the attachment lookup response. MineFragment appends path and then name to the file server
 * base URL to load the avatar, so together they give the file's location on that server.
 */
package com.seldatix.nursingfamily.mine;

/**
 * 附件信息（opc/file/queryAttachmentById/{id}）：文件服务器上的 path 与 name
 */
public class UserPicInfoJsonBean {

    private String code;
    private String message;
    private UserPicInfoDataBean result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UserPicInfoDataBean getResult() {
        return result;
    }

    public static class UserPicInfoDataBean {
        private String id;
        private String path;
        private String name;

        public String getId() {
            return id;
        }

        public String getPath() {
            return path;
        }

        public String getName() {
            return name;
        }
    }
}
