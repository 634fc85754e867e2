/*
 * Binds LoginActivity's two input fields and four clickable views; every click goes to the one
 * onViewClicked, which switches on the view id. The clickable views are stored so unbind can
 * remove their listeners, and unbind nulls the fields and the target, throwing if called twice.
 */
package com.seldatix.nursingfamily.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View viewLoginIv;

  private View viewLoginByCodeTv;

  private View viewRegisterTv;

  private View viewForgetPasswordTv;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if the layout lacks an id, and the quoted text names the
    // field or method in that error.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'phoneEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.login_password_et, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_iv, "method 'onViewClicked'");
    viewLoginIv = view;
    // The debouncing listener ignores a rapid repeat click, so a quick double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_code_tv, "method 'onViewClicked'");
    viewLoginByCodeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onViewClicked'");
    viewRegisterTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password_tv, "method 'onViewClicked'");
    viewForgetPasswordTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.phoneEt = null;
    target.passwordEt = null;

    // Listeners go before the references, since each captures target and would keep it reachable
    // from its view.
    viewLoginIv.setOnClickListener(null);
    viewLoginIv = null;
    viewLoginByCodeTv.setOnClickListener(null);
    viewLoginByCodeTv = null;
    viewRegisterTv.setOnClickListener(null);
    viewRegisterTv = null;
    viewForgetPasswordTv.setOnClickListener(null);
    viewForgetPasswordTv = null;

    this.target = null;
  }
}
