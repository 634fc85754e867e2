/*
 * Collects a complaint about a service order and posts it to the server. initData reads the order,
 * complaint type and isRemote flag from the Intent and sets the title texts. The add-image button
 * opens SelectPicPopupWindow, whose items start a TakePhoto camera or gallery flow; takeSuccess
 * then uploads the compressed image through PostImgUtils and records the returned value in
 * imgIdList. submit checks the received choice and the description, builds a JSON body and posts
 * it to one of two endpoints chosen by isRemote. TakePhoto depends on this activity forwarding
 * onActivityResult, onSaveInstanceState and permission results, and its permission proxy calls
 * back through invoke.
 */
package com.seldatix.service.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.bean.MsgJsonBean;
import com.seldatix.nursingfamily.myview.SelectPicPopupWindow;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.service.util.PostImgUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.json.JSONObject;

public class ComplaintOrderWriteActivity extends CommonActivity implements TakePhoto.TakeResultListener, InvokeListener {
    ToolBarLayout activityServiceToolbar;
    TextView serverOrderNoTv;
    TextView serverNameTv;
    TextView serviceTypeTv;
    ImageView complaintImgAddIv;
    ImageView complaintImgOneIv;
    ImageView complaintImgOneXTv;
    RelativeLayout complaintImgOneRl;
    ImageView complaintImgTwoIv;
    ImageView complaintImgTwoXTv;
    RelativeLayout complaintImgTwoRl;
    ImageView complaintImgThreeIv;
    ImageView complaintImgThreeXTv;
    RelativeLayout complaintImgThreeRl;
    ImageView complaintImgFourIv;
    ImageView complaintImgFourXTv;
    RelativeLayout complaintImgFourRl;
    ImageView complaintImgFiveIv;
    ImageView complaintImgFiveXTv;
    RelativeLayout complaintImgFiveRl;
    /**
     * Decides the titles shown, the submit endpoint and whether isGet goes into the request body.
     */
    private boolean isRemote;
    private ComplaintOrderWriteActivity context;
    private String orderId;
    private String type;
    private HttpClient client;
    private SelectPicPopupWindow menuWindow;
    private TakePhoto takePhoto;
    /**
     * Grows by one entry with each successful upload, but submit sends only the first entry as
     * imgCode.
     */
    private List<String> imgIdList = new ArrayList<>();
    /**
     * Set by invoke when a permission check returns WAIT, so onRequestPermissionsResult can hand
     * the pending TakePhoto call back to PermissionManager.
     */
    private InvokeParam invokeParam;
    /**
     * Stays -1 until one of the two radio buttons sets it to 0 or 1, and submit refuses to send
     * while it is -1.
     */
    private int isGet = -1;
    private String orderNo;
    EditText contentET;
    LinearLayout activityComplaintWriteSuccessLl;
    @Override
    public int getContentViewId() {
        return R.layout.activity_order_complaint_write;
    }

