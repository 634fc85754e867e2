/*
 * A plain holder for one reminder's settings, all kept as Strings: one field per weekday, plus
 * switch, time, name, vibrate and voice fields. It has only getters and setters, with no parsing,
 * defaults or checks, so every field is null until set.
 */
package com.seldatix.nursingfamily.service.remind;

public class RemindAllJsonBean {
    /**
     * The seven weekday fields run Monday to Sunday and are stored as text. This class gives no
     * format for their values.
     */
    private String remindMon;
    private String remindTue;
    private String remindWed;
    private String remindThu;
    private String remindFri;
    private String remindSat;
    private String remindSun;
    /**
     * On or off state, kept as a String like every other field, so callers must agree on its text.
     */
    private String remindSwitch;
    private String remindTime;
    /**
     * Display name of the reminder, separate from the time field above.
     */
    private String remindName;
    private String remindVibrate;
    /**
     * voiceName and voiceUri are stored side by side, and nothing here ties one to the other.
     */
    private String voiceName;
    private String  voiceUri;



    public String getRemindMon() {
        return remindMon;
    }

    public void setRemindMon(String remindMon) {
        this.remindMon = remindMon;
    }

    public String getRemindTue() {
        return remindTue;
    }

    public void setRemindTue(String remindTue) {
        this.remindTue = remindTue;
    }

    public String getRemindWed() {
        return remindWed;
    }

    public void setRemindWed(String remindWed) {
        this.remindWed = remindWed;
    }

    public String getRemindThu() {
        return remindThu;
    }

    public void setRemindThu(String remindThu) {
        this.remindThu = remindThu;
    }

    public String getRemindFri() {
        return remindFri;
    }

    public void setRemindFri(String remindFri) {
        this.remindFri = remindFri;
    }

    public String getRemindSat() {
        return remindSat;
    }

    public void setRemindSat(String remindSat) {
        this.remindSat = remindSat;
    }

    public String getRemindSun() {
        return remindSun;
    }

    public void setRemindSun(String remindSun) {
        this.remindSun = remindSun;
    }

    public String getRemindSwitch() {
        return remindSwitch;
    }

    public void setRemindSwitch(String remindSwitch) {
        this.remindSwitch = remindSwitch;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getRemindName() {
        return remindName;
    }

    public void setRemindName(String remindName) {
        this.remindName = remindName;
    }

    public String getRemindVibrate() {
        return remindVibrate;
    }

    public void setRemindVibrate(String remindVibrate) {
        this.remindVibrate = remindVibrate;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public String getVoiceUri() {
        return voiceUri;
    }

    public void setVoiceUri(String voiceUri) {
        this.voiceUri = voiceUri;
    }
}
