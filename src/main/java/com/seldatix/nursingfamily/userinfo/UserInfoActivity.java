/*
 * Shows the user's profile (avatar, name, ID card number, sex, birthday and mobile) from intent
 * extras and lets the user edit the name, the ID number and the avatar. Edits are checked locally
 * in dialogs and handed to the presenter. Its callbacks (editUsernameOk, editCardId,
 * updateUserPicInfo, editUserHeadPic) then refresh the rows. Sex and birthday are never typed in;
 * they are worked out from the ID number each time it is shown or changed. Avatar changes go
 * through a TakePhoto instance that captures or picks, crops and compresses the image, with
 * permission requests routed through invoke and onRequestPermissionsResult. On back, picId, sex,
 * birthday, name and ID number go back to the caller as result 0x55.
 */
package com.seldatix.nursingfamily.userinfo;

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

import butterknife.BindView;
import butterknife.OnClick;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.myview.IconTextClickLayout;
import com.seldatix.nursingfamily.myview.SelectPicPopupWindow;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.utils.NetworkUtils;
import com.galmelin.retrofitmanager.utils.StringUtils;
import com.galmelin.retrofitmanager.utils.ToastUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * Serves three roles: the MVP view for UserInfoPresenter, the TakePhoto result listener, and the
 * InvokeListener that getTakePhoto binds for permission checks.
 */
