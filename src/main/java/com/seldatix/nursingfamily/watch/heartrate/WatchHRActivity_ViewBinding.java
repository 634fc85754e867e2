/*
 * Wires a WatchHRActivity to its layout. The constructor finds the toolbar, the three summary text
 * views, the chart and the four date controls under the root view, then assigns them to the
 * activity's package-private fields. It gives the calendar icon, both arrows and the date text a
 * debouncing click listener that calls onViewClicked with the tapped view. unbind clears every
 * field and detaches the four listeners, and it fails if called twice.
 */
package com.seldatix.nursingfamily.watch.heartrate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

import lecho.lib.hellocharts.view.LineChartView;

public class WatchHRActivity_ViewBinding<T extends WatchHRActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These four fields exist only so unbind can remove the click listeners; each holds one of the
   * clickable views assigned in the constructor.
   */
  private View view2131362455;

  private View view2131362453;

  private View view2131362456;

  private View view2131362454;

  public WatchHRActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.watchHrTb = Utils.findRequiredViewAsType(source, R.id.watch_hr_tb, "field 'watchHrTb'", ToolBarLayout.class);
    target.watchHeartCenterTimeTv = Utils.findRequiredViewAsType(source, R.id.watch_heart_center_time_tv, "field 'watchHeartCenterTimeTv'", TextView.class);
    target.watchHeartMainCenterOneTv = Utils.findRequiredViewAsType(source, R.id.watch_heart_main_center_one_tv, "field 'watchHeartMainCenterOneTv'", TextView.class);
    target.watchHeartMainCenterTwoTv = Utils.findRequiredViewAsType(source, R.id.watch_heart_main_center_two_tv, "field 'watchHeartMainCenterTwoTv'", TextView.class);
    // findRequiredView throws if the id is absent from the layout, and castView throws if the view
    // is not the expected type, so the layout and the activity's field types must stay in step.
    view = Utils.findRequiredView(source, R.id.watch_heart_choose_iv, "field 'watchHeartChooseIv' and method 'onViewClicked'");
    target.watchHeartChooseIv = Utils.castView(view, R.id.watch_heart_choose_iv, "field 'watchHeartChooseIv'", ImageView.class);
    view2131362456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_heart_today_left_iv, "field 'watchHeartTodayLeftIv' and method 'onViewClicked'");
    target.watchHeartTodayLeftIv = Utils.castView(view, R.id.watch_heart_today_left_iv, "field 'watchHeartTodayLeftIv'", ImageView.class);
    view2131362454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The date text also routes to onViewClicked, where it opens the calendar dialog just as the
    // calendar icon does.
    view = Utils.findRequiredView(source, R.id.watch_heart_today_tv, "field 'watchHeartTodayTv' and method 'onViewClicked'");
    target.watchHeartTodayTv = Utils.castView(view, R.id.watch_heart_today_tv, "field 'watchHeartTodayTv'", TextView.class);
    view2131362455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_heart_today_right_iv, "field 'watchHeartTodayRightIv' and method 'onViewClicked'");
    target.watchHeartTodayRightIv = Utils.castView(view, R.id.watch_heart_today_right_iv, "field 'watchHeartTodayRightIv'", ImageView.class);
    view2131362453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The chart has no click handler, so it needs no stored reference for unbind.
    target.watchHeartBottomCcv = Utils.findRequiredViewAsType(source, R.id.watch_heart_bottom_ccv, "field 'watchHeartBottomCcv'", LineChartView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.watchHrTb = null;
    target.watchHeartCenterTimeTv = null;
    target.watchHeartMainCenterOneTv = null;
    target.watchHeartMainCenterTwoTv = null;
    target.watchHeartChooseIv = null;
    target.watchHeartTodayLeftIv = null;
    target.watchHeartTodayTv = null;
    target.watchHeartTodayRightIv = null;
    target.watchHeartBottomCcv = null;

    // Listeners are detached after the fields are cleared. The stored references are used here,
    // not the target's fields, because those fields are already null by this point.
    view2131362456.setOnClickListener(null);
    view2131362456 = null;
    view2131362454.setOnClickListener(null);
    view2131362454 = null;
    view2131362455.setOnClickListener(null);
    view2131362455 = null;
    view2131362453.setOnClickListener(null);
    view2131362453 = null;

    this.target = null;
  }
}
