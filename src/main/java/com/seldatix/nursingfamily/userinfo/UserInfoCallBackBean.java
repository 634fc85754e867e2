/*
 * Carries the outcome of one user-info request from the model to the presenter in one of three
 * shapes: an upload result, an edit result tagged with a numeric flag, or a status with a message.
 * The presenter picks its branch by which of these is set. Each constructor therefore leaves the
 * other fields at their defaults of null, false and 0.
 */
package com.seldatix.nursingfamily.userinfo;

public class UserInfoCallBackBean {
    private boolean status;
    private String msg;
    private UpdateFileInfoJsonBean updateFileInfoJsonBean;
    private EditUserInfoJsonBean editUserInfoJsonBean;
    /**
     * Stays 0 unless the flag constructor is used, and the presenter treats 0 as no edit and shows
     * msg instead.
     */
    private int editFlag;

    public UserInfoCallBackBean(UpdateFileInfoJsonBean updateFileInfoJsonBean){
        this.updateFileInfoJsonBean = updateFileInfoJsonBean;
    }

    public UserInfoCallBackBean(EditUserInfoJsonBean editUserInfoJsonBean){
        this.editUserInfoJsonBean = editUserInfoJsonBean;
    }

    public UserInfoCallBackBean(int flag, EditUserInfoJsonBean editUserInfoJsonBean){
        this.editFlag = flag;
        this.editUserInfoJsonBean = editUserInfoJsonBean;
    }

    public UserInfoCallBackBean(String msg){
        this.status = false;
        this.msg = msg;
    }

    public UserInfoCallBackBean(boolean status){
        this.status = status;
    }

    public UserInfoCallBackBean(boolean status,String msg){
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
