/*
 * Exercises the watch detail screen as reached through My devices on the mine tab: unbinding and
 * rebinding the elder, upgrading the firmware, and removing watches. Three helpers share that
 * route. myDevices waits until the list has its single group. row builds one child view of that
 * group and reads a field from it. detail expands the group and taps a child at its flat position.
 * Results of the detail screen are handed back to My devices with receiveResult, since Robolectric
 * does not deliver them itself.
 */
package com.seldatix.nursingfamily.watch.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.home.HomeActivity;
import com.seldatix.nursingfamily.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.click;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.data;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.home;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.open;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.settle;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.started;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatchDetailActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(data());

    /** My devices, reached from the mine tab, once it lists the watches. */
    private static Activity myDevices(ServerRule rule) throws Exception {
        Activity home = home(rule);
        click(home, R.id.home_mine_rb);
        Activity devices = open(home, R.id.mine_device_it);
        ExpandableListView list = devices.findViewById(R.id.my_device_expandable_lv);
        // The list fills only after the devices are loaded, and all of the fixture's watches sit
        // as children of group 0.
        ServerRule.awaitMain(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        return devices;
    }

    /** What the row of this watch in My devices shows in the view with this id. */
    private static String row(Activity devices, int watch, int id) {
        ExpandableListView list = devices.findViewById(R.id.my_device_expandable_lv);
        // The child view is built straight from the adapter, so the row need not be laid out or
        // visible for its text to be read.
        return text(list.getExpandableListAdapter().getChildView(0, watch, false, null, list), id);
    }

    /** The detail of the watch in this row of My devices, opened by a tap on the row. */
    private static Activity detail(Activity devices, int watch) throws Exception {
        ExpandableListView list = devices.findViewById(R.id.my_device_expandable_lv);
        // Children get flat positions only while their group is expanded; on a collapsed group the
        // lookup would not find the row.
        list.expandGroup(0);
        // Group 0's header takes flat position 0, so child 0 is at 1 and child 1 is at 2.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, watch));
        // A null view is passed because only the position and id matter to the tap here.
        list.performItemClick(null, flat, list.getItemIdAtPosition(flat));
        return started(devices);
    }

    @Test
    public void elderIsUnboundAndBoundAgain() throws Exception {
        Activity detail = detail(myDevices(rule), 0);
        // The button reads unbind only once the watch's bound elder has loaded, and the elder's
        // name is checked after that.
        ServerRule.awaitMain(() -> detail.getString(R.string.unbind).equals(text(detail, R.id.device_detail_bind_btn)));
        assertEquals("张秀英", text(detail, R.id.watch_detail_older_name_tv));
        click(detail, R.id.device_detail_bind_btn);
        // Confirming the dialog unbinds, and the button then turns to bind.
        ShadowDialog.getLatestDialog().findViewById(R.id.bind_enter_btn).performClick();
        ServerRule.awaitMain(() -> detail.getString(R.string.bind).equals(text(detail, R.id.device_detail_bind_btn)));
        // Pending work from the unbind is left to finish before the button is tapped again.
        settle();

        click(detail, R.id.device_detail_bind_btn);
        Dialog bind = ShadowDialog.getLatestDialog();
        // The bind dialog offers to rebind the same elder whose name the screen showed before the
        // unbind.
        assertEquals("确认该设备与张秀英老人绑定?", text(bind.getWindow().getDecorView(), R.id.dialog_bind_older_show_tv));
        bind.findViewById(R.id.dialog_bind_enter_bt).performClick();
        // A successful rebind finishes the detail screen and starts HomeActivity.
        ServerRule.awaitMain(detail::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firmwareIsUpgradedToTheOfferedVersion() throws Exception {
        Activity devices = myDevices(rule);
        Activity detail = detail(devices, 0);
        // The fixture gives the watch firmware 1.0.1 and offers 1.0.2.
        assertEquals("1.0.1", text(detail, R.id.watch_detail_device_now_version_tv));
        assertEquals("1.0.2", text(detail, R.id.watch_detail_device_new_version_tv));
        click(detail, R.id.device_update_btn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.awaitMain(detail::isFinishing);
        // The detail screen finishes with result code 20, and passing that result to My devices
        // makes the watch's row show the new version.
        assertEquals(20, shadowOf(detail).getResultCode());

        shadowOf(devices).receiveResult(detail.getIntent(), 20, shadowOf(detail).getResultIntent());
        ServerRule.awaitMain(() -> "1.0.2".equals(row(devices, 0, R.id.child_version_tv)));
    }

    @Test
    public void wornWatchIsNotRemovedButAnUnwornOneIs() throws Exception {
        Activity devices = myDevices(rule);
        // Watch 0 has an elder bound, so the toolbar remove action is refused with a toast and the
        // screen stays open.
        Activity worn = detail(devices, 0);
        ServerRule.awaitMain(() -> worn.getString(R.string.unbind).equals(text(worn, R.id.device_detail_bind_btn)));
        click(worn, R.id.toolbar_right_tv);
        assertEquals("请先解绑设备", ShadowToast.getTextOfLatestToast());
        assertFalse(worn.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));  // My devices takes a second tap within 500 ms for a double one
        // Watch 1 has no elder bound, so confirming the delete dialog removes it and finishes the
        // screen.
        Activity unworn = detail(devices, 1);
        ServerRule.awaitMain(() -> unworn.findViewById(R.id.device_detail_bind_btn).isEnabled());  // its elders are loaded
        click(unworn, R.id.toolbar_right_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_enter_btn).performClick();
        ServerRule.awaitMain(unworn::isFinishing);
        shadowOf(devices).receiveResult(unworn.getIntent(), 20, shadowOf(unworn).getResultIntent());
        ExpandableListView list = devices.findViewById(R.id.my_device_expandable_lv);
        ServerRule.awaitMain(() -> list.getExpandableListAdapter().getChildrenCount(0) == 1);
        // Once the removed watch is gone, the only row left is watch 0, identified here by its
        // device number.
        assertEquals("865028000000011", row(devices, 0, R.id.child_tv));
    }
}
