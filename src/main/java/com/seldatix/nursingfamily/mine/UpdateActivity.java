/*
 * Shows the installed and offered app versions passed in the launching intent, and lets the user
 * download the offered APK and hand it to the system installer. The chain runs from onViewClicked
 * through showUpDateDialog to showDownDialog, which gets the storage permission. It then goes
 * through downloadAPK and downApk to the DownloadUtil callbacks, and on success to installApkO and
 * installApk. Two system round trips rejoin the chain: onRequestPermissionsResult resumes the
 * download, and onActivityResult resumes the install. All steps share mSavePath as the single
 * download target and install source, and both exits return result code 85 to the caller.
 */
package com.seldatix.nursingfamily.mine;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.StatusBarUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.nursingfamily.watch.remind.DownloadUtil;
import com.galmelin.retrofitmanager.utils.StringUtils;

import java.io.File;

public class UpdateActivity extends AppCompatActivity {

    ToolBarLayout toolBarLayout;
    TextView newVersionTv;
    TextView nowVersionTv;
    TextView sizeTv;
    RelativeLayout downloadRl;
    RelativeLayout updateRl;
    ProgressBar updatePb;
    TextView updatePbTv;

    private String upUrl = "http://apk-store.example/nursing/exe/20191107203203216/community.apk";

    /**
     * Set once in onCreate under the app cache directory, then used as the download destination by
     * downApk and as the file path by installApkO and installApk.
     */
    private String mSavePath;

    /**
     * Request code checked in onActivityResult, where a result for it starts the download again.
     */
    private static final int REQUEST_CODE_UNKNOWN_APP = 2001;
    /**
     * Ties the storage permission request in showDownDialog to its answer in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_WRITE_STORAGE = 1002;

    private Unbinder unbinder;
    private String versionName;
    private String fileVersion;
    private String appSize;
    private String fileType;
    private String length;
    /**
     * Parsed from the "length" extra and passed to DownloadUtil; 0 when the extra is null or
     * empty.
     */
    private long appLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        StatusBarUtils.setTranslucentStatus(this);
        unbinder = ButterKnife.bind(this);
        mSavePath = getCacheDir().getAbsolutePath() + File.separator + "nursingfamily.apk";
        initView();
        versionName = getIntent().getStringExtra("versionName");
        fileVersion = getIntent().getStringExtra("fileVersion");
        appSize = getIntent().getStringExtra("appSize");
        fileType = getIntent().getStringExtra("fileType");
        length = getIntent().getStringExtra("length");

        // A value such as "5242880" becomes 5242880L, while a non-numeric value makes Long.valueOf
        // throw NumberFormatException.
        if (!StringUtils.isEmpty(length)) {
            appLength = Long.valueOf(length);
        }else{
            appLength=0;
        }
        Log.e("UpdateActivity","=====appLength"+appLength);


        // String concatenation turns a missing "appSize" extra into the text "null" rather than
        // failing.
        sizeTv.setText("" + appSize);

