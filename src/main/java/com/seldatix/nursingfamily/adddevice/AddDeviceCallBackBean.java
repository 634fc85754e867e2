/*
 * Carries the result of an add-device request: either a parsed reply with status true, or a status
 * flag with a message.
 */
package com.seldatix.nursingfamily.adddevice;

public class AddDeviceCallBackBean {
    private boolean status;
    private String msg;
    private AddDeviceJsonBean addDeviceJsonBean;

    public AddDeviceCallBackBean(AddDeviceJsonBean addDeviceJsonBean) {
        this.status = true;
        this.addDeviceJsonBean = addDeviceJsonBean;
    }

    /**
     * With this constructor the reply bean stays null; with the other, msg stays null.
     */
    public AddDeviceCallBackBean(boolean status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public AddDeviceJsonBean getAddDeviceJsonBean() {
        return addDeviceJsonBean;
    }

    public String getMsg() {
        return msg;
    }
}
