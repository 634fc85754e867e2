/*
 * Binds DeviceSetActivity's views from the inflated layout. The constructor looks up each required
 * view by id, casts the ones that back activity fields, and attaches a DebouncingOnClickListener
 * that forwards every click to target.onViewClicked. The numbered fields keep each clicked view so
 * unbind can later detach its listener. unbind clears fields and listeners and may run only once;
 * a second call throws IllegalStateException.
 */
package com.seldatix.nursingfamily.deviceset;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.IconTextClickLayout;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class DeviceSetActivity_ViewBinding<T extends DeviceSetActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind; that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Views that received click listeners, kept only so unbind can remove them. The Wi-Fi and
   * threshold rows are held here even though the activity has no field for them.
   */
  private View view2131230970;

  private View view2131230959;

  private View view2131230960;

  private View view2131230972;

  private View view2131230974;

  private View view2131230968;

  /**
   * Utils.findRequiredView fails when an id is missing from source, and the quoted text names the
   * field or method for that error. Every id below must therefore exist in the bound layout.
   */
  public DeviceSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.device_set_toolbar, "field 'toolBarLayout'", ToolBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.device_unbind_set_it, "field 'unbindIt' and method 'onViewClicked'");
    target.unbindIt = Utils.castView(view, R.id.device_unbind_set_it, "field 'unbindIt'", IconTextClickLayout.class);
    view2131230970 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not open
    // the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_bind_set_it, "field 'bindIt' and method 'onViewClicked'");
    target.bindIt = Utils.castView(view, R.id.device_bind_set_it, "field 'bindIt'", IconTextClickLayout.class);
    view2131230959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_delete_set_it, "field 'deleteIt' and method 'onViewClicked'");
    target.deleteIt = Utils.castView(view, R.id.device_delete_set_it, "field 'deleteIt'", IconTextClickLayout.class);
    view2131230960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_update_set_it, "field 'updateIt' and method 'onViewClicked'");
    target.updateIt = Utils.castView(view, R.id.device_update_set_it, "field 'updateIt'", IconTextClickLayout.class);
    view2131230972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Looked up only, with no listener attached; initData toggles its visibility.
    target.updateRl = Utils.findRequiredViewAsType(source, R.id.device_update_set_rl, "field 'updateRl'", RelativeLayout.class);
    // The Wi-Fi and threshold rows get listeners but no activity field; onViewClicked tells them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.device_wifi_set_it, "method 'onViewClicked'");
    view2131230974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_threshold_set_it, "method 'onViewClicked'");
    view2131230968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Activity fields are cleared first, then each listener is detached and its view dropped. target
   * is nulled last, so a repeated call fails the check above.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolBarLayout = null;
    target.unbindIt = null;
    target.bindIt = null;
    target.deleteIt = null;
    target.updateIt = null;
    target.updateRl = null;

    view2131230970.setOnClickListener(null);
    view2131230970 = null;
    view2131230959.setOnClickListener(null);
    view2131230959 = null;
    view2131230960.setOnClickListener(null);
    view2131230960 = null;
    view2131230972.setOnClickListener(null);
    view2131230972 = null;
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
    view2131230968.setOnClickListener(null);
    view2131230968 = null;

    this.target = null;
  }
}