        nowVersionTv.setText(versionName);
        newVersionTv.setText(fileVersion);
        Log.e("UpdateActivity", "versionName fileVersion is--->" + versionName + ",,," + fileVersion + ",,," + appSize);
        // Plain string equality decides whether an update is offered, so "1.0" and "1.0.0" count
        // as different versions. When they match, every download control is hidden. Otherwise only
        // the download row shows, and the progress row waits for the user to confirm.
        if (versionName.equals(fileVersion)) {
            downloadRl.setVisibility(View.GONE);
            updateRl.setVisibility(View.GONE);
            updatePb.setVisibility(View.GONE);
        } else {
            downloadRl.setVisibility(View.VISIBLE);
            updateRl.setVisibility(View.GONE);
            updatePb.setVisibility(View.GONE);
        }

    }

    private void initView() {
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                Intent intent = new Intent();
                // Same result code and finish as the back-key path in onKeyDown, so both exits
                // look alike to the caller.
                setResult(85, intent);
                finish();
            }
        });
    }

    public void onViewClicked(View view) {
        // Only the download row reacts; any other view id does nothing.
        switch (view.getId()) {
            case R.id.download_rl:
                showUpDateDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Confirmation dialog titled "Check new version", asking whether to download, with yes and no
     * buttons.
     */
    private void showUpDateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.app_logo);
        builder.setTitle("检查新版本");
        builder.setMessage("是否下载新版本?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showDownDialog();
                // The progress row appears at once, even when showDownDialog still has to wait for
                // the permission answer.
                updateRl.setVisibility(View.VISIBLE);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void showDownDialog() {
        // If the permission is already granted, the download starts immediately. If it was denied
        // before, a toast only tells the user to enable read/write permission in app settings,
        // with no new request. Otherwise the request goes out and the flow continues in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(UpdateActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(UpdateActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(UpdateActivity.this, "请到设置-应用管理中开启此应用的读写权限", Toast.LENGTH_SHORT).show();
            } else {
                ActivityCompat.requestPermissions(UpdateActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_WRITE_STORAGE);
            }
        } else {
            downloadAPK();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // A grant starts the download. A denial shows a toast pointing to app settings and leaves
        // the progress row visible but idle.
        if (requestCode == REQUEST_CODE_WRITE_STORAGE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadAPK();
            } else {
                Toast.makeText(UpdateActivity.this, "请到设置-应用管理中打开应用的读写权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("UpdateActivity", "onActivityResult!!!!" + requestCode + ",,," + resultCode);

        if (requestCode == REQUEST_CODE_UNKNOWN_APP) {
            Log.e("UpdateActivity", "VERSION" + resultCode);
            downloadAPK();
        } else if (requestCode == 10086) {
            Log.e("UpdateActivity", "设置了安装未知应用后的回调...");
            if (Build.VERSION.SDK_INT < 26 || getPackageManager().canRequestPackageInstalls()) {
                installApkO(UpdateActivity.this, mSavePath);
            }

        }
    }

    private void downloadAPK() {
        // Every branch calls downApk; the install permission is only logged here and is actually
        // checked later in installApkO.
        if (android.os.Build.VERSION.SDK_INT >= 26) {// Android 8.0 以上，未知来源安装
            Log.e("UpdateActivity", "SDK_INT>26:::" + Build.VERSION.SDK_INT);
            boolean canRequestInstalls = getPackageManager().canRequestPackageInstalls();
            if (canRequestInstalls) {
                Log.e("UpdateActivity", "b:::" + canRequestInstalls);
                downApk();
            } else {
                Log.e("UpdateActivity", "no b:::" + canRequestInstalls);
                downApk();
            }
        } else {
            Log.e("UpdateActivity", "SDK_INT<26" + Build.VERSION.SDK_INT);
            downApk();
        }
    }

    private void downApk() {
        // Callbacks that touch views go through runOnUiThread, so they run on the main thread
        // whatever thread DownloadUtil calls them from.
        DownloadUtil.get().downloadPost(this, fileType, fileVersion, mSavePath, appLength, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                UpdateActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("UpdateActivity", "=====onDownloadSuccess");
                        // INVISIBLE hides the progress row but keeps its layout space.
                        updateRl.setVisibility(View.INVISIBLE);
                        ToastUtils.showMessage(UpdateActivity.this, "恭喜你下载成功，开始安装！");
                        installApkO(UpdateActivity.this, mSavePath);
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {
                UpdateActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("UpdateActivity", "=====progress" + progress);
                        // A progress of 42 shows as "42%".
                        updatePbTv.setText(progress + "%");
                    }
                });

            }

            @Override
            public void onDownloadFailed() {
                // Failure is only logged; the user sees no message and the progress row keeps its
                // last percentage.
                Log.e("UpdateActivity", "=====onDownloadFailed");
            }
        });
    }

    private void installApkO(Context context, String mSavePath) {
        Log.e("UpdateActivity", "=====installApkO");
        // From API 26 the app needs the per-app unknown-sources permission before the installer
        // will accept its APK. Without it, the settings page for this package opens, and
        // installation resumes in onActivityResult under code 10086.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            Log.e("UpdateActivity", "=====installApkO" + haveInstallPermission);
            if (haveInstallPermission) {//有未知应用安装权限
                Log.e("UpdateActivity", "8.0手机已经拥有安装未知来源应用的权限，直接安装！");
                installApk(context, mSavePath);
            } else {//无未知应用安装权限
                Log.e("UpdateActivity", "=====installApkO haveInstallPermission false" + haveInstallPermission);
                Uri packageUri = Uri.parse("package:" + context.getPackageName());
                Log.e("UpdateActivity", "=====installApkO installDialog" + packageUri);
                //弹出窗体，让用户跳转到系统授权页面
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(intent, 10086);
            }
        } else {
            installApk(context, mSavePath);
            Log.e("UpdateActivity", "=====installApkO SDK_INT<<<<<" + Build.VERSION.SDK_INT);
        }
    }


    /**
     * Starts an ACTION_VIEW intent with the APK MIME type, so the system package installer opens
     * the file.
     */
    public static void installApk(Context mContext, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        Log.e("UpdateActivity", "安装路径==" + filePath);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // setFlags replaces any existing flags; NEW_TASK is set only on this pre-N path.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press, with repeat count 0, returns code 85 and finishes, and the event
        // is consumed. Key repeats and other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(85, new Intent());
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
