/*
 * Holds one reminder for display and storage: its id, time, title, on/off state, bell and vibrate
 * choices, the repeat-day string and its readable text. It is a plain value holder with getters
 * and setters and no checks.
 */
package com.seldatix.nursingfamily.addremind;

public class RemindBean {
    private String id;
    private String time;     //  时间
    private boolean isOpen=true;   //  是否开启
    private String title;    //  标题
    private boolean bellFlag;   // 是否开启铃声
    private boolean vibrateFlag;    //  是否开启震动
    private String repatList;  // 周重复列表
    private String repeatStr; //重复

    /**
     * Three booleans come in the order bell, vibrate, open; repat is stored as repatList and
     * repeatStr as the readable text, so callers must keep this order.
     */
    public RemindBean(String id, String time, String title, boolean bellFlag, boolean vibrateFlag,boolean isOpen, String repat, String repeatStr) {
        this.id=id;
        this.time=time;
        this.title=title;
        this.bellFlag=bellFlag;
        this.vibrateFlag=vibrateFlag;
        this.repatList=repat;
        this.isOpen=isOpen;
        this.repeatStr=repeatStr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isBellFlag() {
        return bellFlag;
    }

    public void setBellFlag(boolean bellFlag) {
        this.bellFlag = bellFlag;
    }

    public boolean isVibrateFlag() {
        return vibrateFlag;
    }

    public void setVibrateFlag(boolean vibrateFlag) {
        this.vibrateFlag = vibrateFlag;
    }

    public String getRepatList() {
        return repatList;
    }

    public void setRepatList(String repatList) {
        this.repatList = repatList;
    }

    public String getRepeatStr() {
        return repeatStr;
    }

    public void setRepeatStr(String repeatStr) {
        this.repeatStr = repeatStr;
    }
}
