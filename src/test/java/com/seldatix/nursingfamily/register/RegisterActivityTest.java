/*
 * Walks a new user through registration and a first login against a stub server that starts with
 * no users. The login screen's register link starts the register screen, and the register screen
 * is built from that started intent. The test then fills the form with the SMS code the server
 * issued and confirms. The login screen built from the intent registration starts must then accept
 * the new password and move on to device selection.
 */
package com.seldatix.nursingfamily.register;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.deviceselect.DeviceSelectActivity;
import com.seldatix.nursingfamily.login.LoginActivity;
import com.seldatix.nursingfamily.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * An empty user list, so the phone number used below is new to the server.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": []}");

    /**
     * Waits until the activity has started another screen and returns that intent.
     */
    private static Intent awaitNext(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // A lambda can't assign a local variable, so a one-slot array keeps the intent. It must be
        // caught on the same poll that returns it, because getNextStartedActivity consumes it.
        ServerRule.awaitMain(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A new phone number registers with the SMS code the server sent, then logs in with its password. */
    @Test
    public void registeredUserLogsInWithThePassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_tv).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, awaitNext(login)).setup().get();

        type(register, R.id.register_phone_et, "13900000009");
        register.findViewById(R.id.register_get_code_bt).performClick();
        // The code only exists on the server once the request has returned, so the test waits for
        // the "code obtained successfully" toast before asking for it.
        ServerRule.awaitMain(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stub server hands the test the SMS code it issued for this number.
        type(register, R.id.register_code_et, rule.server().smsCode("13900000009"));
        type(register, R.id.register_password_et, "abc12345");
        type(register, R.id.register_renew_password_et, "abc12345");
        register.findViewById(R.id.register_confirm_iv).performClick();
        // A successful registration starts the login screen again, and the toast reads "registered
        // successfully".
        Intent back = awaitNext(register);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        type(again, R.id.login_phone_et, "13900000009");
        type(again, R.id.login_password_et, "abc12345");
        again.findViewById(R.id.login_iv).performClick();
        // Logging in with the new password starts device selection.
        assertEquals(DeviceSelectActivity.class.getName(), awaitNext(again).getComponent().getClassName());
    }
}
