/*
 * Holds the reply for one remote order. Its result reuses the row type of RemoteOrderJsonBean, so
 * the detail and the list share one shape and the same getters read both.
 */
package com.seldatix.service.remote;

/**
 * One remote order, answered by omc/longRangeServiceOrder/detail/{id}; carries the question the
 * user asked and the expert's reply.
 */
public class RemoteOrderDetailJsonBean {

    private int code;
    private String message;
    private RemoteOrderJsonBean.ResultBean.ListBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public RemoteOrderJsonBean.ResultBean.ListBean getResult() {
        return result;
    }
}
