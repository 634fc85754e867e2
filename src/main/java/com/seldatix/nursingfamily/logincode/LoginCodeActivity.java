/*
 * Runs the login screen that uses a phone number and an SMS code. It fills in the saved phone
 * number and asks the presenter for a code. A one-second Handler countdown then keeps the request
 * button disabled for 60 seconds. At login it sends the phone, the code and the timestamp from the
 * code request to the presenter. When login data comes back, the tokens are saved with SPUtils,
 * the user profile is fetched, and a bound-device query decides whether device selection or the
 * home screen opens next. The BaseMvpActivity hooks make this activity the view and create the
 * model and presenter.
 */
package com.seldatix.nursingfamily.logincode;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.deviceselect.DeviceSelectActivity;
import com.seldatix.nursingfamily.health.UserDeviceJsonBean;
import com.seldatix.nursingfamily.home.HomeActivity;
import com.seldatix.nursingfamily.home.bean.UserIdJsonBean;
import com.seldatix.nursingfamily.login.LoginActivity;
import com.seldatix.nursingfamily.login.LoginNewJsonBean;
import com.seldatix.nursingfamily.register.RegisterActivity;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ScreenUtils;
import com.seldatix.nursingfamily.utils.SystemStatusManager;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import java.util.Date;

public class LoginCodeActivity extends BaseMvpActivity<LoginCodeModel, LoginCodeView, LoginCodePresenter>implements LoginCodeView {

