/*
 * Robolectric test of the update flow, from the Mine tab of HomeActivity to UpdateActivity,
 * against the stub server seeded with two Android releases. The newer release's file is RELEASE,
 * in Base64. The test follows the screens through the intents each one starts and checks the
 * unknown-app-sources settings step. It then allows installs and feeds back that step's result,
 * and checks that the installer intent points through the file provider at a cache file holding
 * RELEASE's bytes.
 */
package com.seldatix.nursingfamily.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    /**
     * This is served as the file of version 1.1.0; the last assertion compares the downloaded file
     * with its decoded bytes.
     */
    private static final String RELEASE = "UEsFBgAAAAAAAAAAAAAAAAAAAAAAAA==";

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\"}],"
            + " \"appVersions\": [{\"fileType\": \"android\", \"fileVersion\": \"1.0.0\", \"file\": \"UEs=\"},"
            + " {\"fileType\": \"android\", \"fileVersion\": \"1.1.0\", \"file\": \"" + RELEASE + "\"}]}");

    /**
     * The lambda can capture only effectively final locals, so it stores its find in a one-slot
     * array. getNextStartedActivity removes the intent it returns, so each call yields the next
     * one.
     */
    private static Intent awaitNext(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        ServerRule.awaitMain(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Mine → update: the newer release downloads, and after the unknown-sources step the installer gets that file. */
    @Test
    public void downloadedReleaseGoesToTheInstaller() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        SPUtils.put(RuntimeEnvironment.getApplication(), "userId", "1");
        // Storage permission is granted up front so that the flow does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        home.findViewById(R.id.home_mine_rb).performClick();
        // The view is null until the Mine tab is inflated. 1.1.0 is the higher of the two seeded
        // versions.
        ServerRule.awaitMain(() -> home.findViewById(R.id.mine_update_right_tv) != null
                && "1.1.0".equals(((TextView) home.findViewById(R.id.mine_update_right_tv)).getText().toString()));
        home.findViewById(R.id.mine_update_rl).performClick();
        // Robolectric does not start the next activity itself, so the intent HomeActivity started
        // is used to build UpdateActivity.
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, awaitNext(home)).setup().get();
        assertEquals("1.1.0", ((TextView) update.findViewById(R.id.new_version_tv)).getText().toString());

        shadowOf(update).clearNextStartedActivities();  // the health tab's permission request, started before

        update.findViewById(R.id.download_rl).performClick();
        // The latest dialog is the download confirmation, an AppCompat AlertDialog.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent settings = awaitNext(update);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:com.seldatix.nursingfamily", settings.getDataString());

        // Installs must be allowed before the result comes back, so the flow goes on to the
        // installer instead of the settings screen again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // This delivers RESULT_OK for the settings intent, as if the user had come back from that
        // screen.
        shadowOf(update).receiveResult(settings, Activity.RESULT_OK, null);
        Intent install = awaitNext(update);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file provider serves the APK from the cache directory under the name
        // nursingfamily.apk.
        assertEquals("content://com.seldatix.nursingfamily.fileprovider/cache/nursingfamily.apk", install.getDataString());
        assertArrayEquals(Base64.getDecoder().decode(RELEASE),
                Files.readAllBytes(new File(update.getCacheDir(), "nursingfamily.apk").toPath()));
    }
}
