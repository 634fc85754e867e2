/*
 * Robolectric tests of FollowTJActivity against the stub server that ServerRule starts, seeded
 * with two users, three elders and four temperature records. One test logs in as the first user
 * and checks the column and pie charts once the server's answers have been run on the main looper.
 * The other destroys the screen before those answers arrive, then drains them; it passes if
 * nothing throws.
 */
package com.seldatix.nursingfamily.follow.tongji;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FollowTJActivityTest {

    /**
     * User 1 owns elders 501 and 502, and 503 belongs to user 2, so its 38.5 reading must not
     * reach user 1's charts. That leaves three readings: 36.6, 37.8 and 37.2. Two of them are from
     * 37.2 up, which gives the 3 and 2 columns and the 2 and 1 pie slices asserted below.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\"},"
            + " {\"id\": \"2\", \"mobileNo\": \"13800000002\", \"password\": \"123456\"}],"
            + " \"elders\": [{\"oldmanId\": 501, \"oldName\": \"王建国\", \"userId\": \"1\"}, {\"oldmanId\": 502, \"oldName\": \"张秀兰\", \"userId\": \"1\"},"
            + " {\"oldmanId\": 503, \"oldName\": \"李四\", \"userId\": \"2\"}], \"followData\": ["
            + "{\"kind\": \"Temperature\", \"oldmanId\": 501, \"oldmanName\": \"王建国\", \"createdTime\": \"2019-12-02 09:00:00\", \"temperature\": 36.6},"
            + "{\"kind\": \"Temperature\", \"oldmanId\": 502, \"oldmanName\": \"张秀兰\", \"createdTime\": \"2019-12-02 09:10:00\", \"temperature\": 37.8},"
            + "{\"kind\": \"Temperature\", \"oldmanId\": 501, \"oldmanName\": \"王建国\", \"createdTime\": \"2019-12-03 09:00:00\", \"temperature\": 37.2},"
            + "{\"kind\": \"Temperature\", \"oldmanId\": 503, \"oldmanName\": \"李四\", \"createdTime\": \"2019-12-03 09:30:00\", \"temperature\": 38.5}]}");

    /** The temperatures of the user's elders are charted, and those from 37.2 ℃ counted as high. */
    @Test
    public void temperaturesOfTheUsersEldersAreCharted() throws Exception {
        // The bearer token must be in SPUtils before the activity is built, so that its calls run
        // as this user.
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        Activity screen = Robolectric.buildActivity(FollowTJActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FollowTJActivity.class)).setup().get();
        PieChartView pie = screen.findViewById(R.id.main_tmp_right_pct);
        // The charts are filled from background calls posted to the main looper, so the checks
        // below read them only after the pie has both slices.
        ServerRule.awaitMain(() -> pie.getPieChartData().getValues().size() == 2);

        ColumnChartView all = screen.findViewById(R.id.main_tmp_top_left_ccv);
        ColumnChartView high = screen.findViewById(R.id.main_tmp_right_ccv);
        assertEquals(3, all.getColumnChartData().getColumns().size());
        assertEquals(2, high.getColumnChartData().getColumns().size());
        // The first high column holds 37.8, elder 502's reading, not 501's 37.2.
        assertEquals(37.8f, high.getColumnChartData().getColumns().get(0).getValues().get(0).getValue(), 0.001f);
        assertEquals(2f, pie.getPieChartData().getValues().get(0).getValue(), 0);
        assertEquals(1f, pie.getPieChartData().getValues().get(1).getValue(), 0);
    }

    /** Back from the screen while the temperatures are on their way: the late answers find the screen gone and leave it. */
    @Test
    public void leavingWhileTheTemperaturesLoad() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        ActivityController<FollowTJActivity> screen = Robolectric.buildActivity(FollowTJActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FollowTJActivity.class)).setup();
        // The screen is destroyed straight after setup, before anything is awaited, so its calls
        // are still in flight.
        screen.pause().stop().destroy();
        // Two rounds are needed because the temperature request goes out only once the elders'
        // answer has been handled on the main looper. Each round waits for the static clients'
        // calls, then runs their callbacks against the destroyed screen.
        for (int call = 0; call < 2; call++) {  // the elders, then their temperatures
            ServerRule.settleAppCalls();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
