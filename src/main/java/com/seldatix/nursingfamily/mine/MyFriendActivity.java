/*
 * Lists the signed-in user's friends and adds new ones by scanning a code. On start it loads the
 * list with a POST and shows it through OldAllAdapter. The toolbar's right button checks the
 * camera permission and opens CaptureActivity. The scan result is sent to the add-friend endpoint,
 * after which the list is reloaded. Both requests share one client field and the "post" tag, which
 * onDestroy uses to cancel.
 */
package com.seldatix.nursingfamily.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.bindolder.OldAllAdapter;
import com.seldatix.nursingfamily.bindolder.OldAllJsonBean;
import com.seldatix.nursingfamily.bean.MsgJsonBean;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.zxing.CaptureActivity;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.google.gson.Gson;

import org.json.JSONObject;

public class MyFriendActivity extends CommonActivity {
    @BindView(R.id.tv_setting_toolbar)
    ToolBarLayout toolbar;
    @BindView(R.id.tv_friend_rv)
    RecyclerView friendRv;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int CAMERA_OK = 2;

    /**
     * Holds only the most recently built client, because each request replaces it.
     */
    private HttpClient client;

    @Override
    public int getContentViewId() {
        return R.layout.activity_mine_friend;
    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        toolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });

        toolbar.setOnClickRightListener(new ToolBarLayout.onClickRightListener() {
            @Override
            public void clickRight() {
                addFriend();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The layout manager is set before loading, so the adapter attached later in the reply can
        // lay out at once.
        friendRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        getFriendList();
    }

    private void getFriendList(){
        // Both the token and the user id are read from SPUtils on every call, so a reload uses the
        // current login.
        String authorization = (String) SPUtils.get(this, "authorization", "");
        String userId = (String) SPUtils.get(this, "userId", "");
        JSONObject object = new JSONObject();
        try {
            object.put("userId",userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/bankSarft/familyApp/friend/showAll")
                .addHeader(authorization)
                .params(object)
                .tag("post")
                .showLog(true)
                .bodyType(1, String.class)
                .build();

        // The reply is taken as a raw string and parsed here with Gson. The adapter is replaced
        // only when the code is "200"; otherwise the list on screen stays as it was.
        client.post(new OnResultListener<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                OldAllJsonBean data = new Gson().fromJson(result, OldAllJsonBean.class);
                if (data != null && "200".equals(data.getCode())) {
                    friendRv.setAdapter(new OldAllAdapter(MyFriendActivity.this, data.getResult()));
                }
            }
        });
    }

    private void addFriendData(String url){
        String authorization = (String) SPUtils.get(this, "authorization", "");
        String userId = (String) SPUtils.get(this, "userId", "");
        JSONObject object = new JSONObject();
        try {
            object.put("userId",userId);
            // The scanned text is sent unchanged as oldmanId.
            object.put("oldmanId",url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/bankSarft/familyApp/friend/addFriend")
                .addHeader(authorization)
                .params(object)
                .tag("post")
                .showLog(true)
                .bodyType(3, MsgJsonBean.class)
                .build();

        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean result) {
                super.onSuccess(result);
                // Every successful reply shows its message and starts a fresh list load, so a new
                // friend appears without further user action.
                Toast.makeText(MyFriendActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                getFriendList();
            }
        });
    }

    private void addFriend() {
        // The runtime check applies only above API 22. Older versions open the scanner directly,
        // because the camera permission is granted at install there.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // 检查该权限是否已经获取
            int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_OK);
            } else {
                // 0x10 is the request code that onActivityResult later matches.
                startActivityForResult(new Intent(this, CaptureActivity.class), 0x10);
            }
        } else {
            startActivityForResult(new Intent(this, CaptureActivity.class), 0x10);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scan result returned by CaptureActivity
        if (requestCode == 0x10 && resultCode == 0x12) {
            String url = data.getStringExtra("url");
            Log.e("fzq"," == " + url);
            addFriendData(url);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_OK) {
            // An empty grantResults array, which arrives when the permission request is
            // interrupted, counts as denied and shows a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(this, CaptureActivity.class), 0x10);
            } else {
                Toast.makeText(this, "请手动打开App摄像头权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // client is null when no request was ever built. Otherwise, requests tagged "post" are
        // cancelled as the activity closes.
        if (client != null){
            client.cancel("post");
        }
    }
}
