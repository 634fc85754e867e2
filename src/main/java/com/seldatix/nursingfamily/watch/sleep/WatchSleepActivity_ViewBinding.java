/*
 * Binds WatchSleepActivity's views by id and wires their clicks. The constructor looks up each
 * required view and casts it to its field type. For the four clickable views it attaches a
 * debouncing listener that forwards to onViewClicked. It keeps its own references to those four
 * views so unbind can detach the listeners after clearing the activity's fields. The constructor
 * must run before the activity uses any view field, and unbind may run only once.
 */
package com.seldatix.nursingfamily.watch.sleep;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

import lecho.lib.hellocharts.view.PieChartView;

/**
 * target is held until unbind, which sets it to null so that a second unbind fails.
 */
public class WatchSleepActivity_ViewBinding<T extends WatchSleepActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target's fields so unbind can still remove the click listeners after nulling
   * those fields.
   */
  private View chooseIvView;

  private View todayLeftIvView;

  private View todayTvView;

  private View todayRightIvView;

  public WatchSleepActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.watchSleepTb = Utils.findRequiredViewAsType(source, R.id.watch_sleep_tb, "field 'watchSleepTb'", ToolBarLayout.class);
    // The description string appears in the exception findRequiredView raises when the id is
    // absent from the layout, naming both the field and the handler.
    view = Utils.findRequiredView(source, R.id.watch_sleep_choose_iv, "field 'watchSleepChooseIv' and method 'onViewClicked'");
    target.watchSleepChooseIv = Utils.castView(view, R.id.watch_sleep_choose_iv, "field 'watchSleepChooseIv'", ImageView.class);
    chooseIvView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap runs onViewClicked and
    // triggers at most one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_sleep_today_left_iv, "field 'watchSleepTodayLeftIv' and method 'onViewClicked'");
    target.watchSleepTodayLeftIv = Utils.castView(view, R.id.watch_sleep_today_left_iv, "field 'watchSleepTodayLeftIv'", ImageView.class);
    todayLeftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_sleep_today_tv, "field 'watchSleepTodayTv' and method 'onViewClicked'");
    target.watchSleepTodayTv = Utils.castView(view, R.id.watch_sleep_today_tv, "field 'watchSleepTodayTv'", TextView.class);
    todayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_sleep_today_right_iv, "field 'watchSleepTodayRightIv' and method 'onViewClicked'");
    target.watchSleepTodayRightIv = Utils.castView(view, R.id.watch_sleep_today_right_iv, "field 'watchSleepTodayRightIv'", ImageView.class);
    todayRightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining views have no click handler and are only looked up and cast.
    target.watchSleepTotalTopTv = Utils.findRequiredViewAsType(source, R.id.watch_sleep_total_top_tv, "field 'watchSleepTotalTopTv'", TextView.class);
    target.watchSleepNodateIv = Utils.findRequiredViewAsType(source, R.id.watch_sleep_nodate_iv, "field 'watchSleepNodateIv'", ImageView.class);
    target.watchSleepCenterNodataTv = Utils.findRequiredViewAsType(source, R.id.watch_sleep_center_nodata_tv, "field 'watchSleepCenterNodataTv'", TextView.class);
    target.watchSleepPieChart = Utils.findRequiredViewAsType(source, R.id.watch_sleep_pie_chart, "field 'watchSleepPieChart'", PieChartView.class);
    target.watchSleepStartTimeTv = Utils.findRequiredViewAsType(source, R.id.watch_sleep_start_time_tv, "field 'watchSleepStartTimeTv'", TextView.class);
    target.watchSleepEndTimeTv = Utils.findRequiredViewAsType(source, R.id.watch_sleep_end_time_tv, "field 'watchSleepEndTimeTv'", TextView.class);
    target.watchSleepDeepTimeTv = Utils.findRequiredViewAsType(source, R.id.watch_sleep_deep_time_tv, "field 'watchSleepDeepTimeTv'", TextView.class);
    target.watchSleepLitterTimeTv = Utils.findRequiredViewAsType(source, R.id.watch_sleep_litter_time_tv, "field 'watchSleepLitterTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so unbind must be called exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields is why WatchSleepActivity.controlDayData checks for a null view before
    // updating.
    target.watchSleepTb = null;
    target.watchSleepChooseIv = null;
    target.watchSleepTodayLeftIv = null;
    target.watchSleepTodayTv = null;
    target.watchSleepTodayRightIv = null;
    target.watchSleepTotalTopTv = null;
    target.watchSleepNodateIv = null;
    target.watchSleepCenterNodataTv = null;
    target.watchSleepPieChart = null;
    target.watchSleepStartTimeTv = null;
    target.watchSleepEndTimeTv = null;
    target.watchSleepDeepTimeTv = null;
    target.watchSleepLitterTimeTv = null;

    // Listeners are removed so these views no longer reach target's onViewClicked after unbinding.
    chooseIvView.setOnClickListener(null);
    chooseIvView = null;
    todayLeftIvView.setOnClickListener(null);
    todayLeftIvView = null;
    todayTvView.setOnClickListener(null);
    todayTvView = null;
    todayRightIvView.setOnClickListener(null);
    todayRightIvView = null;

    // Clearing target last marks the binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
