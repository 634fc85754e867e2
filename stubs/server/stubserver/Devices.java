/*
 * Part of the stand-in server (see StubServer): devices. The devices and their types are the data file's
 * ("devices": [{id, deviceNo, deviceType = the code the app routes on, deviceVersion}], "deviceTypes": [{key, value,
 * code}]); which user has bound which device is kept here (a user's "devices" in the data file are its first
 * bindings).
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
