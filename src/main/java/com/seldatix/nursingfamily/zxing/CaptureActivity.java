/*
 * Scans a code from the camera. onResume opens the camera and registers this activity for preview
 * frames, and the preview starts once both the camera and the drawing surface exist, whichever
 * arrives last. Each frame goes through onPreviewFrame, which tries the frame as delivered and
 * then rotated, and decode hands every attempt to one shared MultiFormatReader. The first text
 * found ends the activity with the result. onPause stops the preview and releases the camera, so
 * the camera is reopened on every resume.
 */
package com.seldatix.nursingfamily.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫描二维码或条形码：相机预览帧用 ZXing 解码，解出的文字以 resultCode 18、extra "url" 返回。
 * 调用方自己申请 CAMERA 权限。
 */
public class CaptureActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private static final int RESULT_SCAN = 18;

    /**
     * One reader serves every attempt, and decode resets it after each one, so no state carries
     * from one frame to the next.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    private SurfaceHolder holder;
    /**
     * Set on the first decoded frame; preview frames keep arriving until finish takes effect, and
     * this flag stops them from producing a second result.
     */
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        SurfaceView surfaceView = new SurfaceView(this);
        root.addView(surfaceView);
        TextView hint = new TextView(this);
        hint.setText("将二维码/条码放入取景框内，即可自动扫描");
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(0, 0, 0, 60);
        root.addView(hint, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open throws a RuntimeException when the camera can't be opened; the catch
            // below then shows a toast and closes the screen.
            camera = Camera.open();
            // Rotates only what is drawn on screen; the frame bytes given to onPreviewFrame keep
            // the sensor's orientation, which is why decoding also tries a rotated copy.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            // The surface may already exist if it was created before the camera opened; otherwise
            // surfaceCreated starts the preview when the surface arrives.
            if (holder != null) {
                startPreview();
            }
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // Unhooks the callback before stopping, so no frame reaches onPreviewFrame for a
            // camera that is being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Cleared so surfaceCreated won't start a preview on a released camera.
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        // Starts only if onResume already opened the camera; otherwise onResume starts the preview
        // once it does.
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared so a later onResume waits for the next surfaceCreated instead of pointing the
        // preview at a surface that is gone.
        holder = null;
    }

    /**
     * Callers ensure both camera and holder are set. If setPreviewDisplay throws, the error is
     * only logged and startPreview is skipped, so the preview stays off.
     */
    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 预览帧为 NV21，取其亮度平面解码；横着拍到的条码再转 90 度试一次。
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (done || data == null) {
            return;
        }
        // The frame is NV21, so its first width × height bytes are the luminance values row by
        // row; the size comes from the camera parameters, not from the array.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        // First attempt: the whole frame, unrotated, as a width × height luminance image.
        String text = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
        if (text == null) {
            // Copies the luminance plane turned 90 degrees clockwise into a height-wide image:
            // source pixel (x, y) lands at row x, column height − 1 − y. For a 4 × 2 frame, pixel
            // (0, 0) goes to index 0 × 2 + 2 − 1 − 0 = 1, the right end of the first row.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            // Width and height swap for the rotated copy.
            text = decode(new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false));
        }
        if (text != null) {
            // Set before finishing so frames already queued return at once.
            done = true;
            Intent intent = new Intent();
            intent.putExtra("url", text);
            setResult(RESULT_SCAN, intent);
            finish();
        }
    }

    /**
     * Returns the decoded text, or null when no code is found or it can't be read; ReaderException
     * covers all of these cases.
     */
    private String decode(LuminanceSource source) {
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs on success and on failure alike, so the next attempt starts from a fresh
            // reader.
            reader.reset();
        }
    }
}