public class UserInfoActivity extends BaseMvpActivity<UserInfoModel, UserInfoView, UserInfoPresenter>
        implements UserInfoView, TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Injected by UserInfoActivity_ViewBinding, which also routes clicks on all six rows to
     * onViewClicked.
     */
    @BindView(R.id.user_info_avatar_it)
    IconTextClickLayout avatarIt;
    @BindView(R.id.user_info_name_it)
    IconTextClickLayout nameIt;
    @BindView(R.id.user_info_id_card_it)
    IconTextClickLayout idCardIt;
    @BindView(R.id.user_info_sex_it)
    IconTextClickLayout sexIt;

    @BindView(R.id.user_info_birthday_it)
    IconTextClickLayout birthdayIt;
    @BindView(R.id.user_info_mobile_it)
    IconTextClickLayout mobileIt;
    @BindView(R.id.user_info_toolbar)
    ToolBarLayout toolBarLayout;
    /**
     * Shown by takeSuccess while an avatar upload runs and hidden again by updateUserPicInfo or
     * showMessage.
     */
    @BindView(R.id.update_rl)
    RelativeLayout updateRl;
    /**
     * Raw values from the intent extras; wherever they are shown, the literal string "null" counts
     * the same as an empty value.
     */
    private String mobileNo;
    private String headPic;
    private String username;
    private String idCard;
    private SelectPicPopupWindow menuWindow;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_info;
    }
    @Override
    public UserInfoView createView() {
        return this;
    }
    @Override
    public UserInfoModel createModel() {
        return new UserInfoModelImp();
    }
    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        // Toolbar back and hardware back build the same result intent, so any extra added to one
        // must also be added to the other.
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                Intent intent=new Intent();
                intent.putExtra("picId",picId);
                intent.putExtra("userSex",userSex);
                intent.putExtra("userBirthday",userBirthday);
                intent.putExtra("username",username);
                intent.putExtra("idCard",idCard);
                // The caller must match 0x55; picId stays null unless an avatar upload finished
                // during this visit.
                UserInfoActivity.this.setResult(0x55, intent);
                UserInfoActivity.this.finish();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled here; repeated events from a held key
        // go to super.
        if (keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
                Intent intent=new Intent();
                intent.putExtra("picId",picId);
                intent.putExtra("userSex",userSex);
                intent.putExtra("userBirthday",userBirthday);
                intent.putExtra("username",username);
                intent.putExtra("idCard",idCard);
                setResult(0x55, intent);
                finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * State shared between callbacks: localUrl holds the compressed image path from takeSuccess
     * until editUserHeadPic; picId holds the id returned by the upload; invokeParam holds a
     * TakePhoto call that is waiting for a permission answer.
     */
    private String userId;
    private TakePhoto takePhoto;
    private String localUrl;
    private String picId;
    private InvokeParam invokeParam;
    private String userSex;
    private String userBirthday;
    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TakePhoto restores its own state from the bundle, so it is created here, before any
        // result or permission callback can reach it after the activity is recreated.
        getTakePhoto().onCreate(savedInstanceState);
    }
    @Override
    public void initData() {
        super.initData();
        updateRl.setVisibility(View.GONE);
        // A missing network only shows a message; the rows are still filled from the intent.
        if (!NetworkUtils.isConnected()) {
            showMessage("暂无网络");
        }
        // Must run before showUserInfo, which reads the fields this call fills.
        getIntentData();
        showUserInfo();
    }
    private void showUserInfo() {
        // Only a number that passes isIdCard reaches getIdCardSex and getIdCardBirthday, which
        // depend on a length of 15 or 18 and on digits at fixed positions. Otherwise all three
        // rows fall back to text_default, so userSex and userBirthday always hold something to
        // display and to return.
        if (!StringUtils.isEmpty(idCard)&&!idCard.equals("null")&&isIdCard(idCard)) {
            idCardIt.setRightText(idCard);
            userSex=getIdCardSex(idCard);
            sexIt.setRightText(userSex);
            userBirthday=getIdCardBirthday(idCard);
            birthdayIt.setRightText(userBirthday);
        }else{
            //设为默认值
            userSex=getString(R.string.text_default);
            userBirthday=getString(R.string.text_default);
            idCardIt.setRightText(getString(R.string.text_default));
            sexIt.setRightText(userSex);
            birthdayIt.setRightText(userBirthday);
        }
        if (!StringUtils.isEmpty(username)&&!username.equals("null")) {
            nameIt.setRightText(username);
        }else{
            nameIt.setRightText(getString(R.string.text_default));
        }
        if (!StringUtils.isEmpty(mobileNo)&&!mobileNo.equals("null")) {
            mobileIt.setRightText(mobileNo);
        }else{
            mobileIt.setRightText(getString(R.string.text_default));
        }
        Log.e("UserInfoActivity", "headPic is--->" + headPic);
        // A remote avatar is loaded from headPic when present; otherwise the bundled icon is kept.
        if (!StringUtils.isEmpty(headPic)&&!headPic.equals("null")) {//有头像显示头像
            avatarIt.setRightIv(this,headPic);
        }else{
            //否则显示默认图
            avatarIt.setRightIvInLocal(this, R.mipmap.mine_avatar_icon);
        }
    }

    @Override
    public void showMessage(String msg) {
        if (msg!=null){
            updateRl.setVisibility(View.GONE);
            // A new Toast is made on each call, centered and with its text at size 18; showing a
            // message also hides the upload overlay.
            mToast = Toast.makeText(this, null, Toast.LENGTH_SHORT);
            mToast.setText(""+msg);
            // Finds the text view inside the toast's own view through android.R.id.message.
            TextView textView= (TextView) mToast.getView().findViewById(android.R.id.message);
            textView.setTextSize(18);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

    private void getIntentData() {
        userId = getIntent().getStringExtra("userId");
        username = getIntent().getStringExtra("username");
        headPic = getIntent().getStringExtra("headPic");
        idCard = getIntent().getStringExtra("idCard");
        mobileNo = getIntent().getStringExtra("mobileNo");
        // Each row hides its left icon. Sex, birthday and mobile also hide their right arrow,
        // matching onViewClicked, which has no action for them.
        avatarIt.hideLeftIv();
        avatarIt.setRightIvInLocal(this, R.mipmap.mine_avatar_icon);
        nameIt.hideLeftIv();
        idCardIt.hideLeftIv();
        sexIt.hideLeftIv();
        sexIt.hideRightArrow();
        birthdayIt.hideLeftIv();
        birthdayIt.hideRightArrow();
        mobileIt.hideLeftIv();
        mobileIt.hideRightArrow();
    }
    @Override
    public void eventBus(MessageEvent action) {
    }

    @Override
    public void saveSpEdit() {

    }

    /**
     * All six rows are bound, but sex, birthday and mobile match no case and do nothing.
     */
    @OnClick({R.id.user_info_avatar_it, R.id.user_info_name_it, R.id.user_info_id_card_it, R.id.user_info_sex_it, R.id.user_info_birthday_it, R.id.user_info_mobile_it})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_info_avatar_it:
                choosePic();
                break;
            case R.id.user_info_name_it:
                editName();
                break;
            case R.id.user_info_id_card_it:
                editIdCard();
                break;
        }
    }

    /**
     * The trimmed input must pass isEmail before it goes to presenter.chooseEmail with userId;
     * otherwise a notice is shown. The dialog closes in both cases.
     */
    private void chooseEmail() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View inflate = View.inflate(this, R.layout.dialog_email_edit, null);
    final EditText et = (EditText) inflate.findViewById(R.id.dialog_email_et);
    Button enterBtn = (Button) inflate.findViewById(R.id.dialog_email_enter_btn);
    Button cancelBtn = (Button) inflate.findViewById(R.id.dialog_email_cancel_btn);
    builder.setView(inflate);

    final AlertDialog dialog = builder.create();
    dialog.show();
    et.setText("");
    cancelBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    });
    enterBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String inputEmail = et.getText().toString().trim();
            if (inputEmail==null){
                inputEmail="";
            }
            if(isEmail(inputEmail)){
                presenter.chooseEmail(userId,inputEmail);
                }else{
                ToastUtils.showShortToast(getString(R.string.edit_email_notice));
            }
            dialog.dismiss();
        }
    });

    }

    /**
     * 编辑身份证
     */
    private void editIdCard() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = View.inflate(this, R.layout.dialog_id_card_edit, null);
        final EditText et = (EditText) inflate.findViewById(R.id.dialog_id_card_et);
        Button enterBtn = (Button) inflate.findViewById(R.id.dialog_id_card_enter_btn);
        Button cancelBtn = (Button) inflate.findViewById(R.id.dialog_id_card_cancel_btn);
        builder.setView(inflate);

        final AlertDialog dialog = builder.create();
        dialog.show();
        // Prefills the current number unless it is empty or the string "null".
        if (!StringUtils.isEmpty(idCard)&&!idCard.equals("null")){
            et.setText(idCard);
        }else{
            et.setText("");
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed input must be non-empty and pass isIdCard (15 or 18 characters).
                // Success arrives later through editCardId; on bad input the dialog still closes
                // after the notice, so the user has to reopen it.
                String inputIdCard = et.getText().toString().trim();
                boolean isIdCard=isIdCard(inputIdCard);
                if(!StringUtils.isEmpty(inputIdCard)&&isIdCard){
                    presenter.editIdCard(userId,inputIdCard);
                }else{
                    ToastUtils.showShortToast(getString(R.string.edit_id_card_notice));
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 编辑姓名
     */
    private void editName() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = View.inflate(this, R.layout.dialog_name_edit, null);
        final EditText et = (EditText) inflate.findViewById(R.id.dialog_username_et);
        Button enterBtn = (Button) inflate.findViewById(R.id.dialog_username_enter_btn);
        Button cancelBtn = (Button) inflate.findViewById(R.id.dialog_username_cancel_btn);
        builder.setView(inflate);

        final AlertDialog dialog = builder.create();
        dialog.show();
        if (!StringUtils.isEmpty(username)&&!username.equals("null")){
            et.setText(username);
        }else{
            et.setText("");
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed name must be 1 to 16 characters. For example, a 17-character name
                // shows edit_username_notice and is not sent. The dialog closes on every outcome.
                String curName = et.getText().toString().trim();
                if (StringUtils.isEmpty(curName)) {
                    Log.e("OldDetailActivity", "name null error!!!!");
                    ToastUtils.showShortToast(getString(R.string.edit_username_null_notice));
                } else if (curName.length() > 16) {
                    ToastUtils.showShortToast(getString(R.string.edit_username_notice));
                } else {
                    Log.e("UserInfoActivity", "userId and curName--->" + userId + curName);
                    presenter.editUserName(userId, curName);
                }
                dialog.dismiss();
            }
        });
    }

    private void choosePic() {
        // A new popup is made on each tap and kept in menuWindow so itemsOnClick can dismiss it.
        // It is shown at the bottom center, with the avatar row as the anchor view.
        menuWindow=new SelectPicPopupWindow(this,itemsOnClick);
        menuWindow.showAtLocation((View) findViewById(R.id.user_info_avatar_it), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    private View.OnClickListener itemsOnClick =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissed before either action starts; a click on any other id only closes the
            // window.
            menuWindow.dismiss();
            switch (v.getId()){
                case R.id.takePhotoBtn:
                    autoObtainCameraPermission();
                    break;
                case R.id.pickPhotoBtn:
                    autoObtainStoragePermission();
                    break;
            }
        }
    };
    /*从相册选取*/
    private void autoObtainStoragePermission() {
        // Both paths reserve a temp/<millis>.jpg file on external storage, creating the folder if
        // needed, and pass its Uri as the crop output.
        File file =new File(Environment.getExternalStorageDirectory(),"/temp/"+System.currentTimeMillis()+".jpg");
        if(!file.getParentFile().exists())file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Gallery path: compression, then the library's own gallery, then the library's own crop
        // on pick. The camera path below uses the same compression but sets both own-gallery and
        // own-crop to false.
        configCompress(getTakePhoto());
        //设置相册选项
        configCarema(getTakePhoto());
        //设置裁剪
        configCrop(imageUri,getTakePhoto());
    }
    /*拍照*/
    private void autoObtainCameraPermission() {
        File file =new File(Environment.getExternalStorageDirectory(),"/temp/"+System.currentTimeMillis()+".jpg");
        if(!file.getParentFile().exists())file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        //图片压缩
        configCompress(getTakePhoto());
        //设置相册选项
        configCarema2(getTakePhoto());
        //设置裁剪
        configCrop2(imageUri,getTakePhoto());
    }
    /*拍照设置*/
    private void configCarema(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }
    /*拍照设置*/
    private void configCarema2(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        takePhoto.setTakePhotoOptions(builder.create());
    }
    /*相册选图并裁剪*/
    private void configCrop(Uri imageUri,TakePhoto takePhoto) {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Crop output is fixed at 800 by 800, the same as the pixel limit set in configCompress.
        builder.setOutputX(800).setOutputY(800);
        builder.setWithOwnCrop(true);
        takePhoto.onPickFromGalleryWithCrop(imageUri,builder.create());
    }

    /*拍照裁剪*/
    private void configCrop2(Uri imageUri,TakePhoto takePhoto) {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(800).setOutputY(800);
        builder.setWithOwnCrop(false);
        takePhoto.onPickFromCaptureWithCrop(imageUri,builder.create());
    }
    /*图片压缩*/
    private void configCompress(TakePhoto takePhoto) {
        // maxSize is 100*1024 = 102400. maxPixel is the larger of width and height, so 800. The
        // second argument to onEnableCompress is false.
        int maxSize = 100*1024;
        int width = 800;
        int height = 800;
        CompressConfig config;
        config = new CompressConfig.Builder().setMaxSize(maxSize).setMaxPixel(width >= height ? width : height).create();
        takePhoto.onEnableCompress(config,false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its state before super saves the rest.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
    /**
     * Created once. TakePhotoImpl gets this as both activity and result listener, and the handler
     * binds it to this InvokeListener, so each call on the returned object first goes through
     * invoke for a permission check.
     */
    public TakePhoto getTakePhoto(){
        if (takePhoto==null){
            takePhoto=(TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this,this));
        }
        return takePhoto;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera, gallery and crop results go to TakePhoto first, which then calls takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Turns the grant result into a TPermissionType and lets the library resume the call that
        // invoke saved in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this,type, invokeParam,this);
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the first image is used. Its compressed path, not the original, is what gets
        // uploaded and later displayed.
        TImage tImage = result.getImages().get(0);
        localUrl = tImage.getCompressPath();
        Log.e("UserInfoActivity", "local url----------->" + localUrl);
        updateRl.setVisibility(View.VISIBLE);
        //上传图片
        presenter.updateUserPicInfo(localUrl);
    }
    /**
     * 图片上传成功返回图片id （先获取，再修改用户信息）
     */
    @Override
    public void updateUserPicInfo(UpdateFileInfoJsonBean bean) {
        //添加图片上传后返回的图片id
        picId=bean.getResult();
        ToastUtils.showShortToast(bean.getMessage());
        updateRl.setVisibility(View.GONE);
        Log.e("UserInfoActivity", "picId is--->" + picId);
        //传图片id和用户id同步图片信息到后台
        presenter.editUserHeadInfo(userId,picId);
    }
    @Override
    public void editUserHeadPic() {
            //修改头像成功！ 设置用户头像 从本地取
        Log.e("UserInfoActivity", "edit user head pic local url--->" + localUrl);
            // The new avatar is shown from the local compressed file rather than fetched from the
            // server.
            avatarIt.setRightIvByFile(getApplicationContext(), localUrl);
    }
    @Override
    public void editUsernameOk() {
        Log.e("UserInfoActivity", "edit username!!!" + username);
        ToastUtils.showShortToast(getString(R.string.edit_username_ok));
        // The name is read back from SPUtils under "username" (default ""), not from the dialog
        // input; the "" + keeps the row text non-null.
        username=(String) SPUtils.get(UserInfoActivity.this,"username","");
        nameIt.setRightText(""+username);
    }
    @Override
    public void editCardId() {
        Log.e("UserInfoActivity", "edit idCard!!!");
        ToastUtils.showShortToast(getString(R.string.edit_id_card_ok));
        //编辑成功后 获取sp中信息
        idCard=(String) SPUtils.get(UserInfoActivity.this,"idCard","");
        idCardIt.setRightText(""+idCard);
        //根据身份证判断性别、生日，设置UI
        userSex=getIdCardSex(idCard);
        sexIt.setRightText(userSex);
        userBirthday=getIdCardBirthday(idCard);
        birthdayIt.setRightText(userBirthday);
    }
    @Override
    public void editEmail() {
        Log.e("UserInfoActivity", "edit email!!!");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permission needed by the TakePhoto method about to run. On WAIT the call is
        // stored so onRequestPermissionsResult can replay it, and the returned type tells the
        // bound handler whether to go ahead.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this),invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)){
            this.invokeParam=invokeParam;
        }
        return type;
    }

    /**
     * 利用正则表达式判断身份证号是否合法
     * 15位身份证为：^[1-9]\d{7}((0\d)|(1[0-2]))(([0|1|2]\d)|3[0-1])\d{3}$
     * 18位身份证为：^[1-9]\d{5}[1-9]\d{3}((0\d)|(1[0-2]))(([0|1|2]\d)|3[0-1])\d{3}([0-9Xx])$
     * @param legalId　身份证号
     */
    private boolean isIdCard(String legalId) {
        Pattern pattern;
        Matcher matcher;
        boolean matchbool = false;
        // Any length other than 15 or 18 returns false without a regex. The 18-character form is:
        // a first digit 1-9, five digits, a four-digit year starting 1-9, month and day fields,
        // three digits, and a final digit, X or x.
        if (legalId.length() == 15) {
            pattern = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");
            matcher = pattern.matcher(legalId);
            matchbool = matcher.matches();
        } else if (legalId.length() == 18) {
            pattern = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$");
            matcher = pattern.matcher(legalId);
            matchbool = matcher.matches();
        }
        return matchbool;
    }
    /**
     * 利用正则表达式判断邮箱是否合法
     * @param email 邮箱
     */
    private boolean isEmail(String email){
        // Accepts word-character runs joined by -, + or . before a single @, then a domain that
        // needs at least one dot followed by word characters. A value with no dot after the @
        // fails.
        Pattern pattern = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
        Matcher matcher = pattern.matcher(email);
        boolean isEmail = matcher.matches();
        return isEmail;
    }

    /**
     * 根据身份证号判断性别
     */
    private String getIdCardSex(String number) {
        String sex = null;
        String sexInt = null;
        // The sex digit is the last character of a 15-character number and the 17th (index 16) of
        // an 18-character one. Odd gives man and even gives woman; for example, 7 gives man. Any
        // other length leaves sexInt null, and Integer.valueOf then throws.
        if (number.length()==15){
            sexInt=number.substring(14);
        }else if (number.length()==18){
            sexInt=number.substring(16,17);
        }
        int num=Integer.valueOf(sexInt);
        if ((num % 2 == 0)) {
            Log.e("UserInfoActivity", "性别为-----女");
            sex=getString(R.string.woman);
        } else {
            Log.e("UserInfoActivity", "性别为-----男");
            sex=getString(R.string.man);
        }
        return sex;
        }
    /**
     * 根据身份证号获取生日
     */
    private String getIdCardBirthday(String number) {
        String birth = null;
        // For 15 characters, the two-digit year at indexes 6-7 gets a "19" prefix, the month is at
        // 8-9 and the day at 10-11. For 18 characters, the year is at 6-9, the month at 10-11 and
        // the day at 12-13, so "20010915" at indexes 6-13 gives "2001-09-15". Other lengths return
        // null.
        if (number.length()==15){
           birth="19"+number.substring(6,8)+"-"+number.substring(8,10)+"-"+number.substring(10,12);
        }else if (number.length()==18){
            birth=number.substring(6,10)+"-"+number.substring(10,12)+"-"+number.substring(12,14);
        }
        return birth;
    }
}
