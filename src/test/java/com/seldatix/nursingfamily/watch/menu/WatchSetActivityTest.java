/*
 * Drives the watch settings screen, opened from the watch menu, against a fake server. settings()
 * opens the screen and blocks until the GPS switch shows its 'open' drawable, which marks the
 * watch's stored settings as loaded. The first test flips GPS, sets the upload rate to 30 and
 * fills one family number, then waits for three toasts. It then reopens the screen and checks that
 * every change comes back from the server. The second test taps the switch while offline, and the
 * later settings() call passing proves GPS was left on.
 */
package com.seldatix.nursingfamily.watch.menu;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.click;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.data;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.open;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.popup;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.settle;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.watchMenu;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatchSetActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(data());

    /**
     * Reads the resource id the image view's drawable was created from, so a switch's on/off state
     * can be compared as R.drawable ids.
     */
    private static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The settings screen opened from the watch menu, once it shows the watch's settings (GPS on, as at first). */
    static Activity settings(Activity menu) throws Exception {
        Activity set = open(menu, R.id.watch_menu_setting_tv);
        // Loading is asynchronous, so this polls until the switch shows anquan_slideopen, the
        // state the seed data starts in.
        ServerRule.awaitMain(() -> image(set, R.id.watch_menu_setting_gps_iv) == R.drawable.anquan_slideopen);
        settle();  // it loads them twice (created, resumed)
        return set;
    }

    /**
     * Current text of an EditText inside a dialog view.
     */
    private static String field(View popup, int id) {
        return ((EditText) popup.findViewById(id)).getText().toString();
    }

    /** The watch has GPS on, a heart rate sent every 10 minutes and no family numbers yet. */
    @Test
    public void switchRateAndFamilyNumbersAreStoredAndShownAgain() throws Exception {
        Activity menu = watchMenu(rule);
        Activity set = settings(menu);
        // The toast count is taken before any change, so the wait below counts only the three
        // toasts these changes produce.
        int toasts = ShadowToast.shownToastCount();
        // Flips GPS from slideopen to slidedown, as the reopened screen checks further down.
        click(set, R.id.watch_menu_setting_gps_iv);

        // Opens the upload-rate dialog, and its value is replaced with 30 and confirmed.
        click(set, R.id.watch_menu_setting_heart_time_ll);
        ((EditText) popup().findViewById(R.id.dialog_watch_setting_upload_et)).setText("30");
        popup().findViewById(R.id.dialog_watch_upload_enter_tv).performClick();

        // Opens the family-number dialog, whose fields start empty because the seed has no
        // numbers.
        click(set, R.id.watch_menu_main_phonecode_ll);
        View phones = popup();
        assertEquals("", field(phones, R.id.dialog_watch_phone_red_et));
        assertEquals("", field(phones, R.id.dialog_watch_phone_yellow_et));
        ((EditText) phones.findViewById(R.id.dialog_watch_phone_red_et)).setText("13900000001");
        phones.findViewById(R.id.dialog_watch_phone_enter_tv).performClick();
        // Reopening is only valid once all three saves are done, so this blocks until exactly
        // three new toasts have shown.
        ServerRule.awaitMain(() -> ShadowToast.shownToastCount() == toasts + 3);

        // A fresh screen instance, so anything it shows must come from the stored settings and not
        // from the first screen's fields.
        Activity again = open(menu, R.id.watch_menu_setting_tv);
        click(again, R.id.watch_menu_setting_heart_time_ll);
        // The rate arrives asynchronously, so this polls for 30 in the dialog before the other
        // checks.
        ServerRule.awaitMain(() -> "30".equals(field(popup(), R.id.dialog_watch_setting_upload_et)));
        assertEquals(R.drawable.anquan_slidedown, image(again, R.id.watch_menu_setting_gps_iv));
        click(again, R.id.watch_menu_main_phonecode_ll);
        assertEquals("13900000001", field(popup(), R.id.dialog_watch_phone_red_et));
        // Only the red number was entered, so the green field stays empty.
        assertEquals("", field(popup(), R.id.dialog_watch_phone_green_et));
    }

    /** A switch tapped while the settings can't load (no network) is left alone: the watch keeps its GPS on. */
    @Test
    public void switchTappedBeforeTheSettingsLoadIsLeft() throws Exception {
        Activity menu = watchMenu(rule);
        // The screen is opened and its switch tapped with the network down, so the settings never
        // load before the tap.
        ServerRule.offline(() -> click(open(menu, R.id.watch_menu_setting_tv), R.id.watch_menu_setting_gps_iv));
        // Passes only if the GPS switch still shows slideopen once online, which proves the
        // offline tap changed nothing.
        settings(menu);
    }
}
