/*
 * Sends the push SDK's broadcasts straight to the app and checks which screen its receiver starts
 * and what that screen shows. A received alert starts TestActivity in a new task, and its dialog
 * shows the alert's time and message. A later medicine push rewrites that same dialog. A tapped
 * alert notification opens AlertShowActivity instead. No server is involved: every value comes
 * from the intent extras built by push().
 */
package com.seldatix.nursingfamily.jpush;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.ZoneId;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * What the push SDK broadcasts to the app: the notification's text and its extra, whose payload the app cuts out
     * after a 35-character head ({"key of 30 characters":") as an escaped JSON string.
     */
    private Intent push(String action, String alert, String payload) {
        // Inner quotes are escaped so the payload stays one JSON string value. For example,
        // {"time":"08:00"} becomes {\"time\":\"08:00\"}. The key has 30 characters, so the head up
        // to the value's opening quote is 2+30+3 = 35 characters.
        String extra = "{\"pushPayloadOfTheAlertOrTheDrug\":\"" + payload.replace("\"", "\\\"") + "\"}";
        // setPackage limits delivery to this app. The app's package name is added as a category,
        // and a receiver's filter must list every category an intent carries in order to receive
        // it.
        return new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_ALERT, alert).putExtra(JPushInterface.EXTRA_EXTRA, extra);
    }

    /** 10:05 today in the host's time zone, as ISO 8601 with its offset. */
    private static String tenPastFive() {
        // Seconds and nanos are zeroed, and the host zone is used, so the expected "10:05" holds
        // wherever the test runs.
        LocalDateTime time = LocalDateTime.now().withHour(10).withMinute(5).withSecond(0).withNano(0);
        return time.atZone(ZoneId.systemDefault()).toOffsetDateTime().toString();
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** An alert push opens the alarm screen with its time and message; a medicine push then shows in the same dialog. */
    @Test
    public void alertAndMedicinePushesAreShown() {
        app.sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "报警信息",
                "{\"createdTime\":\"" + tenPastFive() + "\",\"alertInfo\":\"老人离开安全区域\"}"));
        // Broadcasts are delivered through the main looper, so it is idled before the started
        // activity is checked.
        idleMainLooper();
        Intent alarm = shadowOf(app).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), alarm.getComponent().getClassName());
        // The screen is started from outside an activity, which requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((alarm.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ActivityController<TestActivity> screen = Robolectric.buildActivity(TestActivity.class, alarm).setup();
        try {
            // The dialog is opened by the alarm screen during setup().
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("报警时间: 10:05", text(dialog, R.id.dialog_simple_title_tv));
            assertEquals("老人离开安全区域", text(dialog, R.id.dialog_simple_message_tv));

            app.sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "吃药提醒",
                    "{\"time\":\"08:00\",\"vibrate\":1,\"bell\":0}"));
            idleMainLooper();
            // The same dialog object is read again, so the medicine push must update the dialog
            // already shown, not open a new one.
            assertEquals("吃药提醒", text(dialog, R.id.dialog_simple_title_tv));
            assertEquals("提醒时间:08:00", text(dialog, R.id.dialog_simple_message_tv));
        } finally {
            // Destroyed in finally so the activity and its dialog do not outlive the test when an
            // assertion fails.
            screen.destroy();
        }
    }

    /** A tapped alert notification opens the alert screen with the alert's time and message. */
    @Test
    public void tappedNotificationOpensTheAlertScreen() {
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "报警信息",
                "{\"createdTime\":\"" + tenPastFive() + "\",\"alertInfo\":\"老人跌倒\"}"));
        idleMainLooper();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertShowActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<AlertShowActivity> screen = Robolectric.buildActivity(AlertShowActivity.class, open).setup();
        try {
            // Unlike the dialog, this screen writes the time with no space after the colon.
            assertEquals("报警时间:10:05", ((TextView) screen.get().findViewById(R.id.alert_time_tv)).getText().toString());
            assertEquals("报警信息:老人跌倒", ((TextView) screen.get().findViewById(R.id.alert_msg_tv)).getText().toString());
        } finally {
            screen.destroy();
        }
    }
}
