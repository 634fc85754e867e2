/*
 * Replays the watch's track on the map screen against a fake server, reading the drawn line back
 * from the map's private overlay list. line() collects, in order, the latitudes of every polyline
 * overlay. turn() sets picker wheels the way a scroll does, so the picker's listeners fire. The
 * first test widens the start time by a year, then turns off base-station fixes, then taps the
 * toolbar button, checking the line after each step. The second test sets the start to 08:45 a
 * week ago and expects only the two later GPS fixes.
 */
package com.seldatix.nursingfamily.watch.menu;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.click;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.data;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.menu;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.popup;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.settle;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WatchZujiActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(data());

    /** The latitudes of the track line the map shows. */
    private static List<Double> line(Activity zuji) {
        List<Double> out = new ArrayList<>();
        // The map keeps its overlays in a private field, read by reflection. Markers and other
        // non-polyline overlays are skipped, and each polyline's points keep their stored order.
        for (Object overlay : (List<?>) ReflectionHelpers.getField(((MapView) zuji.findViewById(R.id.watch_menu_track_map)).getMap(), "overlays")) {
            if (!(overlay instanceof Polyline)) continue;
            for (LatLng point : ReflectionHelpers.<List<LatLng>>getField(overlay, "points")) out.add(point.latitude);
        }
        return out;
    }

    /** Turns the picker's wheel to the value as a scroll does, telling the picker (which fits the days to the month). */
    private static void turn(Dialog picker, int wheel, int value) {
        // setValueInternal with notify true fires the value-change listener, as a scroll would.
        // Plain setValue does not notify, so the day wheel would not be fitted to the month.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, picker.findViewById(wheel), "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    /** A week ago the watch had a base-station fix (30.5) and then three GPS fixes. */
    @Test
    public void trackIsReplayedWithAndWithoutBaseStationFixes() throws Exception {
        Activity zuji = menu(rule, R.id.watch_menu_zuji_tv);
        click(zuji, R.id.watch_menu_zuji_start_time_tv);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = picker.findViewById(R.id.date_picker_year_np);
        // Moving the start a year back puts the fixes from a week ago inside the range.
        year.setValue(year.getValue() - 1);
        picker.findViewById(R.id.date_picker_confirm_btn).performClick();
        // With base-station fixes included, the line starts at the base-station fix 30.5 followed
        // by the first GPS fix 30.51.
        ServerRule.awaitMain(() -> List.of(30.5, 30.51).equals(line(zuji)));

        click(zuji, R.id.watch_menu_zuji_setting_iv);
        View settings = popup();
        // Toggles base-station fixes off before confirming, so 30.5 drops out and the line becomes
        // 30.51, 30.52.
        settings.findViewById(R.id.watch_menu_zuji_jizhan_iv).performClick();
        settings.findViewById(R.id.dialog_watch_menu_zuji_enter_tv).performClick();
        ServerRule.awaitMain(() -> List.of(30.51, 30.52).equals(line(zuji)));

        click(zuji, R.id.toolbar_right_iv);
        // The toolbar button adds the next fix, 30.53, to the line.
        ServerRule.awaitMain(() -> List.of(30.51, 30.52, 30.53).equals(line(zuji)));
    }

    /** From 08:45 a week ago the track has two GPS fixes (30.52, 30.53): they are drawn as a line. */
    @Test
    public void trackOfTwoFixesIsALine() throws Exception {
        Activity zuji = menu(rule, R.id.watch_menu_zuji_tv);
        // Lets the screen's first load finish so it cannot redraw the line after the range set
        // below.
        settle();
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -7);
        click(zuji, R.id.watch_menu_zuji_start_time_tv);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Year and month are turned before the day, because the day wheel's range follows the
        // month. Month is +1 because Calendar.MONTH counts from 0, so March is 2 in Calendar and 3
        // on the wheel.
        turn(picker, R.id.date_picker_year_np, from.get(Calendar.YEAR));
        turn(picker, R.id.date_picker_month_np, from.get(Calendar.MONTH) + 1);
        turn(picker, R.id.date_picker_day_np, from.get(Calendar.DAY_OF_MONTH));
        turn(picker, R.id.date_picker_hour_np, 8);
        turn(picker, R.id.date_picker_minute_np, 45);
        picker.findViewById(R.id.date_picker_confirm_btn).performClick();
        settle();
        // Fixes before 08:45 fall outside the range, leaving only the two GPS fixes 30.52 and
        // 30.53.
        assertEquals(List.of(30.52, 30.53), line(zuji));
    }
}
