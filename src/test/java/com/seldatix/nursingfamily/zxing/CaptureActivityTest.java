/*
 * Feeds synthetic NV21 frames to the scan screen's preview callback and checks what the screen
 * does with them. A blank frame leaves it running. A QR code, or a Code 128 barcode turned
 * sideways, that holds W86011 sets result code 18 and puts the text in the url extra. Frames are
 * drawn with ZXing's MultiFormatWriter straight into the luminance plane.
 */
package com.seldatix.nursingfamily.zxing;

import android.app.Activity;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    // the stand-in camera's preview size
    private static final int W = 640, H = 480;

    @Test
    public void frameWithoutACodeKeepsScanningAndAQrCodeIsHandedBackAsUrlWithResult18() throws Exception {
        Activity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();

        preview(activity, frame(null, false));
        // A frame with no code must not finish the screen.
        assertFalse(activity.isFinishing());

        preview(activity, frame(BarcodeFormat.QR_CODE, false));
        assertEquals(18, shadowOf(activity).getResultCode());
        assertEquals("W86011", shadowOf(activity).getResultIntent().getStringExtra("url"));
    }

    @Test
    public void barcodeLyingAcrossTheFrameIsReadAfterTurningIt() throws Exception {
        Activity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();

        preview(activity, frame(BarcodeFormat.CODE_128, true));
        assertEquals(18, shadowOf(activity).getResultCode());
        assertEquals("W86011", shadowOf(activity).getResultIntent().getStringExtra("url"));
    }

    /** The camera the screen opened delivers the frame to the preview callback the screen registered. */
    private static void preview(Activity activity, byte[] frame) {
        // The camera is read from the activity's private camera field, so setup must already have
        // opened it and registered the callback.
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** An NV21 frame: white, with "W86011" in the given format in the middle (turned a quarter if across). */
    private static byte[] frame(BarcodeFormat format, boolean across) throws Exception {
        // NV21 holds W*H luminance bytes followed by W*H/2 interleaved chroma bytes: 640*480*3/2 =
        // 460800.
        byte[] nv21 = new byte[W * H * 3 / 2];
        // Chroma is filled with the neutral 128 and luminance with 255, giving a plain white
        // frame.
        Arrays.fill(nv21, (byte) 128);
        Arrays.fill(nv21, 0, W * H, (byte) 255);
        if (format == null) return nv21;
        // QR codes are drawn 300x300 and barcodes 400x160.
        int w = format == BarcodeFormat.QR_CODE ? 300 : 400, h = format == BarcodeFormat.QR_CODE ? 300 : 160;
        BitMatrix code = new MultiFormatWriter().encode("W86011", format, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Worked case: an upright 300x300 QR spans columns 170..469 and rows 90..389,
                // centred on (320,240). Across, x and y swap, so a 400x160 barcode spans columns
                // 240..399 and rows 40..439, also centred.
                int fx = across ? 240 + y : 170 + x, fy = across ? 40 + x : 90 + y;
                // Only dark modules are written, as luminance 0; light modules keep the white
                // background.
                if (code.get(x, y)) nv21[fy * W + fx] = 0;
            }
        }
        return nv21;
    }
}
