/*
 * Links MyDeviceActivity's list and toolbar fields to the views with the given ids in the source
 * view and clears them on unbind. Each lookup fails with an error if the id is missing or the view
 * has another type.
 */
package com.seldatix.nursingfamily.myDevice;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class MyDeviceActivity_ViewBinding<T extends MyDeviceActivity> implements Unbinder {
  protected T target;

  public MyDeviceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.expandableLv = Utils.findRequiredViewAsType(source, R.id.my_device_expandable_lv, "field 'expandableLv'", ExpandableListView.class);
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.my_device_toolbar, "field 'toolBarLayout'", ToolBarLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandableLv = null;
    target.toolBarLayout = null;

    this.target = null;
  }
}
