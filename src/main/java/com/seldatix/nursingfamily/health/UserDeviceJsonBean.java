/*
 * Response listing bound devices in three levels: the envelope, one ResultBean per device type
 * with its type code and display name, and each type's list of DeviceInfo.
 */
package com.seldatix.nursingfamily.health;

import java.util.List;

/**
 * 用户绑定的设备列表（dmc/personData/queryBoundDeviceList），按设备类型分组
 */
public class UserDeviceJsonBean {

    /**
     * code is a String here, not an int as in the gateway beans, so checks against it must compare
     * text.
     */
    private String code;
    private String message;
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String deviceType;
        private String deviceTypeName;
        /**
         * If deserialization maps keys by field name, as Gson does by default, this field must
         * match the JSON key exactly; renaming it would leave the list null.
         */
        private List<DeviceInfo> dmcDeviceVoList;

        public String getDeviceType() {
            return deviceType;
        }

        public String getDeviceTypeName() {
            return deviceTypeName;
        }

        public List<DeviceInfo> getDmcDeviceVoList() {
            return dmcDeviceVoList;
        }

        public static class DeviceInfo {
            private String id;
            private String deviceNo;
            private String deviceType;
            private String deviceVersion;

            public String getId() {
                return id;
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
}
