/*
 * Reply to a lookup by device number, read from JSON through getters only; code is an int.
 */
package com.seldatix.nursingfamily.adddevice;

/**
 * 按设备编号查询设备：result.id 为设备id
 */
public class GetDeviceIdJsonBean {

    private int code;
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Nested object under "result"; its id is the device id used by later requests.
     */
    public static class ResultBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
