/*
 * Part of the stand-in server (see StubServer): the watch. What the watch reports comes from the data file: its
 * record in "devices" (status, power, wearState), "watchLocations" ({deviceId, locationTime, location, lbsType 1 GPS /
 * 2 cell / 3 Wi-Fi, bdGps "lat,lng"}), "watchHeart" ({deviceId, time, heartRate}), "watchSleep" ({deviceId, date,
 * sleepStart, sleepEnd, sleepDeep, sleepLight "HHmm"}), "watchSteps" ({deviceId, time, step, kilometer, calorie}),
 * reminders recorded with a voice elsewhere ("watchAlarmClocks", the voice as base64 "voice"), its factory settings
 * ("watchDefaults") and the time zones it knows ("timeZones" [{key, value}]). What the app sets is kept here:
 * reminders, safety fences, settings and the white list.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Watch {

    static final List<String> REPEAT = Arrays.asList("repeatMon", "repeatTue", "repeatWed", "repeatThu", "repeatFri",
            "repeatSat", "repeatSun");
    static final String DAY = "yyyy-MM-dd";

    final Map<String, JsonObject> clocks = new LinkedHashMap<>();     // id -> {id, deviceId, clockTime, clockType...}
    final Map<String, byte[]> voices = new HashMap<>();               // clock id -> its recorded voice
    final Map<String, JsonObject> fences = new LinkedHashMap<>();     // id -> {id, deviceId, name, gpsString...}
    final Map<String, JsonObject> configs = new HashMap<>();          // device id -> its settings
    final Map<String, List<String>> whiteLists = new HashMap<>();     // device id -> phone numbers
    private final StubServer s;

    private Watch(StubServer s) {
        this.s = s;
        for (JsonElement e : s.list("watchAlarmClocks")) {
            JsonObject clock = e.getAsJsonObject().deepCopy();
            JsonElement voice = clock.remove("voice");
            if (voice != null) voices.put(clock.get("id").getAsString(), Base64.getDecoder().decode(voice.getAsString()));
            clocks.put(clock.get("id").getAsString(), clock);
        }
    }

    static void routes(StubServer s) {
        Watch w = new Watch(s);
        // -> {watchData: the latest of everything, or null while no elder wears the watch}
        s.route("dmc/watch/showDataByDeviceId/", c -> {
            JsonObject device = DeviceAdmin.mine(c, c.pathId(), DeviceAdmin.WATCH);
            JsonObject out = new JsonObject();
            out.add("watchData", device.has("oldmanId") ? w.summary(device) : JsonNull.INSTANCE);
            return out;
        });
        s.route("dmc/watch/queryRealLocationByDeviceId/", c -> {
            JsonObject last = w.latest("watchLocations", w.watch(c, c.pathId()), "locationTime");
            if (last == null) throw new StubServer.Refusal(500, "暂无定位数据");
            return last.deepCopy();
        });
        // {deviceId, pageNum, pageSize, gps, lbs, wifi, startQueryTime, endQueryTime}, newest first
        s.route("dmc/watch/queryHistLocationListWithPage", c -> {
            List<String> types = new ArrayList<>();
            if ("1".equals(c.param("gps"))) types.add("1");
            if ("1".equals(c.param("lbs"))) types.add("2");
            if ("1".equals(c.param("wifi"))) types.add("3");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : w.sorted("watchLocations", w.watch(c, c.param("deviceId")), "locationTime")) {
                String time = l.get("locationTime").getAsString();
                if (types.contains(l.get("lbsType").getAsString()) && time.compareTo(c.need("startQueryTime", "请选择开始时间")) >= 0
                        && time.compareTo(c.need("endQueryTime", "请选择结束时间")) <= 0) out.add(l);
            }
            Collections.reverse(out);
            return DeviceAdmin.page(c, out);
        });
        // {deviceId, date} -> {heartRateAvg, heartRateMax, heartRateMin, heartRecordVoList [{time "HH:mm", heartRate}]}
        s.route("dmc/watch/queryHistHeartWithDay", c -> {
            List<JsonObject> day = w.on("watchHeart", w.watch(c, c.param("deviceId")), "time", date(c));
            if (day.isEmpty()) return null;
            int sum = 0, max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
            JsonArray list = new JsonArray();
            for (JsonObject h : day) {
                int rate = h.get("heartRate").getAsInt();
                sum += rate;
                max = Math.max(max, rate);
                min = Math.min(min, rate);
                JsonObject point = new JsonObject();
                point.addProperty("time", h.get("time").getAsString().substring(11, 16));
                point.addProperty("heartRate", rate);
                list.add(point);
            }
            JsonObject out = new JsonObject();
            out.addProperty("heartRateAvg", String.valueOf(Math.round((double) sum / day.size())));
            out.addProperty("heartRateMax", String.valueOf(max));
            out.addProperty("heartRateMin", String.valueOf(min));
            out.add("heartRecordVoList", list);
            return out;
        });
        // {deviceId, date} -> the night's record, or null
        s.route("dmc/watch/queryHistSleepWithDay", c -> {
            List<JsonObject> night = w.on("watchSleep", w.watch(c, c.param("deviceId")), "date", date(c));
            return night.isEmpty() ? null : night.get(0).deepCopy();
        });
        // {deviceId, date}: the day by hours, its week (Monday to Sunday) or its month by days
        s.route("dmc/watch/queryHistStepWithDay", c -> {
            List<String> hours = new ArrayList<>();
            for (int h = 0; h < 24; h++) hours.add(String.format("%s %02d", date(c), h));
            return w.steps(w.watch(c, c.param("deviceId")), hours, "hourVoList");
        });
        s.route("dmc/watch/queryHistStepWithWeek", c -> {
            Calendar day = calendar(date(c));
            day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            return w.steps(w.watch(c, c.param("deviceId")), days(day, 7), "dayVoList");
        });
        s.route("dmc/watch/queryHistStepWithMonth", c -> {
            Calendar day = calendar(date(c));
            day.set(Calendar.DAY_OF_MONTH, 1);
            return w.steps(w.watch(c, c.param("deviceId")), days(day, day.getActualMaximum(Calendar.DAY_OF_MONTH)), "dayVoList");
        });

        // reminders: {deviceId} -> {list}
        s.route("dmc/watch/queryDmcWatchAlarmClockListWithPage", c -> {
            String device = w.watch(c, c.param("deviceId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject clock : w.clocks.values()) {
                if (clock.get("deviceId").getAsString().equals(device)) out.add(clock);
            }
            return DeviceAdmin.page(c, out);
        });
        // {deviceId, clockTime "HH:mm", clockType 1 once / 2 every day / 3 on the repeat days, repeatMon…repeatSun}
        s.route("dmc/watch/addDmcWatchAlarmClock", c -> {
            JsonObject clock = new JsonObject();
            clock.addProperty("id", s.newId());
            clock.addProperty("deviceId", w.watch(c, c.param("deviceId")));
            w.clocks.put(clock.get("id").getAsString(), w.clock(c, clock));
            return null;
        });
        s.route("dmc/watch/editDmcWatchAlarmClock", c -> {
            w.clock(c, w.mine(c, w.clocks, c.param("id"), "提醒不存在"));
            return null;
        });
        s.route("dmc/watch/deleteDmcWatchAlarmClockById/", c -> {
            String id = w.mine(c, w.clocks, c.pathId(), "提醒不存在").get("id").getAsString();
            w.clocks.remove(id);
            w.voices.remove(id);
            return null;
        });
        // -> the voice itself
        s.route("dmc/auth/downloadDmcWatchAlarmClockVoiceDataById/", c -> {
            byte[] voice = w.voices.get(w.mine(c, w.clocks, c.pathId(), "提醒不存在").get("id").getAsString());
            if (voice == null) throw new StubServer.Refusal(500, "该提醒没有语音");
            return new Call.Part("voice", "audio/wav", voice);
        });

        // safety fences: {deviceId, pageNum, pageSize}
        s.route("dmc/watch/queryWatchSafetyRangeListWithPage", c -> {
            String device = w.watch(c, c.param("deviceId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject fence : w.fences.values()) {
                if (fence.get("deviceId").getAsString().equals(device)) out.add(fence);
            }
            return DeviceAdmin.page(c, out);
        });
        // {deviceId, name, isOpen, alertWay, gpsString "lat|lng", location, safetyRange (metres)}
        s.route("dmc/watch/addWatchSafetyRange", c -> {
            JsonObject fence = new JsonObject();
            fence.addProperty("id", s.newId());
            fence.addProperty("deviceId", w.watch(c, c.param("deviceId")));
            w.fences.put(fence.get("id").getAsString(), fence(c, fence));
            return null;
        });
        s.route("dmc/watch/editWatchSafetyRange", c -> {
            fence(c, w.mine(c, w.fences, c.param("id"), "安全区域不存在"));
            return null;
        });
        s.route("dmc/watch/deleteWatchSafetyRangeById/", c -> {
            w.fences.remove(w.mine(c, w.fences, c.pathId(), "安全区域不存在").get("id").getAsString());
            return null;
        });

        // settings
        s.route("dmc/watch/queryDmcWatchConfigByDeviceId/", c -> w.config(c, c.pathId()).deepCopy());
        s.route("dmc/watch/setWatchFamilyNumber", c -> {
            JsonObject config = w.config(c, c.param("deviceId"));
            for (String key : Arrays.asList("redKeyNumber", "yellowKeyNumber", "greenKeyNumber")) {
                if (c.param(key) != null) config.addProperty(key, c.param(key));
            }
            return null;
        });
        for (String[] set : new String[][]{{"setWatchVolume", "volume"}, {"setWatchHeartUploadRate", "heartRate"},
                {"setWatchGpsUploadRate", "gpsRate"}}) {
            s.route("dmc/watch/" + set[0], c -> {
                String value = c.need(set[1], "请输入设置值");
                if (!value.matches("[0-9]{1,4}") || Integer.parseInt(value) < 1) throw new StubServer.Refusal(500, "设置值须为正整数");
                w.config(c, c.param("deviceId")).addProperty(set[1], value);
                return null;
            });
        }
        for (String[] set : new String[][]{{"setWatchGpsSwitch", "gpsSwitch"}, {"setWatchWhiteListSwitch", "whiteSwitch"},
                {"setWatchRedKeySmsSwitch", "redKeySwitch"}, {"setWatchYellowKeySmsSwitch", "yellowKeySwitch"}}) {
            s.route("dmc/watch/" + set[0], c -> {
                String value = c.need("switchs", "开关不能为空");
                if (!value.equals("0") && !value.equals("1")) throw new StubServer.Refusal(500, "开关取值不正确");
                w.config(c, c.param("deviceId")).addProperty(set[1], value);
                return null;
            });
        }
        // {deviceId, periodStart "HHmm", periodEnd "HHmm"} -> kept as "HHmmHHmm"
        for (String[] set : new String[][]{{"setWatchGpsPeriod", "gpsPeriod"}, {"setWatchBalancePeriod", "balancePeriod"},
                {"setWatchPowerPeriod", "powerPeriod"}}) {
            s.route("dmc/watch/" + set[0], c -> {
                String period = hhmm(c.param("periodStart")) + hhmm(c.param("periodEnd"));
                w.config(c, c.param("deviceId")).addProperty(set[1], period);
                return null;
            });
        }
        s.route("dmc/watch/queryWatchTimeZoneList", c -> {
            c.user();
            return s.list("timeZones");
        });
        s.route("dmc/watch/setWatchTimeZone", c -> {
            JsonObject config = w.config(c, c.param("deviceId"));
            for (JsonElement zone : s.list("timeZones")) {
                if (zone.getAsJsonObject().get("key").getAsString().equals(c.param("timeZone"))) {
                    config.addProperty("timeZone", c.param("timeZone"));
                    return null;
                }
            }
            throw new StubServer.Refusal(500, "时区不存在");
        });

        // the white list: numbers by their 0-based place
        s.route("dmc/watch/queryWatchWhiteList/", c -> w.whiteList(c, c.pathId()));
        s.route("dmc/watch/addWatchWhiteListPhone", c -> {
            w.whiteList(c, c.param("deviceId")).add(phone(c));
            return null;
        });
        s.route("dmc/watch/editWatchWhiteListPhone", c -> {
            List<String> list = w.whiteList(c, c.param("deviceId"));
            list.set(place(c, list), phone(c));
            return null;
        });
        s.route("dmc/watch/deleteWatchWhiteListPhone", c -> {
            List<String> list = w.whiteList(c, c.param("deviceId"));
            list.remove(place(c, list));
            return null;
        });
    }

    // ---- the handlers' shared steps

    /** The id of the caller's watch with this id. */
    private String watch(Call c, String id) {
        return DeviceAdmin.mine(c, id, DeviceAdmin.WATCH).get("id").getAsString();
    }

    /** A stored reminder or fence whose watch is the caller's; refused with the message otherwise. */
    private JsonObject mine(Call c, Map<String, JsonObject> from, String id, String message) {
        JsonObject o = id == null ? null : from.get(id);
        if (o == null) throw new StubServer.Refusal(500, message);
        watch(c, o.get("deviceId").getAsString());
        return o;
    }

    private JsonObject config(Call c, String deviceId) {
        JsonObject defaults = s.data.has("watchDefaults") ? s.data.getAsJsonObject("watchDefaults") : new JsonObject();
        return configs.computeIfAbsent(watch(c, deviceId), id -> defaults.deepCopy());
    }

    private List<String> whiteList(Call c, String deviceId) {
        return whiteLists.computeIfAbsent(watch(c, deviceId), id -> new ArrayList<>());
    }

    /** The device's readings of this kind in time order. */
    private List<JsonObject> sorted(String name, String deviceId, String timeField) {
        List<JsonObject> out = DeviceAdmin.readings(s, name, deviceId);
        out.sort(Comparator.comparing(o -> o.get(timeField).getAsString()));
        return out;
    }

    private JsonObject latest(String name, String deviceId, String timeField) {
        List<JsonObject> all = sorted(name, deviceId, timeField);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The device's readings of this kind whose time starts with the prefix (a day "yyyy-MM-dd", an hour…). */
    private List<JsonObject> on(String name, String deviceId, String timeField, String prefix) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : sorted(name, deviceId, timeField)) {
            if (o.get(timeField).getAsString().startsWith(prefix)) out.add(o);
        }
        return out;
    }

    /** {stepTotal, kilometerTotal, calorieTotal, list: [{step}] one per bucket (an hour or a day)}. */
    private JsonObject steps(String deviceId, List<String> buckets, String listName) {
        int total = 0;
        double km = 0, calorie = 0;
        JsonArray list = new JsonArray();
        for (String bucket : buckets) {
            int step = 0;
            for (JsonObject r : on("watchSteps", deviceId, "time", bucket)) {
                step += r.get("step").getAsInt();
                km += r.get("kilometer").getAsDouble();
                calorie += r.get("calorie").getAsDouble();
            }
            total += step;
            JsonObject item = new JsonObject();
            item.addProperty("step", step);
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("stepTotal", total);
        out.addProperty("kilometerTotal", String.format(Locale.ROOT, "%.2f", km));
        out.addProperty("calorieTotal", String.format(Locale.ROOT, "%.1f", calorie));
        out.add(listName, list);
        return out;
    }

    /** The watch page's summary: the elder, the watch's state and its latest readings. */
    private JsonObject summary(JsonObject device) {
        String id = device.get("id").getAsString();
        JsonObject d = new JsonObject();
        d.add("oldmanId", device.get("oldmanId"));
        d.add("oldmanName", device.get("oldmanName"));
        d.addProperty("bind", true);
        d.add("wearState", device.get("wearState"));
        d.add("power", device.get("power"));
        d.addProperty("status", device.has("status") ? device.get("status").getAsString() : "offline");
        JsonObject location = latest("watchLocations", id, "locationTime");
        if (location != null) {
            d.add("location", location.get("location"));
            d.add("locationTime", location.get("locationTime"));
        }
        JsonObject step = latest("watchSteps", id, "time");
        if (step != null) {
            JsonObject day = steps(id, Collections.singletonList(step.get("time").getAsString().substring(0, 10)), "days");
            d.add("step", day.get("stepTotal"));
            d.add("kilometer", day.get("kilometerTotal"));
            d.add("calorie", day.get("calorieTotal"));
        }
        JsonObject heart = latest("watchHeart", id, "time");
        if (heart != null) {
            d.add("heartRate", heart.get("heartRate"));
            d.add("heartTime", heart.get("time"));
        }
        JsonObject sleep = latest("watchSleep", id, "date");
        if (sleep != null) {
            int minutes = minutes(sleep.get("sleepDeep").getAsString()) + minutes(sleep.get("sleepLight").getAsString());
            d.addProperty("sleepTotal", String.format("%02d%02d", minutes / 60, minutes % 60));
            d.add("sleepDeep", sleep.get("sleepDeep"));
            d.add("sleepLight", sleep.get("sleepLight"));
        }
        d.addProperty("clockTime", nextClock(id));
        return d;
    }

    /** Minutes from now to the watch's next reminder, or null when none is due. */
    private String nextClock(String deviceId) {
        Calendar now = Calendar.getInstance();
        Long best = null;
        for (JsonObject clock : clocks.values()) {
            if (!clock.get("deviceId").getAsString().equals(deviceId)) continue;
            for (int d = 0; d <= 7; d++) {
                Calendar at = (Calendar) now.clone();
                at.add(Calendar.DAY_OF_MONTH, d);
                at.set(Calendar.HOUR_OF_DAY, minutes(clock.get("clockTime").getAsString().replace(":", "")) / 60);
                at.set(Calendar.MINUTE, minutes(clock.get("clockTime").getAsString().replace(":", "")) % 60);
                at.set(Calendar.SECOND, 0);
                String repeat = REPEAT.get((at.get(Calendar.DAY_OF_WEEK) + 5) % 7);
                boolean due = !clock.get("clockType").getAsString().equals("3") || clock.get(repeat).getAsInt() == 1;
                if (due && !at.before(now)) {
                    long minutes = (at.getTimeInMillis() - now.getTimeInMillis()) / 60000;
                    if (best == null || minutes < best) best = minutes;
                    break;
                }
            }
        }
        return best == null ? null : String.valueOf(best);
    }

    private static JsonObject clock(Call c, JsonObject clock) {
        String time = c.need("clockTime", "请选择提醒时间");
        if (!time.matches("([01][0-9]|2[0-3]):[0-5][0-9]")) throw new StubServer.Refusal(500, "提醒时间格式不正确");
        String type = c.need("clockType", "请选择提醒类型");
        if (!Arrays.asList("1", "2", "3").contains(type)) throw new StubServer.Refusal(500, "提醒类型不正确");
        boolean anyDay = false;
        for (String day : REPEAT) anyDay |= "1".equals(c.param(day));
        if (type.equals("3") && !anyDay) throw new StubServer.Refusal(500, "请选择重复时间");
        clock.addProperty("clockTime", time);
        clock.addProperty("clockType", type);
        for (String day : REPEAT) clock.addProperty(day, "1".equals(c.param(day)) ? 1 : 0);
        return clock;
    }

    private static JsonObject fence(Call c, JsonObject fence) {
        String name = c.need("name", "请输入安全区域名称");
        String gps = c.need("gpsString", "请选择安全区域位置");
        String range = c.need("safetyRange", "请设置安全范围");
        try {
            String[] latLng = gps.split("\\|");
            Double.parseDouble(latLng[0]);
            Double.parseDouble(latLng[1]);
            fence.addProperty("safetyRange", Integer.parseInt(range));
            fence.addProperty("isOpen", Integer.parseInt(c.need("isOpen", "请设置开关")));
        } catch (RuntimeException e) {
            throw new StubServer.Refusal(500, "安全区域参数不正确");
        }
        fence.addProperty("name", name);
        fence.addProperty("gpsString", gps);
        fence.addProperty("alertWay", c.param("alertWay"));
        fence.addProperty("location", c.param("location"));
        return fence;
    }

    private static String phone(Call c) {
        String phone = c.need("phone", "请输入手机号");
        if (!phone.matches("[0-9+\\-]{3,20}")) throw new StubServer.Refusal(500, "手机号格式不正确");
        return phone;
    }

    private static int place(Call c, List<String> list) {
        String number = c.need("number", "请选择号码");
        if (!number.matches("[0-9]+") || Integer.parseInt(number) >= list.size()) throw new StubServer.Refusal(500, "号码不存在");
        return Integer.parseInt(number);
    }

    private static String date(Call c) {
        String date = c.need("date", "请选择日期");
        DeviceAdmin.parse(date, DAY, "日期格式不正确");
        return date;
    }

    private static Calendar calendar(String date) {
        Calendar day = Calendar.getInstance();
        day.setTime(DeviceAdmin.parse(date, DAY, "日期格式不正确"));
        return day;
    }

    /** count dates from day on, "yyyy-MM-dd". */
    private static List<String> days(Calendar day, int count) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++, day.add(Calendar.DAY_OF_MONTH, 1)) out.add(DeviceAdmin.format(day.getTime(), DAY));
        return out;
    }

    /** "HHmm" as checked; refused otherwise. */
    private static String hhmm(String text) {
        if (text == null || !text.matches("([01][0-9]|2[0-3])[0-5][0-9]")) throw new StubServer.Refusal(500, "时间格式不正确");
        return text;
    }

    private static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(2, 4));
    }
}
