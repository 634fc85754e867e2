/*
 * Drives a password reset from start to finish against the rule's server, which is seeded with one
 * account. The login screen opens the reset screen. The test asks the server for an SMS code,
 * reads that code back from the server, and types it in with a new password. The screen that
 * follows is a fresh login screen: there the old password is refused with a toast and the new one
 * leads to device selection. logIn clears the toast shadow before each attempt, so a toast left by
 * an earlier attempt cannot end its wait early.
 */
package com.seldatix.nursingfamily.forget;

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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    /**
     * The single seeded account. Its mobile number and password are the literals typed below, so a
     * change to the seed means a change to those literals as well.
     */
    @Rule
    public ServerRule rule = new ServerRule(
            "{\"users\": [{\"id\": \"2\", \"mobileNo\": \"13800000002\", \"password\": \"123456\"}]}");

    /**
     * Replaces the whole text of the view with this id. The view must be an EditText on that
     * activity, or the cast fails.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in as the login screen does; the next screen, or null when a toast tells why not. */
    private static Intent logIn(Activity login, String password) throws InterruptedException {
        ShadowToast.reset();
        type(login, R.id.login_phone_et, "13800000002");
        type(login, R.id.login_password_et, password);
        login.findViewById(R.id.login_iv).performClick();
        Intent[] next = new Intent[1];
        // Polls until either a next screen has started or a toast has appeared. A lambda cannot
        // assign a local variable, so the intent goes into a one-element array.
        ServerRule.awaitMain(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
                || ShadowToast.getLatestToast() != null);
        return next[0];
    }

    /** A password reset by SMS code: the new password logs in, the old one is refused. */
    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_password_tv).performClick();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        type(forget, R.id.forget_phone_et, "13800000002");
        forget.findViewById(R.id.forget_get_code_bt).performClick();
        // The code is read from the server, not from the screen. So this waits until the server
        // has recorded a code for the number.
        ServerRule.awaitMain(() -> rule.server().smsCode("13800000002") != null);
        type(forget, R.id.forget_phone_code_et, rule.server().smsCode("13800000002"));
        type(forget, R.id.forget_password_et, "888888");
        type(forget, R.id.forget_renew_password_et, "888888");
        forget.findViewById(R.id.forget_confirm_iv).performClick();
        Intent[] back = new Intent[1];
        // The reset screen ends by starting the login screen, and that intent is reused to build
        // it below.
        ServerRule.awaitMain(() -> (back[0] = shadowOf(forget).getNextStartedActivity()) != null);

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, back[0]).setup().get();
        // The old password is tried first, so the latest toast is its refusal. A null intent means
        // no screen was started.
        assertNull(logIn(again, "123456"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(DeviceSelectActivity.class.getName(), logIn(again, "888888").getComponent().getClassName());
    }
}
