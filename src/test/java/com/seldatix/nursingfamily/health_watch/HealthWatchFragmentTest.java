/*
 * Holds the watch panel test together with helpers that other watch screen tests reuse. data
 * builds the server seed with reading dates made relative to the day the test runs, so the panel's
 * today-only figures always have data. home, watchMenu and menu walk from a logged-in main frame
 * to the watch panel, its menu and a menu entry's screen. open and started turn the intent the app
 * sent into a running activity, since Robolectric only records started intents. settle waits on
 * the app's HTTP client until no call is queued or running, and popup returns the latest popup
 * window's content.
 */
package com.seldatix.nursingfamily.health_watch;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galmelin.retrofitmanager.http.HttpClient;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.home.HomeActivity;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthWatchFragmentTest {

    /**
     * 13800000001's elder 张秀英 wears watch 865028000000011 (id 201); its other watch 865028000000022 (id 202) is worn by
     * no one; 13800000002 has no device yet. The readings are of today ($T), a week ago ($W) and a month before that ($M).
     */
    public static String data() {
        // Dates are computed each time the seed is built, so $T always names the current day.
        Calendar day = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String today = f.format(day.getTime());
        // $W is seven days before today.
        day.add(Calendar.DAY_OF_MONTH, -7);
        String week = f.format(day.getTime());
        // $M is one month before $W, not one month before today.
        day.add(Calendar.MONTH, -1);
        String month = f.format(day.getTime());
        // Single quotes keep the Java text readable and are all turned into double quotes
        // afterwards, so no seed value may contain an apostrophe. The placeholders are replaced
        // last.
        return ("{'users': [{'id': '1', 'mobileNo': '13800000001', 'password': '123456', 'devices': ['865028000000011', '865028000000022']},"
                + " {'id': '2', 'mobileNo': '13800000002', 'password': '123456'}],"
                + " 'elders': [{'oldmanId': 3001, 'oldName': '张秀英', 'homeId': '', 'userId': '1', 'sex': '1', 'birthday': '1940-03-02'}],"
                + " 'deviceTypes': [{'key': 'xx_watch', 'value': '智能手表', 'code': '1'}],"
                + " 'devices': [{'id': '201', 'deviceNo': '865028000000011', 'deviceType': '1', 'deviceVersion': '1.0.1', 'status': 'online',"
                + " 'power': 80, 'wearState': 1, 'oldmanId': 3001, 'oldmanName': '张秀英'},"
                + " {'id': '202', 'deviceNo': '865028000000022', 'deviceType': '1', 'deviceVersion': '1.0.1'}],"
                + " 'versionSets': [{'id': '61', 'deviceType': '1', 'version': '1.0.2'}],"
                + " 'watchLocations': [{'deviceId': '201', 'locationTime': '$W 08:00:00', 'location': '珞喻路1号', 'lbsType': '2', 'bdGps': '30.5,114.4'},"
                + " {'deviceId': '201', 'locationTime': '$W 08:30:00', 'location': '珞喻路9号', 'lbsType': '1', 'bdGps': '30.51,114.41'},"
                + " {'deviceId': '201', 'locationTime': '$W 09:00:00', 'location': '珞喻路15号', 'lbsType': '1', 'bdGps': '30.52,114.42'},"
                + " {'deviceId': '201', 'locationTime': '$W 09:30:00', 'location': '珞喻路20号', 'lbsType': '1', 'bdGps': '30.53,114.43'}],"
                + " 'watchHeart': [{'deviceId': '201', 'time': '$T 08:00:00', 'heartRate': 70}, {'deviceId': '201', 'time': '$T 09:00:00', 'heartRate': 90}],"
                + " 'watchSleep': [{'deviceId': '201', 'date': '$T', 'sleepStart': '22', 'sleepEnd': '6', 'sleepDeep': '0230', 'sleepLight': '0400'}],"
                + " 'watchSteps': [{'deviceId': '201', 'time': '$T 08:10:00', 'step': 300, 'kilometer': 0.2, 'calorie': 10},"
                + " {'deviceId': '201', 'time': '$T 09:10:00', 'step': 50, 'kilometer': 0.05, 'calorie': 2},"
                + " {'deviceId': '201', 'time': '$W 10:00:00', 'step': 2000, 'kilometer': 1.5, 'calorie': 60},"
                + " {'deviceId': '201', 'time': '$M 10:00:00', 'step': 4000, 'kilometer': 3, 'calorie': 120}],"
                + " 'watchDefaults': {'gpsSwitch': '1', 'redKeySwitch': '0', 'yellowKeySwitch': '0', 'whiteSwitch': '0', 'heartRate': '10',"
                + " 'gpsRate': '10', 'volume': '3', 'timeZone': '8', 'gpsPeriod': '22000600', 'balancePeriod': '08001200', 'powerPeriod': '13001800'},"
                + " 'timeZones': [{'key': '0', 'value': 'UTC0'}, {'key': '8', 'value': 'UTC+8'}, {'key': '9', 'value': 'UTC+9'}]}")
                .replace('\'', '"').replace("$T", today).replace("$W", week).replace("$M", month);
    }

    /**
     * data() runs for each test instance, so every test gets dates of its own day.
     */
    @Rule
    public ServerRule rule = new ServerRule(data());

    public static String text(Activity activity, int id) {
        // Searches from the window's decor view through the View overload, so both overloads share
        // one lookup and both read a missing view as empty.
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The main frame after 13800000001 logged in, once its health tab shows the watch panel with its elder. */
    public static Activity home(ServerRule rule) throws InterruptedException {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        Activity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        // The wear-state text stays empty until the watch panel has applied the device data, so
        // non-empty means the panel is ready.
        ServerRule.awaitMain(() -> !text(home, R.id.watch_main_top_peidai_tv).isEmpty());
        return home;
    }

    /** Clicks the view and lets the main looper run what the click posted. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idle runs only what is already posted to the main looper; network replies that come back
        // later are what settle waits for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and starts the screen it opens, with the intent it was opened with. */
    public static Activity open(Activity from, int id) throws Exception {
        // The view may belong to a panel not yet shown, so the click waits until it exists.
        ServerRule.awaitMain(() -> from.findViewById(id) != null);
        from.findViewById(id).performClick();
        return started(from);
    }

    /** Starts the screen that the activity opened last, with the intent it was opened with (the host's permission requests aside). */
    public static Activity started(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes intents off the recorded queue one by one. Intents without
        // a component are passed over, and the wait goes on until one names a class.
        ServerRule.awaitMain(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        @SuppressWarnings("unchecked")
        Class<Activity> screen = (Class<Activity>) Class.forName(next[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /** The watch menu, reached from the panel's menu icon. */
    public static Activity watchMenu(ServerRule rule) throws Exception {
        // The menu icon exists only once home has shown the watch panel, which is why home comes
        // first.
        return open(home(rule), R.id.health_bind_old_iv);
    }

    /** The watch menu's screen behind the entry with this id. */
    public static Activity menu(ServerRule rule, int id) throws Exception {
        return open(watchMenu(rule), id);
    }

    /** Waits until the app's calls in flight have come back and their answers are handled. */
    public static void settle() throws InterruptedException {
        // The app's shared OkHttpClient is read from HttpClient's static OK_HTTP_CLIENT field by
        // reflection, so renaming that field breaks this helper.
        OkHttpClient client = ReflectionHelpers.getStaticField(HttpClient.class, "OK_HTTP_CLIENT");
        // Running plus queued calls reaching zero means every request has returned. Idling
        // afterwards runs the main-thread work their callbacks posted.
        ServerRule.awaitMain(() -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the popup window shown last holds. */
    public static View popup() {
        // getLatestPopupWindow gives no window unless one was shown, so callers show a popup
        // before reading it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void panelShowsTheWatchItsElderAndTheirLatestReadings() throws Exception {
        Activity home = home(rule);
        // Seed device 201 has wearState 1 and power 80, shown as the worn text and 80%.
        assertEquals("已佩戴", text(home, R.id.watch_main_top_peidai_tv));
        assertEquals("80%", text(home, R.id.watch_main_top_elect_tv));
        assertEquals("张秀英", text(home, R.id.watch_main_oldername_tv));
        // Only today's step entries count: 300 + 50 = 350 steps, 0.2 + 0.05 = 0.25 km and 10 + 2 =
        // 12.0 kcal. The $W and $M entries stay out.
        assertEquals("计步:350步   0.25km   12.0kcal", text(home, R.id.watch_main_step_tv));
        // sleepDeep 0230 reads as 2h30min and sleepLight 0400 as 4h0min. The total of 6h30min is
        // their sum, not the eight hours from sleepStart 22 to sleepEnd 6.
        assertEquals("睡眠:6h30min  深睡:2h30min  浅睡:4h0min", text(home, R.id.watch_main_sleep_tv));
        // Of the four locations on $W, the latest, 09:30, is shown. endsWith skips the leading
        // date, which changes daily.
        assertTrue(text(home, R.id.watch_main_time_location_tv).endsWith("09:30:00\n位置:珞喻路20号"));
        // Sex and birthday come from the elder record and may arrive after the panel is ready, so
        // they are waited on. Sex 1 is expected to read as the female label.
        ServerRule.awaitMain(() -> "性别：女".equals(text(home, R.id.watch_main_sexage_tv)));
        assertEquals("生日: 1940-03-02", text(home, R.id.watch_main_bir_tv));
    }
}