    @BindView(R.id.login_phone_et)
    EditText loginPhoneEt;
    @BindView(R.id.login_code_et)
    EditText loginCodeEt;
    @BindView(R.id.login_by_password_tv)
    TextView loginByPasswordTv;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.login_iv)
    ImageView loginIv;
    @BindView(R.id.get_code_bt)
    Button getCodeBt;

    /**
     * Each showMessage call replaces this with a new toast, so it only ever holds the latest one.
     */
    private Toast mToast;
    /**
     * Seconds-since-epoch string from getTimeStamp. It is written to SPUtils under loginTimeStamp
     * when a code is requested and read back from there at login, so the login call carries the
     * same value that was sent with the code request.
     */
    private String timeStamp;
    private String phone;
    private String codePassword;
    /**
     * Starts from the stored value (default 0). It becomes 1 and is persisted whenever login sends
     * the user to device selection.
     */
    private int firstLoginFlag;

    /**
     * Created while the activity is constructed on the main thread, so the countdown runnable runs
     * on the UI thread and may touch getCodeBt directly.
     */
    private Handler handler=new Handler();
    /**
     * Seconds left on the code-request countdown. It counts from 60 down to 0 and is reset to 60
     * on reaching 0, so the next request starts fresh.
     */
    private int sixtyTime=60;
    /**
     * Ticks once a second: it decrements sixtyTime, shows it on getCodeBt and reposts itself. At
     * zero it restores the button's enabled state, label and colours. For example, the button
     * shows 60 after the click, the first tick shows 59, and the sixtieth tick reaches 0 and swaps
     * the number for the login_code_get text.
     */
    Runnable runnable=new Runnable() {

        @Override
        public void run() {

            sixtyTime--;

            // getCodeBt is set to null when the ButterKnife binding is unbound, so a tick arriving
            // after that only changes the counter.
            if(getCodeBt!=null){

                getCodeBt.setText(""+sixtyTime);

            }

            //每隔1秒循环执行run方法

            handler.postDelayed(this, 1000);

            if(sixtyTime==0){

                sixtyTime=60;

                if(getCodeBt!=null){

                    getCodeBt.setEnabled(true);

                    getCodeBt.setText(getString(R.string.login_code_get));

                    getCodeBt.setBackgroundResource(R.drawable.login_code_shape_bg);
                    getCodeBt.setTextColor(ContextCompat.getColor(LoginCodeActivity.this,R.color.login_text_color));
                }
                // The repost above is already queued by this point, so this removal is what stops
                // the loop. Without it the button would keep counting down from 59 while enabled.
                handler.removeCallbacks(runnable);
            }
        }
    };

    @Override
    public LoginCodePresenter createPresenter() {
        return new LoginCodePresenter();
    }

    @Override
    public LoginCodeView createView() {
        return this;
    }

    @Override
    public LoginCodeModel createModel() {
        return new LoginCodeModelImp();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_login_code;
    }

    @Override
    public void eventBus(MessageEvent event) {

    }

    /**
     * Back always opens the password login screen instead of just popping this one, and finish
     * keeps this screen off the stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /***
     * 设置透明状态交界线背景色
     */
    private void setTranslucentStatus() {
        // 4.4以上系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // OR-ing adds the translucent-status bit while keeping any window flags already set.
            winParams.flags |= bits;
            window.setAttributes(winParams);

            // 设置状态栏背景
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.mipmap.login_nav_bg);

            // 为状态栏留出顶部内边距
            findViewById(R.id.login_bg_ll).setPadding(0, ScreenUtils.getStatusHeight(this), 0, 0);
        }
    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        // setTranslucentStatus looks up login_bg_ll, so the content view must already be in place
        // when this hook runs.
        setTranslucentStatus();
    }

    @Override
    public void initData() {
        super.initData();
        sp();
    }

    @Override
    public void showMessage(String message) {
        // A null message shows nothing. Any other string, including an empty one, builds a new
        // short toast centred on screen with its text enlarged to 18.
        if(message != null) {
            mToast = Toast.makeText(this,null,Toast.LENGTH_SHORT);
            mToast.setText(""+message);
            // Reaches into the toast's default layout for the standard message TextView so its
            // size can be changed.
            TextView tv = (TextView)mToast.getView().findViewById(android.R.id.message);
            tv.setTextSize(18);
            mToast.setGravity(Gravity.CENTER,0,0);
            mToast.show();
        }
    }

    /**
     * 从SP中取出手机号码
     */
    private void sp() {
        // When nothing is stored under usernameSP, the default comes back and the phone field is
        // left untouched.
        phone = (String) SPUtils.get(this,"usernameSP","");
        if(!StringUtils.isEmpty(phone)){
            loginPhoneEt.setText(phone);
        }
    }

    /**
     * A single handler for all four clickable views, dispatched by view id.
     * LoginCodeActivity_ViewBinding wires each of them to this method.
     */
    @OnClick({R.id.get_code_bt, R.id.login_by_password_tv, R.id.register_tv,R.id.login_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code_bt:
                //获取登录验证码
                getCodeBt.setBackgroundResource(R.drawable.login_code_timer_shape_bg);
                getCodeBt.setTextColor(ContextCompat.getColor(LoginCodeActivity.this,R.color.white));

                // The first tick comes one second later, so the literal 60 set below is what shows
                // until then.
                handler.postDelayed(runnable, 1000);
                getCodeBt.setText("60");

                getCodeBt.setEnabled(false);

                timeStamp = getTimeStamp();
                SPUtils.put(this,"loginTimeStamp",timeStamp);
                phone = loginPhoneEt.getText().toString().trim();

                getLoginCodeByPhone(this,timeStamp,phone,"PHONE_LOGIN_AUTH_CODE");
                break;
            // Both navigation branches replace this screen rather than stacking on top of it.
            case R.id.login_by_password_tv:
                Intent intent = new Intent(this,LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.register_tv:
                Intent register = new Intent(this,RegisterActivity.class);
                startActivity(register);
                finish();
                break;
            case R.id.login_iv:
                //登录
                phone = loginPhoneEt.getText().toString().trim();
                codePassword = loginCodeEt.getText().toString().trim();

                // Reuses the timestamp saved at the last code request. If no code was ever
                // requested, the stored default is passed on instead.
                timeStamp = (String) SPUtils.get(this,"loginTimeStamp","");
                Log.e("LoginCodeActivity","phone--->"+phone);

                // The fields are only trimmed here; empty phone or code values go to the presenter
                // as they are.
                presenter.userLogin(LoginCodeActivity.this,timeStamp,phone, codePassword);
                break;

        }
    }

    @Override
    public void getCode(LoginCodeJsonBean bean) {

    }

    /**
     * 获取验证码成功后标志
     */
    @Override
    public void loginCodeOk() {
        ToastUtils.showMessage(this,"获取验证码成功");
    }

    /**
     * Takes the already unwrapped login data. It saves the access and refresh tokens plus a
     * ready-made Bearer authorization header, starts the profile fetch, then posts the
     * bound-device query whose answer picks the next screen.
     */
    @Override
    public void userLogin(LoginNewJsonBean.LoginNewDataBean bean) {
        String access_token = bean.getAccess_token();
        String refresh_token = bean.getRefresh_token();
        SPUtils.put(this,"access_token",access_token);
        SPUtils.put(this,"refresh_token",refresh_token);
        SPUtils.put(this,"authorization","Bearer "+access_token);
        firstLoginFlag = (int) SPUtils.get(this,"firstLoginFlag",0);

        Log.e("loginActivity","firstLoginFlag--->"+firstLoginFlag);
        String authorization = "Bearer "+access_token;

        // Fires the profile request and goes straight on to the device query; neither request
        // waits for the other.
        getUserId(authorization);

        //判断用户是否绑定了设备 获取用户绑定的设备列表
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personData/queryBoundDeviceList")
                .addHeader(authorization)
                .tag("GetUserDeviceTAG")
                .bodyType(3,UserDeviceJsonBean.class)
                .build()
                .post(new OnResultListener<UserDeviceJsonBean>() {
                    @Override
                    public void onSuccess(UserDeviceJsonBean data) {
                        super.onSuccess(data);
                        // A null body falls through without navigating, leaving this screen open.
                        if(data != null){
                            // A missing or non-200 code is handled like an account with no bound
                            // device. Device selection opens, this screen finishes and
                            // firstLoginFlag is persisted as 1.
                            if(StringUtils.isEmpty(data.getCode()) || !data.getCode().equals("200")){
                                //未绑定设备
                                Log.e("HealthFragment","GetUserDeviceTAG error!!!!!!!");

                                Intent intent = new Intent(LoginCodeActivity.this, DeviceSelectActivity.class);
                                LoginCodeActivity.this.startActivity(intent);
                                LoginCodeActivity.this.finish();

                                firstLoginFlag = 1;
                                SPUtils.put(LoginCodeActivity.this,"firstLoginFlag",firstLoginFlag);


                                return;
                            }
                            Log.e("HealthFragment","GetUserDeviceTAG ok!!!!!!!");
                            // A 200 response with a null or empty device list also leads to device
                            // selection. One or more devices opens the home screen without
                            // changing firstLoginFlag.
                            if(data.getResult() == null || data.getResult().size() == 0){
                                //未绑定设备

                                Intent intent = new Intent(LoginCodeActivity.this, DeviceSelectActivity.class);
                                LoginCodeActivity.this.startActivity(intent);
                                LoginCodeActivity.this.finish();

                                firstLoginFlag = 1;
                                SPUtils.put(LoginCodeActivity.this,"firstLoginFlag",firstLoginFlag);
                            }else{
                                //已绑定设备，进入首页

                                Intent intent = new Intent(LoginCodeActivity.this, HomeActivity.class);
                                LoginCodeActivity.this.startActivity(intent);
                                LoginCodeActivity.this.finish();
                            }
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        super.onErrorMsg(msg);

                        //未绑定设备
                        Intent intent = new Intent(LoginCodeActivity.this, DeviceSelectActivity.class);
                        LoginCodeActivity.this.startActivity(intent);
                        LoginCodeActivity.this.finish();

                        firstLoginFlag = 1;
                        SPUtils.put(LoginCodeActivity.this,"firstLoginFlag",firstLoginFlag);
                    }
                });

    }

    /**
     * Takes the whole login response. A null result returns before anything is stored; otherwise
     * it runs the same token saving, profile fetch and device-based routing as userLogin on the
     * unwrapped data.
     */
    @Override
    public void userLoginOk(LoginNewJsonBean data) {

        Log.e("LoginCodeActivity","login ok!!!!!!!!!--->");
        if(data.getResult() == null){
            return;
        }
        LoginNewJsonBean.LoginNewDataBean bean = data.getResult();
        String access_token = bean.getAccess_token();
        String refresh_token = bean.getRefresh_token();
        SPUtils.put(this,"access_token",access_token);
        SPUtils.put(this,"refresh_token",refresh_token);
        SPUtils.put(this,"authorization","Bearer "+access_token);
        firstLoginFlag = (int) SPUtils.get(this,"firstLoginFlag",0);

        Log.e("loginActivity","firstLoginFlag--->"+firstLoginFlag);
        String authorization = "Bearer "+access_token;

        getUserId(authorization);

        //判断用户是否绑定了设备 获取用户绑定的设备列表
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personData/queryBoundDeviceList")
                .addHeader(authorization)
                .tag("GetUserDeviceTAG")
                .bodyType(3,UserDeviceJsonBean.class)
                .build()
                .post(new OnResultListener<UserDeviceJsonBean>() {
                    @Override
                    public void onSuccess(UserDeviceJsonBean data) {
                        super.onSuccess(data);

                        // Same three-way routing as in userLogin: a null body stays here, a
                        // non-200 or empty list goes to device selection, and a non-empty list
                        // goes home.
                        if(data != null){
                            if(StringUtils.isEmpty(data.getCode()) || !data.getCode().equals("200")){
                                //未绑定设备
                                Log.e("HealthFragment","GetUserDeviceTAG error!!!!!!!");

                                Intent intent = new Intent(LoginCodeActivity.this, DeviceSelectActivity.class);
                                LoginCodeActivity.this.startActivity(intent);
                                LoginCodeActivity.this.finish();

                                firstLoginFlag = 1;
                                SPUtils.put(LoginCodeActivity.this,"firstLoginFlag",firstLoginFlag);


                                return;
                            }
                            Log.e("HealthFragment","GetUserDeviceTAG ok!!!!!!!");
                            if(data.getResult() == null || data.getResult().size() == 0){
                                //未绑定设备

                                Intent intent = new Intent(LoginCodeActivity.this, DeviceSelectActivity.class);
                                LoginCodeActivity.this.startActivity(intent);
                                LoginCodeActivity.this.finish();

                                firstLoginFlag = 1;
                                SPUtils.put(LoginCodeActivity.this,"firstLoginFlag",firstLoginFlag);
                            }else{
                                //已绑定设备，进入首页

                                Intent intent = new Intent(LoginCodeActivity.this, HomeActivity.class);
                                LoginCodeActivity.this.startActivity(intent);
                                LoginCodeActivity.this.finish();
                            }
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        super.onErrorMsg(msg);

                        //未绑定设备
                        Intent intent = new Intent(LoginCodeActivity.this, DeviceSelectActivity.class);
                        LoginCodeActivity.this.startActivity(intent);
                        LoginCodeActivity.this.finish();

                        firstLoginFlag = 1;
                        SPUtils.put(LoginCodeActivity.this,"firstLoginFlag",firstLoginFlag);
                    }
                });

    }

    /**
     * 获取登录验证码
     */
    private void getLoginCodeByPhone(Context context,String timeStamp, String phone, String type){
        // Passes all four arguments straight to the presenter; the type value is not examined
        // here.
        this.presenter.getCodeByPhone(context,timeStamp,phone,type);
    }

    /**
     * 获取当前时间戳（秒）
     */
    private String getTimeStamp(){
        Date date= new Date();
        // Milliseconds are divided by 1000 with integer division, so the fraction is dropped. For
        // example, 12,345,678 ms gives "12345".
        return date.getTime() / 1000 + "";
    }

    /**
     * getUserId(登录成功获取用户ID)
     */
    private void getUserId(String authorization){

        // Fetches the signed-in user's profile with the Bearer header and stores userId and
        // username in SPUtils. A null username is stored as an empty string, and a null body or
        // result stores nothing.
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("uac/user/getInformation")
                .addHeader(authorization)
                .tag("getInformation")
                .bodyType(3, UserIdJsonBean.class)
                .build()
                .post(new com.galmelin.retrofitmanager.http.OnResultListener<UserIdJsonBean>() {
                    @Override
                    public void onSuccess(UserIdJsonBean data) {
                        super.onSuccess(data);
                        if(data != null && data.getResult() != null){
                            String userId = data.getResult().getUserId();
                            SPUtils.put(LoginCodeActivity.this,"userId",userId);
                            SPUtils.put(LoginCodeActivity.this,"username",data.getResult().getUserName() == null ? "" : data.getResult().getUserName());
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        // Failures only show the returned message as a toast; nothing is written
                        // to storage.
                        ToastUtils.showMessage(LoginCodeActivity.this,msg);
                    }
                });

    }
}