    @Override
    public void initSubView(View v) {
        super.initSubView(v);
        activityServiceToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                ComplaintOrderWriteActivity.this.finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        isRemote = getIntent().getBooleanExtra("isRemote", false);
        orderId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        orderNo = getIntent().getStringExtra("orderNo");
        String serName = getIntent().getStringExtra("serName");
        // Concatenating with "" turns a missing extra into the text "null" rather than passing
        // null to setText.
        serverNameTv.setText(serName + "");
        serverOrderNoTv.setText(orderNo + "");
        // type must be present because equals is called on it. Remote orders handle only "0" and
        // "1" and leave the titles untouched for any other code. Local orders map "0", "1" and
        // every other value to three titles, which match the three codes
        // ComplaintOlderTypeActivity sends.
        if (isRemote) {
            if (type.equals("0")) {
                activityServiceToolbar.setTitle("投诉专家");
                serviceTypeTv.setText("投诉专家");
            } else if (type.equals("1")) {
                activityServiceToolbar.setTitle("投诉社区");
                serviceTypeTv.setText("投诉社区,社区");
            }
        } else {
            if (type.equals("0")) {
                activityServiceToolbar.setTitle("投诉服务人员");
                serviceTypeTv.setText("投诉服务人员");
            } else if (type.equals("1")) {
                activityServiceToolbar.setTitle("投诉商家,社区");
                serviceTypeTv.setText("投诉商家,社区");
            } else {
                activityServiceToolbar.setTitle("投诉志愿者");
                serviceTypeTv.setText("投诉志愿者");
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.complaint_btm_submit_btn:
                submit();
                break;
            case R.id.complaint_img_add_iv:
                // A new popup is built on each click. itemsOnClick dismisses it through
                // menuWindow, so this field must hold the window currently on screen.
                menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
                //显示窗口
                menuWindow.showAtLocation((View) this.findViewById(R.id.complaint_btm_submit_btn), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.complaint_rb_one:
                // These two radio ids are the only places isGet is set.
                isGet = 0;
                break;
            case R.id.complaint_rb_two:
                isGet = 1;
                break;
        }
    }

    EditText complaintRelatNameEt;
    EditText complaintRelatPhoneEt;
    private void submit() {
        // Checks run in order: the received choice first, then a non-blank description. Each
        // failure shows a toast and returns before any request is built.
        if (isGet == -1) {
            ToastUtils.showMessage(this, "请选择是否收到");
            return;
        }
        if (StringUtils.isEmpty(contentET.getText().toString().trim())) {
            ToastUtils.showMessage(this, "请输入问题描述");
            return;
        }
        // Captured for the toasts in the response callback.
        context = this;
        String imgId = "";
        // With no upload, imgCode is sent as an empty string; with several uploads, only the first
        // is sent.
        if (imgIdList != null && imgIdList.size() > 0) {
            imgId = imgIdList.get(0);
        }
        JSONObject object = new JSONObject();
        try {
            object.put("serviceOrderId", orderId);
            object.put("targetOfComplaint", type);
            // isGet is sent as the string "0" or "1", and only for non-remote complaints.
            if (!isRemote)
                object.put("isGet", isGet + "");
            object.put("problemContent", contentET.getText().toString().trim() + "");
            object.put("imgCode", imgId);
            object.put("linkman", complaintRelatNameEt.getText().toString().trim());
            object.put("phone", complaintRelatPhoneEt.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String tempUrl;
        if (isRemote) {
            tempUrl = "omc/longRangeServiceComplaint/submit";
        } else {
            tempUrl = "omc/serviceComplaint/submit";
        }
        // Whatever string is stored under authorization (empty if none was saved) is passed to
        // addHeader unchanged.
        String authorization = (String) SPUtils.get(this, "authorization", "");
        // The "post" tag is the handle onDestroy uses to cancel this request, and the response is
        // parsed into MsgJsonBean.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url(tempUrl)
                .addHeader(authorization)
                .tag("post")
                .params(object)
                .showLog(true)
                .bodyType(3, MsgJsonBean.class)
                .build();
        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean msgJsonBean) {
                super.onSuccess(msgJsonBean);
                // Only code 200 reveals the success layout. Any other code only toasts the server
                // message and leaves the form filled for another attempt.
                if (msgJsonBean.getCode() == 200) {
                    ToastUtils.showMessage(context, msgJsonBean.getMessage());
                    activityComplaintWriteSuccessLl.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showMessage(context, msgJsonBean.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // client stays null until the first submit. Cancelling by the same "post" tag targets the
        // request built there.
        if (client != null) {
            client.cancel("post");
        }
    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is closed on any item click before the camera or gallery flow starts.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.takePhotoBtn:
                    autoObtainCameraPermission();
                    break;
                case R.id.pickPhotoBtn:
                    autoObtainStoragePermission();
                    break;
            }
        }
    };

    /**
     * 获取权限 从相册选择
     */
    private void autoObtainStoragePermission() {
        // Each pick targets a new file named by the current time under a temp folder on external
        // storage, and the folder is created on first use.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Compression is capped at 100 * 1024 = 102400 bytes and a maximum pixel size of 800.
        CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create();
        getTakePhoto().onEnableCompress(compressConfig, false);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        //如果想用自己的相册
        builder.setWithOwnGallery(true);
        getTakePhoto().setTakePhotoOptions(builder.create());

        //是否裁剪
        CropOptions.Builder builder1 = new CropOptions.Builder();
        // The crop output is 800 x 800. This gallery path uses TakePhoto's own gallery and crop
        // screens, while the camera path turns both off.
        builder1.setOutputX(800).setOutputY(800);
        builder1.setWithOwnCrop(true);//如果想用自己的裁剪
        getTakePhoto().onPickFromGalleryWithCrop(imageUri, builder1.create());
    }

    /**
     * 获取权限 拍照
     */
    private void autoObtainCameraPermission() {
        // Uses the same file, compression and 800 x 800 crop setup as the gallery path, but starts
        // from a camera capture with TakePhoto's own gallery and crop screens turned off.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create();
        getTakePhoto().onEnableCompress(compressConfig, false);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        //如果想用自己的相册
        builder.setWithOwnGallery(false);
        getTakePhoto().setTakePhotoOptions(builder.create());

        //是否裁剪
        CropOptions.Builder builder1 = new CropOptions.Builder();
        builder1.setOutputX(800).setOutputY(800);
        builder1.setWithOwnCrop(false);//如果想用自己的裁剪
        getTakePhoto().onPickFromCaptureWithCrop(imageUri, builder1.create());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its pending capture state into the same Bundle before the activity
        // saves its own state.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Created once on first use. The TakePhotoImpl is wrapped by TakePhotoInvocationHandler, which
     * asks this activity's invoke for a permission check before the wrapped calls run.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding here is what delivers camera, gallery and crop results to takeSuccess,
        // takeCancel or takeFail.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the system result into a permission type. Together with the invokeParam saved by
        // invoke, PermissionManager then continues or drops the waiting TakePhoto call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the first image's compressed path is uploaded. On success the returned message is
        // stored as the image id and also loaded as the preview into the add button, so each new
        // upload replaces what that button shows.
        PostImgUtils.postImg(this,
                result.getImages().get(0).getCompressPath(),
                new PostImgUtils.PostInterface() {
                    @Override
                    public void onPostResult(boolean isSuccess, String message) {
                        Log.e("postResult", message);
                        if (isSuccess) {
                            imgIdList.add(message);
                            Glide.with(ComplaintOrderWriteActivity.this).load(message).into(complaintImgAddIv);
                        }
                    }
                });
    }

    /**
     * Cancelling leaves imgIdList and the preview unchanged and shows nothing.
     */
    @Override
    public void takeCancel() {

    }

    /**
     * A failed pick or crop is ignored in the same way, with no message to the user.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is pending, so the parameter is kept for
        // onRequestPermissionsResult. Every result, WAIT included, is returned to the proxy.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
