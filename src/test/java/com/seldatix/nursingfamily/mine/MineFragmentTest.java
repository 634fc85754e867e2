/*
 * Drives the home frame's Mine tab against a fake server with one user, a bound device and a newer
 * app version. mineTab() stores the token and user id, opens home, switches to Mine and waits
 * until the name and server version appear. The tests check the screen each item opens, the
 * privacy page's address and that it is actually served, and that logout returns to a login screen
 * that keeps the phone number and clears the password.
 */
package com.seldatix.nursingfamily.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.changepassword.ChangePsdActivity;
import com.seldatix.nursingfamily.home.HomeActivity;
import com.seldatix.nursingfamily.login.LoginActivity;
import com.seldatix.nursingfamily.myDevice.MyDeviceActivity;
import com.seldatix.nursingfamily.olderManager.OlderManagerActivity;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.userinfo.UserInfoActivity;
import com.seldatix.nursingfamily.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"userName\": \"张三\", \"devices\": [\"CS20190001\"]}],"
            + " \"devices\": [{\"id\": \"101\", \"deviceNo\": \"CS20190001\", \"deviceType\": \"9\"}],"
            + " \"appVersions\": [{\"fileType\": \"android\", \"fileVersion\": \"1.1.0\", \"file\": \"UEsFBgAAAAAAAAAAAAAAAAAAAAAAAA==\"}]}");

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls until a screen is started and keeps its intent, because each getNextStartedActivity
     * call removes the intent it returns.
     */
    private static Intent awaitNext(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        ServerRule.awaitMain(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The main frame of the logged-in user (token and id as the login stores them), on its Mine tab. */
    private HomeActivity mineTab() throws InterruptedException {
        // Stores what the login would, so home starts logged in.
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        SPUtils.put(RuntimeEnvironment.getApplication(), "userId", "1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        home.findViewById(R.id.home_mine_rb).performClick();
        // The null check covers the time before the Mine tab's views are inflated. Both the name
        // and the version come from server replies.
        ServerRule.awaitMain(() -> home.findViewById(R.id.mine_name_tv) != null && "张三".equals(text(home, R.id.mine_name_tv))
                && "1.1.0".equals(text(home, R.id.mine_update_right_tv)));
        return home;
    }

    /**
     * Clicks one item and returns the class of the screen it starts.
     */
    private static String opened(HomeActivity home, int item) throws InterruptedException {
        home.findViewById(item).performClick();
        return awaitNext(home).getComponent().getClassName();
    }

    /** The tab shows the user's name and the newer version on the server; each item opens its screen. */
    @Test
    public void showsNameAndNewVersionAndOpensItsItems() throws Exception {
        HomeActivity home = mineTab();
        // The new-version point shows because the server lists version 1.1.0.
        assertEquals(View.VISIBLE, home.findViewById(R.id.mine_update_right_point_tv).getVisibility());

        // This intent is checked for its extras too, so it is read directly rather than through
        // opened().
        home.findViewById(R.id.mine_user_info_it).performClick();
        Intent userInfo = awaitNext(home);
        assertEquals(UserInfoActivity.class.getName(), userInfo.getComponent().getClassName());
        assertEquals("张三", userInfo.getStringExtra("username"));
        assertEquals("13800000001", userInfo.getStringExtra("mobileNo"));
        // Each call consumes its intent, so the items are checked one at a time in order.
        assertEquals(MyDeviceActivity.class.getName(), opened(home, R.id.mine_device_it));
        assertEquals(OlderManagerActivity.class.getName(), opened(home, R.id.mine_old_manage_it));
        assertEquals(ChangePsdActivity.class.getName(), opened(home, R.id.mine_change_password_it));
        assertEquals(UpdateActivity.class.getName(), opened(home, R.id.mine_update_rl));
        assertEquals(WebActivity.class.getName(), opened(home, R.id.yhxyzctv));
    }

    /** The privacy policy opens in the web screen at the file server's address, which serves the page. */
    @Test
    public void privacyPolicyIsLoadedFromTheFileServer() throws Exception {
        HomeActivity home = mineTab();
        home.findViewById(R.id.yisizctv).performClick();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, awaitNext(home)).setup().get();

        String url = shadowOf((WebView) web.findViewById(R.id.web_wv)).getLastLoadedUrl();
        // The page is served by the test's file server at this host.
        assertEquals("http://files.example/privacy_policy.html", url);
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();  // through the JVM proxy, as the page loads
        try (InputStream in = page.getInputStream()) {
            assertEquals(200, page.getResponseCode());
            // Only the page title is checked, not the whole body.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>隐私政策</title>"));
        }
    }

    /** Logout goes back to the login screen, which shows the phone number and no longer logs in by itself. */
    @Test
    public void logoutReturnsToALoginScreenThatWaitsForThePassword() throws Exception {
        // Logs in through the real login screen rather than seeding preferences, so logout has
        // what the login stored.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("123456");
        login.findViewById(R.id.login_iv).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, awaitNext(login)).setup().get();
        home.findViewById(R.id.home_mine_rb).performClick();
        // Waits until the Mine tab's views exist before using the logout button.
        ServerRule.awaitMain(() -> home.findViewById(R.id.logout_bt) != null);

        home.findViewById(R.id.logout_bt).performClick();
        // Logout starts the login screen at once, with no server round trip, so there is no wait.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("13800000001", text(again, R.id.login_phone_et));
        // An empty password keeps the new login screen from logging in on its own.
        assertEquals("", text(again, R.id.login_password_et));
    }
}
