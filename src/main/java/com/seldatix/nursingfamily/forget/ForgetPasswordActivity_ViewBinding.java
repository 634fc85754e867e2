/*
 * Binds ForgetPasswordActivity's views by id and routes clicks on four of them to onViewClicked.
 * The constructor fills the activity's fields and attaches click listeners, keeping each clickable
 * view so unbind can detach it later. unbind nulls every field and listener and may run only once.
 */
package com.seldatix.nursingfamily.forget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the code button; the next three hold the
   * confirm image, the back-to-login text and the register text.
   */
  private View view2131231200;

  private View view2131231199;

  private View view2131231198;

  private View view2131231627;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so the
    // layout must contain every id listed here.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.forget_phone_et, "field 'phoneEt'", EditText.class);
    target.phoneCodeEt = Utils.findRequiredViewAsType(source, R.id.forget_phone_code_et, "field 'phoneCodeEt'", EditText.class);
    // The code button is looked up once and serves both as the codeBtn field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.forget_get_code_bt, "field 'codeBtn' and method 'onViewClicked'");
    target.codeBtn = Utils.castView(view, R.id.forget_get_code_bt, "field 'codeBtn'", Button.class);
    view2131231200 = view;
    // DebouncingOnClickListener drops a repeat click that arrives in quick succession, so a double
    // tap does not start two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.forget_password_et, "field 'passwordEt'", EditText.class);
    target.rePasswordEt = Utils.findRequiredViewAsType(source, R.id.forget_renew_password_et, "field 'rePasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_confirm_iv, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.forget_confirm_iv, "field 'confirmBtn'", ImageView.class);
    view2131231199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_back_login_tv, "field 'backTv' and method 'onViewClicked'");
    target.backTv = Utils.castView(view, R.id.forget_back_login_tv, "field 'backTv'", TextView.class);
    view2131231198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "field 'registerTv' and method 'onViewClicked'");
    target.registerTv = Utils.castView(view, R.id.register_tv, "field 'registerTv'", TextView.class);
    view2131231627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; the first one sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneEt = null;
    target.phoneCodeEt = null;
    // With codeBtn null, the activity's countdown runnable stops at its next tick.
    target.codeBtn = null;
    target.passwordEt = null;
    target.rePasswordEt = null;
    target.confirmBtn = null;
    target.backTv = null;
    target.registerTv = null;

    // Listeners are cleared so the views no longer hold references back to the activity.
    view2131231200.setOnClickListener(null);
    view2131231200 = null;
    view2131231199.setOnClickListener(null);
    view2131231199 = null;
    view2131231198.setOnClickListener(null);
    view2131231198 = null;
    view2131231627.setOnClickListener(null);
    view2131231627 = null;

    this.target = null;
  }
}
