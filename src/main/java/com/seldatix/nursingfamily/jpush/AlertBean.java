/*
 * Read-only alarm payload: createdTime is a Date object rather than text, so whatever fills it
 * must parse the time.
 */
package com.seldatix.nursingfamily.jpush;

import java.util.Date;

/**
 * 报警推送的附加内容：报警时间和报警信息
 */
public class AlertBean {

    private Date createdTime;
    private String alertInfo;

    public Date getCreatedTime() {
        return createdTime;
    }

    public String getAlertInfo() {
        return alertInfo;
    }
}
