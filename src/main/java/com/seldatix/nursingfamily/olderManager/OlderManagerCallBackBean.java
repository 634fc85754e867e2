/*
 * Result holder for the elder list request: the bean constructor marks success, the message
 * constructor marks failure, and the third lets the caller set both.
 */
package com.seldatix.nursingfamily.olderManager;

import com.seldatix.nursingfamily.bindolder.OldAllJsonBean;

/**
 * 老人列表请求的回调数据：成功时带 OldAllJsonBean，失败时带提示信息
 */
public class OlderManagerCallBackBean {

    private OldAllJsonBean oldAllJsonBean;
    private boolean status;
    private String msg;

    public OlderManagerCallBackBean(OldAllJsonBean oldAllJsonBean) {
        this.status = true;
        this.oldAllJsonBean = oldAllJsonBean;
    }

    public OlderManagerCallBackBean(String msg) {
        this.status = false;
        this.msg = msg;
    }

    /**
     * Whatever status is given here, the OldAllJsonBean stays null, so a receiver must not read
     * the bean on this path.
     */
    public OlderManagerCallBackBean(boolean status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public OldAllJsonBean getOldAllJsonBean() {
        return oldAllJsonBean;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
