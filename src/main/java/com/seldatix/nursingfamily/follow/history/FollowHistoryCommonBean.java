/*
 * One display row shared by all history tables; the two constructors differ only in how many
 * arguments they take, and each leaves the other's value fields null.
 */
package com.seldatix.nursingfamily.follow.history;

/**
 * 历史记录表格的一行：时间、数据（血压为低压和高压）、状态
 */
public class FollowHistoryCommonBean {

    private String time;
    private String date;
    private String minBp;
    private String maxBp;
    private String status;

    /**
     * Single-value form: fills date and leaves minBp and maxBp null.
     */
    public FollowHistoryCommonBean(String time, String date, String status) {
        this.time = time;
        this.date = date;
        this.status = status;
    }

    /**
     * Blood-pressure form: fills minBp and maxBp and leaves date null, so a reader must pick its
     * getters by the kind of row.
     */
    public FollowHistoryCommonBean(String time, String minBp, String maxBp, String status) {
        this.time = time;
        this.minBp = minBp;
        this.maxBp = maxBp;
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getMinBp() {
        return minBp;
    }

    public String getMaxBp() {
        return maxBp;
    }

    public String getStatus() {
        return status;
    }
}
