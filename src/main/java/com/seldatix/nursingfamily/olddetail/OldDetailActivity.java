/*
 * Shows a person's record, taken from intent extras (name, ID number, sex, birthday, mobile and
 * picture id), and lets the user edit the name, mobile, ID number and avatar, or delete the
 * record. Each text edit opens a dialog and validates the input locally. It then stores the typed
 * value in a cur field and passes it to the presenter; the matching OK callback copies that cur
 * value into the shown field. Avatar changes run through TakePhoto: a cropped, compressed camera
 * or gallery pick reaches takeSuccess, which uploads the file, and updateUserPicInfo then links
 * the returned picture id to the record. When the ID number passes isIdCard, sex and birthday are
 * derived from it instead of the extras.
 */
package com.seldatix.nursingfamily.olddetail;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.mine.UserPicInfoJsonBean;
import com.seldatix.nursingfamily.myview.IconTextClickLayout;
import com.seldatix.nursingfamily.myview.SelectPicPopupWindow;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.userinfo.UpdateFileInfoJsonBean;
import com.seldatix.nursingfamily.utils.CustomDialog;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.galmelin.retrofitmanager.utils.StringUtils;
import com.galmelin.retrofitmanager.utils.ToastUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.BindView;
import butterknife.OnClick;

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

/**
 * Serves as its own OldDetailView, as the TakeResultListener that receives photo results, and as
 * the InvokeListener that TakePhoto consults for permissions.
 */
