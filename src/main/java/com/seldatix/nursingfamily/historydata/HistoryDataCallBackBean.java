/*
 * Carries one result of a history query. Each of the six constructors fills only the field for its
 * own case: a reset flag, one of three parsed response beans, a status with a message, or a
 * message alone. The other fields stay null, false or 0, so readers must check which part is set
 * before using it. The setters allow more parts to be filled afterwards.
 */
package com.seldatix.nursingfamily.historydata;

public class HistoryDataCallBackBean {
    private LastCycleDataJsonBean lastCycleDataJsonBean;
    private BedHisDataListJsonBean bedHisDataListJsonBean;
    private HistoryDataJsonBean historyDataJsonBean;
    private boolean status;
    private String msg;
    /**
     * Defaults to 0 whenever another constructor is used, so a 0 read here cannot be told apart
     * from an explicitly passed 0.
     */
    private int resetFlag;

    public HistoryDataCallBackBean(int resetFlag) {
        this.resetFlag = resetFlag;
    }

    public int getResetFlag() {
        return resetFlag;
    }

    public void setResetFlag(int resetFlag) {
        this.resetFlag = resetFlag;
    }

    public BedHisDataListJsonBean getBedHisDataListJsonBean() {
        return bedHisDataListJsonBean;
    }

    public void setBedHisDataListJsonBean(BedHisDataListJsonBean bedHisDataListJsonBean) {
        this.bedHisDataListJsonBean = bedHisDataListJsonBean;
    }

    /**
     * Only the bed history bean is set; status stays false and msg stays null.
     */
    public HistoryDataCallBackBean(BedHisDataListJsonBean bedHisDataListJsonBean) {

        this.bedHisDataListJsonBean = bedHisDataListJsonBean;
    }

    public HistoryDataCallBackBean(LastCycleDataJsonBean lastCycleDataJsonBean) {

        this.lastCycleDataJsonBean = lastCycleDataJsonBean;
    }
    public LastCycleDataJsonBean getLastCycleDataJsonBean() {

        return lastCycleDataJsonBean;
    }

    public void setLastCycleDataJsonBean(LastCycleDataJsonBean lastCycleDataJsonBean) {
        this.lastCycleDataJsonBean = lastCycleDataJsonBean;
    }





    public HistoryDataCallBackBean(HistoryDataJsonBean historyDataJsonBean) {

        this.historyDataJsonBean = historyDataJsonBean;
    }

    /**
     * The only constructor that sets status, so isStatus returns true only for instances built
     * here or changed through setStatus.
     */
    public HistoryDataCallBackBean(boolean status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    /**
     * status is left false, so isStatus returns false for a message-only instance.
     */
    public HistoryDataCallBackBean(String msg) {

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

    public HistoryDataJsonBean getHistoryDataJsonBean() {
        return historyDataJsonBean;
    }

    public void setHistoryDataJsonBean(HistoryDataJsonBean historyDataJsonBean) {
        this.historyDataJsonBean = historyDataJsonBean;
    }
}
