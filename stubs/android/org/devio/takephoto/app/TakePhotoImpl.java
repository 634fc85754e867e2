// Stand-in for the TakePhoto library's TakePhotoImpl: the photo comes from the host's camera (ACTION_IMAGE_CAPTURE into
// the target file, shared through the app's FileProvider "<package>.fileprovider") or gallery (ACTION_PICK /
// ACTION_GET_CONTENT); it is then cropped in-process (centred, to the crop size), shrunk to the compress limits and
// written as JPEG to the target file, whose path the TResult carries. There is no progress dialog.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public class TakePhotoImpl implements TakePhoto {

    private static final int REQUEST_CAPTURE = 1001;
    private static final int REQUEST_PICK = 1002;
    private static final String KEY_OUT = "takephoto_out";
    private static final String KEY_CROP = "takephoto_crop";
    private static final String KEY_COMPRESS = "takephoto_compress";

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private TakePhotoOptions takePhotoOptions = new TakePhotoOptions.Builder().create();
    private CropOptions cropOptions;
    private File outFile;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Brings back a pick that was under way when the activity was recreated. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null || savedInstanceState.getString(KEY_OUT) == null) {
            return;
        }
        outFile = new File(savedInstanceState.getString(KEY_OUT));
        int[] crop = savedInstanceState.getIntArray(KEY_CROP);
        int[] compress = savedInstanceState.getIntArray(KEY_COMPRESS);
        if (crop != null) {
            cropOptions = new CropOptions.Builder().setOutputX(crop[0]).setOutputY(crop[1]).create();
        }
        if (compress != null) {
            compressConfig = new CompressConfig.Builder().setMaxSize(compress[0]).setMaxPixel(compress[1]).create();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outFile == null) {
            return;
        }
        outState.putString(KEY_OUT, outFile.getPath());
        if (cropOptions != null) {
            outState.putIntArray(KEY_CROP, new int[]{cropOptions.getOutputX(), cropOptions.getOutputY()});
        }
        if (compressConfig != null) {
            outState.putIntArray(KEY_COMPRESS, new int[]{compressConfig.getMaxSize(), compressConfig.getMaxPixel()});
        }
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // The showCompressDialog argument is ignored here, whereas the library's TakePhotoImpl
        // shows a progress dialog during compression when it is true; this stub only keeps the
        // limits that shrink and write use.
        compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        takePhotoOptions = options;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        outFile = new File(outPutUri.getPath());
        cropOptions = options;
        try {
            Uri shared = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", outFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, shared);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            fail("cannot start the camera: " + e.getMessage());
        }
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        outFile = new File(outPutUri.getPath());
        cropOptions = options;
        Intent intent = takePhotoOptions.isWithOwnGallery()
                ? new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            fail("cannot open the gallery: " + e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        if (outFile == null) {
            fail("no pick was under way");
            return;
        }
        Uri source = requestCode == REQUEST_CAPTURE ? Uri.fromFile(outFile) : data == null ? null : data.getData();
        if (source == null) {
            fail("no picture was returned");
            return;
        }
        try {
            Bitmap bitmap = decode(source);
            if (bitmap == null) {
                fail("the picture cannot be read");
                return;
            }
            write(shrink(crop(bitmap)));
            listener.takeSuccess(new TResult(Collections.singletonList(new TImage(outFile.getPath()))));
        } catch (IOException e) {
            fail(e.toString());
        }
    }

    private void fail(String msg) {
        listener.takeFail(new TResult(new ArrayList<TImage>()), msg);
    }

    /** Decodes the picture, halving it while it stays at least as big as the sizes it is cut or shrunk to. */
    private Bitmap decode(Uri source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = activity.getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int target = Math.max(cropOptions == null ? 0 : Math.max(cropOptions.getOutputX(), cropOptions.getOutputY()),
                compressConfig == null ? 0 : compressConfig.getMaxPixel());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (target > 0 && Math.min(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= target) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = activity.getContentResolver().openInputStream(source)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private Bitmap crop(Bitmap bitmap) {
        if (cropOptions == null || cropOptions.getOutputX() <= 0 || cropOptions.getOutputY() <= 0) {
            return bitmap;
        }
        float ratio = cropOptions.getOutputX() / (float) cropOptions.getOutputY();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w > h * ratio) {
            w = Math.round(h * ratio);
        } else {
            h = Math.round(w / ratio);
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        return Bitmap.createScaledBitmap(cut, cropOptions.getOutputX(), cropOptions.getOutputY(), true);
    }

    private Bitmap shrink(Bitmap bitmap) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (compressConfig == null || compressConfig.getMaxPixel() <= 0 || longest <= compressConfig.getMaxPixel()) {
            return bitmap;
        }
        float scale = compressConfig.getMaxPixel() / (float) longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** Writes the JPEG, lowering its quality until it fits the compress size limit (or quality reaches 10). */
    private void write(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (compressConfig != null && compressConfig.getMaxSize() > 0 && bytes.size() > compressConfig.getMaxSize()
                && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File dir = outFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(outFile)) {
            bytes.writeTo(out);
        }
    }
}
