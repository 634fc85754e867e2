/*
 * Carries one result from the add-elder model to its presenter: an upload result, an add-person
 * result with a flag, or a failure message. Each constructor fills only the fields for its own
 * case, so the presenter tells the cases apart by which field is set.
 */
package com.seldatix.nursingfamily.addolder;

import com.seldatix.nursingfamily.userinfo.EditUserInfoJsonBean;
import com.seldatix.nursingfamily.userinfo.UpdateFileInfoJsonBean;

public class AddOlderCallBackBean {
    /**
     * The presenter routes on the payload fields and editFlag and never reads this value.
     */
    private boolean status;
    private String msg;
    private UpdateFileInfoJsonBean updateFileInfoJsonBean;
    private EditUserInfoJsonBean editUserInfoJsonBean;
    /**
     * Set only through the two-argument constructor; the presenter treats 1 as a finished add, and
     * any other value, including the default 0, as a message case.
     */
    private int editFlag;

    public AddOlderCallBackBean(UpdateFileInfoJsonBean updateFileInfoJsonBean) {
        this.updateFileInfoJsonBean=updateFileInfoJsonBean;
    }
    public AddOlderCallBackBean(EditUserInfoJsonBean editUserInfoJsonBean) {
        this.editUserInfoJsonBean=editUserInfoJsonBean;
    }

    public AddOlderCallBackBean(int editFlag,EditUserInfoJsonBean editUserInfoJsonBean) {
        this.editFlag=editFlag;
        this.editUserInfoJsonBean = editUserInfoJsonBean;
    }
    public AddOlderCallBackBean(String msg) {
        this.status=false;
        this.msg = msg;
    }
    public AddOlderCallBackBean(boolean status) {
        this.status=status;
    }

    public AddOlderCallBackBean(boolean status, String msg) {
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

    public int getEditFlag() {
        return editFlag;
    }
}
