/*
 * Checks that typing a TV box's number on the add-device screen and confirming binds that box to
 * the logged-in user on the rule's server. The seed holds a user with no devices and one device of
 * type television_TV. After the click, the test waits for the screen to finish, then checks the
 * success toast, the server's bound list and the addDeviceFlag in SP.
 */
package com.seldatix.nursingfamily.health_tv;

import android.content.Intent;
import android.widget.EditText;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AddTvDeviceActivityTest {

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\"}],"
            + " \"devices\": [{\"id\": \"701\", \"deviceNo\": \"TV70001\", \"deviceType\": \"television_TV\", \"deviceVersion\": \"1.0\"}]}");

    /** A TV box typed by its number (as DeviceSelectMoreActivity opens the screen) is bound to the user. */
    @Test
    public void tvBoxIsBoundByItsNumber() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        // The screen is opened with no extras; the number is typed into the field, as a user
        // would.
        AddTvDeviceActivity activity = Robolectric.buildActivity(AddTvDeviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTvDeviceActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.add_device_number_et)).setText("TV70001");
        activity.findViewById(R.id.add_device_confirm).performClick();

        ServerRule.awaitMain(activity::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The user started with no devices, so the bound list must be exactly this one box.
        assertEquals(Collections.singletonList("TV70001"), rule.server().bound("13800000001"));
        // The flag is stored as the string true, not a boolean, so the default passed here is an
        // empty string.
        assertEquals("true", SPUtils.get(activity, "addDeviceFlag", ""));
    }
}
