/*
 * Connects ThresholdSetActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's matching field and routes confirm-button clicks to onViewClicked,
 * and unbind reverses all of it. Each view must exist in the layout, or the lookup fails with the
 * field name in its message.
 */
package com.seldatix.nursingfamily.thresholdset;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class ThresholdSetActivity_ViewBinding<T extends ThresholdSetActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the confirm button.
   */
  private View view2131231764;

  public ThresholdSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.breathMaxTv = Utils.findRequiredViewAsType(source, R.id.breath_threshold_max_tv, "field 'breathMaxTv'", TextView.class);
    target.breathMinTv = Utils.findRequiredViewAsType(source, R.id.breath_threshold_min_tv, "field 'breathMinTv'", TextView.class);
    target.heartMaxTv = Utils.findRequiredViewAsType(source, R.id.heart_threshold_max_tv, "field 'heartMaxTv'", TextView.class);
    target.heartMinTv = Utils.findRequiredViewAsType(source, R.id.heart_threshold_min_tv, "field 'heartMinTv'", TextView.class);
    target.breathMaxEt = Utils.findRequiredViewAsType(source, R.id.breath_threshold_max_et, "field 'breathMaxEt'", EditText.class);
    target.breathMinEt = Utils.findRequiredViewAsType(source, R.id.breath_threshold_min_et, "field 'breathMinEt'", EditText.class);
    target.heartMaxEt = Utils.findRequiredViewAsType(source, R.id.heart_threshold_max_et, "field 'heartMaxEt'", EditText.class);
    target.heartMinEt = Utils.findRequiredViewAsType(source, R.id.heart_threshold_min_et, "field 'heartMinEt'", EditText.class);
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.threshold_set_toolbar, "field 'toolBarLayout'", ToolBarLayout.class);
    view2131231764 = Utils.findRequiredView(source, R.id.threshold_confirm, "method 'onViewClicked'");
    // The debouncing listener ignores a click that follows another too closely, which limits
    // repeated save requests from one quick double tap.
    view2131231764.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting these fields to null is what the activity's heartMaxEt null check in the
    // default-threshold callback relies on.
    target.breathMaxTv = null;
    target.breathMinTv = null;
    target.heartMaxTv = null;
    target.heartMinTv = null;
    target.breathMaxEt = null;
    target.breathMinEt = null;
    target.heartMaxEt = null;
    target.heartMinEt = null;
    target.toolBarLayout = null;

    view2131231764.setOnClickListener(null);
    view2131231764 = null;

    this.target = null;
  }
}
