/*
 * Part of the stand-in server (see StubServer): a family's elders and the care institutions. The elders are the data
 * file's "elders" ({oldmanId, oldName, homeId = group id or "", userId = the family user}, which Services reads too);
 * an elder the app adds joins that table. The institutions are the data file's "groups".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

class Elders {

    /** The elder's fields the app sends and reads back besides the name. */
    static final List<String> FIELDS = Arrays.asList("oldHeadPicId", "oldIdCard", "sex", "birthday", "oldPhone");

    static void routes(StubServer s) {
        // {oldName, oldHeadPicId?, oldIdCard?, sex?, birthday?, oldPhone?}
        s.route("omc/appOldmanManager/userBindsOldman", c -> {
            JsonObject user = c.user();
            String name = c.need("oldName", "请输入老人姓名");
            if (c.param("oldHeadPicId") != null && !s.attachments.containsKey(c.param("oldHeadPicId"))) {
                throw new StubServer.Refusal(500, "附件不存在");
            }
            if (c.param("birthday") != null) DeviceAdmin.parse(c.param("birthday"), "yyyy-MM-dd", "出生日期格式不正确");
            for (JsonObject e : of(s, user.get("id").getAsString())) {
                if (c.param("oldIdCard") != null && e.has("oldIdCard") && e.get("oldIdCard").getAsString().equals(c.param("oldIdCard"))) {
                    throw new StubServer.Refusal(500, "该老人已添加");
                }
            }
            String id = s.newId();
            while (byId(s, id) != null) id = s.newId();
            JsonObject elder = new JsonObject();
            elder.addProperty("oldmanId", Integer.parseInt(id));
            elder.addProperty("oldName", name);
            elder.addProperty("homeId", "");
            elder.add("userId", user.get("id"));
            for (String field : FIELDS) {
                if (c.param(field) != null) elder.addProperty(field, c.param(field));
            }
            s.table("elders").add(elder);
            return null;
        });
        // -> [{oldManId, oldName, oldIdCard, oldHeadPicId, oldPhone, sex, birthday, homeId}] the user's elders
        s.route("omc/appOldmanManager/queryBoundOldmanList", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject e : of(s, c.user().get("id").getAsString())) {
                JsonObject elder = new JsonObject();
                elder.add("oldManId", e.get("oldmanId"));
                elder.add("oldName", e.get("oldName"));
                elder.add("homeId", e.get("homeId"));
                for (String field : FIELDS) elder.add(field, e.get(field));
                out.add(elder);
            }
            return out;
        });
        // -> {groupName, groupAddress, contact, contactPhone, firstPicUrl, introduce}
        s.route("uac/group/queryById/", c -> {
            c.user();
            for (JsonElement g : s.list("groups")) {
                if (g.getAsJsonObject().get("id").getAsString().equals(c.pathId())) return g.getAsJsonObject().deepCopy();
            }
            throw new StubServer.Refusal(500, "机构不存在");
        });
    }

    /** The elders of this family user. */
    static List<JsonObject> of(StubServer s, String userId) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : s.list("elders")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The caller's elder with this id; refused otherwise. */
    static JsonObject mine(Call c, String oldmanId) {
        JsonObject elder = byId(c.server, oldmanId);
        if (elder == null || !elder.get("userId").getAsString().equals(c.user().get("id").getAsString())) {
            throw new StubServer.Refusal(500, "老人不存在");
        }
        return elder;
    }

    private static JsonObject byId(StubServer s, String oldmanId) {
        for (JsonElement e : s.list("elders")) {
            if (e.getAsJsonObject().get("oldmanId").getAsString().equals(oldmanId)) return e.getAsJsonObject();
        }
        return null;
    }
}
