/*
 * Wires MyOrderActivity to its layout by finding each view by id in the given root and storing it
 * in the activity's fields. The search icon, search button and back icon get click listeners that
 * forward to onViewClicked. The constructor keeps those three views so unbind can detach their
 * listeners. unbind sets the activity's fields to null and clears target, so a second unbind
 * throws IllegalStateException.
 */
package com.seldatix.service.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and used by unbind to detect a repeated call.
   */
  protected T target;

  /**
   * Each of these three fields keeps a view whose click listener this class set, so unbind can
   * remove it.
   */
  private View view2131230766;

  private View view2131230767;

  private View view2131230762;

  public MyOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups: the description string names the field in the library's error when the
    // view is absent or has another type.
    target.activityServiceOrderTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_service_order_title_tv, "field 'activityServiceOrderTitleTv'", TextView.class);
    target.activityServiceOrderTitleCenterLl = Utils.findRequiredViewAsType(source, R.id.activity_service_order_title_center_ll, "field 'activityServiceOrderTitleCenterLl'", LinearLayout.class);
    target.activityServiceOrderTitleEt = Utils.findRequiredViewAsType(source, R.id.activity_service_order_title_et, "field 'activityServiceOrderTitleEt'", EditText.class);
    // This view is looked up and cast in two steps because it is stored in a field and also needs
    // a click listener.
    view = Utils.findRequiredView(source, R.id.activity_service_order_right_iv, "field 'activityServiceOrderRightIv' and method 'onViewClicked'");
    target.activityServiceOrderRightIv = Utils.castView(view, R.id.activity_service_order_right_iv, "field 'activityServiceOrderRightIv'", ImageView.class);
    view2131230766 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_service_order_right_search_tv, "field 'activityServiceOrderRightSearchTv' and method 'onViewClicked'");
    target.activityServiceOrderRightSearchTv = Utils.castView(view, R.id.activity_service_order_right_search_tv, "field 'activityServiceOrderRightSearchTv'", TextView.class);
    view2131230767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityServiceOrderTopRg = Utils.findRequiredViewAsType(source, R.id.activity_service_order_top_rg, "field 'activityServiceOrderTopRg'", RadioGroup.class);
    target.activityServiceOrderRv = Utils.findRequiredViewAsType(source, R.id.activity_service_order_rv, "field 'activityServiceOrderRv'", RecyclerView.class);
    target.mNewsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_service_order_srl, "field 'mNewsRefreshLayout'", SwipeRefreshLayout.class);
    // The back icon has no field in the activity, only a click method, so only the view kept here
    // refers to it.
    view = Utils.findRequiredView(source, R.id.activity_service_order_back_iv, "method 'onViewClicked'");
    view2131230762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise fail on the view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityServiceOrderTitleTv = null;
    target.activityServiceOrderTitleCenterLl = null;
    target.activityServiceOrderTitleEt = null;
    target.activityServiceOrderRightIv = null;
    target.activityServiceOrderRightSearchTv = null;
    target.activityServiceOrderTopRg = null;
    target.activityServiceOrderRv = null;
    target.mNewsRefreshLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer hold a
    // listener that refers to the activity.
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
    view2131230767.setOnClickListener(null);
    view2131230767 = null;
    view2131230762.setOnClickListener(null);
    view2131230762 = null;

    this.target = null;
  }
}
