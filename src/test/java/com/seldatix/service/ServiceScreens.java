/*
 * Helpers shared by the service tests, which walk the app screen by screen where started
 * activities are only recorded, not opened. next takes the latest recorded intent, skipping those
 * without a component, and builds that activity with the same intent. back waits for a child to
 * finish and delivers its result code and intent to the parent. Taps idle the main looper around
 * each click. logIn, serviceTab, serviceHome and chooseElder chain these steps, each starting from
 * the screen the previous one returned.
 */
package com.seldatix.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.login.LoginActivity;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service tests' way through the app: a login on the launcher screen, the main frame's service tab, the screens
 * each screen starts (with the intent it started them with) and the results they give back; and the data the
 * replacement server starts with (a family user with one elder in a care community, its services, a merchant with
 * goods, an expert, and earlier orders).
 */
public final class ServiceScreens {

    /**
     * A JSON string built by concatenation, with three service orders built by order. The first
     * elder's homeId 2001 is the id of the first group, the group whose name chooseElder waits to
     * see.
     */
    public static final String DATA = "{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"userName\": \"王小明\", \"devices\": [\"HM15001\"]}],"
            + " \"devices\": [{\"id\": \"1501\", \"deviceNo\": \"HM15001\", \"deviceType\": \"15\", \"status\": \"online\","
            + " \"temperature\": \"23.5\", \"humidity\": \"46\"}],"
            + " \"groups\": [{\"id\": \"2001\", \"groupName\": \"幸福里社区服务站\", \"groupAddress\": \"幸福路12号\", \"contact\": \"赵敏\","
            + " \"contactPhone\": \"010-62000001\", \"introduce\": \"<p>上门服务</p>\"},"
            + " {\"id\": \"2002\", \"groupName\": \"安康养老院\", \"groupAddress\": \"安康街8号\", \"contact\": \"孙强\","
            + " \"contactPhone\": \"010-62000002\", \"introduce\": \"<p>医养结合</p>\"}],"
            + " \"elders\": [{\"oldmanId\": 501, \"oldName\": \"王建国\", \"homeId\": 2001, \"userId\": \"1\"},"
            + " {\"oldmanId\": 509, \"oldName\": \"王秀英\", \"homeId\": 1000, \"userId\": \"1\"}],"
            + " \"services\": [{\"id\": \"11\", \"name\": \"助餐\", \"groupIds\": [\"2001\"]}, {\"id\": \"12\", \"name\": \"助洁\", \"groupIds\": [\"2001\"]},"
            + " {\"id\": \"13\", \"name\": \"助医\", \"groupIds\": [\"2002\"]}, {\"id\": \"14\", \"name\": \"远程看护\", \"groupIds\": [\"2001\"]}],"
            + " \"serviceLevels\": [{\"id\": \"21\", \"firstLevelId\": \"11\", \"secondLevelName\": \"送餐上门\"},"
            + " {\"id\": \"22\", \"firstLevelId\": \"12\", \"secondLevelName\": \"居家保洁\"},"
            + " {\"id\": \"24\", \"firstLevelId\": \"14\", \"secondLevelName\": \"远程监测\"}],"
            + " \"merchants\": [{\"id\": \"301\", \"merchantName\": \"幸福里长者食堂\", \"isBusiness\": 1, \"groupId\": \"2001\", \"secondLevelIds\": [\"21\"]}],"
            + " \"goods\": [{\"id\": \"401\", \"merchantId\": \"301\", \"merchandiseName\": \"营养午餐\", \"unitPrice\": 15.0, \"isPutaway\": 0, \"secondLevelId\": \"21\"},"
            + " {\"id\": \"402\", \"merchantId\": \"301\", \"merchandiseName\": \"清蒸鱼套餐\", \"unitPrice\": 22.5, \"isPutaway\": 0, \"secondLevelId\": \"21\"},"
            + " {\"id\": \"404\", \"merchandiseName\": \"远程监测包月\", \"unitPrice\": 199.0, \"isPutaway\": 0, \"secondLevelId\": \"24\"}],"
            + " \"specialists\": [{\"id\": \"601\", \"name\": \"刘医生\", \"consultPrice\": 30.0, \"videoPrice\": 80.0, \"groupId\": \"2001\"}],"
            + " \"serviceOrders\": [" + order("9001", 1, 0, "助餐", "幸福里长者食堂") + ", " + order("9002", 7, 1, "助洁", "洁净家政")
            + ", " + order("9003", 4, 1, "助洁", "洁净家政") + "],"
            + " \"remoteOrders\": [{\"id\": \"9101\", \"orderNo\": \"YC201912020800009101\", \"orderType\": 0, \"orderStatus\": 0,"
            + " \"userId\": \"1\", \"olamanId\": 501, \"oldmanName\": \"王建国\", \"specialistId\": \"601\", \"specialistName\": \"刘医生\","
            + " \"createdTime\": \"2019-12-02 08:00:00\", \"total\": 30.0, \"isPayed\": 1, \"isComments\": 0, \"complaintStatus\": 0}]}";

    /**
     * Not instantiable; every member is static.
     */
    private ServiceScreens() {
    }

