/*
 * Part of the stand-in server (see StubServer): the gateway and its sensors (humidistats, body sensors). What the
 * devices report (status "online"/"offline", temperature, humidity) is on their record in the data file's "devices";
 * the default thresholds of a care group are the data file's "defaultConfigs" ({groupId, ...}). What the app sets is
 * kept here: which sensors a gateway serves, where a device stands (its record's "location"), and the thresholds.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Gateway {

    final Map<String, List<String>> sensors = new HashMap<>();   // gateway id + sensor type -> sensor ids
    final Map<String, JsonObject> configs = new HashMap<>();     // sensor id -> the thresholds the app set
    private final StubServer s;

    private Gateway(StubServer s) {
        this.s = s;
    }

    static void routes(StubServer s) {
        Gateway g = new Gateway(s);
        s.route("dmc/gateway/selectGateWayOnline/", c -> status(DeviceAdmin.mine(c, c.pathId(), DeviceAdmin.GATEWAY)));
        s.route("dmc/gateway/listGatewayBindHumidistat/", c -> g.list(c, DeviceAdmin.HUMIDISTAT));
        s.route("dmc/gateway/listGatewayBindBodySensor/", c -> g.list(c, DeviceAdmin.BODY));
        // {gatewayId, deviceIdList}: the whole new set
        s.route("dmc/gateway/gatewayBindHumidistatList", c -> g.serve(c, DeviceAdmin.HUMIDISTAT));
        s.route("dmc/gateway/gatewayBindBodySensorList", c -> g.serve(c, DeviceAdmin.BODY));

        // where a device stands: {bindType, deviceId, location} to set, …/{id} to clear, get/{id} to read
        s.route("dmc/gateway/bind", c -> place(c, DeviceAdmin.GATEWAY));
        s.route("dmc/humidistat/bind", c -> place(c, DeviceAdmin.HUMIDISTAT));
        s.route("dmc/bodySensor/bindCsunBodySensorLocation", c -> place(c, DeviceAdmin.BODY));
        s.route("dmc/gateway/untied/", c -> unplace(c, DeviceAdmin.GATEWAY));
        s.route("dmc/humidistat/untied/", c -> unplace(c, DeviceAdmin.HUMIDISTAT));
        s.route("dmc/bodySensor/breakCsunBodySensorLocation/", c -> unplace(c, DeviceAdmin.BODY));
        s.route("dmc/gateway/get/", c -> detail(DeviceAdmin.mine(c, c.pathId(), DeviceAdmin.GATEWAY)));
        s.route("dmc/humidistat/get/", c -> detail(DeviceAdmin.mine(c, c.pathId(), DeviceAdmin.HUMIDISTAT)));
        s.route("dmc/newBody/get/", c -> detail(DeviceAdmin.mine(c, c.pathId(), DeviceAdmin.BODY)));

        // thresholds: {} until the app sets them (the app then shows the group's defaults)
        s.route("dmc/deviceConfig/getBodySensorConfig/",
                c -> g.config(DeviceAdmin.mine(c, c.pathId(), DeviceAdmin.BODY)).deepCopy());
        s.route("dmc/deviceConfig/getCsunHumidistatConfigAndThreshold/",
                c -> g.config(DeviceAdmin.mine(c, c.pathId(), DeviceAdmin.HUMIDISTAT)).deepCopy());
        // {deviceIdList, toiletAttentionTime, toiletWarningTime, toiletUnusualTime}
        s.route("dmc/deviceConfig/setBodySensorConfig", c -> g.configure(c, DeviceAdmin.BODY,
                "toiletAttentionTime", "toiletWarningTime", "toiletUnusualTime"));
        // {deviceIdList, temperatureMeasuringTimeInterval, temperatureMaximum, temperatureMinimum}
        s.route("dmc/deviceConfig/setCsunHumidistatConfigAndThreshold", c -> g.configure(c, DeviceAdmin.HUMIDISTAT,
                "temperatureMinimum", "temperatureMaximum", "temperatureMeasuringTimeInterval"));
        // GET ?groupId=
        s.route("dmc/defaultLifeTransducerConfig", c -> {
            c.user();
            for (JsonElement d : s.list("defaultConfigs")) {
                if (d.getAsJsonObject().get("groupId").getAsString().equals(c.param("groupId"))) return d;
            }
            throw new StubServer.Refusal(500, "该机构未设置默认阈值");
        });
    }

    private static String status(JsonObject device) {
        return device.has("status") ? device.get("status").getAsString() : "offline";
    }

    private static JsonObject detail(JsonObject device) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status(device));
        out.add("temperature", device.get("temperature"));
        out.add("humidity", device.get("humidity"));
        out.addProperty("bind", device.has("location"));
        out.add("location", device.get("location"));
        return out;
    }

    private static Object place(Call c, String type) {
        JsonObject device = DeviceAdmin.mine(c, c.param("deviceId"), type);
        device.addProperty("location", c.need("location", "请输入绑定的位置"));
        return null;
    }

    private static Object unplace(Call c, String type) {
        JsonObject device = DeviceAdmin.mine(c, c.pathId(), type);
        if (device.remove("location") == null) throw new StubServer.Refusal(500, "该设备未绑定位置");
        return null;
    }

    /** [{id, deviceNo, temperature, humidity, location, status}] the gateway's sensors of this type. */
    private Object list(Call c, String type) {
        JsonObject gateway = DeviceAdmin.mine(c, c.pathId(), DeviceAdmin.GATEWAY);
        JsonArray out = new JsonArray();
        for (String id : sensors.getOrDefault(gateway.get("id").getAsString() + type, new ArrayList<>())) {
            JsonObject sensor = detail(DeviceAdmin.byId(s, id));
            sensor.remove("bind");
            sensor.addProperty("id", id);
            sensor.add("deviceNo", DeviceAdmin.byId(s, id).get("deviceNo"));
            out.add(sensor);
        }
        return out;
    }

    private Object serve(Call c, String type) {
        JsonObject gateway = DeviceAdmin.mine(c, c.need("gatewayId", "请选择网关"), DeviceAdmin.GATEWAY);
        List<String> ids = new ArrayList<>();
        for (String id : ids(c)) {
            DeviceAdmin.mine(c, id, type);
            if (!ids.contains(id)) ids.add(id);
        }
        sensors.put(gateway.get("id").getAsString() + type, ids);
        return null;
    }

    private JsonObject config(JsonObject device) {
        return configs.computeIfAbsent(device.get("id").getAsString(), id -> new JsonObject());
    }

    /** Sets these numeric fields on each device of "deviceIdList". */
    private Object configure(Call c, String type, String... fields) {
        List<JsonObject> devices = new ArrayList<>();
        for (String id : ids(c)) devices.add(DeviceAdmin.mine(c, id, type));
        if (devices.isEmpty()) throw new StubServer.Refusal(500, "请选择设备");
        for (String field : fields) {
            try {
                Double.parseDouble(c.need(field, "请输入阈值"));
            } catch (NumberFormatException e) {
                throw new StubServer.Refusal(500, "阈值格式不正确");
            }
        }
        for (JsonObject device : devices) {
            for (String field : fields) config(device).addProperty(field, c.param(field));
        }
        return null;
    }

    private static List<String> ids(Call c) {
        return StubServer.strings(JsonParser.parseString(c.need("deviceIdList", "请选择设备")));
    }
}
