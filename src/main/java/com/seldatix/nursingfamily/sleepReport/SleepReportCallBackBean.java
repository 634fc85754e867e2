/*
 * Carries the outcome of one sleep report request from the model to the presenter. Each payload
 * constructor fills exactly one of the three response beans and leaves status false. The String
 * constructor records only an error text, and the presenter picks what to show by which field is
 * non-null.
 */
package com.seldatix.nursingfamily.sleepReport;

public class SleepReportCallBackBean {

    private SleepReportJsonBean sleepReportJsonBean;
    private SleepBarDataJsonBean sleepBarDataJsonBean;
    private SleepBiliDataJsonBean sleepBiliDataJsonBean;
    private boolean status;
    private String msg;

    public SleepBiliDataJsonBean getSleepBiliDataJsonBean() {
        return sleepBiliDataJsonBean;
    }

    public void setSleepBiliDataJsonBean(SleepBiliDataJsonBean sleepBiliDataJsonBean) {
        this.sleepBiliDataJsonBean = sleepBiliDataJsonBean;
    }

    public SleepReportCallBackBean(SleepBiliDataJsonBean sleepBiliDataJsonBean) {
        this.sleepBiliDataJsonBean = sleepBiliDataJsonBean;
    }

    public SleepReportCallBackBean(SleepBarDataJsonBean sleepBarDataJsonBean) {
        this.sleepBarDataJsonBean = sleepBarDataJsonBean;
    }
    public SleepReportCallBackBean(SleepReportJsonBean sleepReportJsonBean) {
        this.sleepReportJsonBean = sleepReportJsonBean;
    }

    public SleepBarDataJsonBean getSleepBarDataJsonBean() {
        return sleepBarDataJsonBean;
    }

    public void setSleepBarDataJsonBean(SleepBarDataJsonBean sleepBarDataJsonBean) {
        this.sleepBarDataJsonBean = sleepBarDataJsonBean;
    }

    /**
     * Used for failures: status is forced to false and no payload is set, so the presenter falls
     * through to showMessage.
     */
    public SleepReportCallBackBean(String msg) {
        this.status = false;
        this.msg = msg;
    }

    /**
     * Sets status alone; msg and every payload stay null, so the presenter shows nothing for such
     * a bean.
     */
    public SleepReportCallBackBean(boolean status) {
        this.status = status;
    }

    public SleepReportCallBackBean(boolean status, String msg) {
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

    /**
     * Returns sleepReportJsonBean, the field set only by the SleepReportJsonBean constructor.
     */
    public SleepReportJsonBean getRegisterJsonBean() {
        return sleepReportJsonBean;
    }

}
