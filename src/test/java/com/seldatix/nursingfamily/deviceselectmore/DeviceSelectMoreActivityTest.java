/*
 * Checks that the "more" screen reached from My devices lists the server's device types it
 * supports, and that the TV box row opens AddTvDeviceActivity. Login is skipped by storing a
 * server token in preferences. The more screen is built from the intent My devices started, so it
 * receives the same extras the app passes.
 */
package com.seldatix.nursingfamily.deviceselectmore;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.health_tv.AddTvDeviceActivity;
import com.seldatix.nursingfamily.myDevice.MyDeviceActivity;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.seldatix.nursingfamily.deviceselect.DeviceSelectActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceSelectMoreActivityTest {

    /**
     * Of the three seeded types the screen is expected to list two, with the TV box at position 1
     * under a label of its own rather than the seeded value.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\"}],"
            + " \"deviceTypes\": [{\"key\": \"csun_sleep\", \"value\": \"智能床垫\", \"code\": \"9\"},"
            + " {\"key\": \"csun_button\", \"value\": \"紧急按钮\"}, {\"key\": \"television_TV\", \"value\": \"电视盒子\"}]}");

    /** "More" in My devices lists the server's types this screen offers, the TV box among them, which opens its add screen. */
    @Test
    public void moreOffersTheTvBoxWhichOpensItsAddScreen() throws Exception {
        // The token goes under the authorization preference that the app sends with its requests,
        // so no login screen is needed.
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        MyDeviceActivity mine = Robolectric.buildActivity(MyDeviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyDeviceActivity.class)).setup().get();
        mine.findViewById(R.id.toolbar_right_tv).performClick();
        DeviceSelectMoreActivity more = Robolectric.buildActivity(DeviceSelectMoreActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();

        RecyclerView types = more.findViewById(R.id.device_rv);
        ServerRule.awaitMain(() -> types.getAdapter().getItemCount() > 0);
        assertEquals(2, types.getAdapter().getItemCount());
        // row lays the list out first, so the second row exists before its label is read.
        assertEquals("电视机顶盒", ((TextView) row(types, 1).findViewById(R.id.type_name_tv)).getText().toString());
        row(types, 1).findViewById(R.id.select_icon_rl).performClick();
        assertEquals(AddTvDeviceActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }
}
