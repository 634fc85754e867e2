/*
 * Butter Knife binding for ChangePsdActivity: the constructor looks up the three password fields,
 * the toolbar and the confirm image in the given view tree and wires the confirm click to
 * onViewClicked, and unbind reverses all of it.
 */
package com.seldatix.nursingfamily.changepassword;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class ChangePsdActivity_ViewBinding<T extends ChangePsdActivity> implements Unbinder {
  protected T target;

  private View changeConfirmIvView;

  public ChangePsdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing from the layout or has the wrong view
    // type, so the activity never gets a null field from here.
    target.oldPasswordEt = Utils.findRequiredViewAsType(source, R.id.change_old_password_et, "field 'oldPasswordEt'", EditText.class);
    target.changePasswordEt = Utils.findRequiredViewAsType(source, R.id.change_password_et, "field 'changePasswordEt'", EditText.class);
    target.changeRePasswordEt = Utils.findRequiredViewAsType(source, R.id.change_renew_password_et, "field 'changeRePasswordEt'", EditText.class);
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.change_psd_toolbar, "field 'toolBarLayout'", ToolBarLayout.class);
    view = Utils.findRequiredView(source, R.id.change_confirm_iv, "field 'changeConfirmIv' and method 'onViewClicked'");
    target.changeConfirmIv = Utils.castView(view, R.id.change_confirm_iv, "field 'changeConfirmIv'", ImageView.class);
    changeConfirmIvView = view;
    // The debouncing listener suppresses rapid repeat taps, so one tap leads to one onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws; the click listener is cleared so the view no longer holds the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.oldPasswordEt = null;
    target.changePasswordEt = null;
    target.changeRePasswordEt = null;
    target.toolBarLayout = null;
    target.changeConfirmIv = null;

    changeConfirmIvView.setOnClickListener(null);
    changeConfirmIvView = null;

    this.target = null;
  }
}
