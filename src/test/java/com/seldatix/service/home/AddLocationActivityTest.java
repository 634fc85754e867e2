/*
 * Drives the service address screens, from the address list through adding, editing and deleting,
 * against a fake server. The screens geocode through a shadowed Geocoder. A point always resolves
 * to one fixed street address, and a name resolves to the fixed district followed by that name.
 * The first test feeds the phone a network fix and expects its address, then searches a name and
 * expects the district form. The second picks a point by double-tapping the map, saves the address
 * with detail, name, phone and the third label, and checks both list and server. It then renames
 * the contact and deletes the address.
 */
package com.seldatix.service.home;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.service.ServiceScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.seldatix.service.ServiceScreens.back;
import static com.seldatix.service.ServiceScreens.next;
import static com.seldatix.service.ServiceScreens.row;
import static com.seldatix.service.ServiceScreens.rows;
import static com.seldatix.service.ServiceScreens.tap;
import static com.seldatix.service.ServiceScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registers the geocoder shadow for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddLocationActivityTest.StreetGeocoder.class)
public class AddLocationActivityTest {

    /** The phone's geocoding service: every point it is asked about lies in the same street. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {

        @Implementation
        protected static boolean isPresent() {
            // Claims a geocoder is present, so the screens can take the geocoding path.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Always one result, whatever the point: the fixed street address at the coordinates
            // asked about.
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "北京市东城区幸福路12号");
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }

        /** Every name it is asked for lies in the same district. */
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            Address address = new Address(Locale.CHINA);
            // The name is trimmed and appended to the district, so "望京街" becomes "北京市朝阳区望京街".
            // Every name lands at 39.99, 116.47.
            address.setAddressLine(0, "北京市朝阳区" + name.trim());
            address.setLatitude(39.99);
            address.setLongitude(116.47);
            return Collections.singletonList(address);
        }
    }

    @Rule
    public ServerRule rule = new ServerRule(ServiceScreens.DATA);

    /**
     * Two down/up pairs 150 ms apart, each up 50 ms after its down. This sits well inside the
     * platform's 300 ms double-tap timeout, so the map sees a double tap and not two single taps.
     */
    private static void doubleTap(View map) {
        long t = SystemClock.uptimeMillis();
        // The tap lands 30 px right of the map's centre, at half its height.
        float x = map.getWidth() / 2f + 30, y = map.getHeight() / 2f;
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * With no place chosen yet, the phone's position is the place and comes back with its address; an address then
     * searched with the soft keyboard's search key comes back in its stead.
     */
    @Test
    public void placeOfThePhoneOrOfASearchComesBackWithItsAddress() throws Exception {
        // A network fix at 39.91, 116.40, stamped with the current time and fed to the location
        // service before any screen opens.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.91);
        fix.setLongitude(116.40);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        // Service tab, toolbar right to the address list, right to the add screen, then the map
        // chooser.
        Activity home = ServiceScreens.serviceTab(R.id.fragment_service_server_tv);
        tap(home, R.id.toolbar_right_tv);
        Activity list = next(home);
        tap(list, R.id.choose_location_right_tv);
        Activity add = next(list);
        tap(add, R.id.add_location_choose_map_tv);
        Activity map = next(add);
        EditText shown = map.findViewById(R.id.choose_location_map_address_et);
        // With no place chosen, the phone's position is geocoded, and the shadow answers with the
        // street address.
        ServerRule.awaitMain(() -> "北京市东城区幸福路12号".equals(shown.getText().toString()));
        tap(map, R.id.toolbar_right_tv);
        back(add, map);
        // After going back, the add screen shows the address the map screen confirmed.
        assertEquals("北京市东城区幸福路12号", text(add, R.id.add_location_choose_map_tv));

        tap(add, R.id.add_location_choose_map_tv);
        Activity search = next(add);
        EditText typed = search.findViewById(R.id.choose_location_map_address_et);
        typed.setText("望京街");
        // Sends the keyboard's search action, which looks up the typed name, and idle then runs
        // the posted work.
        typed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        tap(search, R.id.toolbar_right_tv);
        back(add, search);
        assertEquals("北京市朝阳区望京街", text(add, R.id.add_location_choose_map_tv));
    }

    /** A place double-tapped on the map comes back as the address, which is saved, listed, edited and deleted. */
    @Test
    public void addressPickedOnTheMapIsSavedEditedAndDeleted() throws Exception {
        Activity home = ServiceScreens.serviceTab(R.id.fragment_service_server_tv);
        tap(home, R.id.toolbar_right_tv);
        Activity list = next(home);
        tap(list, R.id.choose_location_right_tv);
        Activity add = next(list);
        tap(add, R.id.add_location_choose_map_tv);
        Activity map = next(add);
        // Whatever point the double tap picks, the shadow answers with the same street address.
        doubleTap(map.findViewById(R.id.location_map));
        EditText picked = map.findViewById(R.id.choose_location_map_address_et);
        ServerRule.awaitMain(() -> "北京市东城区幸福路12号".equals(picked.getText().toString()));
        tap(map, R.id.toolbar_right_tv);
        back(add, map);
        assertEquals("北京市东城区幸福路12号", text(add, R.id.add_location_choose_map_tv));
        ((EditText) add.findViewById(R.id.add_service_address_detail_tv)).setText("3单元201");
        ((EditText) add.findViewById(R.id.add_service_address_name_tv)).setText("王小明");
        ((EditText) add.findViewById(R.id.add_service_address_phone_tv)).setText("13800000001");
        // Picks the third label, stored as 3 and listed as "社区".
        tap(add, R.id.server_address_tip_three_rb);
        tap(add, R.id.server_address_add_btn);
        back(list, add);
        ServerRule.awaitMain(() -> rows(list, R.id.choose_location_address_rv) == 1);
        // The list row shows only the detail line.
        assertEquals("3单元201", text(row(list, R.id.choose_location_address_rv, 0), R.id.item_server_address_tv));
        JsonObject stored = rule.server().services("addresses").get(0).getAsJsonObject();
        // The stored address joins the geocoded address and the detail with ';'.
        assertEquals("北京市东城区幸福路12号;3单元201", stored.get("detailedAddress").getAsString());
        assertEquals(3, stored.get("label").getAsInt());

        // Tapping a listed row opens the same screen in edit mode, titled "修改地址".
        row(list, R.id.choose_location_address_rv, 0).performClick();
        Activity edit = next(list);
        assertEquals("修改地址", text(edit, R.id.add_location_title_tv));
        ((EditText) edit.findViewById(R.id.add_service_address_name_tv)).setText("李芳");
        tap(edit, R.id.server_address_add_btn);
        back(list, edit);
        // The rename reaches the list asynchronously, and the label must survive the edit
        // unchanged.
        ServerRule.awaitMain(() -> "李芳".equals(text(row(list, R.id.choose_location_address_rv, 0), R.id.item_location_name_tv)));
        assertEquals("社区", text(row(list, R.id.choose_location_address_rv, 0), R.id.item_server_tips_tv));

        row(list, R.id.choose_location_address_rv, 0).performClick();
        Activity delete = next(list);
        tap(delete, R.id.add_location_delete_tv);
        // The delete goes through the confirmation dialog first.
        ServiceScreens.confirm();
        back(list, delete);
        ServerRule.awaitMain(() -> rows(list, R.id.choose_location_address_rv) == 0);
        // Deleting removes the address on the server as well as from the list.
        assertEquals(0, rule.server().services("addresses").size());
    }
}
