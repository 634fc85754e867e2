/*
 * Tests the health tab of the main frame, where a drawer lists the user's bound devices grouped by
 * type. It also offers helpers that other panel tests reuse. home stores the user's token and
 * waits until the health frame holds a panel. pick opens the drawer and clicks a group row and
 * then a device row, the path a user takes. click waits until a row with the wanted text is laid
 * out, since the list fills only after the server answers, and shown reads the label of each
 * visible row. The test checks the grouping and that picking the watch replaces the mattress panel
 * with the watch panel.
 */
package com.seldatix.nursingfamily.health;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.home.HomeActivity;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthFragmentTest {

    /**
     * There are three devices of two types, two with code 9 and one with code 1. deviceTypes maps
     * each code to the name shown on its group row.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"CS20190001\", \"W86011\", \"CS20190002\"]}],"
            + " \"deviceTypes\": [{\"key\": \"csun_sleep\", \"value\": \"智能床垫\", \"code\": \"9\"},"
            + " {\"key\": \"xx_watch\", \"value\": \"智能手表\", \"code\": \"1\"}],"
            + " \"devices\": [{\"id\": \"101\", \"deviceNo\": \"CS20190001\", \"deviceType\": \"9\"},"
            + " {\"id\": \"102\", \"deviceNo\": \"CS20190002\", \"deviceType\": \"9\"},"
            + " {\"id\": \"201\", \"deviceNo\": \"W86011\", \"deviceType\": \"1\"}]}");

    /** The main frame as the login leaves it for this user (the server's token in SP), once its panel shows. */
    public static Activity home(ServerRule rule, String mobile) throws InterruptedException {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token(mobile));
        Activity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        // The frame has no children until a panel is inserted, so a count above zero means some
        // device panel is showing.
        ServerRule.awaitMain(() -> ((ViewGroup) home.findViewById(R.id.health_frame)).getChildCount() > 0);
        return home;
    }

    /** Opens the device drawer, opens the type's group and clicks the device, as the user does. */
    public static void pick(Activity home, String typeName, String deviceNo) throws InterruptedException {
        // The drawer is opened first so the list is laid out and its rows exist as children.
        home.findViewById(R.id.health_left_list_iv).performClick();
        ExpandableListView list = home.findViewById(R.id.health_device_expandable_lv);
        click(list, typeName);
        click(list, deviceNo);
        // The pick counts as done once the chosen number is stored in SP under deviceNo. Idling
        // afterwards runs whatever the pick posted to the main looper.
        ServerRule.awaitMain(() -> deviceNo.equals(SPUtils.get(home, "deviceNo", "")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(ExpandableListView list, String text) throws InterruptedException {
        // A one-element array, because the lambda cannot assign a captured local int. It carries
        // the found row index out of the wait.
        int[] at = new int[1];
        ServerRule.awaitMain(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));  // lets the list lay out its rows
            return (at[0] = shown(list).indexOf(text)) >= 0;
        });
        // getChildAt indexes only laid-out rows, while performItemClick needs the adapter
        // position. So the position is taken from the child view, and the item id from that
        // position.
        int position = list.getPositionForView(list.getChildAt(at[0]));
        list.performItemClick(list.getChildAt(at[0]), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The rows the drawer shows, groups and devices. */
    private static List<String> shown(ExpandableListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is taken to be a ViewGroup whose first child is the label TextView; any
            // other row layout throws ClassCastException here.
            out.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return out;
    }

    /** The drawer lists the bound devices under their types; picking the watch shows the watch panel. */
    @Test
    public void drawerListsDevicesByTypeAndAPickShowsItsPanel() throws Exception {
        Activity home = home(rule, "13800000001");
        // Before any pick, the panel shown is the first mattress's, which the presence of the
        // mattress code view confirms.
        assertNotNull(home.findViewById(R.id.mattress_code_tv));
        home.findViewById(R.id.health_left_list_iv).performClick();
        ExpandableListView list = home.findViewById(R.id.health_device_expandable_lv);
        // Only the mattress group is expanded here, so its two devices follow it and the watch
        // group stays collapsed: four rows in all.
        click(list, "智能床垫");
        assertEquals(List.of("智能床垫", "CS20190001", "CS20190002", "智能手表"), shown(list));

        // Expanding the watch group adds W86011 as a row so it can be clicked next.
        click(list, "智能手表");
        click(list, "W86011");
        ServerRule.awaitMain(() -> home.findViewById(R.id.watch_main_top_peidai_tv) != null);
        // 201 is W86011's id in the seed, so the pick stored the id along with the number. The
        // mattress view being gone shows the panel was replaced, not added beside the other.
        assertEquals("201", SPUtils.get(home, "deviceId", ""));
        assertNull(home.findViewById(R.id.mattress_code_tv));
    }
}
