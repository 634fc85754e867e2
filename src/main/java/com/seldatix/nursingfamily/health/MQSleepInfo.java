/*
 * Flat form of the mattress reading pushed over MQTT. HealthMattressFragment.eventBus parses each
 * message into it with Gson and passes its fields to the same showSleepData used for CurSleepInfo.
 */
package com.seldatix.nursingfamily.health;

/**
 * MQTT 推送的床垫实时数据，字段同 CurSleepInfo.ResultBean
 */
public class MQSleepInfo {

    private String status;
    private String inBed;
    private String action;
    private String breath;
    private String heartbeat;

    public String getStatus() {
        return status;
    }

    public String getInBed() {
        return inBed;
    }

    public String getAction() {
        return action;
    }

    public String getBreath() {
        return breath;
    }

    public String getHeartbeat() {
        return heartbeat;
    }
}
