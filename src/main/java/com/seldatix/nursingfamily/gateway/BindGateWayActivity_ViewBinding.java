/*
 * Fills BindGateWayActivity's toolbar, location field and bind button from its layout, and sends
 * clicks on the button to the no-argument onViewClicked. unbind clears those fields and the
 * listener and throws if called a second time.
 */
package com.seldatix.nursingfamily.gateway;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class BindGateWayActivity_ViewBinding<T extends BindGateWayActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the bind button so unbind can remove its click listener.
   */
  private View view2131231229;

  public BindGateWayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.gatewayBindToolbar = Utils.findRequiredViewAsType(source, R.id.gateway_bind_toolbar, "field 'gatewayBindToolbar'", ToolBarLayout.class);
    target.gatewayBindEt = Utils.findRequiredViewAsType(source, R.id.gateway_bind_sp_et, "field 'gatewayBindEt'", EditText.class);
    // The same view is stored as the button field and given the click listener; castView fails if
    // it is not a Button.
    view = Utils.findRequiredView(source, R.id.gateway_bind_btn, "field 'gatewayBindBtn' and method 'onViewClicked'");
    target.gatewayBindBtn = Utils.castView(view, R.id.gateway_bind_btn, "field 'gatewayBindBtn'", Button.class);
    view2131231229 = view;
    // The debouncing listener ignores rapid repeat taps, so one tap posts one bind request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gatewayBindToolbar = null;
    target.gatewayBindEt = null;
    target.gatewayBindBtn = null;

    view2131231229.setOnClickListener(null);
    view2131231229 = null;

    this.target = null;
  }
}
