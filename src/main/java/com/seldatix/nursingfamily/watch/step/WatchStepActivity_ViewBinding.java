/*
 * Connects a WatchStepActivity's view fields to views in a layout and routes six of those views to
 * the activity's onViewClicked. The constructor looks up every view in source, fails at once when
 * one is missing or has the wrong type, and assigns it to the target's field. For each clickable
 * view, it also keeps the View and installs a debouncing listener. unbind reverses all of this: it
 * clears the fields, removes the six listeners and drops the target. It can run only once per
 * instance.
 */
package com.seldatix.nursingfamily.watch.step;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * The type parameter T lets the same binding serve subclasses of WatchStepActivity, since every
 * field is reached through target.
 */
public class WatchStepActivity_ViewBinding<T extends WatchStepActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  protected T target;

  /**
   * Each saved View is kept only so that unbind can remove its click listener.
   */
  private View dayTvView;

  private View weekTvView;

  private View monTvView;

  private View todayLeftIvView;

  private View todayTvView;

  private View todayRightIvView;

  /**
   * source must contain every listed id; the required-view lookups throw an exception that names
   * the quoted field if a view is missing or cannot be cast.
   */
  public WatchStepActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable view in four steps: find it, cast it to the field's type,
    // save it, then attach the listener.
    View view;
    target.watchStepTb = Utils.findRequiredViewAsType(source, R.id.watch_step_tb, "field 'watchStepTb'", ToolBarLayout.class);
    target.watchStepMainTodayStepTv = Utils.findRequiredViewAsType(source, R.id.watch_step_main_today_step_tv, "field 'watchStepMainTodayStepTv'", TextView.class);
    target.stepTodayStepTv = Utils.findRequiredViewAsType(source, R.id.stepTodayStepTv, "field 'stepTodayStepTv'", TextView.class);
    target.watchStepMainTodayKmTv = Utils.findRequiredViewAsType(source, R.id.watch_step_main_today_km_tv, "field 'watchStepMainTodayKmTv'", TextView.class);
    target.watchStepMainTodayCalaorTv = Utils.findRequiredViewAsType(source, R.id.watch_step_main_today_calaor_tv, "field 'watchStepMainTodayCalaorTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.watch_step_day_tv, "field 'watchStepDayTv' and method 'onViewClicked'");
    target.watchStepDayTv = Utils.castView(view, R.id.watch_step_day_tv, "field 'watchStepDayTv'", TextView.class);
    dayTvView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six views share onViewClicked, which must tell them apart by the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_step_week_tv, "field 'watchStepWeekTv' and method 'onViewClicked'");
    target.watchStepWeekTv = Utils.castView(view, R.id.watch_step_week_tv, "field 'watchStepWeekTv'", TextView.class);
    weekTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_step_mon_tv, "field 'watchStepMonTv' and method 'onViewClicked'");
    target.watchStepMonTv = Utils.castView(view, R.id.watch_step_mon_tv, "field 'watchStepMonTv'", TextView.class);
    monTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The center layout is bound as a field only; it gets no listener.
    target.watchStepCenterDayLl = Utils.findRequiredViewAsType(source, R.id.watch_step_center_day_ll, "field 'watchStepCenterDayLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.watch_step_today_left_iv, "field 'watchStepTodayLeftIv' and method 'onViewClicked'");
    target.watchStepTodayLeftIv = Utils.castView(view, R.id.watch_step_today_left_iv, "field 'watchStepTodayLeftIv'", ImageView.class);
    todayLeftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_step_today_tv, "field 'watchStepTodayTv' and method 'onViewClicked'");
    target.watchStepTodayTv = Utils.castView(view, R.id.watch_step_today_tv, "field 'watchStepTodayTv'", TextView.class);
    todayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_step_today_right_iv, "field 'watchStepTodayRightIv' and method 'onViewClicked'");
    target.watchStepTodayRightIv = Utils.castView(view, R.id.watch_step_today_right_iv, "field 'watchStepTodayRightIv'", ImageView.class);
    todayRightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The chart and the choose image are fields only; neither has a click handler set here.
    target.watchStepDayCcv = Utils.findRequiredViewAsType(source, R.id.watch_step_day_ccv, "field 'watchStepDayCcv'", ColumnChartView.class);
    target.watchStepChooseIv = Utils.findRequiredViewAsType(source, R.id.watch_step_choose_iv, "field 'watchStepChooseIv'", ImageView.class);
  }

  /**
   * Must be called at most once, after the constructor has finished.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the activity's bound fields are all null, so code that runs after unbind must
    // not use them.
    target.watchStepTb = null;
    target.watchStepMainTodayStepTv = null;
    target.stepTodayStepTv = null;
    target.watchStepMainTodayKmTv = null;
    target.watchStepMainTodayCalaorTv = null;
    target.watchStepDayTv = null;
    target.watchStepWeekTv = null;
    target.watchStepMonTv = null;
    target.watchStepCenterDayLl = null;
    target.watchStepTodayLeftIv = null;
    target.watchStepTodayTv = null;
    target.watchStepTodayRightIv = null;
    target.watchStepDayCcv = null;
    target.watchStepChooseIv = null;

    // Listeners are removed through the saved Views, not through the target's fields, which are
    // already null at this point.
    dayTvView.setOnClickListener(null);
    dayTvView = null;
    weekTvView.setOnClickListener(null);
    weekTvView = null;
    monTvView.setOnClickListener(null);
    monTvView = null;
    todayLeftIvView.setOnClickListener(null);
    todayLeftIvView = null;
    todayTvView.setOnClickListener(null);
    todayTvView = null;
    todayRightIvView.setOnClickListener(null);
    todayRightIvView = null;

    // Clearing target last marks the binding as used up for the check at the top.
    this.target = null;
  }
}
