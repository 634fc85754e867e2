/*
 * Drives the watch settings' white-list screen end to end. It adds two numbers through the
 * toolbar's popup, edits the first by tapping its row, and deletes the second through a confirm
 * dialog. It then reopens the screen from the same settings activity to check that only the edited
 * number comes back. The numbers helper reads the phone text of every laid-out row, so each step
 * waits until the shown list matches before going on.
 */
package com.seldatix.nursingfamily.watch.menu;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.click;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.data;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.open;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.popup;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.watchMenu;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WatchSetWhiteActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(data());

    /**
     * Collects row texts in child order. Only rows the RecyclerView has laid out are counted, so
     * an empty or still loading list gives an empty list.
     */
    private static List<String> numbers(Activity white) {
        RecyclerView list = white.findViewById(R.id.watch_menu_setting_white_position_rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.watch_item_white_phone_tv)).getText().toString());
        }
        return out;
    }

    private static void enter(String number) {
        ((EditText) popup().findViewById(R.id.dialog_watch_setting_white_et)).setText(number);
        popup().findViewById(R.id.dialog_watch_setting_white_enter_tv).performClick();
    }

    @Test
    public void numbersAreAddedEditedAndDeleted() throws Exception {
        Activity set = WatchSetActivityTest.settings(watchMenu(rule));
        Activity white = open(set, R.id.watch_menu_setting_white_ll);
        // Waits for the adapter first, so the toolbar tap and later row lookups act on a bound
        // list.
        ServerRule.awaitMain(() -> ((RecyclerView) white.findViewById(R.id.watch_menu_setting_white_position_rv)).getAdapter() != null);
        click(white, R.id.toolbar_right_iv);
        enter("13900000002");
        // The second add starts only after the first number shows, so reaching a size of 2 below
        // proves the second add went through.
        ServerRule.awaitMain(() -> numbers(white).equals(List.of("13900000002")));
        click(white, R.id.toolbar_right_iv);
        enter("13900000003");
        ServerRule.awaitMain(() -> numbers(white).size() == 2);

        RecyclerView list = white.findViewById(R.id.watch_menu_setting_white_position_rv);
        // Tapping row 0's content opens the same popup filled with that row's number, which is
        // checked before a new number replaces it.
        list.getChildAt(0).findViewById(R.id.content_layout).performClick();
        assertEquals("13900000002", ((EditText) popup().findViewById(R.id.dialog_watch_setting_white_et)).getText().toString());
        enter("13900000004");
        // The edited number keeps its place at index 0, ahead of the second number.
        ServerRule.awaitMain(() -> numbers(white).equals(List.of("13900000004", "13900000003")));
        // Deleting goes through a confirm dialog; the row only disappears after its enter button
        // is pressed.
        list.getChildAt(1).findViewById(R.id.watch_item_remember_delete_iv).performClick();
        popup().findViewById(R.id.dialog_watch_entercancel_enter_tv).performClick();
        ServerRule.awaitMain(() -> numbers(white).equals(List.of("13900000004")));

        // A fresh screen opened from the same settings activity loads the list again, so the edit
        // and the delete must have been kept outside the first screen's adapter.
        Activity again = open(set, R.id.watch_menu_setting_white_ll);
        ServerRule.awaitMain(() -> numbers(again).equals(List.of("13900000004")));
    }
}
