/*
 * Sets the activity's toolBarLayout from the view with id wifi_setting_toolbar and clears it again
 * on unbind.
 */
package com.seldatix.nursingfamily.wifisetting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class WifiSettingActivity_ViewBinding<T extends WifiSettingActivity> implements Unbinder {
  protected T target;

  public WifiSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.wifi_setting_toolbar, "field 'toolBarLayout'", ToolBarLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolBarLayout = null;

    this.target = null;
  }
}
