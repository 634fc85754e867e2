/*
 * Carries one result of a binding request back to the presenter. Each constructor fills a single
 * payload, or a status and message, and leaves the other fields null, false or 0. The presenter
 * picks its action by testing the payloads for null in a fixed order, then checking editFlag, and
 * otherwise falls back to the message.
 */
package com.seldatix.nursingfamily.bindolder;

import com.seldatix.nursingfamily.health.DeviceBindOldJsonBean;
import com.seldatix.nursingfamily.userinfo.EditUserInfoJsonBean;
import com.seldatix.nursingfamily.userinfo.UpdateFileInfoJsonBean;

public class BindOlderCallBackBean {
    /**
     * Set only by the OldAllJsonBean constructor; when it is non-null it wins over every other
     * case in the presenter's dispatch.
     */
    private OldAllJsonBean oldAllJsonBean;
    /**
     * The presenter shown here never reads it; only the constructors and setStatus assign it.
     */
    private boolean status;
    private String msg;
    private EditUserInfoJsonBean editUserInfoJsonBean;   //修改基本的信息返回数据
    private UpdateFileInfoJsonBean updateFileInfoJsonBean;   //头像

    public DeviceBindOldJsonBean getDeviceBindOldJsonBean() {
        return deviceBindOldJsonBean;
    }

    private DeviceBindOldJsonBean deviceBindOldJsonBean;

    public int getEditFlag() {
        return editFlag;
    }

    /**
     * Stays 0 for every constructor except the two that take an int, so 0 here means neither a
     * bind nor an unbind.
     */
    private int editFlag;   //1 bindolder,2unbindolder
    private BindOldJsonBean bindOldJsonBean;

    public BindOlderCallBackBean(DeviceBindOldJsonBean deviceBindOldJsonBean) {
        this.deviceBindOldJsonBean = deviceBindOldJsonBean;
    }

    public BindOlderCallBackBean(UpdateFileInfoJsonBean updateFileInfoJsonBean) {
        this.updateFileInfoJsonBean = updateFileInfoJsonBean;
    }

    public BindOlderCallBackBean(OldAllJsonBean oldAllJsonBean) {
        this.oldAllJsonBean = oldAllJsonBean;
    }

    public BindOlderCallBackBean(EditUserInfoJsonBean editUserInfoJsonBean) {
        this.editUserInfoJsonBean = editUserInfoJsonBean;
    }

    public BindOlderCallBackBean(int editFlag, EditUserInfoJsonBean editUserInfoJsonBean) {
        this.editFlag = editFlag;
        this.editUserInfoJsonBean = editUserInfoJsonBean;
    }
    public BindOlderCallBackBean(int editFlag, BindOldJsonBean bindOldJsonBean) {
        this.editFlag = editFlag;
        this.bindOldJsonBean = bindOldJsonBean;
    }

    /**
     * A message on its own marks a failure: status is forced to false, and the model builds this
     * bean for replies whose code is not 200.
     */
    public BindOlderCallBackBean(String msg) {
        this.status = false;
        this.msg = msg;
    }

    public BindOlderCallBackBean(boolean status) {
        this.status = status;
    }

    public BindOlderCallBackBean(boolean status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public UpdateFileInfoJsonBean getUpdateFileInfoJsonBean() {
        return updateFileInfoJsonBean;
    }

    public EditUserInfoJsonBean getEditUserInfoJsonBean() {
        return editUserInfoJsonBean;
    }
    public OldAllJsonBean getOldAllJsonBean() {
        return oldAllJsonBean;
    }
    public BindOldJsonBean getBindOldJsonBean() {
        return bindOldJsonBean;
    }
}
