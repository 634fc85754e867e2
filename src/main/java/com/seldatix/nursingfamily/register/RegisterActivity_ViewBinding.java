/*
 * Connects RegisterActivity's @BindView fields and @OnClick method to the inflated views. The
 * constructor looks up each view by id, casts it, stores it in the target and gives the three
 * clickable views listeners that call onViewClicked. unbind undoes this exactly once by nulling
 * the fields and removing those listeners.
 */
package com.seldatix.nursingfamily.register;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Cleared by unbind, which is also how a second unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewGetCodeBt;

  private View viewConfirmIv;

  private View viewBackLoginTv;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing or the view has another type, naming the
    // field in the message.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.register_phone_et, "field 'phoneEt'", EditText.class);
    target.phoneCodeEt = Utils.findRequiredViewAsType(source, R.id.register_code_et, "field 'phoneCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_get_code_bt, "field 'codeBtn' and method 'onViewClicked'");
    target.codeBtn = Utils.castView(view, R.id.register_get_code_bt, "field 'codeBtn'", Button.class);
    viewGetCodeBt = view;
    // DebouncingOnClickListener ignores further clicks on bound views until the current click has
    // been handled and the main thread has moved on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.register_password_et, "field 'passwordEt'", EditText.class);
    target.rePasswordEt = Utils.findRequiredViewAsType(source, R.id.register_renew_password_et, "field 'rePasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_confirm_iv, "method 'onViewClicked'");
    viewConfirmIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_back_login_tv, "method 'onViewClicked'");
    viewBackLoginTv = view;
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
    // The activity's fields become null, which the countdown runnable checks before it touches the
    // button.
    target.phoneEt = null;
    target.phoneCodeEt = null;
    target.codeBtn = null;
    target.passwordEt = null;
    target.rePasswordEt = null;

    viewGetCodeBt.setOnClickListener(null);
    viewGetCodeBt = null;
    viewConfirmIv.setOnClickListener(null);
    viewConfirmIv = null;
    viewBackLoginTv.setOnClickListener(null);
    viewBackLoginTv = null;

    this.target = null;
  }
}
