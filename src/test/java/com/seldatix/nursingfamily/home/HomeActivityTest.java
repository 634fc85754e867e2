/*
 * Checks the home frame's bottom bar. With a stored token and user id, the frame opens on the
 * health tab, which shows its no-device panel because the seeded user has no devices. The service
 * tab then shows its grid and hides the health frame. The Mine tab shows the user's name from the
 * server and hides the service view.
 */
package com.seldatix.nursingfamily.home;

import android.content.Intent;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(
            "{\"users\": [{\"id\": \"3\", \"mobileNo\": \"13800000003\", \"password\": \"123456\", \"userName\": \"赵敏\"}]}");

    /** The frame opens on the health tab; the bottom bar shows the service grid, then the Mine tab with the user's name. */
    @Test
    public void bottomBarSwitchesBetweenTheThreeTabs() throws Exception {
        // Stores what a login would leave, so HomeActivity starts already logged in without the
        // login screen.
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000003"));
        SPUtils.put(RuntimeEnvironment.getApplication(), "userId", "3");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        // The seed gives this user no devices, so the health tab settles on its empty-device
        // layout.
        ServerRule.awaitMain(() -> home.findViewById(R.id.empty_device_rl).isShown());

        home.findViewById(R.id.home_service_rb).performClick();
        ServerRule.awaitMain(() -> home.findViewById(R.id.fragment_service_health_tv).isShown());
        // isShown also checks ancestors, so a hidden tab container makes this false.
        assertFalse(home.findViewById(R.id.health_frame).isShown());

        home.findViewById(R.id.home_mine_rb).performClick();
        // The name arrives from the server, so the test waits for the label rather than asserting
        // right away.
        ServerRule.awaitMain(() -> "赵敏".equals(((TextView) home.findViewById(R.id.mine_name_tv)).getText().toString()));
        assertTrue(home.findViewById(R.id.mine_name_tv).isShown());
        assertFalse(home.findViewById(R.id.fragment_service_health_tv).isShown());
    }
}
