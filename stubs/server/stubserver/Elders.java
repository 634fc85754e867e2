/*
 * Part of the stand-in server (see StubServer): a family's elders, the elders a user follows as friends, and the care
 * institutions. The elders are the data file's "elders" ({oldmanId, oldName, homeId = group id or "", userId = the
 * family user}, which Services reads too); an elder the app adds joins that table, and edits and removals change it.
 * The friends are "friends" ({userId, oldmanId}), the institutions the data file's "groups".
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
        // {oldmanId, and oldName and/or the fields to change}; a device bound to the elder shows the new name
        s.route("omc/appOldmanManager/editAppOldmanInfo", c -> {
            JsonObject elder = mine(c, c.param("oldmanId"));
            if (c.param("oldName") != null && c.param("oldName").isEmpty()) throw new StubServer.Refusal(500, "请输入老人姓名");
            if (c.param("oldHeadPicId") != null && !s.attachments.containsKey(c.param("oldHeadPicId"))) {
                throw new StubServer.Refusal(500, "附件不存在");
            }
            if (c.param("birthday") != null) DeviceAdmin.parse(c.param("birthday"), "yyyy-MM-dd", "出生日期格式不正确");
            for (String field : FIELDS) {
                if (c.param(field) != null) elder.addProperty(field, c.param(field));
            }
            if (c.param("oldName") != null) {
                elder.addProperty("oldName", c.param("oldName"));
                for (JsonObject device : devices(s, elder)) device.add("oldmanName", elder.get("oldName"));
            }
            return null;
        });
        // an elder still bound to a device stays (the app tells "内部异常" apart as that case)
        s.route("omc/appOldmanManager/userRemovesOldman/", c -> {
            JsonObject elder = mine(c, c.pathId());
            if (!devices(s, elder).isEmpty()) throw new StubServer.Refusal(500, "内部异常");
            s.table("elders").remove(elder);
            return null;
        });
        // {userId} -> [{oldmanId, oldName, oldHeadPicId}] the elders the user has added as friends
        s.route("omc/bankSarft/familyApp/friend/showAll", c -> {
            String user = self(c);
            JsonArray out = new JsonArray();
            for (JsonElement f : s.list("friends")) {
                JsonObject elder = byId(s, f.getAsJsonObject().get("oldmanId").getAsString());
                if (elder == null || !f.getAsJsonObject().get("userId").getAsString().equals(user)) continue;
                JsonObject friend = new JsonObject();
                friend.add("oldmanId", elder.get("oldmanId"));
                friend.add("oldName", elder.get("oldName"));
                friend.add("oldHeadPicId", elder.get("oldHeadPicId"));
                out.add(friend);
            }
            return out;
        });
        // {userId, oldmanId = what the elder's code showed}
        s.route("omc/bankSarft/familyApp/friend/addFriend", c -> {
            String user = self(c);
            JsonObject elder = byId(s, c.need("oldmanId", "老人不存在"));
            if (elder == null) throw new StubServer.Refusal(500, "老人不存在");
            for (JsonElement f : s.list("friends")) {
                if (f.getAsJsonObject().get("userId").getAsString().equals(user)
                        && f.getAsJsonObject().get("oldmanId").getAsString().equals(elder.get("oldmanId").getAsString())) {
                    throw new StubServer.Refusal(500, "已添加该好友");
                }
            }
            JsonObject friend = new JsonObject();
            friend.addProperty("userId", user);
            friend.add("oldmanId", elder.get("oldmanId"));
            s.table("friends").add(friend);
            return null;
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

    /** The devices the elder is bound to (their records name it as oldmanId). */
    private static List<JsonObject> devices(StubServer s, JsonObject elder) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement d : s.list("devices")) {
            JsonElement id = d.getAsJsonObject().get("oldmanId");
            if (id != null && id.getAsString().equals(elder.get("oldmanId").getAsString())) out.add(d.getAsJsonObject());
        }
        return out;
    }

    /** The caller's id, which the request's userId must name. */
    private static String self(Call c) {
        String id = c.user().get("id").getAsString();
        if (!id.equals(c.param("userId"))) throw new StubServer.Refusal(500, "无权操作该用户");
        return id;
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
