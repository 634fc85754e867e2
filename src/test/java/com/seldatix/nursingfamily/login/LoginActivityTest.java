/*
 * Tests password login from the app's launcher activity against a fake server. A user with no
 * bound device goes on to device selection, and a user with a bound device goes home. A wrong
 * password leaves the server's message in a toast, and the screen stays open. logIn() fills the
 * fields, taps login and waits for either a started screen or a toast.
 */
package com.seldatix.nursingfamily.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.deviceselect.DeviceSelectActivity;
import com.seldatix.nursingfamily.home.HomeActivity;
import com.seldatix.nursingfamily.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": ["
            + "{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\", \"devices\": [\"CS20190001\"]},"
            + "{\"id\": \"2\", \"mobileNo\": \"13800000002\", \"password\": \"123456\"}],"
            + "\"devices\": [{\"id\": \"101\", \"deviceNo\": \"CS20190001\", \"deviceType\": \"9\", \"deviceVersion\": \"1.0.3\"}]}");

    /**
     * Resolves the app's MAIN/LAUNCHER intent to prove LoginActivity is the entry point, then
     * builds it from that intent; get(0) throws if nothing resolves.
     */
    private LoginActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        assertEquals(LoginActivity.class.getName(), launcher.activityInfo.name);
        return Robolectric.buildActivity(LoginActivity.class, main).setup().get();
    }

    /**
     * Returns the intent of the next screen, or null when a toast appeared first.
     */
    private Intent logIn(LoginActivity activity, String phone, String password) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.login_phone_et)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_password_et)).setText(password);
        activity.findViewById(R.id.login_iv).performClick();
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the intent back.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is stored the moment it
        // appears. If the toast ends the wait, the last poll has left null.
        ServerRule.awaitMain(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                || ShadowToast.getLatestToast() != null);
        return next[0];
    }

    @Test
    public void userWithoutDeviceReachesDeviceSelection() throws Exception {
        Intent next = logIn(launch(), "13800000002", "123456");
        assertEquals(DeviceSelectActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void userWithBoundDeviceReachesHome() throws Exception {
        Intent next = logIn(launch(), "13800000001", "123456");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        LoginActivity activity = launch();
        // Null means no screen was started, so the wait ended on the toast.
        assertNull(logIn(activity, "13800000001", "654321"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
