/*
 * Runs the forgotten-password screen. The user first asks for an SMS code, then submits the phone
 * number, the code and the new password twice. Clicks arrive through onViewClicked, which passes
 * the raw field text to the presenter; the presenter validates it, calls the model, and results
 * come back through the ForgetPasswordView methods. A timestamp in seconds, taken when the code is
 * requested, is stored in SPUtils and read back on submit, so both requests carry the same value.
 * A Handler-driven runnable turns the code button into a 60-second countdown.
 */
package com.seldatix.nursingfamily.forget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.login.LoginActivity;
import com.seldatix.nursingfamily.register.RegisterActivity;
import com.seldatix.nursingfamily.register.RegisterJsonBean;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.SPUtils;

import java.util.Date;

public class ForgetPasswordActivity extends BaseMvpActivity<ForgetPasswordModel,ForgetPasswordView,ForgetPasswordPresenter> implements ForgetPasswordView {

    // Views are bound by ForgetPasswordActivity_ViewBinding
    EditText phoneEt;
    EditText phoneCodeEt;
    Button codeBtn;
    EditText passwordEt;
    EditText rePasswordEt;
    ImageView confirmBtn;
    TextView backTv;
    TextView registerTv;



    /**
     * Snapshots of the trimmed field text, refreshed on each click; they are passed on as they are
     * and not validated here.
     */
    private String phone;
    private String phoneCode;
    private String password;
    private String rePassword;
    /**
     * Whole seconds since the epoch as a decimal string, produced by getTimeStamp.
     */
    private String timeStamp;

    private Handler handler = new Handler();
    /**
     * Seconds left on the code-button countdown; the runnable puts it back to 60 on reaching zero,
     * so the next request starts a full cycle.
     */
    protected int sixtyTime = 60;

    private Toast mToast;
    protected String codeKey;

    /**
     * Ticks once a second and decrements before showing the count, so the first tick after the
     * button shows "60" displays 59.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            sixtyTime--;
            // Once the views are unbound codeBtn is null, and returning here without reposting
            // ends the countdown.
            if (codeBtn==null){
                return;
            }
            codeBtn.setText(sixtyTime+"");
            // Reposts before the zero check; at zero, removeCallbacks below cancels this
            // just-posted tick, so the loop stops with the button restored.
            handler.postDelayed(this,1000);
            if (sixtyTime==0){
                sixtyTime = 60;
                codeBtn.setEnabled(true);
                codeBtn.setText(getString(R.string.login_code_get));
                codeBtn.setBackgroundResource(R.drawable.login_code_shape_bg);
                codeBtn.setTextColor(ContextCompat.getColor(ForgetPasswordActivity.this,R.color.login_text_color));
                handler.removeCallbacks(runnable);
            }
        }
    };


    @Override
    public int getContentViewId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public ForgetPasswordView createView() {
        return this;
    }

    @Override
    public ForgetPasswordModel createModel() {
        return new ForgetPasswordModelImp();
    }

    @Override
    public ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter();
    }

    @Override
    public void initSubView(View subView) {
        super.initSubView(subView);
    }

    @Override
    public void initData() {
        super.initData();
        sp();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_tv:
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
            case R.id.forget_get_code_bt:
                // The button is disabled and the countdown started before the request is made,
                // whether or not the presenter later rejects the phone number.
                phone = phoneEt.getText().toString().trim();
                codeBtn.setBackgroundResource(R.drawable.login_code_timer_shape_bg);
                codeBtn.setTextColor(ContextCompat.getColor(this,R.color.white));
                handler.postDelayed(runnable,1000);
                codeBtn.setText("60");
                codeBtn.setEnabled(false);
                timeStamp = getTimeStamp();
                // Persisted so that the confirm click, even from a later instance of this screen,
                // sends the same timestamp as the code request.
                SPUtils.put(this,"forgetTimeStamp",timeStamp);
                Log.e("ForgetPasswordActivity", "phone and timeStamp--->" + phone + ",,," + timeStamp);
                getForgetCodeByPhone(this,timeStamp,phone, "MODIFY_PASSWORD_AUTH_CODE");
                break;
            case R.id.forget_back_login_tv:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.forget_confirm_iv:
                phone = phoneEt.getText().toString().trim();
                phoneCode = phoneCodeEt.getText().toString().trim();
                password = passwordEt.getText().toString().trim();
                rePassword = rePasswordEt.getText().toString().trim();
                // Defaults to an empty string when no code was ever requested; the presenter then
                // rejects the submit at its timestamp check.
                timeStamp = (String) SPUtils.get(this,"forgetTimeStamp","");
                forgetPassword(this,timeStamp,phone,phoneCode,password,rePassword);
                break;
        }
    }

    private void sp() {
    }

    public void eventBus(MessageEvent message) {

    }

    public void forgetOk() {

    }

    @Override
    public void userLoginOk() {

    }

    public void forget(RegisterJsonBean data) {

    }

    /**
     * The presenter calls this when a result carries a LoginCodeJsonBean with code "200", and it
     * returns the user to login.
     */
    public void forgetCodeOk() {
        startActivity(new Intent(this,LoginActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, login is opened explicitly, so backing out of this
        // screen always lands there.
        startActivity(new Intent(this,LoginActivity.class));
        finish();
    }


    private void getForgetCodeByPhone(Context context,String timeStamp, String phone, String busType) {
        presenter.getCodeByPhone(context,timeStamp, phone,busType);
    }

    private void forgetPassword(Context context,String timeStamp, String phone,
                               String phoneCode, String password, String rePassword) {
        presenter.forgetPassword(context, timeStamp, phone, phoneCode,  password,  rePassword);
    }

    public void showMessage(String message) {
        if (message != null) {
            // A fresh toast is made for each message; its built-in message TextView is enlarged to
            // 18 and the toast is centered on screen.
            mToast = Toast.makeText(this, null, Toast.LENGTH_SHORT);
            mToast.setText(message + "");
            TextView textView = (TextView) mToast.getView().findViewById(android.R.id.message);
            textView.setTextSize(18);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

    private String getTimeStamp() {
        Date date = new Date();
        long tt = date.getTime();
        // Milliseconds are cut to whole seconds by integer division: 12345678 ms gives "12345".
        return tt/1000 + "";
    }
}
