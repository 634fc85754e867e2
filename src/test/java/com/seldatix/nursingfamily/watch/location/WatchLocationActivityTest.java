/*
 * Opens the location screen from home and checks the watch's latest fix. The elder's name and
 * online state are there at once. The fix time, the address and the GPS source appear once the fix
 * arrives. A marker placed at the fix's latitude is then read from the map's overlays.
 */
package com.seldatix.nursingfamily.watch.location;

import android.app.Activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.data;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.home;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.open;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WatchLocationActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(data());

    @Test
    public void theWatchsLatestFixIsShownAndMarkedOnTheMap() throws Exception {
        Activity location = open(home(rule), R.id.home_watch_location_ll);
        assertEquals("张秀英", text(location, R.id.watch_location_old_name_tv));
        assertEquals("在线", text(location, R.id.watch_location_net_state_tv));
        // Only the end of the time text is compared, because the text is a full timestamp and the
        // test pins just the time of day.
        ServerRule.awaitMain(() -> text(location, R.id.watch_location_location_time_tv).endsWith("09:30:00"));
        assertEquals("珞喻路20号", text(location, R.id.watch_location_address_tv));
        assertEquals(location.getString(R.string.gps_location), text(location, R.id.watch_location_location_state_tv));
        // The map keeps its overlays in a field it does not expose, so the list is read by
        // reflection; its first entry is the watch's marker.
        Marker marker = (Marker) ((List<?>) ReflectionHelpers.getField(
                ((MapView) location.findViewById(R.id.watch_location_mapview)).getMap(), "overlays")).get(0);
        // The latitude is a double, so it is compared within 1e-9 rather than exactly.
        assertEquals(30.53, marker.getPosition().latitude, 1e-9);
    }
}
