/*
 * Part of the stand-in server (see StubServer): the mattress now. Its live reading is what the mattress reports, as
 * its record in the data file's "devices" gives it (status "online"/"offline", inBed "1"/"0", action "1" normal /
 * "0" turn alarm, breath, heartbeat); the alarm thresholds the app sets are kept on that record too (the data file
 * may give some to start with).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

class Mattress {

    static final List<String> READING = Arrays.asList("inBed", "action", "breath", "heartbeat");
    static final List<String> THRESHOLDS = Arrays.asList("minHeartbeatThreshold", "maxHeartbeatThreshold",
            "minBreathThreshold", "maxBreathThreshold");

    static void routes(StubServer s) {
        // -> {status, inBed, action, breath, heartbeat}
        s.route("dmc/csunSleep/queryCsunSleepRealDataByDeviceId/", c -> {
            JsonObject device = DeviceAdmin.mine(c, c.pathId(), DeviceAdmin.MATTRESS);
            JsonObject out = new JsonObject();
            out.addProperty("status", device.has("status") ? device.get("status").getAsString() : "offline");
            for (String field : READING) out.add(field, device.get(field));
            return out;
        });
        // {deviceId} -> the four thresholds as text, "0" where none is set
        s.route("dmc/personMain/getDeviceThresholdByDeviceId", c -> {
            JsonObject device = DeviceAdmin.mine(c, c.param("deviceId"), DeviceAdmin.MATTRESS);
            JsonObject out = new JsonObject();
            for (String field : THRESHOLDS) out.addProperty(field, device.has(field) ? device.get(field).getAsString() : "0");
            return out;
        });
        // {deviceId, the four thresholds, actionTimesThreshold}
        s.route("dmc/personMain/setDeviceThresholdByDeviceId", c -> {
            JsonObject device = DeviceAdmin.mine(c, c.param("deviceId"), DeviceAdmin.MATTRESS);
            int[] v = new int[THRESHOLDS.size()];
            for (int i = 0; i < v.length; i++) {
                try {
                    v[i] = Integer.parseInt(c.need(THRESHOLDS.get(i), "阈值不能为空"));
                } catch (NumberFormatException e) {
                    throw new StubServer.Refusal(500, "阈值必须为整数");
                }
            }
            if (v[0] < 0 || v[2] < 0 || v[0] >= v[1] || v[2] >= v[3]) throw new StubServer.Refusal(500, "阈值下限须小于上限");
            for (int i = 0; i < v.length; i++) device.addProperty(THRESHOLDS.get(i), String.valueOf(v[i]));
            return null;
        });
    }
}