public class OldDetailActivity extends BaseMvpActivity<OldDetailModel, OldDetailView, OldDetailPresenter> implements OldDetailView, TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.old_detail_toolbar)
    ToolBarLayout toolBarLayout;

    @BindView(R.id.old_detail_avatar_it)
    IconTextClickLayout avatarIt;
    @BindView(R.id.old_detail_name_it)
    IconTextClickLayout nameIt;
    @BindView(R.id.old_detail_id_card_it)
    IconTextClickLayout idCardIt;
    @BindView(R.id.old_detail_sex_it)
    IconTextClickLayout sexIt;
    @BindView(R.id.old_detail_birthday_it)
    IconTextClickLayout birthdayIt;
    @BindView(R.id.old_detail_mobile_it)
    IconTextClickLayout mobileIt;
    @BindView(R.id.update_rl)
    RelativeLayout updateRl;

    /**
     * Created anew on each avatar tap in choosePic; itemsOnClick dismisses it before starting the
     * camera or the gallery.
     */
    private SelectPicPopupWindow menuWindow;

    /**
     * Built lazily by getTakePhoto; always go through that method, because onCreate,
     * onSaveInstanceState and onActivityResult may run before any pick has happened.
     */
    private TakePhoto takePhoto;
    /**
     * Holds the pending TakePhoto call while a permission request is outstanding; invoke sets it
     * only when the check returns WAIT, and onRequestPermissionsResult reads it.
     */
    private InvokeParam invokeParam;

    /**
     * Set by getIdCardSex: 1 for an even sex digit, 0 for an odd one.
     */
    private int oldSex;

    /**
     * Avatar picture id; it comes from the intent at first and is replaced by the upload result in
     * updateUserPicInfo.
     */
    private String picId;
    private String headPic;
    /**
     * Compressed path of the last picked image; it is uploaded first and shown on screen once the
     * record update succeeds.
     */
    private String localUrl;

    private Toast mToast;

    /**
     * Values typed in the edit dialogs; they are kept until the matching OK callback copies them
     * into the displayed fields.
     */
    private String curName;
    private String curIdCard;
    private String curMobile;

    /**
     * Record values read in getIntentData; a valid ID number later overwrites userSex and
     * userBirthday.
     */
    private String oldId;
    private String username;
    private String userSex;
    private String userBirthday;

    private String idCard;
    private String mobileNo;

    /**
     * Progress dialog driven by showPop; a new one is made for each show.
     */
    private CustomDialog customDialog;

    /**
     * Delete-confirmation dialog, kept as a field so that deleteOldOK can dismiss it after the
     * presenter reports success.
     */
    private AlertDialog dialog;

    @Override
    public OldDetailModel createModel() {
        return new OldDetailModelImp();
    }


    @Override
    public OldDetailView createView() {
        return this;
    }

    @Override
    public OldDetailPresenter createPresenter() {
        return new OldDetailPresenter();
    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        controlView();
    }


    /**
     * Toolbar back ends the screen the same way as the back key: result 833 with an empty intent.
     * The right button does nothing.
     */
    private void controlView() {
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                Intent data = new Intent();
                setResult(833, data);
                finish();
            }
        });
        toolBarLayout.setOnClickRightListener(new ToolBarLayout.onClickRightListener() {
            @Override
            public void clickRight() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its own state from the bundle, so it is created and given the bundle
        // right after the base class.
        super.onCreate(savedInstanceState);

        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_old_detail;
    }

    @Override
    public void initData() {
        super.initData();
        // Hides the upload progress area; takeSuccess shows it again while an avatar upload runs.
        updateRl.setVisibility(View.GONE);
        getIntentData();
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the first image is used. Its compressed path, not the original, is both uploaded
        // and later displayed.
        localUrl = result.getImages().get(0).getCompressPath();
        Log.e("OldDetailActivity", "local url----------->" + localUrl);
        updateRl.setVisibility(View.VISIBLE);
        presenter.updateUserPicInfo(localUrl);
    }

    @Override
    public void updateUserPicInfo(UpdateFileInfoJsonBean updateFileInfoJsonBean) {
        // The result field of the upload reply becomes the new picture id and is linked to the
        // record at once; the avatar changes on screen only in editUserHeadPicOk.
        picId = updateFileInfoJsonBean.getResult();
        Log.e("OldDetailActivity", "picId is--->" + picId);
        ToastUtils.showShortToast(updateFileInfoJsonBean.getMessage());
        updateRl.setVisibility(View.GONE);

        Log.e("OldDetailActivity", "oldId username is---->" + oldId + ",,,,,,,," + username);
        presenter.editUserHeadInfo(this, oldId, picId);
    }

    @Override
    public void editUserHeadPicOk() {
        Log.e("OldDetailActivity", "edit user head pic local url--->" + localUrl);
        // Shows the local compressed file rather than downloading the uploaded copy.
        avatarIt.setRightIvByFile(getApplicationContext(), localUrl);
    }

    @Override
    public void showUserPicInfo(UserPicInfoJsonBean.UserPicInfoDataBean dataBean) {
        // Joins a fixed server prefix, the returned path and the name with no separator added
        // between path and name.
        headPic = "http://files.example/" + dataBean.getPath() + dataBean.getName();
        Log.e("OldDetailActivity", "headPic url is--->" + headPic);
        avatarIt.setRightIv(this, headPic);
    }

    @Override
    public void editUsernameOK() {
        // curName was set in editName before the request, so username changes only when this
        // callback runs.
        username = curName;
        Log.e("OldDetailActivity", "edit username!!!");
        nameIt.setRightText("" + username);
    }

    @Override
    public void editPhoneOK() {
        // Same pattern as editUsernameOK, using curMobile from editPhone.
        mobileNo = curMobile;
        Log.e("OldDetailActivity", "edit editPhoneOK!!!");
        mobileIt.setRightText("" + mobileNo);
    }

    @Override
    public void editIdCardOK() {
        // A newly saved ID number has its arrow hidden, and sex and birthday are re-derived from
        // it. curIdCard passed isIdCard before the request, so the parsers see a length of 15 or
        // 18.
        idCardIt.hideRightArrow();
        idCard = curIdCard;
        idCardIt.setRightText("" + idCard);
        userSex = getIdCardSex(idCard);
        sexIt.setRightText(userSex);
        userBirthday = getIdCardBirthday(idCard);
        birthdayIt.setRightText(userBirthday);
    }

    @Override
    public void deleteOldOK() {
        Toast.makeText(this, getString(R.string.delete_old_ok), Toast.LENGTH_SHORT).show();
        // dialog is the confirmation dialog that deleteOld opened and left showing.
        dialog.dismiss();
        Intent data = new Intent();
        setResult(833, data);
        finish();
    }
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void showPop(boolean show) {
        // Each show makes a fresh dialog; hiding dismisses only the latest one, and only if it is
        // still showing.
        if (show) {
            customDialog = new CustomDialog(this);
            customDialog.show();
        } else if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the progress dialog's window from outliving the activity.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

        private void getIntentData() {
        Intent intent = getIntent();
        // Extras with no value stay null. The display code treats null and empty as missing, and
        // for the ID number and picture id also the text "null".
        oldId = intent.getStringExtra("curOldId");
        username = intent.getStringExtra("curOldName");
        userSex = intent.getStringExtra("userSex");
        userBirthday = intent.getStringExtra("userBirthday");
        picId = intent.getStringExtra("picId");
        idCard = intent.getStringExtra("idCard");
        mobileNo = intent.getStringExtra("mobileNo");

        avatarIt.hideLeftIv();
        // Default avatar until showUserInfo asks the presenter for the stored picture.
        avatarIt.setRightIvInLocal(this, R.mipmap.avatar_old_default_icon);

        nameIt.hideLeftIv();
        idCardIt.hideLeftIv();
        sexIt.hideLeftIv();
        sexIt.hideRightArrow();
        birthdayIt.hideLeftIv();
        birthdayIt.hideRightArrow();
        mobileIt.hideLeftIv();

        // The ID row is editable only while no valid ID number is stored. A number that passes
        // isIdCard is locked and its arrow hidden.
        if (StringUtils.isEmpty(idCard)) {
            idCardIt.showRightArrow();
            idCardIt.setEnabled(true);
        } else {
            if (isIdCard(idCard)) {
                idCardIt.hideRightArrow();
                idCardIt.setEnabled(false);
            } else {
                idCardIt.showRightArrow();
                idCardIt.setEnabled(true);
            }
        }

        showUserInfo();
    }

    private void showUserInfo() {
        if (!StringUtils.isEmpty(userSex)) {
            // Any non-empty value other than the man string is shown as woman.
            if (userSex.equals(getString(R.string.man))) {
                sexIt.setRightText(getString(R.string.man));
            } else {
                sexIt.setRightText(getString(R.string.woman));
            }
        } else {
            sexIt.setRightText(getString(R.string.text_default));
        }

        if (!StringUtils.isEmpty(userBirthday)) {
            birthdayIt.setRightText(userBirthday);
        } else {
            birthdayIt.setRightText(getString(R.string.text_default));
        }

        Log.e("OldDetailActivity", "username is---->" + username);
        if (!StringUtils.isEmpty(username)) {
            nameIt.setRightText(username);
        } else {
            nameIt.setRightText(getString(R.string.text_default));
        }


        Log.e("OldDetailActivity", "idCard is---->" + idCard);
        if (StringUtils.isEmpty(idCard) || idCard.equals("null")) {
            idCardIt.setRightText(getString(R.string.text_default));
        } else {
            idCardIt.setRightText(idCard);
            // When a valid ID number is present, sex and birthday are recomputed from it, overriding
            // whatever the intent supplied and already shown above.
            if (isIdCard(idCard)) {
                userSex = getIdCardSex(idCard);
                sexIt.setRightText(userSex);
                userBirthday = getIdCardBirthday(idCard);
                birthdayIt.setRightText(userBirthday);
            }
        }
        if (!StringUtils.isEmpty(mobileNo)) {
            mobileIt.setRightText(mobileNo);
        } else {
            mobileIt.setRightText(getString(R.string.text_default));
        }

        // With a picture id, the image is requested through the presenter and shown by
        // showUserPicInfo; otherwise the default avatar stays.
        if (StringUtils.isEmpty(picId) || picId.equals("null")) {
            avatarIt.setRightIvInLocal(this, R.mipmap.avatar_old_default_icon);
        } else {
            presenter.getUserPicInfo(picId);
        }
    }

    @OnClick({R.id.old_detail_avatar_it, R.id.old_detail_name_it, R.id.old_detail_id_card_it, R.id.old_detail_mobile_it,R.id.delete_old_bt})
    public void onViewClicked(View view) {
        // The sex and birthday rows have no click handling; they change only through the ID
        // number.
        switch (view.getId()) {
            case R.id.old_detail_avatar_it://头像修改
                choosePic();
                break;
            case R.id.old_detail_name_it:
                editName();
                break;
            case R.id.old_detail_id_card_it:
                // Re-checks the lock at click time, because editIdCardOK may have stored a number
                // after getIntentData ran. A valid number only shows a notice.
                if (StringUtils.isEmpty(idCard) || idCard.equals("null")) {
                    idCardIt.showRightArrow();
                    idCardIt.setEnabled(true);
                    editIdCard();
                } else {
                    if (isIdCard(idCard)) {
                        idCardIt.hideRightArrow();
                        idCardIt.setEnabled(false);
                        ToastUtils.showShortToast(getString(R.string.old_id_card_notice));
                    } else {
                        idCardIt.showRightArrow();
                        idCardIt.setEnabled(true);
                        editIdCard();
                    }
                }
                break;
            case R.id.old_detail_mobile_it:
                editPhone();
                break;
            case R.id.delete_old_bt:
                deleteOld();
                break;
            default:
        }
    }

    /**
     * The presenter is asked to delete only when the confirm button is pressed. Confirm does not
     * close the dialog; deleteOldOK does.
     */
    private void deleteOld() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view1 = View.inflate(this, R.layout.dialog_delete_old, null);
        Button DeleteBtn = view1.findViewById(R.id.delete_enter_btn);
        Button cancelBtn = view1.findViewById(R.id.delete_cancel_btn);
        builder.setView(view1);
        // Stored in the field rather than a local variable, because deleteOldOK dismisses it.
        dialog = builder.create();
        dialog.show();
        //点击取消
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //点击确定
        DeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.deleteOld(OldDetailActivity.this,oldId);
            }
        });
    }


    private void editPhone() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_mobile_edit, null);
        EditText mobileEt = view.findViewById(R.id.dialog_mobile_et);
        Button enterBtn = view.findViewById(R.id.dialog_mobile_enter_btn);
        Button cancelBtn = view.findViewById(R.id.dialog_mobile_cancel_btn);
        builder.setView(view);

        final AlertDialog dialog = builder.create();

        dialog.show();
        // Pre-fills the current number and treats the text "null" as no number.
        if(!StringUtils.isEmpty(mobileNo)&&!mobileNo.equals("null")){
            mobileEt.setText(mobileNo);
        }else{
            mobileEt.setText("");
        }
        //点击取消
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //点击确定
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is neither a landline with area code nor an 11-digit mobile number
                // only shows a notice. The dialog closes either way, so a bad entry must be typed
                // again.
                curMobile = mobileEt.getText().toString().trim();
                if (curMobile == null) {
                    curMobile = "";
                }
                if (isPhoneNumber(curMobile)) {
                    // The current username is sent along with the new number.
                    presenter.editPhone(OldDetailActivity.this, oldId, curMobile,username);
                } else {
                    ToastUtils.showShortToast(getString(R.string.login_phone_right_notice));
                }
                dialog.dismiss();
            }
        });
    }

    private void editIdCard() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_id_card_edit, null);
        EditText idCardEt = view.findViewById(R.id.dialog_id_card_et);
        Button enterBtn = view.findViewById(R.id.dialog_id_card_enter_btn);
        Button cancelBtn = view.findViewById(R.id.dialog_id_card_cancel_btn);
        builder.setView(view);

        final AlertDialog dialog = builder.create();

        dialog.show();
        if(!StringUtils.isEmpty(idCard)&&!idCard.equals("null")){
            idCardEt.setText(idCard);
        }else{
            idCardEt.setText("");
        }
        //点击取消
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //点击确定
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value failing isIdCard is refused with a notice, so a request is sent only for
                // a 15- or 18-character number matching its pattern.
                curIdCard = idCardEt.getText().toString().trim();
                if (isIdCard(curIdCard)) {
                    presenter.editIdCard(OldDetailActivity.this, oldId, curIdCard,username);
                } else {
                    ToastUtils.showShortToast(getString(R.string.edit_id_card_notice));
                }
                dialog.dismiss();
            }
        });
    }

    private void editName() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_name_edit, null);
        EditText nameEt = view.findViewById(R.id.dialog_username_et);
        Button enterBtn = view.findViewById(R.id.dialog_username_enter_btn);
        Button cancelBtn = view.findViewById(R.id.dialog_username_cancel_btn);
        builder.setView(view);

        final AlertDialog dialog = builder.create();
        dialog.show();
        if(!StringUtils.isEmpty(username)&&!username.equals("null")){
            nameEt.setText(username);
        }else{
            nameEt.setText("");
        }

        //点击取消
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //点击确定
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names that are empty after trimming, or longer than 16 characters, are refused
                // with a notice; for example, 16 characters passes and 17 fails. Every branch
                // closes the dialog.
                curName = nameEt.getText().toString().trim();
                if (StringUtils.isEmpty(curName)) {
                    Log.e("OldDetailActivity", "name null error!!!!");
                    ToastUtils.showShortToast(getString(R.string.edit_username_null_notice));
                    dialog.dismiss();
                } else {
                    if (curName.length() <= 16) {
                        Log.e("OldDetailActivity", "editUserName!!!!");
                        presenter.editUserName(OldDetailActivity.this, oldId, curName);
                        dialog.dismiss();
                    } else {
                        Log.e("OldDetailActivity", "length error!!!!");
                        ToastUtils.showShortToast(getString(R.string.edit_username_notice));
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The popup closes first. Both choices then go straight to TakePhoto, and the proxy from
        // getTakePhoto routes the call through invoke for the permission check.
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.takePhotoBtn://拍照
                    autoObtainCameraPermission();
                    break;
                case R.id.pickPhotoBtn://从相册选择
                    autoObtainStoragePermission();
                    break;
                default:
                    break;
            }
        }
    };

    private void choosePic() {
        menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
        //显示窗口
        menuWindow.showAtLocation((View) this.findViewById(R.id.old_detail_avatar_it), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * 设置裁剪的参数
     */
    private void autoObtainStoragePermission() {
        // A fresh file under external storage /temp, named by the current time in milliseconds so
        // that picks do not overwrite each other; the folder is created when missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");

        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        Uri imageUri = Uri.fromFile(file);

        //通过CropOptions.Builder成你需要的参数
        // 1. 设置图片的输出大小
        // 2. 设置适当的压缩大小，并开启压缩
        int maxSize = 100 * 1024;
        int maxPixel = 800;
        // Compression uses a max size of 100 * 1024 = 102400 and a max pixel value of 800; the
        // crop output is 800 by 800.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(maxSize).setMaxPixel(maxPixel).create();
        getTakePhoto().onEnableCompress(config, false);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // The gallery path turns on TakePhoto's own gallery and own crop. The camera path below
        // turns both off and keeps the same limits.
        builder.setWithOwnGallery(true);
        getTakePhoto().setTakePhotoOptions(builder.create());
        CropOptions.Builder builder1 = new CropOptions.Builder();
        builder1.setOutputX(800).setOutputY(800);
        builder1.setWithOwnCrop(true);
        getTakePhoto().onPickFromGalleryWithCrop(imageUri, builder1.create());
    }

    //启动相机
    private void autoObtainCameraPermission() {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");

        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        Uri imageUri = Uri.fromFile(file);

        // 1. 设置图片的输出大小
        // 2. 设置适当的压缩大小，并开启压缩
        int maxSize = 100 * 1024;
        int maxPixel = 800;
        CompressConfig config = new CompressConfig.Builder().setMaxSize(maxSize).setMaxPixel(maxPixel).create();
        getTakePhoto().onEnableCompress(config, false);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        getTakePhoto().setTakePhotoOptions(builder.create());
        CropOptions.Builder builder1 = new CropOptions.Builder();
        builder1.setOutputX(800).setOutputY(800);
        builder1.setWithOwnCrop(false);
        // The photo is captured into imageUri and then cropped with the options above.
        getTakePhoto().onPickFromCaptureWithCrop(imageUri, builder1.create());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its state into the bundle before the base class handles it.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * 创建拍照、图库选择等功能对象
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wrapped by TakePhotoInvocationHandler with this activity as the InvokeListener, so
            // calls pass through invoke first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * 将拍照(相册)的结果交给TakePhoto处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results must reach TakePhoto, which reports back through takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Maps the grant result to a permission type, then lets PermissionManager resume or drop
        // the call saved by invoke.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // When permission must still be requested, the type is WAIT and the call is kept for
        // onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * 利用正则表达式判断字符串是否是身份证号码
     *
     * @param idCardNo 需要判断的字符串
     * @return 如果符合身份证号格式返回true,反之返回false
     */
    private boolean isIdCard(String idCardNo) {
        // 15位和18位身份证号码的正则表达式
        int IDCARD_LENGTH_FROM_EIGHT_TEEN = 18;
        int IDCARD_LENGTH_FROM_FIFTEEN = 15;
        // 15 characters: a non-zero digit, seven digits, a month 00 to 12, a day starting with 0,
        // 1 or 2 or being 30 or 31, then three digits.
        String regex1 = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$";
        // 18 characters: a non-zero digit, five digits, a four-digit year not starting with 0,
        // month and day as above, three digits, and a final digit or X or x.
        String regex2 = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$";
        Pattern idCardPattern15 = Pattern.compile(regex1);
        Pattern idCardPattern18 = Pattern.compile(regex2);
        boolean idCardResult;
        int length = 0;
        // Length chooses the pattern, and any other length is false without matching. Callers
        // either check for empty first or pass trimmed dialog text.
        length = idCardNo.length();
        // 简易验证
        if (length == IDCARD_LENGTH_FROM_FIFTEEN) {// 15位身份证号
            Matcher m = idCardPattern15.matcher(idCardNo);
            idCardResult = m.matches();
        } else if (length == IDCARD_LENGTH_FROM_EIGHT_TEEN) {// 18位身份证号
            Matcher m = idCardPattern18.matcher(idCardNo);
            idCardResult = m.matches();
        } else {
            idCardResult = false;
        }
        return idCardResult;// 15位或者18位身份证号
    }

    private boolean isPhoneNumber(String phoneNumber) {
        // Matches a landline such as 0755-12345678 (0, two or three digits, a hyphen, seven or
        // eight digits) or an 11-digit number starting with 1 followed by 3 to 9. matches()
        // requires the whole string to fit one form.
        Pattern pattern = Pattern.compile("^(0\\d{2,3}-\\d{7,8})|([1][3,4,5,6,7,8,9][0-9]{9})$");
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }
    /**
     * 获取输入的身份证号码中的性别在系统中的对应类型
     * @param idCardNo 传入的身份证号码
     * @return 返回性别在系统中的对应类型
     */
    private String getIdCardSex(String idCardNo){
        String idCard="";
        int IDCARD_LENGTH_FROM_EIGHT_TEEN=18;
        int IDCARD_LENGTH_FROM_FIFTEEN=15;
        int sexId;
        int length = 0;
        length = idCardNo.length();
        // The sex digit is the last character of a 15-character number and the 17th of an
        // 18-character one. For example, 7 is odd and gives man with oldSex 0, while 4 gives woman
        // with oldSex 1.
        if (length == IDCARD_LENGTH_FROM_FIFTEEN) {
            idCard=idCardNo.substring(14);
        } else if (length == IDCARD_LENGTH_FROM_EIGHT_TEEN) {
            idCard=idCardNo.substring(16,17);
        } else {
            idCard=null;
        }
        // Throws NumberFormatException when the length is neither 15 nor 18, since idCard is then
        // null. Callers reach this only after isIdCard.
        sexId=Integer.valueOf(idCard);
        if(sexId%2==0){
            Log.e("OldDetailActivity","性别为-----女");
            oldSex=1;
            return getString(R.string.woman);
        }else{
            Log.e("OldDetailActivity","性别为-----男");
            oldSex=0;
            return getString(R.string.man);
        }
    }
    /**
     * 获取传入的id中生日在系统中的展示方式
     * @param idCardNo 输入的身份证
     * @return sysIdCard
     */
    private String getIdCardBirthday(String idCardNo) {
        int IDCARD_LENGTH_FROM_EIGHT_TEEN = 18;
        int IDCARD_LENGTH_FROM_FIFTEEN = 15;
        String birthDay = null;
        String year = null;
        String month = null;
        String day = null;
        String sysIdCard = null;
        int length = 0;
        length = idCardNo.length();
        // 简易验证
        if (length == IDCARD_LENGTH_FROM_FIFTEEN) {// 15位身份证号
            // 19 + "85" is string concatenation and gives "1985", so characters 7 to 12 of 850312
            // in a 15-character number yield 1985-03-12.
            year = 19 + idCardNo.substring(6, 8);
            month = idCardNo.substring(8, 10);
            day = idCardNo.substring(10, 12);
            birthDay = year + "-" + month + "-" + day;
        } else if (length == IDCARD_LENGTH_FROM_EIGHT_TEEN) {// 18位身份证号
            // For 18 characters, characters 7 to 14 such as 19850312 give 1985-03-12. Any other
            // length leaves birthDay null, and null is returned.
            year = idCardNo.substring(6, 10);
            month = idCardNo.substring(10, 12);
            day = idCardNo.substring(12, 14);
            birthDay = year + "-" + month + "-" + day;
        }
        sysIdCard = birthDay;
        return sysIdCard;
    }
    //按返回键退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled, returning the same 833 result as the toolbar
        // back. Repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent data = new Intent();
            setResult(833, data);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void eventBus(MessageEvent event) {

    }

    @Override
    public void showMessage(String msg) {
        // A null message shows nothing. Otherwise the upload progress area is hidden and a centred
        // toast with text size 18 is shown.
        if (msg != null) {
            if (updateRl != null) {
                updateRl.setVisibility(View.GONE);
            }
            mToast = Toast.makeText(this, null, Toast.LENGTH_SHORT);
            mToast.setText(msg + "");
            // view中还一个id为android.R.id.message的textView，这个textView是显示内容的view
            TextView textView = mToast.getView().findViewById(android.R.id.message);
            textView.setTextSize(18);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

}
