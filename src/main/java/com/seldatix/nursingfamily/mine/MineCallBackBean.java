/*
 * Wraps one result for the mine screen's callback. Each payload constructor sets exactly one
 * response bean and marks status true, while the message constructor carries error text with the
 * given status. Readers tell the cases apart by which getter returns non-null.
 */
package com.seldatix.nursingfamily.mine;

public class MineCallBackBean {
    private boolean status;
    private String message;
    private UserInfoJsonBean userInfoJsonBean;
    private UserPicInfoJsonBean userPicInfoJsonBean;
    private AppVersionJsonBean appVersionJsonBean;

    public MineCallBackBean(UserInfoJsonBean userInfoJsonBean) {
        this.status = true;
        this.userInfoJsonBean = userInfoJsonBean;
    }

    public MineCallBackBean(UserPicInfoJsonBean userPicInfoJsonBean) {
        this.status = true;
        this.userPicInfoJsonBean = userPicInfoJsonBean;
    }

    public MineCallBackBean(AppVersionJsonBean appVersionJsonBean) {
        this.status = true;
        this.appVersionJsonBean = appVersionJsonBean;
    }

    /**
     * Leaves all three beans null, so only getMessage() has content.
     */
    public MineCallBackBean(String message, boolean status) {
        this.message = message;
        this.status = status;
    }

    public UserInfoJsonBean getUserInfoJsonBean() {
        return userInfoJsonBean;
    }

    public UserPicInfoJsonBean getUserPicInfoJsonBean() {
        return userPicInfoJsonBean;
    }

    public AppVersionJsonBean getAppVersionJsonBean() {
        return appVersionJsonBean;
    }

    public String getMessage() {
        return message;
    }
}
