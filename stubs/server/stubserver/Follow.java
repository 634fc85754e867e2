/*
 * Part of the stand-in server (see StubServer): the follow-up monitor's measurements. What the app uploads for an
 * elder is kept here with the time it arrived and a status worked out from the normal range; earlier measurements
 * come from the data file's "followData" ({kind, oldmanId, oldmanName, deviceId, createdTime, and the kind's fields}).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Follow {

    /** Each kind's fields, as the upload sends them (all numbers but the ECG's). */
    static final Map<String, String[]> KINDS = new LinkedHashMap<>();
    /** The normal range {low, high} of the fields that have one. */
    static final Map<String, double[]> NORMAL = new HashMap<>();

    static {
        KINDS.put("Temperature", new String[]{"temperature", "bodyTemperature"});
        KINDS.put("Bpressure", new String[]{"sbp", "dbp"});
        KINDS.put("Heart", new String[]{"heartRate"});
        KINDS.put("Boxygen", new String[]{"boxygen"});
        KINDS.put("Bsugar", new String[]{"bsugar"});
        KINDS.put("Ecg", new String[]{"prMin", "prMax", "mood", "hrv", "gain", "ecg"});
        NORMAL.put("temperature", new double[]{36.0, 37.1});
        NORMAL.put("sbp", new double[]{90, 139});
        NORMAL.put("dbp", new double[]{60, 89});
        NORMAL.put("heartRate", new double[]{60, 100});
        NORMAL.put("boxygen", new double[]{95, 100});
        NORMAL.put("bsugar", new double[]{3.9, 6.1});
    }

    final List<JsonObject> records = new ArrayList<>();  // {id, kind, oldmanId, oldmanName, deviceId, createdTime...}

    static void routes(StubServer s) {
        Follow f = new Follow();
        for (JsonElement e : s.list("followData")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            if (!r.has("updateTime")) r.add("updateTime", r.get("createdTime"));
            f.records.add(status(r));
        }
        for (String kind : KINDS.keySet()) {
            // {oldmanId, deviceId, oldmanName, and the kind's fields}
            s.route("dmc/follow/upFollowData" + kind, c -> {
                JsonObject elder = Elders.mine(c, c.param("oldmanId"));
                JsonObject device = DeviceAdmin.mine(c, c.param("deviceId"), DeviceAdmin.FOLLOW);
                JsonObject r = new JsonObject();
                r.addProperty("id", s.newId());
                r.addProperty("kind", kind);
                r.add("oldmanId", elder.get("oldmanId"));
                r.add("oldmanName", elder.get("oldName"));
                r.add("deviceId", device.get("id"));
                for (String field : KINDS.get(kind)) {
                    String value = c.need(field, "测量数据不能为空");
                    try {
                        if (kind.equals("Ecg")) r.addProperty(field, value);
                        else r.addProperty(field, new BigDecimal(value));
                    } catch (NumberFormatException e) {
                        throw new StubServer.Refusal(500, "测量数据格式不正确");
                    }
                }
                r.addProperty("createdTime", DeviceAdmin.now());
                r.add("updateTime", r.get("createdTime"));
                f.records.add(status(r));
                return null;
            });
            // {pageNum, pageSize, oldmanId, startQueryTime, endQueryTime}, oldest first
            s.route("dmc/follow/queryDmcFollowData" + kind + "ListWithPage", c -> {
                Elders.mine(c, c.param("oldmanId"));
                String start = c.need("startQueryTime", "请选择开始时间"), end = c.need("endQueryTime", "请选择结束时间");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject r : f.of(kind)) {
                    String time = r.get("createdTime").getAsString();
                    if (r.get("oldmanId").getAsString().equals(c.param("oldmanId")) && time.compareTo(start) >= 0
                            && time.compareTo(end) <= 0) out.add(r);
                }
                return DeviceAdmin.page(c, out);
            });
        }
        // {pageNum, pageSize, oldmanIdList}: the temperatures of these elders, oldest first
        s.route("dmc/follow/queryDmcFollowDataTemperatureListWithPages", c -> {
            List<String> ids = StubServer.strings(JsonParser.parseString(c.need("oldmanIdList", "请选择老人")));
            for (String id : ids) Elders.mine(c, id);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : f.of("Temperature")) {
                if (ids.contains(r.get("oldmanId").getAsString())) out.add(r);
            }
            return DeviceAdmin.page(c, out);
        });
    }

    /** The measurements of this kind in time order. */
    private List<JsonObject> of(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records) {
            if (r.get("kind").getAsString().equals(kind)) out.add(r);
        }
        out.sort(Comparator.comparing(r -> r.get("createdTime").getAsString()));
        return out;
    }

    /** Sets "偏低" or "偏高" when a field is out of its normal range, "正常" otherwise (no status for the ECG). */
    private static JsonObject status(JsonObject r) {
        if (r.get("kind").getAsString().equals("Ecg")) return r;
        String status = "正常";
        for (String field : KINDS.get(r.get("kind").getAsString())) {
            double[] normal = NORMAL.get(field);
            if (normal == null || !status.equals("正常")) continue;
            double value = r.get(field).getAsDouble();
            if (value < normal[0]) status = "偏低";
            if (value > normal[1]) status = "偏高";
        }
        r.addProperty("status", status);
        return r;
    }
}
