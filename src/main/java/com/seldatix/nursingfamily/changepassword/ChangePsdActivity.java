/*
 * Screen where a signed-in user changes their password: it loads the saved user name and password,
 * checks the typed old password against the saved one, and hands all fields to ChangePsdPresenter,
 * which validates them and calls ChangePsdModelImp. The presenter reports back through showMessage
 * for any error, or through changeOk on success, which sends the user to LoginActivity. Both back
 * paths finish the screen with result code 50.
 */
package com.seldatix.nursingfamily.changepassword;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.login.LoginActivity;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.utillib.alart.SweetAlertDialog;

public class ChangePsdActivity extends BaseMvpActivity<ChangePsdModel, ChangePsdView, ChangePsdPresenter> implements ChangePsdView {
    /**
     * Set by ChangePsdActivity_ViewBinding when the layout is inflated and set back to null by
     * unbind, so they are usable only between those two points.
     */
    EditText oldPasswordEt;
    EditText changePasswordEt;
    EditText changeRePasswordEt;
    ToolBarLayout toolBarLayout;
    ImageView changeConfirmIv;

    /**
     * userName and password hold the saved credentials read in initData; the other three hold the
     * trimmed field text from the latest confirm tap.
     */
    private String oldPassword, newPassword, renewPassword, userName, password;
    private Toast mToast;

    @Override
    public int getContentViewId() {
        return R.layout.activity_change_password;
    }

    @Override
    public ChangePsdPresenter createPresenter() {
        return new ChangePsdPresenter();
    }

    @Override
    public ChangePsdView createView() {
        return this;
    }

    @Override
    public ChangePsdModel createModel() {
        return new ChangePsdModelImp();
    }

    @Override
    public void eventBus(MessageEvent event) {

    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        // Toolbar back and the hardware back key both set result code 50, so the caller sees the
        // same result however the screen is left.
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                Intent intent = new Intent();
                setResult(50, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of the back key is handled here; repeats from a held key are
        // passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            setResult(50, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {
        super.initData();
        // Must run before any confirm tap, since onViewClicked compares against the password
        // loaded here; missing keys give empty strings.
        loadSavedCredentials();
    }

    @Override
    public void showMessage(String msg) {
        if (msg != null) {
            // A new centered toast with 18sp text is made on every call; a null message shows
            // nothing.
            mToast = Toast.makeText(this, null, Toast.LENGTH_SHORT);
            mToast.setText("" + msg);
            TextView textView = (TextView) mToast.getView().findViewById(android.R.id.message);
            textView.setTextSize(18.0f);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

    /**
     * 读取已保存的账号密码
     */
    private void loadSavedCredentials() {
        userName = (String) SPUtils.get(this, "usernameSP", "");
        password = (String) SPUtils.get(this, "passwordSP", "");
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.change_confirm_iv) {
            oldPassword = oldPasswordEt.getText().toString().trim();
            newPassword = changePasswordEt.getText().toString().trim();
            renewPassword = changeRePasswordEt.getText().toString().trim();
            Log.e("ChangePsdActivity", "change password for--->" + userName);

            // The old password is checked locally against the saved one first, and only a match
            // reaches the presenter's validation and the network request.
            if (oldPassword.equals(password)) {
                presenter.changePassword(ChangePsdActivity.this, userName, oldPassword, newPassword, renewPassword);
            } else {
                Toast.makeText(ChangePsdActivity.this, getString(R.string.change_password_old_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void changeOk() {
        Log.e("ChangePsdActivity", "ChangePsd ok!!!!!!!!!--->");

        new SweetAlertDialog(ChangePsdActivity.this, 0).setTitleText("" + getString(R.string.edit_password_success))
                .setContentText("请重新登录")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Stores the string "false", not a boolean, under isOpen before opening
                        // LoginActivity and closing this screen.
                        SPUtils.put(ChangePsdActivity.this, "isOpen", "false");
                        startActivity(new Intent(ChangePsdActivity.this, LoginActivity.class));
                        ChangePsdActivity.this.finish();
                    }
                })
                .setConfirmText(getString(R.string.device_add_confirm))
                .show();
    }
}
