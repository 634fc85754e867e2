/*
 * Carries one result of an OldDetailModelImp request to its BaseCallInterface. Each constructor
 * fills only the fields for one kind of event and leaves the rest at their defaults (false, null
 * or 0). A reader therefore tells the kinds apart by which field is set: a status with a message,
 * a response bean, an edit flag with its bean, or a popup code.
 */
package com.seldatix.nursingfamily.olddetail;

import com.seldatix.nursingfamily.mine.UserPicInfoJsonBean;
import com.seldatix.nursingfamily.userinfo.EditUserInfoJsonBean;
import com.seldatix.nursingfamily.userinfo.UpdateFileInfoJsonBean;

public class OldDetailCallBackBean {
    private boolean status;
    private String msg;
    private UpdateFileInfoJsonBean updateFileInfoJsonBean;
    private EditUserInfoJsonBean editUserInfoJsonBean;
    /**
     * In OldDetailModelImp this is 1 for a name edit, 2 for phone, 3 for ID card, 4 for delete and
     * 5 for picture; it stays 0 when the bean came from any other constructor.
     */
    private int editFlag;
    private UserPicInfoJsonBean userPicInfoJsonBean;
    //显示popwindow
    private int showPop;

    public int getShowPop() {
        return showPop;
    }

    public void setShowPop(int showPop) {
        this.showPop = showPop;
    }

    /**
     * Sets showPop, not editFlag: the upload sends 2 before the request and 1 when it ends, so new
     * OldDetailCallBackBean(2) and new OldDetailCallBackBean(2, data) mean different things.
     */
    public OldDetailCallBackBean(int showPop) {
        this.showPop = showPop;
    }

    public OldDetailCallBackBean(UpdateFileInfoJsonBean updateFileInfoJsonBean) {
        this.updateFileInfoJsonBean = updateFileInfoJsonBean;
    }

    public OldDetailCallBackBean(UserPicInfoJsonBean userPicInfoJsonBean) {
        this.userPicInfoJsonBean = userPicInfoJsonBean;
    }

    public OldDetailCallBackBean(EditUserInfoJsonBean editUserInfoJsonBean) {
        this.editUserInfoJsonBean = editUserInfoJsonBean;
    }

    public OldDetailCallBackBean(int editFlag, EditUserInfoJsonBean editUserInfoJsonBean) {
        this.editFlag = editFlag;
        this.editUserInfoJsonBean = editUserInfoJsonBean;
    }

    /**
     * Every failure message in OldDetailModelImp goes through this constructor, so status is false
     * on each of them; success beans built by the other constructors also leave status false, so
     * status alone does not mark success.
     */
    public OldDetailCallBackBean(String msg) {
        this.status = false;
        this.msg = msg;
    }

    public OldDetailCallBackBean(boolean status) {
        this.status = status;

    }

    public OldDetailCallBackBean(boolean status, String msg) {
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

    public UserPicInfoJsonBean getUserPicInfoJsonBean() {
        return userPicInfoJsonBean;
    }
}
