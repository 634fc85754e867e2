/*
 * Checks the service home against the seeded data. It covers the three order counters, the tiles
 * refusing to open before a community is chosen, and the elder picker that fills in the community.
 * The choice is kept in SPUtils preferences, which the tiles read afterwards.
 */
package com.seldatix.service.home;

import android.app.Activity;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.service.ServiceScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.seldatix.service.ServiceScreens.next;
import static com.seldatix.service.ServiceScreens.row;
import static com.seldatix.service.ServiceScreens.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ServiceHomeActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(ServiceScreens.DATA);

    /** The home counts the user's orders; once a community is chosen its tiles open the services it offers. */
    @Test
    public void countersAndTheChosenCommunitysServices() throws Exception {
        Activity home = ServiceScreens.serviceTab(R.id.fragment_service_server_tv);
        // The counters fill in asynchronously; the poll waits for the first two, and the third is
        // then read directly.
        ServerRule.awaitMain(() -> "3".equals(text(home, R.id.total_number_tv)) && "1".equals(text(home, R.id.total_two_number_tv)));
        assertEquals("1", text(home, R.id.total_three_number_tv));
        // With no community chosen, a tile only shows a toast.
        ServiceScreens.tap(home, R.id.service_home_clean_ll);
        assertEquals("请选择社区", ShadowToast.getTextOfLatestToast());

        ServiceScreens.chooseElder(home);
        // Once an elder is chosen, the cleaning tile opens the community's catalog and records
        // that service's id, 12, in SPUtils.
        Activity catalog = ServiceScreens.tapUntilStarted(home, R.id.service_home_clean_ll);
        assertEquals("12", SPUtils.get(catalog, "ServiceId", ""));
        assertEquals("居家保洁", text(row(catalog, R.id.activity_service_sub_rv, 0), R.id.item_service_sub_tv));
        // A tile for a service the community does not offer answers with a toast instead.
        ServiceScreens.tap(home, R.id.service_home_dug_ll);
        assertEquals("暂未提供该服务", ShadowToast.getTextOfLatestToast());
    }

    /** The elders of the user's care communities are offered; the chosen one is kept for the orders. */
    @Test
    public void choosingTheElderChoosesTheCommunity() throws Exception {
        Activity home = ServiceScreens.serviceTab(R.id.fragment_service_server_tv);
        ServiceScreens.tap(home, R.id.home_choose_location_ll);
        Activity groups = next(home);
        // Exactly one community is listed, labelled with its name.
        assertEquals("社区名称:幸福里社区服务站", text(row(groups, R.id.older_rv, 0), R.id.item_service_older_group_tv));
        assertEquals(1, ServiceScreens.rows(groups, R.id.older_rv));
        row(groups, R.id.older_rv, 0).performClick();
        ServiceScreens.back(home, groups);
        // Choosing the row returns home, which shows the community name and stores the elder's id
        // and name under the keys read below.
        ServerRule.awaitMain(() -> "幸福里社区服务站".equals(text(home, R.id.home_address_tv)));
        assertEquals("501", SPUtils.get(home, "olderGroupOldId", ""));
        assertEquals("王建国", SPUtils.get(home, "olderGroupOldName", ""));
    }
}
