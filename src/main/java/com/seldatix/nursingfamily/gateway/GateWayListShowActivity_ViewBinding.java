/*
 * Binds GateWayListShowActivity's toolbar, list and empty text to views found by id in source,
 * throwing if any is missing or of another type. unbind clears these fields and refuses a second
 * call.
 */
package com.seldatix.nursingfamily.gateway;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class GateWayListShowActivity_ViewBinding<T extends GateWayListShowActivity> implements Unbinder {
  protected T target;

  public GateWayListShowActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.gatewayListshowToolbar = Utils.findRequiredViewAsType(source, R.id.gateway_listshow_toolbar, "field 'gatewayListshowToolbar'", ToolBarLayout.class);
    target.gatewayListshowRv = Utils.findRequiredViewAsType(source, R.id.gateway_listshow_rv, "field 'gatewayListshowRv'", RecyclerView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gatewayListshowToolbar = null;
    target.gatewayListshowRv = null;
    target.emptyTv = null;

    this.target = null;
  }
}
