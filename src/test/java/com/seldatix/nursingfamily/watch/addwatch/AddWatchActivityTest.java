/*
 * Drives binding a watch from the device-type screen, as a user who has no device yet. A number
 * that is too short is refused locally. A well-formed number that the fixture lacks is refused
 * once the server answers. A number returned by the scanner opens the watch detail with the
 * server's device id. Finally the device selection screen starts HomeActivity when the add screen
 * comes back cancelled.
 */
package com.seldatix.nursingfamily.watch.addwatch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.deviceselect.DeviceSelectActivity;
import com.seldatix.nursingfamily.home.HomeActivity;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.zxing.CaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.click;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.data;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.open;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.started;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddWatchActivityTest {

    /**
     * data() is the fixture shared with the other watch tests, which import it from the same
     * place.
     */
    @Rule
    public ServerRule rule = new ServerRule(data());

    /** 13800000002 has no device, so after logging in it picks the watch among the device types. */
    @Test
    public void wrongNumbersAreRefusedAndAScannedOneIsBound() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000002"));
        Activity select = Robolectric.buildActivity(DeviceSelectActivity.class).setup().get();
        Activity add = open(select, R.id.select_icon_rl);

        ((EditText) add.findViewById(R.id.add_device_number_et)).setText("86502800");
        // The toast is asserted with no wait, so the refusal of this eight-digit number is shown
        // before any server reply.
        click(add, R.id.add_device_confirm);
        assertEquals("设备编号错误", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.add_device_number_et)).setText("865028000000099");
        click(add, R.id.add_device_confirm);
        // This fifteen-digit number passes the local check but is not in the fixture, so the test
        // waits for the server's refusal toast.
        ServerRule.awaitMain(() -> "设备不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Granted first so that the tap on the scan icon starts CaptureActivity, which the next
        // lines check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(add, R.id.add_device_center_iv);
        Intent scan = shadowOf(add).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's reply, with result code 18, carries the scanned number in the url extra,
        // and the add screen then starts the detail for it.
        shadowOf(add).receiveResult(scan, 18, new Intent().putExtra("url", "865028000000022"));
        Activity detail = started(add);
        assertEquals("865028000000022", text(detail, R.id.watch_detail_device_no_tv));
        // The deviceId comes from the server's record of the scanned number, not from the number
        // itself.
        assertEquals("202", detail.getIntent().getStringExtra("deviceId"));

        // Robolectric does not pass results between these activities on its own, so the add
        // screen's cancelled result is handed to the device selection screen by hand.
        shadowOf(select).receiveResult(add.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals(HomeActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }
}
