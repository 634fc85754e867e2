/*
 * Copies the toolbar and the store RecyclerView out of an inflated view into a
 * RemoteChooseStoreActivity's fields, failing at once if either id is missing or has the wrong
 * type. unbind nulls those fields and drops the target, so the activity stops holding view
 * references.
 */
package com.seldatix.service.remote;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class RemoteChooseStoreActivity_ViewBinding<T extends RemoteChooseStoreActivity> implements Unbinder {
  protected T target;

  public RemoteChooseStoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.activityServiceToolbar = Utils.findRequiredViewAsType(source, R.id.activity_service_toolbar, "field 'activityServiceToolbar'", ToolBarLayout.class);
    target.storeLv = Utils.findRequiredViewAsType(source, R.id.choose_store_gv, "field 'storeLv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityServiceToolbar = null;
    target.storeLv = null;

    this.target = null;
  }
}
