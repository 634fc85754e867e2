/*
 * Covers the safe-area fences on the map screen reached from the watch menu's position entry. A
 * fence with no name is refused. One fence is added with a radius, renamed and then deleted.
 * complete taps the done action, names the fence in the popup, confirms, waits for the map to
 * finish and then hands the fence list a cancelled result. After that, each test waits for the
 * list to show the change.
 */
package com.seldatix.nursingfamily.watch.menu;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.click;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.data;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.menu;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.open;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.popup;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatchMenuMapActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(data());

    /** Completes the fence on the map with this name and waits for the fence list to show it again. */
    private static void complete(Activity fences, Activity map, String name) throws Exception {
        click(map, R.id.watch_menu_add_range_complete_tv);
        ((EditText) popup().findViewById(R.id.dialog_watch_anquan_name_et)).setText(name);
        popup().findViewById(R.id.dialog_watch_anquan_enter_tv).performClick();
        ServerRule.awaitMain(map::isFinishing);
        // The map's finish is handed to the fence list by hand, because Robolectric does not
        // deliver it; the callers then wait on the list.
        shadowOf(fences).receiveResult(map.getIntent(), Activity.RESULT_CANCELED, null);
    }

    @Test
    public void fenceWithoutANameIsRefused() throws Exception {
        Activity map = open(menu(rule, R.id.watch_menu_position_tv), R.id.toolbar_right_iv);
        click(map, R.id.watch_menu_add_range_complete_tv);
        // The name field is left empty on purpose.
        popup().findViewById(R.id.dialog_watch_anquan_enter_tv).performClick();
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the map open so the user can still type a name.
        assertFalse(map.isFinishing());
    }

    @Test
    public void fenceIsAddedEditedAndDeleted() throws Exception {
        Activity fences = menu(rule, R.id.watch_menu_position_tv);
        Activity add = open(fences, R.id.toolbar_right_iv);
        ((SeekBar) add.findViewById(R.id.menu_map_bottom_seekbar)).setProgress(4);
        complete(fences, add, "家");
        // The list's name text is awaited because the list is rebuilt only after the server stores
        // the fence.
        ServerRule.awaitMain(() -> "家".equals(text(fences, R.id.watch_item_position_range_name_tv)));

        // Tapping the fence's row opens the map screen again, loaded with that fence.
        Activity edit = open(fences, R.id.watch_item_anquan_bg_ll);
        ServerRule.awaitMain(() -> "500".equals(text(edit, R.id.watch_menu_map_range_tv)));
        assertEquals("家", text(edit, R.id.watch_menu_map_position_title_tv));
        // Finishing through the same popup under a new name replaces the fence rather than adding
        // a second one, since the list still shows a single name.
        complete(fences, edit, "公园");
        ServerRule.awaitMain(() -> "公园".equals(text(fences, R.id.watch_item_position_range_name_tv)));

        Activity delete = open(fences, R.id.watch_item_anquan_bg_ll);
        ServerRule.awaitMain(() -> "公园".equals(text(delete, R.id.watch_menu_map_position_title_tv)));
        // Deleting asks for confirmation in a popup before the fence is removed.
        click(delete, R.id.watch_menu_add_range_delete_iv);
        popup().findViewById(R.id.dialog_watch_entercancel_enter_tv).performClick();
        ServerRule.awaitMain(delete::isFinishing);
        shadowOf(fences).receiveResult(delete.getIntent(), Activity.RESULT_CANCELED, null);
        // The empty-list image becomes visible only once no fence is left.
        ServerRule.awaitMain(() -> fences.findViewById(R.id.watch_menu_position_rv_iv).getVisibility() == View.VISIBLE);
    }
}
