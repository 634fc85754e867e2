/*
 * Fills the three fields that GateWayBindActivity marks with BindView by looking up each id in the
 * source view and casting it, and fails if a view is missing or has the wrong type; unbind clears
 * those fields and the stored target.
 */
package com.seldatix.nursingfamily.gateway;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class GateWayBindActivity_ViewBinding<T extends GateWayBindActivity> implements Unbinder {
  protected T target;

  public GateWayBindActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.gatewayDetailToolbar = Utils.findRequiredViewAsType(source, R.id.gateway_detail_toolbar, "field 'gatewayDetailToolbar'", ToolBarLayout.class);
    target.gatewayUnbindListRv = Utils.findRequiredViewAsType(source, R.id.gateway_unbind_list_rv, "field 'gatewayUnbindListRv'", RecyclerView.class);
    target.gatewayBindListRv = Utils.findRequiredViewAsType(source, R.id.gateway_bind_list_rv, "field 'gatewayBindListRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gatewayDetailToolbar = null;
    target.gatewayUnbindListRv = null;
    target.gatewayBindListRv = null;

    this.target = null;
  }
}
