/*
 * Lets the user enter a new elderly person's details on one screen and submit them. Name, ID card
 * number and phone are typed into small dialogs and checked before being copied into fields, and a
 * valid ID number also fills in sex (oldSex) and birthday. The avatar comes from TakePhoto
 * (gallery or camera, cropped and compressed) and is uploaded by the presenter, and the picId it
 * returns is kept for the submit. The confirm click passes the stored fields to presenter.addOld.
 * On success or on back, the activity finishes with a result code chosen by the "more" extra.
 */
package com.seldatix.nursingfamily.addolder;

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
import com.seldatix.nursingfamily.myview.IconTextClickLayout;
import com.seldatix.nursingfamily.myview.SelectPicPopupWindow;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.userinfo.UpdateFileInfoJsonBean;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.galmelin.retrofitmanager.utils.StringUtils;
import com.galmelin.retrofitmanager.utils.ToastUtils;

import java.io.File;
import java.util.regex.Pattern;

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
 * Acts as its own MVP view (createView returns this) and as TakePhoto's result and permission
 * listener.
 */
public class AddOlderActivity extends BaseMvpActivity<AddOlderModel, AddOlderView, AddOlderPresenter>
        implements AddOlderView, TakePhoto.TakeResultListener, InvokeListener {
    private Toast mToast;
    private TakePhoto takePhoto;
    /**
     * Holds the pending TakePhoto call while a permission request is open. invoke() sets it only
     * when the check answers WAIT, and onRequestPermissionsResult hands it back so the library can
     * carry on.
     */
    private InvokeParam invokeParam;
    private String userId;
    /**
     * Server id of the uploaded avatar, taken from the upload response. It stays null until an
     * upload answers and is passed to addOld as it is.
     */
    private String picId;
    private String loginName;
    private String username;
    private String userSex;
    private String idCard;
    /**
     * Birthday as yyyy-MM-dd text derived from the ID number; nothing else sets it.
     */
    private String userBirthday;
    private String mobileNo;
    /**
     * Only getIdCardSex changes it, so it stays 2 until a valid ID number has been entered.
     */
    private int oldSex = 2; //0代表男，1代表女，2代表未知
    private SelectPicPopupWindow menuWindow;
    /**
     * Compressed local path of the last picked image, kept from takeSuccess until the upload
     * answers so the avatar row can show it.
     */
    private String localUrl;
    /**
     * Value of the "more" intent extra. Empty or missing, "1" and "2" select result codes 0x111,
     * 0x121 and 0x342 when the screen closes.
     */
    private String moreFlag;
    /**
     * These view fields are assigned and later cleared by AddOlderActivity_ViewBinding.
     */
    ToolBarLayout toolBarLayout;
    IconTextClickLayout avatarIt;
    IconTextClickLayout nameIt;
    IconTextClickLayout idCardIt;
    IconTextClickLayout sexIt;
    IconTextClickLayout birthdayIt;
    IconTextClickLayout mobileIt;
    /**
     * Upload progress overlay: shown while the avatar uploads, hidden when the upload response or
     * any message arrives.
     */
    RelativeLayout updateRl;

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        controlView();
    }

    /**
     * Toolbar back closes the screen with the same result-code choice as addOldOk and the hardware
     * back key. The right button has no action.
     */
    private void controlView() {
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                if (StringUtils.isEmpty(moreFlag)) {
                        Intent intent = new Intent();
                        setResult(0x111,intent);
                        finish();
                } else if (moreFlag.equals("1")) {
                        Intent intent = new Intent();
                        setResult(0x121,intent);
                        finish();
                } else if (moreFlag.equals("2")) {
                        Intent intent = new Intent();
                        setResult(0x342,intent);
                        finish();
                }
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
        super.onCreate(savedInstanceState);
        // Lets TakePhoto restore the state it wrote in onSaveInstanceState.
        getTakePhoto().onCreate(savedInstanceState);
    }


    @Override
    public AddOlderModel createModel() {
        return new AddOlderModelImp();
    }

    @Override
    public AddOlderView createView() {
        return this;
    }

    @Override
    public AddOlderPresenter createPresenter() {
        return new AddOlderPresenter();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_older;
    }

    @Override
    public void initData() {
        super.initData();
        // The upload overlay starts hidden, and takeSuccess is the only place that shows it.
        updateRl.setVisibility(View.GONE);
        getIntentData();

    }

    @Override
    public void eventBus(MessageEvent event) {

    }

    /**
     * A presenter message ends any upload wait, so the overlay is hidden before the toast. A null
     * message is ignored.
     */
    @Override
    public void showMessage(String msg) {
        if (msg != null) {
            // 隐藏上传提示
            if (updateRl != null) {
                updateRl.setVisibility(View.GONE);
            }
            // A fresh toast on each call, centred, with 18sp text set through the toast's own
            // message TextView.
            this.mToast = Toast.makeText(this, null, Toast.LENGTH_SHORT);
            mToast.setText("" + msg);
            TextView tv = (TextView) mToast.getView().findViewById(android.R.id.message);
            tv.setTextSize(18);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

    /**
     * Reads the "more" flag and sets up the rows. Sex and birthday lose their arrows because they
     * are filled from the ID number, not edited directly.
     */
    private void getIntentData() {
        moreFlag = getIntent().getStringExtra("more");
        avatarIt.hideLeftIv();
        avatarIt.setRightIvInLocal(this, R.mipmap.avatar_old_default_icon);
        nameIt.hideLeftIv();
        idCardIt.hideLeftIv();
        sexIt.hideLeftIv();
        sexIt.hideRightArrow();
        birthdayIt.hideLeftIv();
        birthdayIt.hideRightArrow();
        mobileIt.hideLeftIv();
    }

    /**
     * Click target for the views wired in AddOlderActivity_ViewBinding. Sex and birthday clicks
     * reach here too but match no case.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.old_avatar_it://选择图片
                choosePic();
                break;
            case R.id.old_name_it:
                editName();
                break;
            case R.id.old_id_card_it:
                editIdCard();
                break;
            case R.id.old_mobile_it:
                editPhone();
                break;
            case R.id.add_old_confirm:
                // Sends whatever the fields hold now: fields never edited are null and oldSex is
                // 2.
                addOld(username, picId, idCard, oldSex, userBirthday, mobileNo);
                break;
        }
    }

    /**
     * Name is the only required field; every other value may be null when the presenter is called.
     */
    private void addOld(String username, String picId, String idCard, int oldSex, String userBirthday, String mobileNo) {
        if(!StringUtils.isEmpty(username)) {
            presenter.addOld(this, username, picId, idCard, oldSex, userBirthday, mobileNo);
        } else {
            ToastUtils.showShortToast(getString(R.string.add_old_notice));
        }
    }

    /**
     * Same dialog pattern as editIdCard and editName: inflate a layout, show it, and pre-fill the
     * current value. Enter then checks and stores the input, and the dialog is dismissed either
     * way, so invalid input is dropped.
     */
    private void editPhone() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        final View mobileEditView =
                View.inflate(this, R.layout.dialog_mobile_edit, null);
        final EditText et = (EditText) mobileEditView.findViewById(R.id.dialog_mobile_et);
        Button btnEnter = (Button) mobileEditView.findViewById(R.id.dialog_mobile_enter_btn);
        Button btnCancel = (Button) mobileEditView.findViewById(R.id.dialog_mobile_cancel_btn);
        alertDialogBuilder.setView(mobileEditView);
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
        et.setText(mobileNo);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed before checking, so surrounding spaces are never stored.
                String phone = et.getText().toString().trim();
                if (phone == null) {
                    phone = "";
                }
                // An invalid number keeps the previous mobileNo and only shows a notice.
                if (isPhoneNumber(phone)) {
                    mobileNo = phone;
                    mobileIt.setRightText("" + mobileNo);
                } else {
                    ToastUtils.showShortToast(getString(R.string.login_phone_right_notice));
                }
                dialog.dismiss();
            }
        });
    }

    private void editIdCard() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        final View idCardEditView =
                View.inflate(this, R.layout.dialog_id_card_edit, null);
        final EditText et = (EditText) idCardEditView.findViewById(R.id.dialog_id_card_et);
        Button btnEnter = (Button) idCardEditView.findViewById(R.id.dialog_id_card_enter_btn);
        Button btnCancel = (Button) idCardEditView.findViewById(R.id.dialog_id_card_cancel_btn);
        alertDialogBuilder.setView(idCardEditView);
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
        // The literal text "null" is treated like no value when pre-filling.
        if (StringUtils.isEmpty(idCard) || idCard.equals("null")) {
            et.setText("");
        } else {
            et.setText(idCard);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the field, hence the AddOlderActivity.this.idCard writes
                // below.
                String idCard = et.getText().toString().trim();
                boolean isIdCard = isIdCard(idCard);
                if (StringUtils.isEmpty(idCard) || !isIdCard) {
                    ToastUtils.showShortToast(getString(R.string.edit_id_card_notice));
                } else {
                    // A valid number also rewrites sex and birthday, so those rows match the last
                    // accepted ID.
                    AddOlderActivity.this.idCard = idCard;
                    idCardIt.setRightText("" + AddOlderActivity.this.idCard);
                    userSex = getIdCardSex(AddOlderActivity.this.idCard);
                    sexIt.setRightText(userSex);
                    userBirthday = getIdCardBirthday(AddOlderActivity.this.idCard);
                    birthdayIt.setRightText(userBirthday);
                }
                dialog.dismiss();
            }
        });
    }

    private void editName() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        final View nameEditView =
                View.inflate(this, R.layout.dialog_name_edit, null);
        final EditText et = (EditText) nameEditView.findViewById(R.id.dialog_username_et);
        Button btnEnter = (Button) nameEditView.findViewById(R.id.dialog_username_enter_btn);
        Button btnCancel = (Button) nameEditView.findViewById(R.id.dialog_username_cancel_btn);
        alertDialogBuilder.setView(nameEditView);
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
        if (StringUtils.isEmpty(username) || username.equals("null")) {
            et.setText("");
        } else {
            et.setText(username);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et.getText().toString().trim();
                if (StringUtils.isEmpty(name)) {
                    Log.e("OldDetailActivity", "name null error!!!!");
                    ToastUtils.showShortToast(getString(R.string.edit_username_null_notice));
                } else if (name.length() > 16) {
                    ToastUtils.showShortToast(getString(R.string.edit_username_notice));
                } else {
                    username = name;
                    nameIt.setRightText("" + username);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the picture chooser at the bottom of the screen; itemsOnClick handles its buttons.
     */
    private void choosePic() {
        menuWindow = new SelectPicPopupWindow(AddOlderActivity.this, itemsOnClick);
        menuWindow.showAtLocation((View) AddOlderActivity.this.findViewById(R.id.old_avatar_it), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The popup is dismissed first, then the gallery or camera flow starts. Any other button
        // just closes it.
        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.pickPhotoBtn:
                    autoObtainStoragePermission();
                    break;
                case R.id.takePhotoBtn:
                    autoObtainCameraPermission();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Gallery flow. No permission is requested here; the proxy from getTakePhoto routes the call
     * through invoke() for that check.
     */
    private void autoObtainStoragePermission() {
        // Target file is /temp/<current millis>.jpg under external storage, and its parent
        // directories are created when missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Compression caps the result at 100 * 1024 = 102400 bytes and 800 pixels.
        int maxSize = 100 * 1024;
        int maxPixel = 800;
        CompressConfig config = new CompressConfig.Builder().setMaxSize(maxSize).setMaxPixel(maxPixel).create();
        getTakePhoto().onEnableCompress(config, false);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // The gallery flow turns on TakePhoto's own gallery and own crop, with 800x800 crop
        // output.
        builder.setWithOwnGallery(true);
        getTakePhoto().setTakePhotoOptions(builder.create());
        CropOptions.Builder cropOptionsBuilder = new CropOptions.Builder();
        int outputX = 800;
        int outputY = 800;
        cropOptionsBuilder.setOutputX(outputX).setOutputY(outputY);
        cropOptionsBuilder.setWithOwnCrop(true);
        getTakePhoto().onPickFromGalleryWithCrop(imageUri, cropOptionsBuilder.create());
    }

    /**
     * Camera flow: same file naming, compression and 800x800 crop as the gallery flow, but with
     * own-gallery and own-crop both turned off.
     */
    private void autoObtainCameraPermission() {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        int maxSize = 100 * 1024;
        int maxPixel = 800;
        CompressConfig config = new CompressConfig.Builder().setMaxSize(maxSize).setMaxPixel(maxPixel).create();
        getTakePhoto().onEnableCompress(config, false);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        getTakePhoto().setTakePhotoOptions(builder.create());
        CropOptions.Builder cropOptionsBuilder = new CropOptions.Builder();
        int outputX = 800;
        int outputY = 800;
        cropOptionsBuilder.setOutputX(outputX).setOutputY(outputY);
        cropOptionsBuilder.setWithOwnCrop(false);
        getTakePhoto().onPickFromCaptureWithCrop(imageUri, cropOptionsBuilder.create());
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's pending state so onCreate can restore it.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds, on first use, a proxy around TakePhotoImpl so the calls it intercepts pass through
     * invoke() for a permission check. Every TakePhoto use in this class goes through this getter.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards gallery, camera and crop results so TakePhoto can finish and call takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant results into a permission type. handlePermissionsResult then uses the
        // parked invokeParam to resume the call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the first image is used, and its compressed path rather than the original.
        localUrl = result.getImages().get(0).getCompressPath();
        Log.e("AddOlderActivity", "local url----------->" + localUrl);
        // The overlay stays visible until updateUserPicInfo or showMessage hides it.
        updateRl.setVisibility(View.VISIBLE);
        presenter.updateUserPicInfo(localUrl);
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void updateUserPicInfo(UpdateFileInfoJsonBean bean) {
        // The response's result becomes the picId later sent with addOld.
        picId = bean.getResult();
        Log.e("AddOlderActivity", "picId is--->" + picId);
        ToastUtils.showShortToast(bean.getMessage());
        updateRl.setVisibility(View.GONE);
        // The avatar row shows the local compressed file.
        avatarIt.setRightIvByFile(getApplicationContext(),localUrl);
    }

    /**
     * Same moreFlag to result-code mapping as the toolbar back and the back key.
     */
    @Override
    public void addOldOk() {
        ToastUtils.showShortToast(getString(R.string.add_older_ok));
        if(StringUtils.isEmpty(moreFlag)) {
            Intent intent = new Intent();
            setResult(0x111,intent);
            finish();
        } else if(moreFlag.equals("1")) {
            Intent intent = new Intent();
            setResult(0x121,intent);
            finish();
        } else if(moreFlag.equals("2")) {
            Intent intent = new Intent();
            setResult(0x342,intent);
            finish();
        }
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    //验证身份证号码
    private boolean isIdCard(String idCard) {
        if(idCard.length() == 15) {
            Pattern pat = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");
            return pat.matcher(idCard).matches();
        } else if (idCard.length() == 18) {
            Pattern pat = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$");
            return pat.matcher(idCard).matches();
        } else {
            return false;
        }
    }

    //验证手机号
    private boolean isPhoneNumber(String phone) {
        // Accepts a landline (0, then 2 to 3 digits, a dash and 7 to 8 digits) or an 11-digit
        // mobile starting with 1 followed by a digit from 3 to 9.
        Pattern pat = Pattern.compile("^(0\\d{2,3}-\\d{7,8})|([1][3,4,5,6,7,8,9][0-9]{9})$");
        return pat.matcher(phone).matches();
    }

    /**
     * Also sets oldSex as a side effect. Example: an 18-digit number whose 17th character is 4
     * gives 4 % 2 = 0, so it returns the woman string and sets oldSex to 1.
     */
    private String getIdCardSex(String idCard) {
        String id = "";
        // The digit used for sex is the last one in a 15-digit number and the second from last
        // (the 17th) in an 18-digit one. Odd means man (oldSex 0); even means woman (oldSex 1).
        if(idCard.length() == 15) {
            id = idCard.substring(idCard.length() - 1);
        } else if(idCard.length() == 18) {
            id = idCard.substring(idCard.length() - 2, idCard.length() - 1);
        }
        if(Integer.valueOf(id) % 2 == 0) {
            Log.e("AddOlderActivity", "性别为-----女");
            oldSex = 1;
            return getString(R.string.woman);
        } else {
            Log.e("AddOlderActivity", "性别为-----男");
            oldSex = 0;
            return getString(R.string.man);
        }
    }

    /**
     * Returns yyyy-MM-dd built from the birth digits. A 15-digit number has a two-digit year at
     * characters 7 to 12, so "19" is prefixed and "900307" gives 1990-03-07. An 18-digit number
     * has a four-digit year at characters 7 to 14, so "19900307" gives 1990-03-07. Any other
     * length returns null, which isIdCard already rules out.
     */
    private String getIdCardBirthday(String idCard) {
        if(idCard.length() == 15) {
            String birthday = "19";
            birthday = birthday + idCard.substring(6, 8);
            birthday = birthday + "-";
            birthday = birthday + idCard.substring(8, 10);
            birthday = birthday + "-";
            birthday = birthday + idCard.substring(10, 12);
            return birthday;
        } else if(idCard.length() == 18) {
            String birthday = idCard.substring(6, 10);
            birthday = birthday + "-";
            birthday = birthday + idCard.substring(10, 12);
            birthday = birthday + "-";
            birthday = birthday + idCard.substring(12, 14);
            return birthday;
        } else {
            return null;
        }
    }


    /**
     * Only the first back event (repeat count 0) closes the screen with the moreFlag result code
     * and consumes the key. Repeats and other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(StringUtils.isEmpty(moreFlag)) {
                Intent intent = new Intent();
                setResult(0x111,intent);
                finish();
            } else if(moreFlag.equals("1")) {
                Intent intent = new Intent();
                setResult(0x121,intent);
                finish();
            } else if(moreFlag.equals("2")) {
                Intent intent = new Intent();
                setResult(0x342,intent);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
