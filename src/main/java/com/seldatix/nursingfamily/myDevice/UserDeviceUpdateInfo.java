/*
 * Groups device update entries under one type name for display. Each group holds a list of
 * UserDeviceUpdateBean. That type joins the update fields of
 * UserDeviceUpdateJsonBean.UserDeviceUpdateDataBean (versionSetId, deviceId, afterVersion,
 * beforeVersion) with deviceNo, deviceType and a per-device updateFlag. Both levels are filled
 * once through their constructors and only read afterwards, since neither class has setters.
 */
package com.seldatix.nursingfamily.myDevice;

import java.util.List;

/**
 * 我的设备列表的一组：类型名称、组内是否有可升级设备（versionFlag "1"/"0"）及组内设备
 */
public class UserDeviceUpdateInfo {

    private String typeName;
    private String versionFlag;
    /**
     * The list is stored as given, not copied, and the getter returns that same list, so later
     * changes to it by the caller show through in the group.
     */
    private List<UserDeviceUpdateBean> userDeviceUpdateBeen;

    public UserDeviceUpdateInfo(String typeName, String versionFlag, List<UserDeviceUpdateBean> userDeviceUpdateBeen) {
        this.typeName = typeName;
        this.versionFlag = versionFlag;
        this.userDeviceUpdateBeen = userDeviceUpdateBeen;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getVersionFlag() {
        return versionFlag;
    }

    public List<UserDeviceUpdateBean> getUserDeviceUpdateBeen() {
        return userDeviceUpdateBeen;
    }

    /**
     * 一台设备：updateFlag 为 "1" 时可升级到 afterVersion，beforeVersion 为当前版本
     */
    public static class UserDeviceUpdateBean {
        /**
         * The same versionSetId as in the update list response, kept next to the device it applies
         * to, so one entry carries both the device's identity and its update.
         */
        private String versionSetId;
        private String deviceId;
        private String deviceNo;
        private String deviceType;
        private String updateFlag;
        private String afterVersion;
        private String beforeVersion;

        public UserDeviceUpdateBean(String versionSetId, String deviceId, String deviceNo, String deviceType,
                                    String updateFlag, String afterVersion, String beforeVersion) {
            this.versionSetId = versionSetId;
            this.deviceId = deviceId;
            this.deviceNo = deviceNo;
            this.deviceType = deviceType;
            this.updateFlag = updateFlag;
            this.afterVersion = afterVersion;
            this.beforeVersion = beforeVersion;
        }

        public String getVersionSetId() {
            return versionSetId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getUpdateFlag() {
            return updateFlag;
        }

        public String getAfterVersion() {
            return afterVersion;
        }

        public String getBeforeVersion() {
            return beforeVersion;
        }
    }
}
