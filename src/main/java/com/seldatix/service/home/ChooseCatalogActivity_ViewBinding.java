/*
 * Assigns ChooseCatalogActivity's toolbar, text view and RecyclerView by ID from the inflated
 * layout, with no click listeners. unbind sets those fields and the target to null, so calling it
 * a second time throws IllegalStateException.
 */
package com.seldatix.service.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class ChooseCatalogActivity_ViewBinding<T extends ChooseCatalogActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup requires the view to exist with the type given, so the layout must contain all
   * three IDs.
   */
  public ChooseCatalogActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.activityServiceToolbar = Utils.findRequiredViewAsType(source, R.id.activity_service_toolbar, "field 'activityServiceToolbar'", ToolBarLayout.class);
    target.activityServiceOrderOneRb = Utils.findRequiredViewAsType(source, R.id.activity_service_order_one_rb, "field 'activityServiceOrderOneRb'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_service_sub_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityServiceToolbar = null;
    target.activityServiceOrderOneRb = null;
    target.recyclerView = null;

    this.target = null;
  }
}
