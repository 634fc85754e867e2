/*
 * Part of the stand-in server (see StubServer): devices. The devices and their types are the data file's
 * ("devices": [{id, deviceNo, deviceType = the code the app routes on, deviceVersion}], "deviceTypes": [{key, value,
 * code}]), and so are the versions a device can be updated to ("versionSets", see DeviceAdmin); which user has bound
 * which device is kept here (a user's "devices" in the data file are its first bindings).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Devices {

    static void routes(StubServer s) {
        // -> [{deviceType, deviceTypeName, dmcDeviceVoList: [device...]}], one entry per type the user has bound
        s.route("dmc/personData/queryBoundDeviceList", c -> {
            JsonObject user = c.user();
            JsonArray groups = new JsonArray();
            for (String deviceNo : s.bindings.get(user.get("id").getAsString())) {
                JsonObject device = device(s, deviceNo);
                String type = device.get("deviceType").getAsString();
                JsonObject group = null;
                for (JsonElement g : groups) {
                    if (g.getAsJsonObject().get("deviceType").getAsString().equals(type)) group = g.getAsJsonObject();
                }
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("deviceType", type);
                    group.addProperty("deviceTypeName", typeName(s, type));
                    group.add("dmcDeviceVoList", new JsonArray());
                    groups.add(group);
                }
                group.getAsJsonArray("dmcDeviceVoList").add(device.deepCopy());
            }
            return groups;
        });
        // -> [{key, value}] the device types there are
        s.route("dmc/personData/queryDeviceTypeList", c -> {
            c.user();
            JsonArray out = new JsonArray();
            for (JsonElement t : s.list("deviceTypes")) {
                JsonObject type = new JsonObject();
                type.add("key", t.getAsJsonObject().get("key"));
                type.add("value", t.getAsJsonObject().get("value"));
                out.add(type);
            }
            return out;
        });
        // -> [{deviceId, versionSetId, afterVersion, beforeVersion}]: the newest version set of each of the user's
        // devices' types that is newer than the device's version
        s.route("dmc/versionSet/queryUpdateVersionList", c -> {
            JsonArray out = new JsonArray();
            for (String deviceNo : s.bindings.get(c.user().get("id").getAsString())) {
                JsonObject device = device(s, deviceNo), newest = null;
                for (JsonElement v : s.list("versionSets")) {
                    JsonObject set = v.getAsJsonObject();
                    if (set.get("deviceType").equals(device.get("deviceType"))
                            && (newest == null || newer(set.get("version").getAsString(), newest.get("version").getAsString()))) {
                        newest = set;
                    }
                }
                if (newest == null || !newer(newest.get("version").getAsString(), device.get("deviceVersion").getAsString())) continue;
                JsonObject update = new JsonObject();
                update.add("deviceId", device.get("id"));
                update.add("versionSetId", newest.get("id"));
                update.add("afterVersion", newest.get("version"));
                update.add("beforeVersion", device.get("deviceVersion"));
                out.add(update);
            }
            return out;
        });
    }

    /** Whether version a ("1.0.4") comes after version b, number by number. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    /** The data file's device with this number, or null. */
    static JsonObject device(StubServer s, String deviceNo) {
        for (JsonElement d : s.list("devices")) {
            if (d.getAsJsonObject().get("deviceNo").getAsString().equals(deviceNo)) return d.getAsJsonObject();
        }
        return null;
    }

    static String typeName(StubServer s, String type) {
        for (JsonElement t : s.list("deviceTypes")) {
            JsonObject entry = t.getAsJsonObject();  // a device's type is the code the app routes on ("code"), or the key
            if (entry.get("key").getAsString().equals(type) || entry.has("code") && entry.get("code").getAsString().equals(type)) {
                return entry.get("value").getAsString();
            }
        }
        return type;
    }
}
