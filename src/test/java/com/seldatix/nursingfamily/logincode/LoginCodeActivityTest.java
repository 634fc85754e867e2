/*
 * Follows the path from the login screen to the SMS-code login. It asks the fake server for a
 * code, types the code the server recorded for that number, and logs in. It then checks that home
 * was started and that the user's name and id were stored in SPUtils.
 */
package com.seldatix.nursingfamily.logincode;

import android.content.Intent;
import android.widget.EditText;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.home.HomeActivity;
import com.seldatix.nursingfamily.login.LoginActivity;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginCodeActivityTest {

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"userName\": \"张三\", \"devices\": [\"CS20190001\"]}],"
            + " \"devices\": [{\"id\": \"101\", \"deviceNo\": \"CS20190001\", \"deviceType\": \"9\"}]}");

    /** From the login screen to the SMS-code login: the code the server sent logs in; the user's name is kept for orders. */
    @Test
    public void codeSentByTheServerLogsInAndKeepsTheUsersName() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The click only records the intent; the code screen is built from it so it receives its
        // extras.
        login.findViewById(R.id.login_by_code_tv).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        LoginCodeActivity activity = Robolectric.buildActivity(LoginCodeActivity.class, next).setup().get();

        ((EditText) activity.findViewById(R.id.login_phone_et)).setText("13800000001");
        activity.findViewById(R.id.get_code_bt).performClick();
        // Waiting for the success toast ensures the server has issued a code before the test reads
        // it.
        ServerRule.awaitMain(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.login_code_et)).setText(rule.server().smsCode("13800000001"));
        activity.findViewById(R.id.login_iv).performClick();

        Intent[] home = new Intent[1];
        // The home intent can appear before the name is stored. Once it is caught, the
        // short-circuit stops polling again, because a second getNextStartedActivity would return
        // null.
        ServerRule.awaitMain(() -> (home[0] != null || (home[0] = shadowOf(activity).getNextStartedActivity()) != null)
                && !"".equals(SPUtils.get(activity, "username", "")));
        assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());
        assertEquals("张三", SPUtils.get(activity, "username", ""));
        assertEquals("1", SPUtils.get(activity, "userId", ""));
    }
}
