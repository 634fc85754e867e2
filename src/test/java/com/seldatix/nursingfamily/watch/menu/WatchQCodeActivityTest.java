/*
 * Checks that the QR code on the watch's code screen encodes the watch's device number, both as
 * drawn and as saved to shared storage. Each image is turned into ARGB pixels and decoded with
 * ZXing. The picture on the screen is read from its bitmap, and the saved file is read back with
 * ImageIO, so the check covers what was actually written.
 */
package com.seldatix.nursingfamily.watch.menu;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.click;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.data;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.menu;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** MediaStore decodes the saved picture, which needs the host's real graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class WatchQCodeActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(data());

    /**
     * ZXing binarizes the ARGB pixels and tries its supported formats; when no code is found,
     * decode throws, so the test fails instead of comparing a null.
     */
    private static String decode(int[] pixels, int width, int height) throws Exception {
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    @Test
    public void codeShownAndSavedToTheGalleryIsTheWatchsNumber() throws Exception {
        Activity qcode = menu(rule, R.id.watch_menu_qcode_tv);
        assertEquals("865028000000011", text(qcode, R.id.watch_qcode_id_tv));
        Bitmap shown = ((BitmapDrawable) ((ImageView) qcode.findViewById(R.id.watch_qcode_center_iv)).getDrawable()).getBitmap();
        // One int per pixel, row after row, with the row stride equal to the width.
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        assertEquals("865028000000011", decode(pixels, shown.getWidth(), shown.getHeight()));

        // Storage permission is granted before saving, so the tap writes the file instead of
        // stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(qcode, R.id.watch_qcode_save_tv);
        // listFiles returns null if the folder was never made, which fails the length check.
        // Exactly one file is expected, so the folder must start out empty.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "nursing").listFiles();
        assertEquals(1, saved.length);
        BufferedImage image = ImageIO.read(saved[0]);
        // getRGB returns ARGB ints in the same row-by-row layout as getPixels, so one decoder
        // serves both images.
        int[] savedPixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        assertEquals("865028000000011", decode(savedPixels, image.getWidth(), image.getHeight()));
    }
}
