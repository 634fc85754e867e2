/*
 * Exactly one field is set by the constructor used. The others keep their defaults: null, null and
 * false.
 */
package com.seldatix.nursingfamily.service.remind;

/**
 * 提醒 model 的回调结果：列表、消息或操作成功，每个构造只填其中一项
 */
public class RemindCallBackBean {

    private ClockListJsonBean listJsonBean;
    private String message;
    private boolean status;

    public RemindCallBackBean(ClockListJsonBean listJsonBean) {
        this.listJsonBean = listJsonBean;
    }

    public RemindCallBackBean(String message) {
        this.message = message;
    }

    /**
     * A bean built from a list or a message also reports isStatus() false, so status alone does
     * not tell a failure from those.
     */
    public RemindCallBackBean(boolean status) {
        this.status = status;
    }

    public ClockListJsonBean getListJsonBean() {
        return listJsonBean;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }
}
