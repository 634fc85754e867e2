/*
 * Runs the register screen as the view of its MVP triple; createView hands out this activity as
 * the RegisterView that receives results. Requesting a code disables the button, starts a
 * one-second countdown on a main-thread Handler and stores a seconds timestamp that the later
 * register request sends again. On success the screen returns to LoginActivity.
 */
package com.seldatix.nursingfamily.register;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.login.LoginActivity;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;

import java.util.Date;

/**
 * 手机号注册：获取短信验证码，设置密码，成功后回到登录页
 */
public class RegisterActivity extends BaseMvpActivity<RegisterModel, RegisterView, RegisterPresenter> implements RegisterView {

    @BindView(R.id.register_phone_et)
    EditText phoneEt;
    @BindView(R.id.register_code_et)
    EditText phoneCodeEt;
    @BindView(R.id.register_get_code_bt)
    Button codeBtn;
    @BindView(R.id.register_password_et)
    EditText passwordEt;
    @BindView(R.id.register_renew_password_et)
    EditText rePasswordEt;

    private Handler handler = new Handler();
    /**
     * Seconds left on the code button; reset to 60 when the countdown ends.
     */
    private int sixtyTime = 60;

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run counts down, repaints and reposts itself. At 0 the button is restored, and
            // removeCallbacks drops the repost just made, so the first run after a tap shows 59
            // and the sixtieth run ends the chain.
            sixtyTime--;
            if (codeBtn == null) {
                // The views are null after unbinding, so the chain stops here without reposting.
                return;
            }
            codeBtn.setText(sixtyTime + "");
            handler.postDelayed(this, 1000);
            if (sixtyTime == 0) {
                sixtyTime = 60;
                codeBtn.setEnabled(true);
                codeBtn.setText(getString(R.string.login_code_get));
                codeBtn.setBackgroundResource(R.drawable.login_code_shape_bg);
                codeBtn.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.login_text_color));
                handler.removeCallbacks(runnable);
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    public RegisterView createView() {
        return this;
    }

    @Override
    public RegisterModel createModel() {
        return new RegisterModelImp();
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @OnClick({R.id.register_get_code_bt, R.id.register_confirm_iv, R.id.register_back_login_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_get_code_bt:
                codeBtn.setBackgroundResource(R.drawable.login_code_timer_shape_bg);
                codeBtn.setTextColor(ContextCompat.getColor(this, R.color.white));
                handler.postDelayed(runnable, 1000);
                codeBtn.setText("60");
                // Stays disabled until the countdown ends, so a second tap cannot start another
                // runnable chain.
                codeBtn.setEnabled(false);
                String timeStamp = new Date().getTime() / 1000 + "";
                // Seconds since the epoch, saved so that the register tap sends the same value as
                // this code request, even if the screen has been recreated in between.
                SPUtils.put(this, "registerTimeStamp", timeStamp);
                presenter.getCodeByPhone(this, timeStamp, phoneEt.getText().toString().trim(), "REGISTER_USER_AUTH_CODE");
                break;
            case R.id.register_confirm_iv:
                presenter.register(this, (String) SPUtils.get(this, "registerTimeStamp", ""),
                        phoneEt.getText().toString().trim(), phoneCodeEt.getText().toString().trim(),
                        passwordEt.getText().toString().trim(), rePasswordEt.getText().toString().trim());
                break;
            case R.id.register_back_login_tv:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void registerCodeOk() {
        ToastUtils.showMessage(this, "获取验证码成功");
    }

    @Override
    public void register(RegisterJsonBean registerJsonBean) {

    }

    @Override
    public void registerOk() {
        ToastUtils.showMessage(this, "注册成功");
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void showMessage(String message) {
        if (message != null) {
            ToastUtils.showMessage(this, message);
        }
    }

    @Override
    public void onBackPressed() {
        // Login is opened after the default back handling, just as the back link does.
        super.onBackPressed();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Stops pending countdown runs so that none fires after the screen is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
