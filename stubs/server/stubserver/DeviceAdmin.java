/*
 * Part of the stand-in server (see StubServer): a user's devices. Binding and unbinding a device (the same bindings
 * Devices lists), finding a device by its number, the Wi-Fi name a mattress or gateway announces, applying a version
 * update, and which elder a device is worn by or set up for. The device registry is the data file's "devices"
 * ({id, deviceNo, deviceType, deviceVersion, selfSsid?, status?...}; deviceType is the code the app routes on:
 * 0 follow-up monitor, 1 watch, 4 gateway, 6 body sensor, 9 mattress, 15 humidistat) and "versionSets" ({id,
 * deviceType, version}); what the app sets on a device (oldmanId/oldmanName, location) is kept on its record.
 * Also the steps the other device handlers share.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class DeviceAdmin {

    static final String FOLLOW = "0", WATCH = "1", GATEWAY = "4", BODY = "6", MATTRESS = "9", HUMIDISTAT = "15";

    static void routes(StubServer s) {
        // {deviceNo}: the device joins the user's bound devices
        s.route("dmc/personMain/userBindsDevice", c -> {
            String deviceNo = c.need("deviceNo", "设备编号不能为空");
            if (Devices.device(s, deviceNo) == null) throw new StubServer.Refusal(500, "设备不存在");
            List<String> bound = s.bindings.get(c.user().get("id").getAsString());
            if (bound.contains(deviceNo)) throw new StubServer.Refusal(500, "该设备已绑定");
            bound.add(deviceNo);
            return null;
        });
        // {deviceId}
        s.route("dmc/personMain/removeDeviceUserBind", c -> {
            JsonObject device = mine(c, c.param("deviceId"), null);
            s.bindings.get(c.user().get("id").getAsString()).remove(device.get("deviceNo").getAsString());
            return null;
        });
        // {deviceNo} -> the device
        s.route("dmc/device/getDeviceByDeviceNo", c -> {
            c.user();
            JsonObject device = Devices.device(s, c.need("deviceNo", "设备编号不能为空"));
            if (device == null) throw new StubServer.Refusal(500, "设备不存在");
            return device.deepCopy();
        });
        s.route("dmc/csunSleep/getCsunSleepWifi/", c -> wifi(mine(c, c.pathId(), MATTRESS)));
        s.route("dmc/gateway/getCsunGatewayWifi/", c -> wifi(mine(c, c.pathId(), GATEWAY)));
        // {versionSetId, deviceId}: the device takes the version
        s.route("dmc/versionSet/personApply", c -> {
            JsonObject device = mine(c, c.param("deviceId"), null);
            JsonObject version = null;
            for (JsonElement v : s.list("versionSets")) {
                if (v.getAsJsonObject().get("id").getAsString().equals(c.param("versionSetId"))) version = v.getAsJsonObject();
            }
            if (version == null || !version.get("deviceType").equals(device.get("deviceType"))) {
                throw new StubServer.Refusal(500, "没有可用的升级版本");
            }
            device.add("deviceVersion", version.get("version"));
            return null;
        });
        // {deviceId, oldmanId, oldmanName}
        s.route("dmc/watch/bindDmcWatchOldman", c -> {
            JsonObject device = mine(c, c.param("deviceId"), WATCH);
            JsonObject elder = Elders.mine(c, c.param("oldmanId"));
            if (device.has("oldmanId")) throw new StubServer.Refusal(500, "该设备已绑定老人");
            device.add("oldmanId", elder.get("oldmanId"));
            device.add("oldmanName", elder.get("oldName"));
            return null;
        });
        // {oldmanId, deviceId, oldName}: the elder the mattress (or any other device) is set up for
        s.route("dmc/personMain/oldmanBindsDevice", c -> {
            JsonObject device = mine(c, c.param("deviceId"), null);
            JsonObject elder = Elders.mine(c, c.param("oldmanId"));
            if (device.has("oldmanId")) throw new StubServer.Refusal(500, "该设备已绑定老人");
            device.add("oldmanId", elder.get("oldmanId"));
            device.add("oldmanName", elder.get("oldName"));
            return null;
        });
        // -> {oldmanId, oldmanName}, or null while no elder is bound
        s.route("dmc/csunSleep/queryOldmanByDeviceId/", c -> {
            JsonObject device = mine(c, c.pathId(), null);
            if (!device.has("oldmanId")) return null;
            JsonObject out = new JsonObject();
            out.add("oldmanId", device.get("oldmanId"));
            out.add("oldmanName", device.get("oldmanName"));
            return out;
        });
        // {deviceId, oldmanId}
        s.route("dmc/personMain/removeOldManDeviceBind", c -> {
            JsonObject device = mine(c, c.param("deviceId"), null);
            if (!device.has("oldmanId") || !device.get("oldmanId").getAsString().equals(c.param("oldmanId"))) {
                throw new StubServer.Refusal(500, "该设备未绑定该老人");
            }
            device.remove("oldmanId");
            device.remove("oldmanName");
            return null;
        });
    }

    private static JsonObject wifi(JsonObject device) {
        if (!device.has("selfSsid")) throw new StubServer.Refusal(500, "设备未设置wifi名称");
        JsonObject out = new JsonObject();
        out.add("selfSsid", device.get("selfSsid"));
        return out;
    }

    // ---- the steps the device handlers share

    /** The registry's device with this id, or null. */
    static JsonObject byId(StubServer s, String id) {
        for (JsonElement d : s.list("devices")) {
            if (d.getAsJsonObject().get("id").getAsString().equals(id)) return d.getAsJsonObject();
        }
        return null;
    }

    /** The device with this id that the caller has bound, of this type (any when null); refused otherwise. */
    static JsonObject mine(Call c, String id, String type) {
        JsonObject device = byId(c.server, id);
        if (device == null || type != null && !device.get("deviceType").getAsString().equals(type)) {
            throw new StubServer.Refusal(500, "设备不存在");
        }
        if (!c.server.bindings.get(c.user().get("id").getAsString()).contains(device.get("deviceNo").getAsString())) {
            throw new StubServer.Refusal(500, "您未绑定该设备");
        }
        return device;
    }

    /** {pageNum, pageSize, total, list}: page pageNum (from 1; 0 is the first too) of pageSize entries (all without). */
    static JsonObject page(Call c, List<JsonObject> all) {
        int num = Math.max(1, c.param("pageNum") == null ? 1 : Integer.parseInt(c.param("pageNum")));
        int size = c.param("pageSize") == null ? Math.max(1, all.size()) : Integer.parseInt(c.param("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) list.add(all.get(i).deepCopy());
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", num);
        page.addProperty("pageSize", size);
        page.addProperty("total", all.size());
        page.add("list", list);
        return page;
    }

    /** The data file's entries of this device ("deviceId"), in file order. */
    static List<JsonObject> readings(StubServer s, String name, String deviceId) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : s.list(name)) {
            if (e.getAsJsonObject().get("deviceId").getAsString().equals(deviceId)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    static Date parse(String text, String pattern, String message) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException | NullPointerException e) {
            throw new StubServer.Refusal(500, message);
        }
    }

    static String now() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }
}
