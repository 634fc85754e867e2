/*
 * Binds the toolbar view by its layout id into the activity's toolBarLayout field, and clears that
 * field again on unbind.
 */
package com.seldatix.nursingfamily.gateway;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class GateWayWifiActivity_ViewBinding<T extends GateWayWifiActivity> implements Unbinder {
  protected T target;

  public GateWayWifiActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.wifi_setting_toolbar, "field 'toolBarLayout'", ToolBarLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolBarLayout = null;

    this.target = null;
  }
}
