/*
 * Shows the watch's device number as text and as a QR code, and saves that QR image to external
 * storage when the save text is tapped. initData reads deviceNo, encodes a 350 by 350 bitmap and
 * keeps it in the bitmap field. Every save path then writes that same bitmap. On API levels above
 * 22 the tap first checks WRITE_EXTERNAL_STORAGE. If it is missing, the tap only requests it and
 * onRequestPermissionsResult does the save after a grant. Saving writes a JPEG, adds it to
 * MediaStore and sends a media scanner broadcast.
 */
package com.seldatix.nursingfamily.watch.menu;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.StatusBarUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WatchQCodeActivity extends AppCompatActivity {

    private String watchId;
    private String watchDeviceNo;
    private String deviceId;
    private String authorization;
    private Unbinder unbinder;
    /**
     * Set once in initData and read by every save path. It is null if encoding failed.
     */
    private Bitmap bitmap;
    private EnterCancelWindow menuWindow;
    private String oldId;

    private TextView nametv;
    private TextView idtv;
    private ImageView centerIv;
    private TextView saveTv;
    private RoundedImageView headIv;

    @BindView(R.id.watch_list_toolbar)
    ToolBarLayout watchListToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_qcode);
        //状态栏透明
        StatusBarUtils.setTranslucentStatus(this);
        // This only fills watchListToolbar. The other views are found by findViewById in initView.
        unbinder = ButterKnife.bind(this);

        //初始化view
        initView();
        // initData writes into the views found by initView, so initView must run first.
        initData();
    }

    private void initView() {
        nametv = findViewById(R.id.watch_qcode_name_tv);
        idtv = findViewById(R.id.watch_qcode_id_tv);
        centerIv = findViewById(R.id.watch_qcode_center_iv);
        saveTv = findViewById(R.id.watch_qcode_save_tv);
        headIv = findViewById(R.id.watch_menu_qcode_head_riv);

        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击保存图片到本地
                checkFilePermission();
            }
        });


    }

    private void checkFilePermission() {
        // Runtime permission checks apply from API 23 on. On older versions the storage permission
        // is granted at install, so the save runs at once.
        if (Build.VERSION.SDK_INT>22) {
            int permission =ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(permission!= PackageManager.PERMISSION_GRANTED){
                ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Request code 0 is the value that onRequestPermissionsResult checks for.
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
            }else{
               saveImageToGallery(this,bitmap);
            }
        }else{
            saveImageToGallery(this,bitmap);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first requested permission saves. A denial does nothing and shows no
        // message.
        if(requestCode==0 && grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
            saveImageToGallery(this,bitmap);
        }
    }

    public void initData() {
        // If deviceNo is not stored, "" is used.
        watchDeviceNo = (String) SPUtils.get(this, "deviceNo", "");
        nametv.setText(R.string.smart_nursing_watch_name);
        idtv.setText(watchDeviceNo);
        bitmap = getQcodeBitmap(watchDeviceNo);
        centerIv.setImageBitmap(bitmap);
    }

    private Bitmap getQcodeBitmap(String string) {
        try {
            BitMatrix result = new MultiFormatWriter().encode(string, BarcodeFormat.QR_CODE, 350, 350);
            // The size is read back from the matrix instead of being assumed to be 350.
            int w = result.getWidth();
            int h = result.getHeight();
            int[] pixels = new int[w * h];
            // Pixels are stored row by row at index y*w + x. For example, with w 350 the point x
            // 2, y 1 lands at 352. Set cells become opaque black and all others opaque white.
            for (int y = 0; y < h; y++) {
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    pixels[offset + x] = result.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap qcode = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // A stride of w matches the packed rows of the pixels array.
            qcode.setPixels(pixels, 0, w, 0, 0, w, h);
            return qcode;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }


    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "nursing");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name is the current time in milliseconds, so two saves in the same millisecond would
        // use the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 100. The opaque black and white pixels lose nothing when alpha is
            // dropped.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // This runs whether or not the write above succeeded. Only a FileNotFoundException
            // from insertImage leads to the failure toast.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            ToastUtils.showMessage(context,context.getString(R.string.save_succeed));

        } catch (FileNotFoundException e) {
            ToastUtils.showMessage(context,context.getString(R.string.save_failed));
            e.printStackTrace();

        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));

    }

}
