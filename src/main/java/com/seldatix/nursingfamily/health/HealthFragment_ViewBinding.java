/*
 * Connects HealthFragment's bound fields and its onViewClicked handler to the views of an inflated
 * layout, and unbind reverses all of it.
 */
package com.seldatix.nursingfamily.health;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;

public class HealthFragment_ViewBinding<T extends HealthFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View view2131231261;

  @UiThread
  public HealthFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.bgDrawerLayout = Utils.findRequiredViewAsType(source, R.id.main_bg_ll, "field 'bgDrawerLayout'", DrawerLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.health_frame, "field 'frameLayout'", FrameLayout.class);
    target.expandableLv = Utils.findRequiredViewAsType(source, R.id.health_device_expandable_lv, "field 'expandableLv'", ExpandableListView.class);
    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_device_rl, "field 'emptyRl'", RelativeLayout.class);
    target.menuIv = Utils.findRequiredViewAsType(source, R.id.health_bind_old_iv, "field 'menuIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.health_left_list_iv, "method 'onViewClicked'");
    view2131231261 = view;
    // DebouncingOnClickListener ignores repeat clicks that come in right after one another, so a
    // double tap toggles the drawer only once.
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.bgDrawerLayout = null;
    target.frameLayout = null;
    target.expandableLv = null;
    target.emptyRl = null;
    target.menuIv = null;

    view2131231261.setOnClickListener(null);
    view2131231261 = null;

    this.target = null;
  }
}
