/*
 * One display group of the device list, pairing a type name with its devices; unlike the JSON
 * beans, it is built through constructors rather than parsed.
 */
package com.seldatix.nursingfamily.health;

import java.util.List;

/**
 * 设备列表的一组：设备类型名称和该类型下的设备
 */
public class UserDeviceInfo {

    private String typeName;
    private List<UserDeviceBean> userDeviceBean;

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * through here.
     */
    public UserDeviceInfo(String typeName, List<UserDeviceBean> userDeviceBean) {
        this.typeName = typeName;
        this.userDeviceBean = userDeviceBean;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<UserDeviceBean> getUserDeviceBean() {
        return userDeviceBean;
    }

    public static class UserDeviceBean {
        /**
         * Holds the same four values as UserDeviceJsonBean.ResultBean.DeviceInfo, with deviceId in
         * place of id.
         */
        private String deviceId;
        private String deviceNo;
        private String deviceType;
        private String deviceVersion;

        public UserDeviceBean(String deviceId, String deviceNo, String deviceType, String deviceVersion) {
            this.deviceId = deviceId;
            this.deviceNo = deviceNo;
            this.deviceType = deviceType;
            this.deviceVersion = deviceVersion;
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

        public String getDeviceVersion() {
            return deviceVersion;
        }
    }
}
