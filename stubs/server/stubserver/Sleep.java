/*
 * Part of the stand-in server (see StubServer): the mattress's sleep report and history, worked out from what the
 * mattress reports, as the data file gives it: "sleepRecords" (one a night: {deviceId, date, countSleepTime and
 * deepSleepTime in minutes, countInBedTime, countActionTimes, fallAsleepTime and getBedTime "HH:mm", sleepgrade,
 * offlineTimes, actionAlertTimes, leaveBedAlertTimes, heartbeatAlertTimes, breathAlertTimes}), "sleepRanges"
 * ({deviceId, startTime, endTime, status 1 awake / 2 light / 3 deep}) and "bedSignals" ({deviceId, time, heartbeat,
 * breath, h}).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Sleep {

    static final String DAY = "yyyy-MM-dd", TIME = "yyyy-MM-dd HH:mm:ss";
    static final List<String> ALERTS = Arrays.asList("actionAlertTimes", "offlineTimes", "leaveBedAlertTimes",
            "heartbeatAlertTimes", "breathAlertTimes");

    static void routes(StubServer s) {
        // {deviceId, date}: that night against the nights before it
        s.route("dmc/personMain/getSleepDataByDeviceIdAndDate", c -> {
            String date = day(c, "date");
            List<JsonObject> nights = between(c, "0000-00-00", date), before = new ArrayList<>();
            JsonObject today = null;
            for (JsonObject night : nights) {
                if (night.get("date").getAsString().equals(date)) today = night;
                else before.add(night);
            }
            List<JsonObject> usual = before.isEmpty() && today != null ? Arrays.asList(today) : before;
            JsonObject out = new JsonObject();
            out.add("todaySleepData", today == null ? null : today.deepCopy());
            out.addProperty("days", before.size());
            out.addProperty("byGoneAverageGrade", Math.round(average(usual, "sleepgrade")));
            if (today != null) {
                out.addProperty("countFallAsleepLateTime", clock(today, "fallAsleepTime") - averageClock(usual, "fallAsleepTime"));
                out.addProperty("countGetUpEarlyTime", averageClock(usual, "getBedTime") - clock(today, "getBedTime"));
                out.addProperty("countHistorySleepTime", average(usual, "countSleepTime") - today.get("countSleepTime").getAsDouble());
            }
            nights.sort(Comparator.comparing(r -> r.get("sleepgrade").getAsDouble()));
            if (!nights.isEmpty()) {
                out.add("theLowestGradeDayData", nights.get(0).deepCopy());
                out.add("theHighestGradeDayData", nights.get(nights.size() - 1).deepCopy());
            }
            return out;
        });
        // {deviceId, date}: the stretches from noon the day before to noon that day
        s.route("dmc/personMain/getSleepRangesByDeviceIdAndDate", c -> {
            String device = DeviceAdmin.mine(c, c.param("deviceId"), DeviceAdmin.MATTRESS).get("id").getAsString();
            Calendar noon = calendar(day(c, "date"));
            noon.set(Calendar.HOUR_OF_DAY, 12);
            String end = DeviceAdmin.format(noon.getTime(), TIME);
            noon.add(Calendar.DAY_OF_MONTH, -1);
            String start = DeviceAdmin.format(noon.getTime(), TIME);
            JsonArray out = new JsonArray();
            for (JsonObject r : sorted(DeviceAdmin.readings(s, "sleepRanges", device), "startTime")) {
                String time = r.get("startTime").getAsString();
                if (time.compareTo(start) >= 0 && time.compareTo(end) < 0) out.add(r.deepCopy());
            }
            return out;
        });
        // the nights of the user's mattresses by when the elder fell asleep and by how long they slept deeply
        s.route("dmc/personMain/getOldmanSleepTimePercent", c -> {
            List<JsonObject> nights = new ArrayList<>();
            for (String deviceNo : s.bindings.get(c.user().get("id").getAsString())) {
                JsonObject device = Devices.device(s, deviceNo);
                if (device.get("deviceType").getAsString().equals(DeviceAdmin.MATTRESS)) {
                    nights.addAll(DeviceAdmin.readings(s, "sleepRecords", device.get("id").getAsString()));
                }
            }
            Map<String, Integer> asleep = new LinkedHashMap<>(), deep = new LinkedHashMap<>();
            for (String label : Arrays.asList("21点前", "21-22点", "22-23点", "23点后")) asleep.put(label, 0);
            for (String label : Arrays.asList("1小时以下", "1-2小时", "2-3小时", "3小时以上")) deep.put(label, 0);
            for (JsonObject night : nights) {
                int fromNoon = (int) clock(night, "fallAsleepTime") - 9 * 60;  // 21:00 is 9 hours after noon
                asleep.merge(new ArrayList<>(asleep.keySet()).get(Math.max(0, Math.min(3, Math.floorDiv(fromNoon, 60) + 1))), 1, Integer::sum);
                int hours = night.get("deepSleepTime").getAsInt() / 60;
                deep.merge(new ArrayList<>(deep.keySet()).get(Math.min(3, hours)), 1, Integer::sum);
            }
            JsonObject out = new JsonObject();
            out.add("oldmanSleepTimeCount", percents(asleep, nights.size()));
            out.add("oldmanSleepDurationCount", percents(deep, nights.size()));
            return out;
        });
        // {deviceId, startTime, endTime} days: the nights, their total and average grade, and the alerts
        s.route("dmc/personMain/getSleepDataListByDeviceIdAndTime", c -> {
            List<JsonObject> nights = between(c, day(c, "startTime"), day(c, "endTime"));
            JsonObject out = new JsonObject();
            for (String alert : ALERTS) {
                int count = 0;
                for (JsonObject night : nights) count += night.has(alert) ? night.get(alert).getAsInt() : 0;
                out.addProperty(alert, count);
            }
            out.addProperty("countTotalSleepTime", sum(nights, "countSleepTime"));
            out.addProperty("countSleepGrade", average(nights, "sleepgrade"));
            JsonArray list = new JsonArray();
            for (JsonObject night : nights) list.add(night.deepCopy());
            out.add("appSleepDataRecordVoList", list);
            return out;
        });
        // the same range against the cycle before it: the week before, or the month before
        s.route("dmc/personMain/getCycleSleepDataByDeviceIdAndTime", c -> {
            Calendar start = calendar(day(c, "startTime")), end = calendar(day(c, "endTime"));
            List<JsonObject> now = between(c, day(c, "startTime"), day(c, "endTime"));
            if ((end.getTimeInMillis() - start.getTimeInMillis()) / 86400000L < 7) {
                start.add(Calendar.DAY_OF_MONTH, -7);
                end.add(Calendar.DAY_OF_MONTH, -7);
            } else {
                start.add(Calendar.MONTH, -1);
                start.set(Calendar.DAY_OF_MONTH, 1);
                end = (Calendar) start.clone();
                end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            List<JsonObject> last = between(c, DeviceAdmin.format(start.getTime(), DAY), DeviceAdmin.format(end.getTime(), DAY));
            JsonObject out = new JsonObject();
            out.addProperty("thisCycleSleepTimeCount", sum(now, "countSleepTime"));
            out.addProperty("thisCycleSleepGradeAverage", average(now, "sleepgrade"));
            out.addProperty("lastCycleSleepTimeCount", sum(last, "countSleepTime"));
            out.addProperty("lastCycleSleepGradeAverage", average(last, "sleepgrade"));
            return out;
        });
        // {deviceId, startTime, endTime, interval (seconds)}: heartbeat and breath, least / mean / most per interval
        s.route("dmc/personMain/getBedHisDataByDeviceIdAndTime", c -> {
            String device = DeviceAdmin.mine(c, c.param("deviceId"), DeviceAdmin.MATTRESS).get("id").getAsString();
            long start = DeviceAdmin.parse(c.param("startTime"), TIME, "时间格式不正确").getTime() / 1000;
            long end = DeviceAdmin.parse(c.param("endTime"), TIME, "时间格式不正确").getTime() / 1000;
            long interval = c.param("interval") == null ? 600 : Math.max(1, Long.parseLong(c.param("interval")));
            Map<Long, List<JsonObject>> buckets = new LinkedHashMap<>();
            for (JsonObject r : sorted(DeviceAdmin.readings(s, "bedSignals", device), "time")) {
                long t = DeviceAdmin.parse(r.get("time").getAsString(), TIME, "时间格式不正确").getTime() / 1000;
                if (t >= start && t < end) buckets.computeIfAbsent(start + (t - start) / interval * interval, k -> new ArrayList<>()).add(r);
            }
            JsonObject out = new JsonObject();
            for (String key : Arrays.asList("hr_min", "hr_sginal", "hr_max", "br_min", "br_signal", "br_max", "h_signal", "signaltime")) {
                out.add(key, new JsonArray());
            }
            for (Map.Entry<Long, List<JsonObject>> b : buckets.entrySet()) {
                spread(out, b.getValue(), "heartbeat", "hr_min", "hr_sginal", "hr_max");
                spread(out, b.getValue(), "breath", "br_min", "br_signal", "br_max");
                out.getAsJsonArray("h_signal").add(average(b.getValue(), "h"));
                out.getAsJsonArray("signaltime").add(b.getKey());
            }
            return out;
        });
    }

    /** The nights of the caller's mattress "deviceId" from one day to another (both included), in date order. */
    private static List<JsonObject> between(Call c, String from, String to) {
        String device = DeviceAdmin.mine(c, c.param("deviceId"), DeviceAdmin.MATTRESS).get("id").getAsString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : sorted(DeviceAdmin.readings(c.server, "sleepRecords", device), "date")) {
            String date = r.get("date").getAsString();
            if (date.compareTo(from) >= 0 && date.compareTo(to) <= 0) out.add(r);
        }
        return out;
    }

    private static List<JsonObject> sorted(List<JsonObject> list, String field) {
        list.sort(Comparator.comparing(r -> r.get(field).getAsString()));
        return list;
    }

    /** Adds the least, the mean and the most of the field over the readings to the three lists. */
    private static void spread(JsonObject out, List<JsonObject> readings, String field, String min, String mean, String max) {
        double least = Double.MAX_VALUE, most = -Double.MAX_VALUE;
        for (JsonObject r : readings) {
            least = Math.min(least, r.get(field).getAsDouble());
            most = Math.max(most, r.get(field).getAsDouble());
        }
        out.getAsJsonArray(min).add(least);
        out.getAsJsonArray(mean).add(average(readings, field));
        out.getAsJsonArray(max).add(most);
    }

    private static double sum(List<JsonObject> list, String field) {
        double sum = 0;
        for (JsonObject r : list) sum += r.get(field).getAsDouble();
        return sum;
    }

    private static double average(List<JsonObject> list, String field) {
        return list.isEmpty() ? 0 : sum(list, field) / list.size();
    }

    /** A time of the night "HH:mm" as minutes after noon (so 23:30 comes before 01:00). */
    private static double clock(JsonObject night, String field) {
        String[] hm = night.get(field).getAsString().split(":");
        int minutes = Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]) - 12 * 60;
        return minutes < 0 ? minutes + 24 * 60 : minutes;
    }

    private static double averageClock(List<JsonObject> list, String field) {
        double sum = 0;
        for (JsonObject r : list) sum += clock(r, field);
        return list.isEmpty() ? 0 : sum / list.size();
    }

    private static JsonArray percents(Map<String, Integer> counts, int total) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("sleepTime", e.getKey());
            item.addProperty("percent", total == 0 ? 0 : Math.round(e.getValue() * 1000.0 / total) / 10.0);
            out.add(item);
        }
        return out;
    }

    private static String day(Call c, String field) {
        String date = c.need(field, "请选择日期");
        DeviceAdmin.parse(date, DAY, "日期格式不正确");
        return date;
    }

    private static Calendar calendar(String date) {
        Calendar day = Calendar.getInstance();
        day.setTime(DeviceAdmin.parse(date, DAY, "日期格式不正确"));
        return day;
    }
}
