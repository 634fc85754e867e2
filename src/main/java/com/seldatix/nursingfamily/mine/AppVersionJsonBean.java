/*
 * Holds the app version response: code, message and a result with fileType, fileVersion, appSize
 * and length, all strings. MineFragment compares fileVersion with the installed version name and
 * passes all four result values to the update screen.
 */
package com.seldatix.nursingfamily.mine;

/**
 * App 最新版本（dmc/csunVersion/queryAppVersion）：版本号、安装包大小（显示用）、文件类型、字节数
 */
public class AppVersionJsonBean {

    private String code;
    private String message;
    private AppVersionDataBean result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public AppVersionDataBean getResult() {
        return result;
    }

    public static class AppVersionDataBean {
        private String fileType;
        private String fileVersion;
        private String appSize;
        /**
         * Kept as a string, like appSize, and forwarded to UpdateActivity without parsing.
         */
        private String length;

        public String getFileType() {
            return fileType;
        }

        public String getFileVersion() {
            return fileVersion;
        }

        public String getAppSize() {
            return appSize;
        }

        public String getLength() {
            return length;
        }
    }
}
