/*
 * Covers the offline path of the main frame. With no active network, HomeActivity starts
 * ErrorActivity instead of loading devices. Once connectivity returns, a tap on the error screen
 * closes it with result code 98 and home's device list fills. Both screens share one fake
 * connectivity state, which the test changes between the two phases.
 */
package com.seldatix.nursingfamily.error;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ExpandableListView;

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
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"CS20190001\"]}], \"devices\": [{\"id\": \"101\", \"deviceNo\": \"CS20190001\", \"deviceType\": \"9\"}]}");

    /** Without a network the main frame opens the no-network screen; a tap there, once back online, loads the devices. */
    @Test
    public void tapAfterTheNetworkIsBackLoadsTheDevices() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        SPUtils.put(RuntimeEnvironment.getApplication(), "userId", "1");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what a connectivity check sees as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        Intent offline = shadowOf(home).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), offline.getComponent().getClassName());
        ExpandableListView devices = home.findViewById(R.id.health_device_expandable_lv);
        // The list having no adapter shows the device list was never loaded while offline.
        assertNull(devices.getExpandableListAdapter());

        // A connected, available Wi-Fi network with subtype 0.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Built from the intent home started, so it carries the same extras.
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, offline).setup().get();
        error.findViewById(R.id.error_no_net).performClick();
        assertTrue(error.isFinishing());
        assertEquals(98, shadowOf(error).getResultCode());
        // No result is passed back to home here. The wait ends only once home's list has an
        // adapter, and the user's one seeded device must be its only group.
        ServerRule.awaitMain(() -> devices.getExpandableListAdapter() != null);
        assertEquals(1, devices.getExpandableListAdapter().getGroupCount());
    }
}
