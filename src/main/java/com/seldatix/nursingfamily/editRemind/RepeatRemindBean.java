/*
 * Holds one week day's label and its repeat status string. RepeatAdapter treats the status "1" as
 * selected and any other value, including null, as not selected.
 */
package com.seldatix.nursingfamily.editRemind;

public class RepeatRemindBean {

    private String weekDay;
    private String weekStatus;

    public RepeatRemindBean(String weekDay, String weekStatus) {
        this.weekDay = weekDay;
        this.weekStatus = weekStatus;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getWeekStatus() {
        return weekStatus;
    }

    public void setWeekStatus(String weekStatus) {
        this.weekStatus = weekStatus;
    }
}
