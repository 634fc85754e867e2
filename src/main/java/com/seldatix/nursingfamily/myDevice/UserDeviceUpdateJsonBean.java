/*
 * Holds the update-list response: code, message and a list of entries. Unlike the outer class,
 * each entry has a constructor, so entries can be built in code as well as read from the response.
 * Their four values match UserDeviceUpdateInfo.UserDeviceUpdateBean without deviceNo, deviceType
 * and updateFlag.
 */
package com.seldatix.nursingfamily.myDevice;

import java.util.List;

/**
 * 可升级设备列表（dmc/versionSet/queryUpdateVersionList）：每项为设备 id、升级方案 id、升级后与当前版本
 */
public class UserDeviceUpdateJsonBean {

    private String code;
    private String message;
    private List<UserDeviceUpdateDataBean> result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<UserDeviceUpdateDataBean> getResult() {
        return result;
    }

    /**
     * Set only by its constructor and read through getters, so an entry does not change after
     * creation.
     */
    public static class UserDeviceUpdateDataBean {
        private String versionSetId;
        private String deviceId;
        private String afterVersion;
        private String beforeVersion;

        public UserDeviceUpdateDataBean(String versionSetId, String deviceId, String afterVersion, String beforeVersion) {
            this.versionSetId = versionSetId;
            this.deviceId = deviceId;
            this.afterVersion = afterVersion;
            this.beforeVersion = beforeVersion;
        }

        public String getVersionSetId() {
            return versionSetId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getAfterVersion() {
            return afterVersion;
        }

        public String getBeforeVersion() {
            return beforeVersion;
        }
    }
}
