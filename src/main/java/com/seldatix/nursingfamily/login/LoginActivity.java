/*
 * Password login screen built on LoginCodeActivity: it reuses the parent's presenter and success
 * flow but binds only its own layout. initData pre-fills the saved phone and may log in
 * automatically; clicks either log in or leave for the code login, registration or password reset
 * screens; userLoginOk stores the credentials before handing off to the parent.
 */
package com.seldatix.nursingfamily.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.forget.ForgetPasswordActivity;
import com.seldatix.nursingfamily.logincode.LoginCodeActivity;
import com.seldatix.nursingfamily.register.RegisterActivity;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.StatusBarUtils;

/**
 * 账号密码登录（启动页）。登录成功后的流程（保存 token、获取用户 id、按是否绑定设备进入首页或设备选择）
 * 与验证码登录相同，沿用 LoginCodeActivity 的 userLoginOk。
 */
public class LoginActivity extends LoginCodeActivity {

    @BindView(R.id.login_phone_et)
    EditText phoneEt;
    @BindView(R.id.login_password_et)
    EditText passwordEt;

    /**
     * Hold the values last sent to passwordLogin, so userLoginOk saves exactly the pair that
     * succeeded.
     */
    private String phone;
    private String password;

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void initSubView(View view) {
        // 本页只有自己的控件（由 LoginActivity_ViewBinding 绑定），不走验证码页的绑定
        unbinder = ButterKnife.bind(this);
        StatusBarUtils.setTranslucentStatus(this);
    }

    @Override
    public void initData() {
        phone = (String) SPUtils.get(this, "usernameSP", "");
        phoneEt.setText(phone);
        // 上次登录后未退出（退出登录、修改密码时置为 "false"）则用保存的账号密码自动登录；
        // 登录成功时重新置为 "true"，失败则下次不再自动登录
        if ("true".equals(SPUtils.get(this, "isOpen", "false"))) {
            SPUtils.put(this, "isOpen", "false");
            password = (String) SPUtils.get(this, "passwordSP", "");
            passwordEt.setText(password);
            presenter.passwordLogin(this, phone, password);
        }
    }

    @OnClick({R.id.login_iv, R.id.login_by_code_tv, R.id.register_tv, R.id.forget_password_tv})
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_iv:
                // Trimmed so spaces typed around the phone or password are neither sent nor saved.
                phone = phoneEt.getText().toString().trim();
                password = passwordEt.getText().toString().trim();
                presenter.passwordLogin(this, phone, password);
                break;
            case R.id.login_by_code_tv:
                // Each navigation finishes this screen, so going back from the new screen does not
                // return to it.
                startActivity(new Intent(this, LoginCodeActivity.class));
                finish();
                break;
            case R.id.register_tv:
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
            case R.id.forget_password_tv:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                finish();
                break;
        }
    }

    /**
     * 保存账号密码（修改密码页、验证码登录页、下单页读取），再走验证码登录成功后的同一流程
     */
    @Override
    public void userLoginOk(LoginNewJsonBean data) {
        SPUtils.put(this, "usernameSP", phone);
        SPUtils.put(this, "passwordSP", password);
        // Set before the parent flow runs, so the flag is already stored whatever that flow does
        // next.
        SPUtils.put(this, "isOpen", "true");
        super.userLoginOk(data);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
