/*
 * Checks the My devices screen for a user with two bound devices of different types, each with a
 * version set for its type. Devices are grouped by type name. Only the mattress, at 1.0.3 against
 * a set of 1.0.4, is marked as updatable; the watch, at 2.1 against 2.0, is not. Opening the
 * mattress row starts DeviceSetActivity with the update flag, the new version and the version
 * set's id.
 */
package com.seldatix.nursingfamily.myDevice;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.deviceset.DeviceSetActivity;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyDeviceActivityTest {

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"CS20190001\", \"W86012\"]}],"
            + " \"deviceTypes\": [{\"key\": \"csun_sleep\", \"value\": \"智能床垫\", \"code\": \"9\"},"
            + " {\"key\": \"xx_watch\", \"value\": \"智能手表\", \"code\": \"1\"}],"
            + " \"devices\": [{\"id\": \"101\", \"deviceNo\": \"CS20190001\", \"deviceType\": \"9\", \"deviceVersion\": \"1.0.3\"},"
            + " {\"id\": \"202\", \"deviceNo\": \"W86012\", \"deviceType\": \"1\", \"deviceVersion\": \"2.1\"}],"
            + " \"versionSets\": [{\"id\": \"31\", \"deviceType\": \"9\", \"version\": \"1.0.4\"},"
            + " {\"id\": \"32\", \"deviceType\": \"1\", \"version\": \"2.0\"}]}");

    /**
     * My devices (opened from the Mine tab) lists the bound devices by type and marks the one that has a newer
     * version; opening it hands the settings hub that version.
     */
    @Test
    public void deviceWithANewerVersionIsMarkedAndOpensWithIt() throws Exception {
        // Only the token is stored, and the screen is opened directly, without the home frame.
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        MyDeviceActivity activity = Robolectric.buildActivity(MyDeviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyDeviceActivity.class)).setup().get();
        ExpandableListView list = activity.findViewById(R.id.my_device_expandable_lv);
        // The adapter fills after the server replies, so the test waits for both type groups.
        ServerRule.awaitMain(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        ExpandableListAdapter devices = list.getExpandableListAdapter();

        // Views are taken straight from the adapter with no convertView, so they are freshly
        // inflated and need no list layout.
        View mattress = devices.getGroupView(0, false, null, list), watch = devices.getGroupView(1, false, null, list);
        assertEquals("智能床垫", ((TextView) mattress.findViewById(R.id.group_tv)).getText().toString());
        assertEquals(View.VISIBLE, mattress.findViewById(R.id.group_right_point_tv).getVisibility());
        // A set version lower than the device's does not mark it, so a mark is not shown for just
        // any mismatch.
        assertEquals(View.INVISIBLE, watch.findViewById(R.id.group_right_point_tv).getVisibility());
        View row = devices.getChildView(0, 0, true, null, list);
        assertEquals("CS20190001", ((TextView) row.findViewById(R.id.child_tv)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.child_right_point_tv).getVisibility());

        // With group 0 expanded, flat position 0 is its header and position 1 is its first child,
        // the mattress row.
        list.expandGroup(0);
        list.performItemClick(row, 1, 0);
        Intent hub = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceSetActivity.class.getName(), hub.getComponent().getClassName());
        // "1" goes with the row that showed the update point; the version and set id come from
        // version set 31.
        assertEquals("1", hub.getStringExtra("updateFlag"));
        assertEquals("1.0.4", hub.getStringExtra("deviceVersion"));
        assertEquals("31", hub.getStringExtra("versionSetId"));
    }
}
