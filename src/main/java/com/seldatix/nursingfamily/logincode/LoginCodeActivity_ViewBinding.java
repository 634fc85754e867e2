/*
 * Binds LoginCodeActivity's six annotated views by id and attaches a debouncing click listener to
 * each of the four clickable ones, all routed to onViewClicked. unbind reverses this: it clears
 * the activity's view fields, detaches the listeners and drops its own references. It may run only
 * once per binding.
 */
package com.seldatix.nursingfamily.logincode;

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

public class LoginCodeActivity_ViewBinding<T extends LoginCodeActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields keep the clickable views so unbind can still remove their listeners after
   * the activity's fields are cleared.
   */
  private View view2131231467;

  private View view2131231627;

  private View view2131231470;

  private View view2131231244;

  /**
   * The findRequired calls fail when an id is absent or the view has the wrong type, so a layout
   * mismatch surfaces at bind time rather than as a null later.
   */
  @UiThread
  public LoginCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.loginPhoneEt = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'loginPhoneEt'", EditText.class);
    target.loginCodeEt = Utils.findRequiredViewAsType(source, R.id.login_code_et, "field 'loginCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_by_password_tv, "field 'loginByPasswordTv' and method 'onViewClicked'");
    target.loginByPasswordTv = Utils.castView(view, R.id.login_by_password_tv, "field 'loginByPasswordTv'", TextView.class);
    view2131231467 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches onViewClicked once.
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
    view = Utils.findRequiredView(source, R.id.login_iv, "field 'loginIv' and method 'onViewClicked'");
    target.loginIv = Utils.castView(view, R.id.login_iv, "field 'loginIv'", ImageView.class);
    view2131231470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_code_bt, "field 'getCodeBt' and method 'onViewClicked'");
    target.getCodeBt = Utils.castView(view, R.id.get_code_bt, "field 'getCodeBt'", Button.class);
    view2131231244 = view;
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
    // A second call throws, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.loginPhoneEt = null;
    target.loginCodeEt = null;
    target.loginByPasswordTv = null;
    target.registerTv = null;
    target.loginIv = null;
    target.getCodeBt = null;

    view2131231467.setOnClickListener(null);
    view2131231467 = null;
    view2131231627.setOnClickListener(null);
    view2131231627 = null;
    view2131231470.setOnClickListener(null);
    view2131231470 = null;
    view2131231244.setOnClickListener(null);
    view2131231244 = null;

    this.target = null;
  }
}
