/*
 * Carries every model result to the presenter; the constructor used decides which field is set and
 * the rest keep their defaults of null, false or 0. The presenter checks oldAllJsonBean first,
 * then editFlag 1 for a bind and 2 for an unbind, and otherwise shows msg. Because of that order,
 * a bean carrying only a message, or an edit bean without a flag, ends up in showMessage.
 */
package com.seldatix.nursingfamily.bindoldmore;

import com.seldatix.nursingfamily.bindolder.BindOldJsonBean;
import com.seldatix.nursingfamily.bindolder.OldAllJsonBean;
import com.seldatix.nursingfamily.userinfo.EditUserInfoJsonBean;
import com.seldatix.nursingfamily.userinfo.UpdateFileInfoJsonBean;

public class BindOldMoreCallBackBean {

    private boolean status;
    private String msg;
    private UpdateFileInfoJsonBean updateFileInfoJsonBean;
    private EditUserInfoJsonBean editUserInfoJsonBean;
    private OldAllJsonBean oldAllJsonBean;
    /**
     * Defaults to 0; the model sets 1 after a successful bind and 2 after a successful unbind.
     */
    private int editFlag;
    private BindOldJsonBean bindOldJsonBean;

    //edit userInfo
    public BindOldMoreCallBackBean(int editFlag, EditUserInfoJsonBean editUserInfoJsonBean) {
        this.editFlag = editFlag;
        this.editUserInfoJsonBean = editUserInfoJsonBean;
    }

    //bind or unbind
    public BindOldMoreCallBackBean(int editFlag, BindOldJsonBean bindOldJsonBean) {
        this.editFlag = editFlag;
        this.bindOldJsonBean = bindOldJsonBean;
    }

    public BindOldMoreCallBackBean(boolean status) {
        this.status = status;
    }

    public BindOldMoreCallBackBean(boolean status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public BindOldMoreCallBackBean(String msg) {
        // The message-only constructor always marks the result as failed; the model uses it for
        // error text from the server or the transport.
        this.status = false;
        this.msg = msg;
    }

    public BindOldMoreCallBackBean(UpdateFileInfoJsonBean updateFileInfoJsonBean){
        this.updateFileInfoJsonBean = updateFileInfoJsonBean;
    }

    /**
     * Unlike the two-argument constructor, this one leaves editFlag at 0.
     */
    public BindOldMoreCallBackBean(EditUserInfoJsonBean updatePwdInfoJsonBean){
        this.editUserInfoJsonBean = updatePwdInfoJsonBean;
    }

    //all old info
    public BindOldMoreCallBackBean(OldAllJsonBean oldAllJsonBean) {
        this.oldAllJsonBean = oldAllJsonBean;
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

    public OldAllJsonBean getOldAllJsonBean() {
        return oldAllJsonBean;
    }

    public BindOldJsonBean getBindOldJsonBean() {
        return bindOldJsonBean;
    }
}
