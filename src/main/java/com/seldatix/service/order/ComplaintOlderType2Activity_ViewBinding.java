/*
 * Binds ComplaintOlderType2Activity's toolbar and routes taps on the two complaint option rows to
 * its onViewClicked. Both row views are kept so unbind can detach their listeners.
 * DebouncingOnClickListener ignores a quick second tap, so a double tap opens the write screen
 * only once.
 */
package com.seldatix.service.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class ComplaintOlderType2Activity_ViewBinding<T extends ComplaintOlderType2Activity> implements Unbinder {
  protected T target;

  private View view2131230756;

  private View view2131230758;

  /**
   * target is final so the anonymous click listeners can capture it.
   */
  public ComplaintOlderType2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the layout has no activity_service_toolbar or it is not a ToolBarLayout.
    target.activityServiceToolbar = Utils.findRequiredViewAsType(source, R.id.activity_service_toolbar, "field 'activityServiceToolbar'", ToolBarLayout.class);
    View view;
    // Both option rows are required; if either id is missing from the layout, binding throws here.
    view = Utils.findRequiredView(source, R.id.activity_order_complaint_one_ll, "method 'onViewClicked'");
    view2131230756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is forwarded so the activity's switch can choose type "0" or "1" from
        // its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_order_complaint_two_ll, "method 'onViewClicked'");
    view2131230758 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityServiceToolbar = null;

    // Detaching the listeners drops their reference to the activity before the view fields are
    // nulled.
    view2131230756.setOnClickListener(null);
    view2131230756 = null;
    view2131230758.setOnClickListener(null);
    view2131230758 = null;

    this.target = null;
  }
}
