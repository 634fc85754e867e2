/*
 * Result of a delete-device or unbind request. A success carries an editFlag that says which
 * action succeeded, plus the reply. A failure carries a message, and its editFlag stays at the
 * default 0.
 */
package com.seldatix.nursingfamily.deletedevice;

import com.seldatix.nursingfamily.deviceset.UnbindOldJsonBean;

public class DeleteDeviceCallBackBean {
    private boolean status;
    private String msg;
    // 1：删除设备成功，2：解绑老人成功，0：失败
    private int editFlag;
    private UnbindOldJsonBean unbindOldJsonBean;

    public DeleteDeviceCallBackBean(int editFlag, UnbindOldJsonBean unbindOldJsonBean) {
        this.status = true;
        this.editFlag = editFlag;
        this.unbindOldJsonBean = unbindOldJsonBean;
    }

    /**
     * Shortcut for a failure: status is always false here.
     */
    public DeleteDeviceCallBackBean(String msg) {
        this.status = false;
        this.msg = msg;
    }

    /**
     * Leaves editFlag at 0 and the reply bean null whatever the status.
     */
    public DeleteDeviceCallBackBean(boolean status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public int getEditFlag() {
        return editFlag;
    }

    public UnbindOldJsonBean getUnbindOldJsonBean() {
        return unbindOldJsonBean;
    }

    public String getMsg() {
        return msg;
    }
}