    /** An earlier service order of the user that the merchant has moved to this status. */
    private static String order(String id, int status, int payed, String service, String merchant) {
        // The id is appended to a fixed order-number prefix, so order numbers differ whenever ids
        // do. status and payed go in as bare JSON numbers and the rest as quoted strings;
        // order("9002", 7, 1, ...) gives status 7 and isPayed 1.
        return "{\"id\": \"" + id + "\", \"orderNo\": \"FW20191201093000" + id + "\", \"orderSource\": 1, \"userId\": \"1\","
                + " \"userIdPut\": \"1\", \"oldmanId\": \"501\", \"merchantId\": \"301\", \"merchantName\": \"" + merchant + "\","
                + " \"serviceFirstLevelName\": \"" + service + "\", \"serviceSecondLevelName\": \"上门服务\", \"userNameGet\": \"周阿姨\","
                + " \"detailedAddress\": \"幸福路12号;3单元201\", \"estimateTime\": \"2019-12-01 10:00:00\","
                + " \"createdTime\": \"2019-12-01 09:30:00\", \"serviceEndTime\": \"2019-12-01 11:00:00\", \"total\": 60.0,"
                + " \"isPayed\": " + payed + ", \"status\": " + status + ", \"complaintStatus\": 0,"
                + " \"itemList\": [{\"id\": \"403\", \"name\": \"日常保洁2小时\", \"number\": 1, \"price\": 60.0}]}";
    }

    /** Logs the user in on the launcher screen and opens the screen the login leads to (the main frame). */
    public static Activity logIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("123456");
        login.findViewById(R.id.login_iv).performClick();
        // Waits for both a started screen and a non-empty userId in SPUtils, so the login's stored
        // state exists before the next screen is built.
        ServerRule.awaitMain(() -> started(login) != null && !"".equals(SPUtils.get(login, "userId", "")));
        return next(login);
    }

    /** After a login, taps the tile of the main frame's service tab and opens the screen it starts. */
    public static Activity serviceTab(int tile) throws Exception {
        Activity home = logIn();
        home.findViewById(R.id.home_service_rb).performClick();
        // The service tab may add the tile later, so its view is awaited before the tap.
        ServerRule.awaitMain(() -> home.findViewById(tile) != null);
        tap(home, tile);
        return next(home);
    }

    /** The service home (上门护理件) with the user's elder chosen. */
    public static Activity serviceHome() throws Exception {
        // Goes through serviceTab, which calls logIn, so each call starts from a fresh login.
        return chooseElder(serviceTab(R.id.fragment_service_server_tv));
    }

    /** Chooses the first elder the service home offers, as the user chooses it; returns the service home. */
    public static Activity chooseElder(Activity home) throws Exception {
        tap(home, R.id.home_choose_location_ll);
        Activity groups = next(home);
        // Row 0 is chosen; back then hands the list screen's result to the home, whose address
        // text must become the first group's name.
        row(groups, R.id.older_rv, 0).performClick();
        back(home, groups);
        ServerRule.awaitMain(() -> "幸福里社区服务站".equals(text(home, R.id.home_address_tv)));
        return home;
    }

    /** Taps a view until the screen has started another one (the taps before its data came back do nothing). */
    public static Activity tapUntilStarted(Activity from, int id) throws Exception {
        // The click sits inside the polled condition, so it repeats on every check until a screen
        // has been recorded.
        ServerRule.awaitMain(() -> {
            from.findViewById(id).performClick();
            return started(from) != null;
        });
        return next(from);
    }

    /** The screen started last and not opened yet, passing over the system's permission requests; or null. */
    private static Intent started(Activity from) {
        Intent intent;
        // Component-less intents are taken off the queue and dropped; the first explicit one is
        // only peeked, so it stays queued for the caller.
        while ((intent = shadowOf(from).peekNextStartedActivity()) != null && intent.getComponent() == null) {
            shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    /** Taps a view as the user does, one tap after the other (the app's click listeners drop a tap at once after another). */
    public static void tap(Activity activity, int id) {
        // Idling before the click runs pending posts; idling after lets the click's own posts run
        // before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen with the intent that started it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        assertNotNull("no screen was started", intent);
        // The class is loaded by name from the component, so the intent must be explicit; the
        // assert above turns a null intent into a readable failure.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that this one started last. */
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        // Idles first so that a start posted by the last click is recorded; the intent is then
        // removed from the queue, so a later call sees the following one.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = started(from);
        shadowOf(from).getNextStartedActivity();
        return open(intent);
    }

    /** Waits until the screen has finished, then hands its result back to the screen that started it. */
    public static void back(Activity parent, Activity child) throws InterruptedException {
        ServerRule.awaitMain(child::isFinishing);
        // The child's own intent is passed as the request intent, which receiveResult matches to
        // the parent's startActivityForResult call.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // lets a later tap on the same target through the screens' double-tap guard (500 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The row at this position of a list, once the list has it, scrolled to. */
    public static View row(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        try {
            ServerRule.awaitMain(() -> {
                // Scrolling makes the RecyclerView lay the row out, but is only tried once the
                // adapter holds enough items; the wait ends when the layout manager has a view for
                // the position.
                if (rv.getAdapter() != null && rv.getAdapter().getItemCount() > position) rv.scrollToPosition(position);
                return rv.getLayoutManager().findViewByPosition(position) != null;
            });
        } catch (InterruptedException e) {
            // An interrupt is rethrown as AssertionError, so callers need not declare
            // InterruptedException.
            throw new AssertionError(e);
        }
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /** The number of rows the list shows. */
    public static int rows(Activity activity, int list) {
        RecyclerView rv = activity.findViewById(list);
        // Counts adapter items rather than laid-out children, so rows off screen are included; a
        // list with no adapter counts as 0.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    public static String text(Activity activity, int id) {
        // Both text overloads cast to TextView, so the id must name a TextView or one of its
        // subclasses.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Confirms the app's yes/no dialog that is showing. */
    public static void confirm() {
        // Uses the newest dialog, so the yes/no dialog must be the last one shown when this is
        // called.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive_btn).performClick();
    }
}
