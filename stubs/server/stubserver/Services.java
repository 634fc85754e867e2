/*
 * Part of the stand-in server (see StubServer): the service tab. What the app writes is kept here per server:
 * service addresses, service orders, remote (expert / monitoring) orders with their consultations, evaluations,
 * complaints and medicine reminders. What other systems own is the data file's: "groups" (care communities and
 * institutions), "elders" ({oldmanId, oldName, homeId = group id, userId = the family user}), "services" (first
 * level, {id, name, groupIds}), "serviceLevels" ({id, firstLevelId, secondLevelName}), "merchants" ({id,
 * merchantName, isBusiness, groupId, secondLevelIds}), "goods" ({id, merchantId, merchandiseName, imgsCode,
 * unitPrice, isPutaway, secondLevelId}), "specialists" ({id, name, imgsCode, consultPrice, videoPrice, groupId}),
 * and earlier orders of a user ("userId") that merchants, staff or experts have moved on since ("serviceOrders",
 * "remoteOrders", as the app reads them).
 * Service order status: 1 待确认 2 待接单 3 待服务 4 已完成 5 已取消 6 待完成 7 服务完成 8 已评价.
 * Remote order type: 0 consultation, 1 video, 2 monitoring; status 0 ordered, 1 question asked, 2 answered.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Services {

    /** Fields the app sends that are kept as numbers. */
    static final List<String> NUMBERS = Arrays.asList("longitude", "latitude", "gender", "label", "orderSource",
            "starLevel", "peopleStarLevel", "open", "bell", "vibrate");
    static final List<Integer> OPEN = Arrays.asList(1, 2, 3, 6, 7);     // service orders that may be cancelled
    static final List<Integer> SERVING = Arrays.asList(3, 6, 7);        // ... or confirmed as done

    final Map<String, JsonObject> addresses = new LinkedHashMap<>();     // id -> {id, userId, contacts, phone...}
    final Map<String, JsonObject> orders = new LinkedHashMap<>();        // id -> service order
    final Map<String, JsonObject> remoteOrders = new LinkedHashMap<>();  // id -> remote order
    final Map<String, JsonObject> reminders = new LinkedHashMap<>();     // id -> {id, userId, time, title...}
    final List<JsonObject> comments = new ArrayList<>();                 // evaluations, both kinds
    final List<JsonObject> complaints = new ArrayList<>();               // complaints, both kinds
    private final StubServer s;

    private Services(StubServer s) {
        this.s = s;
        for (JsonElement o : s.list("serviceOrders")) orders.put(id(o), o.getAsJsonObject().deepCopy());
        for (JsonElement o : s.list("remoteOrders")) remoteOrders.put(id(o), o.getAsJsonObject().deepCopy());
    }

    static void routes(StubServer s) {
        Services v = new Services(s);
        s.services = v;
        // elders and communities: the user's elders, each with its community's name
        s.route("omc/aersonageAppController/selectOldIdByApp", c -> {
            String user = c.user().get("id").getAsString();
            JsonArray out = new JsonArray();
            for (JsonObject e : v.data("elders", "userId", user)) {
                JsonObject elder = e.deepCopy();
                JsonObject group = v.one("groups", "id", elder.get("homeId").getAsString(), null);
                if (group != null) elder.add("groupName", group.get("groupName"));
                out.add(elder);
            }
            return out;
        });
        // {groupId} -> [{id, name}] the first-level services the community offers
        s.route("omc/service/listService", c -> {
            c.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : s.list("services")) {
                JsonObject service = e.getAsJsonObject();
                if (StubServer.strings(service.get("groupIds")).contains(c.param("groupId"))) out.add(service);
            }
            return out;
        });
        // {firstLevelId} -> [{id, secondLevelName}]
        s.route("omc/serviceLevel/select", c -> {
            c.user();
            return v.data("serviceLevels", "firstLevelId", c.need("firstLevelId", "服务类别不能为空"));
        });
        // {groupId, secondLevelId, pageNum, pageSize}: closed merchants (isBusiness 0) too, the app greys them
        s.route("uac/merchant/select", c -> {
            c.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : v.data("merchants", "groupId", c.param("groupId"))) {
                if (empty(c.param("secondLevelId"))
                        || StubServer.strings(m.get("secondLevelIds")).contains(c.param("secondLevelId"))) out.add(m);
            }
            return page(c, out);
        });
        // {merchantId?, isPutaway, secondLevellId, pageNum, pageSize}
        s.route("omc/merchandis/select", c -> {
            c.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : s.list("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (matches(g, "merchantId", c.param("merchantId")) && matches(g, "isPutaway", c.param("isPutaway"))
                        && matches(g, "secondLevelId", c.param("secondLevellId"))) out.add(g);
            }
            return page(c, out);
        });

        // service addresses, the user's own
        s.route("uac/address/select", c -> v.own(v.addresses, c));
        // {longitude, latitude, detailedAddress, contacts, phone, gender, label}
        s.route("uac/address/add", c -> {
            JsonObject a = new JsonObject();
            a.addProperty("id", v.newId());
            a.add("userId", c.user().get("id"));
            v.addresses.put(a.get("id").getAsString(), v.address(c, a));
            return null;
        });
        s.route("uac/address/update", c -> {
            v.address(c, v.mine(v.addresses, c.param("id"), c, "地址不存在"));
            return null;
        });
        // form {id}
        s.route("uac/address/delete", c -> {
            v.addresses.remove(v.mine(v.addresses, c.param("id"), c, "地址不存在").get("id").getAsString());
            return null;
        });

        // service orders: {orderSource, userIdPut, userNamePut, userPhone, oldmanId, oldmanName, serviceSecondLevelId,
        // merchantId, addressId, detailedAddress, longitude, latitude, groupId, serviceSubscribeTime,
        // serviceOrderItemList [{id, number}]} -> the order id
        s.route("omc/serviceOrder/put", c -> {
            JsonObject user = c.user();
            JsonObject merchant = v.one("merchants", "id", c.need("merchantId", "请选择商家"), "商家不存在");
            JsonObject level = v.one("serviceLevels", "id", c.need("serviceSecondLevelId", "请选择服务"), "服务不存在");
            JsonObject service = v.one("services", "id", level.get("firstLevelId").getAsString(), "服务不存在");
            v.mine(v.addresses, c.need("addressId", "请选择服务地址"), c, "服务地址不存在");
            JsonArray items = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement e : JsonParser.parseString(c.need("serviceOrderItemList", "请选择商品")).getAsJsonArray()) {
                JsonObject good = v.one("goods", "id", id(e), "商品不存在");
                if (!matches(good, "merchantId", merchant.get("id").getAsString())) throw new StubServer.Refusal(500, "商品不存在");
                int number = e.getAsJsonObject().get("number").getAsInt();
                JsonObject item = new JsonObject();
                item.add("id", good.get("id"));
                item.add("name", good.get("merchandiseName"));
                item.addProperty("number", number);
                item.add("price", good.get("unitPrice"));
                item.add("imgsCode", good.get("imgsCode"));
                items.add(item);
                total = total.add(good.get("unitPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(number)));
            }
            if (items.size() == 0) throw new StubServer.Refusal(500, "请选择商品");
            JsonObject o = fields(c, new JsonObject(), "orderSource", "userIdPut", "userNamePut", "userPhone", "oldmanId",
                    "oldmanName", "addressId", "detailedAddress", "longitude", "latitude", "groupId", "serviceSubscribeTime");
            String id = v.newId();
            o.addProperty("id", id);
            o.addProperty("orderNo", "FW" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
            o.add("userId", user.get("id"));
            if (empty(c.param("userIdPut"))) o.add("userIdPut", user.get("id"));
            o.add("merchantId", merchant.get("id"));
            o.add("merchantName", merchant.get("merchantName"));
            o.add("serviceSecondLevelId", level.get("id"));
            o.add("serviceSecondLevelName", level.get("secondLevelName"));
            o.add("serviceFirstLevelName", service.get("name"));
            o.addProperty("estimateTime", c.param("serviceSubscribeTime"));
            o.addProperty("createdTime", now());
            o.addProperty("total", total);
            o.addProperty("isPayed", 0);
            o.addProperty("status", 1);
            o.addProperty("complaintStatus", 0);
            o.add("itemList", items);
            v.orders.put(id, o);
            return id;
        });
        // {userIdPut, orderSource, statusList | status, merchantName?, pageNum, pageSize}, newest first
        s.route("omc/serviceOrder/listPage", c -> {
            List<String> statuses = c.param("statusList") == null ? new ArrayList<>()
                    : StubServer.strings(JsonParser.parseString(c.param("statusList")));
            if (c.param("status") != null) statuses.add(c.param("status"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : v.own(v.orders, c)) {
                if ((statuses.isEmpty() || statuses.contains(o.get("status").getAsString()))
                        && matches(o, "userIdPut", c.param("userIdPut")) && matches(o, "orderSource", c.param("orderSource"))
                        && (empty(c.param("merchantName")) || o.get("merchantName").getAsString().contains(c.param("merchantName")))) {
                    out.add(o);
                }
            }
            Collections.reverse(out);
            return page(c, out);
        });
        s.route("omc/serviceOrder/detail/", c -> v.order(c));
        // {userIdPut} -> [{orderStatus, orderNumbers}]
        s.route("omc/serviceOrder/selectOrderNumbersByStatus", c -> counts(v.own(v.orders, c), "userIdPut", c, "status"));
        s.route("omc/serviceOrder/selectlongRangeOrderNumbersByStatus",
                c -> counts(v.own(v.remoteOrders, c), "userId", c, "orderStatus"));
        s.route("omc/serviceOrder/pay/", c -> pay(v.order(c)));
        s.route("omc/serviceOrder/retreat/", c -> v.move(v.order(c), OPEN, 5, "订单当前状态不能取消"));
        s.route("omc/serviceOrder/complete/", c -> {
            JsonObject o = v.order(c);
            v.move(o, SERVING, 4, "服务尚未开始，不能确认完成");
            o.addProperty("serviceEndTime", now());
            return null;
        });
        // {serviceOrderId, starLevel, peopleStarLevel, contents}
        s.route("omc/comments/add", c -> {
            v.move(v.order(c, v.orders, "serviceOrderId"), Collections.singletonList(4), 8, "订单未完成或已评价");
            v.comments.add(fields(c, v.record(c, "service"), "serviceOrderId", "starLevel", "peopleStarLevel", "contents"));
            return null;
        });
        // {serviceOrderId, targetOfComplaint, isGet, problemContent, imgCode, linkman, phone}
        s.route("omc/serviceComplaint/submit", c -> v.complain(c, v.orders));

        // experts and remote orders: {groupId, pageNum, pageSize}
        s.route("omc/specialist/select", c -> {
            c.user();
            return page(c, v.data("specialists", "groupId", c.param("groupId")));
        });
        // {specialistId, olamanId, numbers}
        s.route("omc/longRangeServiceOrder/videoPlaceAnOrder", c -> {
            JsonObject expert = v.one("specialists", "id", c.need("specialistId", "请选择专家"), "专家不存在");
            int numbers = Integer.parseInt(c.need("numbers", "次数不能为空"));
            JsonObject o = v.remoteOrder(c, 1, expert.get("videoPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(numbers)));
            o.addProperty("numbers", numbers);
            return v.expert(o, expert);
        });
        // {specialistId, olamanId}
        s.route("omc/longRangeServiceOrder/consultPlaceAnOrder", c -> {
            JsonObject expert = v.one("specialists", "id", c.need("specialistId", "请选择专家"), "专家不存在");
            return v.expert(v.remoteOrder(c, 0, expert.get("consultPrice").getAsBigDecimal()), expert);
        });
        // {olamanId, merchandiseId, serviceAddress}
        s.route("omc/longRangeServiceOrder/superviseAnOrder", c -> {
            JsonObject good = v.one("goods", "id", c.need("merchandiseId", "请选择套餐"), "套餐不存在");
            JsonObject o = v.remoteOrder(c, 2, good.get("unitPrice").getAsBigDecimal());
            o.add("merchandiseId", good.get("id"));
            o.add("merchandiseName", good.get("merchandiseName"));
            o.addProperty("serviceAddress", c.need("serviceAddress", "请输入服务地址"));
            return o.get("id").getAsString();
        });
        // {userId, orderStatusList?, pageNum, pageSize}, newest first
        s.route("omc/longRangeServiceOrder/select", c -> {
            List<String> statuses = c.param("orderStatusList") == null ? new ArrayList<>()
                    : StubServer.strings(JsonParser.parseString(c.param("orderStatusList")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : v.own(v.remoteOrders, c)) {
                if ((statuses.isEmpty() || statuses.contains(o.get("orderStatus").getAsString()))
                        && matches(o, "userId", c.param("userId"))) out.add(o);
            }
            Collections.reverse(out);
            return page(c, out);
        });
        s.route("omc/longRangeServiceOrder/detail/", c -> v.order(c, v.remoteOrders, null));
        s.route("omc/longRangeServiceOrder/pay/", c -> pay(v.order(c, v.remoteOrders, null)));
        // {specialistId, consultContent}: the question of a consultation order, for the expert to answer
        s.route("omc/longRangeServiceOrder/consult/", c -> {
            JsonObject o = v.order(c, v.remoteOrders, null);
            if (o.get("orderType").getAsInt() != 0) throw new StubServer.Refusal(500, "该订单不是咨询订单");
            String question = c.need("consultContent", "请输入咨询内容");
            v.move(o, Collections.singletonList(0), 1, "该订单已提交过咨询");
            o.addProperty("consultContent", question);
            return null;
        });
        s.route("omc/longRangeComments/add", c -> {
            JsonObject o = v.order(c, v.remoteOrders, "serviceOrderId");
            if (o.get("isComments").getAsInt() != 0) throw new StubServer.Refusal(500, "该订单已评价");
            o.addProperty("isComments", 1);
            v.comments.add(fields(c, v.record(c, "remote"), "serviceOrderId", "starLevel", "peopleStarLevel", "contents"));
            return null;
        });
        s.route("omc/longRangeServiceComplaint/submit", c -> v.complain(c, v.remoteOrders));

        // care communities and institutions: {groupName?, pageNum, pageSize}
        s.route("uac/group/queryListWithPage", c -> {
            c.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : v.data("groups", null, null)) {
                if (empty(c.param("groupName")) || g.get("groupName").getAsString().contains(c.param("groupName"))) out.add(g);
            }
            return page(c, out);
        });

        // medicine reminders, the user's own: {pageNum, pageSize}
        s.route("opc/appClock/queryListWithPage",
                c -> page(c, v.own(v.reminders, c)));
        s.route("opc/appClock/deleteById/", c -> {
            v.reminders.remove(v.mine(v.reminders, c.pathId(), c, "提醒不存在").get("id").getAsString());
            return null;
        });
        // {id?, time, title, open, bell, vibrate, repeat}: a new reminder without id
        s.route("opc/appClock/save", c -> {
            JsonObject r = empty(c.param("id")) ? new JsonObject() : v.mine(v.reminders, c.param("id"), c, "提醒不存在");
            c.need("time", "请选择提醒时间");
            if (!r.has("id")) {
                r.addProperty("id", v.newId());
                r.add("userId", c.user().get("id"));
                v.reminders.put(r.get("id").getAsString(), r);
            }
            fields(c, r, "time", "title", "open", "bell", "vibrate", "repeat");
            return null;
        });
    }

    /** Copies of what the app stored: "addresses", "orders", "remoteOrders", "reminders", "comments" or "complaints". */
    JsonArray stored(String name) {
        Map<String, Iterable<JsonObject>> all = new LinkedHashMap<>();
        all.put("addresses", addresses.values());
        all.put("orders", orders.values());
        all.put("remoteOrders", remoteOrders.values());
        all.put("reminders", reminders.values());
        all.put("comments", comments);
        all.put("complaints", complaints);
        JsonArray out = new JsonArray();
        for (JsonObject o : all.get(name)) out.add(o.deepCopy());
        return out;
    }

    // ---- the handlers' shared steps

    private JsonObject address(Call c, JsonObject a) {
        c.need("detailedAddress", "请选择地址");
        c.need("contacts", "请输入联系人");
        c.need("phone", "请输入联系电话");
        return fields(c, a, "longitude", "latitude", "detailedAddress", "contacts", "phone", "gender", "label");
    }

    /** A new remote order of this type for the elder "olamanId" of the user; the caller adds what its type needs. */
    private JsonObject remoteOrder(Call c, int type, BigDecimal total) {
        String user = c.user().get("id").getAsString();
        JsonObject elder = null;
        for (JsonObject e : data("elders", "userId", user)) {
            if (e.get("oldmanId").getAsString().equals(c.param("olamanId"))) elder = e;
        }
        if (elder == null) throw new StubServer.Refusal(500, "请选择老人");
        JsonObject o = new JsonObject();
        String id = newId();
        o.addProperty("id", id);
        o.addProperty("orderNo", "YC" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        o.addProperty("orderType", type);
        o.addProperty("orderStatus", 0);
        o.addProperty("userId", user);
        o.add("olamanId", elder.get("oldmanId"));
        o.add("oldmanName", elder.get("oldName"));
        o.addProperty("createdTime", now());
        o.addProperty("total", total);
        o.addProperty("isPayed", 0);
        o.addProperty("isComments", 0);
        o.addProperty("complaintStatus", 0);
        remoteOrders.put(id, o);
        return o;
    }

    private String expert(JsonObject o, JsonObject expert) {
        o.add("specialistId", expert.get("id"));
        o.add("specialistName", expert.get("name"));
        return o.get("id").getAsString();
    }

    private Object complain(Call c, Map<String, JsonObject> from) {
        JsonObject o = order(c, from, "serviceOrderId");
        if (o.get("complaintStatus").getAsInt() != 0) throw new StubServer.Refusal(500, "该订单已投诉");
        c.need("problemContent", "请输入问题描述");
        o.addProperty("complaintStatus", 1);
        complaints.add(fields(c, record(c, from == orders ? "service" : "remote"), "serviceOrderId", "targetOfComplaint",
                "isGet", "problemContent", "imgCode", "linkman", "phone"));
        return null;
    }

    private static Object pay(JsonObject o) {
        if (o.has("status") && o.get("status").getAsInt() == 5) throw new StubServer.Refusal(500, "订单已取消");
        if (o.get("isPayed").getAsInt() != 0) throw new StubServer.Refusal(500, "订单已支付");
        o.addProperty("isPayed", 1);
        return null;
    }

    /** Moves a service or remote order from one of these states to another; refused with the message otherwise. */
    private Object move(JsonObject o, List<Integer> from, int to, String message) {
        String key = o.has("orderStatus") ? "orderStatus" : "status";
        if (!from.contains(o.get(key).getAsInt())) throw new StubServer.Refusal(500, message);
        o.addProperty(key, to);
        return null;
    }

    /** The service order of the path ("…/{id}"). */
    private JsonObject order(Call c) {
        return order(c, orders, null);
    }

    /** The order named by the field, or by the path when field is null; the user's own. */
    private JsonObject order(Call c, Map<String, JsonObject> from, String field) {
        return mine(from, field == null ? c.pathId() : c.need(field, "订单不存在"), c, "订单不存在");
    }

    /** An evaluation or complaint record: who wrote it about which kind of order, and when. */
    private JsonObject record(Call c, String kind) {
        JsonObject r = new JsonObject();
        r.addProperty("id", newId());
        r.addProperty("kind", kind);
        r.add("userId", c.user().get("id"));
        r.addProperty("createdTime", now());
        return r;
    }

    /** The stored entry with this id that belongs to the caller; refused with the message otherwise. */
    private JsonObject mine(Map<String, JsonObject> from, String id, Call c, String message) {
        JsonObject o = id == null ? null : from.get(id);
        if (o == null || !o.get("userId").getAsString().equals(c.user().get("id").getAsString())) throw new StubServer.Refusal(500, message);
        return o;
    }

    /** The stored entries of the caller. */
    private static List<JsonObject> own(Map<String, JsonObject> from, Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : from.values()) {
            if (o.get("userId").getAsString().equals(c.user().get("id").getAsString())) out.add(o);
        }
        return out;
    }

    /** The data file's entries whose field equals value (all when field is null). */
    private List<JsonObject> data(String name, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list(name)) {
            if (field == null || matches(e.getAsJsonObject(), field, value)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The data file's entry whose field equals value; refused with the message (or null when message is null). */
    private JsonObject one(String name, String field, String value, String message) {
        for (JsonObject o : data(name, null, null)) {
            if (o.has(field) && o.get(field).getAsString().equals(value)) return o;
        }
        if (message != null) throw new StubServer.Refusal(500, message);
        return null;
    }

    private String newId() {
        String id = s.newId();
        while (orders.containsKey(id) || remoteOrders.containsKey(id)) id = s.newId();
        return id;
    }

    /** [{orderStatus, orderNumbers}] for each state the orders whose field is the app's are in. */
    private static JsonArray counts(List<JsonObject> list, String field, Call c, String key) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (JsonObject o : list) {
            if (matches(o, field, c.param(field))) counts.merge(o.get(key).getAsInt(), 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("orderStatus", e.getKey());
            row.addProperty("orderNumbers", e.getValue());
            out.add(row);
        }
        return out;
    }

    /** {pageNum, pageSize, total, list}: page pageNum (from 1) of pageSize entries. */
    private static JsonObject page(Call c, List<JsonObject> all) {
        int num = Math.max(1, Integer.parseInt(empty(c.param("pageNum")) ? "1" : c.param("pageNum")));
        int size = Integer.parseInt(empty(c.param("pageSize")) ? "10" : c.param("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) list.add(all.get(i).deepCopy());
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", num);
        page.addProperty("pageSize", size);
        page.addProperty("total", all.size());
        page.add("list", list);
        return page;
    }

    /** Copies the app's fields that it sent into o, those in NUMBERS as numbers. */
    private static JsonObject fields(Call c, JsonObject o, String... keys) {
        for (String key : keys) {
            String value = c.param(key);
            if (value == null) continue;
            try {
                if (NUMBERS.contains(key)) o.addProperty(key, new BigDecimal(value));
                else o.addProperty(key, value);
            } catch (NumberFormatException e) {
                throw new StubServer.Refusal(500, key + "格式不正确");
            }
        }
        return o;
    }

    /** Whether o's field equals value; an empty value matches everything. */
    private static boolean matches(JsonObject o, String field, String value) {
        return empty(value) || o.has(field) && o.get(field).getAsString().equals(value);
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static String id(JsonElement e) {
        return e.getAsJsonObject().get("id").getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
