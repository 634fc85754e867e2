/*
 * Copies the sleep report screen's views into fields of a SleepReportActivity and clears them
 * again. The constructor looks up each view by resource id in the given root view and assigns it
 * to the matching field on the target. unbind later sets every one of those fields to null and
 * forgets the target. The constructor must run after the layout holding these ids is inflated, and
 * unbind may run only once per binding.
 */
package com.seldatix.nursingfamily.sleepReport;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.github.mikephil.charting.charts.PieChart;

/**
 * The type parameter lets a subclass of SleepReportActivity be bound. The target only needs the
 * fields assigned below to be visible from this package.
 */
public class SleepReportActivity_ViewBinding<T extends SleepReportActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each lookup uses ButterKnife's findRequiredViewAsType. It fails with an IllegalStateException
   * naming the quoted field when the id is missing from source or the view has another type. A
   * layout change that drops or retypes one of these ids therefore stops the screen at bind time
   * rather than leaving a null field.
   */
  public SleepReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.sleep_report_toolbar, "field 'toolBarLayout'", ToolBarLayout.class);
    // Field names and resource ids do not follow one scheme (piechart versus pieChart2, the
    // sleepFenxi and guilv fields), so when renaming, match each field by the id on its line, not
    // by its name.
    target.piechart = Utils.findRequiredViewAsType(source, R.id.fall_asleep_location_pc, "field 'piechart'", PieChart.class);
    target.pieChart2 = Utils.findRequiredViewAsType(source, R.id.deep_sleep_location_pc, "field 'pieChart2'", PieChart.class);
    target.totalTimeTv = Utils.findRequiredViewAsType(source, R.id.sleep_duration_tv, "field 'totalTimeTv'", TextView.class);
    target.sleepScoreTv = Utils.findRequiredViewAsType(source, R.id.sleep_score_tv, "field 'sleepScoreTv'", TextView.class);
    target.sleepBfScoreTv = Utils.findRequiredViewAsType(source, R.id.sleep_score_variation_tv, "field 'sleepBfScoreTv'", TextView.class);
    target.durationOneTv = Utils.findRequiredViewAsType(source, R.id.deep_sleep_duration_tv, "field 'durationOneTv'", TextView.class);
    target.durationTwoTv = Utils.findRequiredViewAsType(source, R.id.deep_sleep_duration_two_tv, "field 'durationTwoTv'", TextView.class);
    target.literOneTv = Utils.findRequiredViewAsType(source, R.id.liter_sleep_duration_tv, "field 'literOneTv'", TextView.class);
    target.literTwoTv = Utils.findRequiredViewAsType(source, R.id.liter_sleep_duration_two_tv, "field 'literTwoTv'", TextView.class);
    target.lightOneTv = Utils.findRequiredViewAsType(source, R.id.light_sleep_duration_tv, "field 'lightOneTv'", TextView.class);
    target.lightTwoTv = Utils.findRequiredViewAsType(source, R.id.light_sleep_duration_two_tv, "field 'lightTwoTv'", TextView.class);
    target.soberOneTv = Utils.findRequiredViewAsType(source, R.id.sober_duration_tv, "field 'soberOneTv'", TextView.class);
    target.soberTwoTv = Utils.findRequiredViewAsType(source, R.id.sober_duration_two_tv, "field 'soberTwoTv'", TextView.class);
    target.leaveOneTv = Utils.findRequiredViewAsType(source, R.id.leave_bed_duration_tv, "field 'leaveOneTv'", TextView.class);
    target.leaveTwoTv = Utils.findRequiredViewAsType(source, R.id.leave_bed_duration_two_tv, "field 'leaveTwoTv'", TextView.class);
    target.sleepFenxiOneTv = Utils.findRequiredViewAsType(source, R.id.fall_asleep_status_tv, "field 'sleepFenxiOneTv'", TextView.class);
    target.sleepFenxiTwoTv = Utils.findRequiredViewAsType(source, R.id.fall_asleep_describe_tv, "field 'sleepFenxiTwoTv'", TextView.class);
    target.sleepFenxiThreeTv = Utils.findRequiredViewAsType(source, R.id.sleep_time_total_status_tv, "field 'sleepFenxiThreeTv'", TextView.class);
    target.sleepFenxiFourTv = Utils.findRequiredViewAsType(source, R.id.sleep_time_total_describe_tv, "field 'sleepFenxiFourTv'", TextView.class);
    target.guilvOneTv = Utils.findRequiredViewAsType(source, R.id.sleep_guilv_one_tv, "field 'guilvOneTv'", TextView.class);
    target.guilvTwoTv = Utils.findRequiredViewAsType(source, R.id.sleep_guilv_two_tv, "field 'guilvTwoTv'", TextView.class);
    target.guilvThreeTv = Utils.findRequiredViewAsType(source, R.id.sleep_guilv_three_tv, "field 'guilvThreeTv'", TextView.class);
    target.guilvFourTv = Utils.findRequiredViewAsType(source, R.id.sleep_guilv_four_tv, "field 'guilvFourTv'", TextView.class);
    target.highDayTv = Utils.findRequiredViewAsType(source, R.id.sleep_score_high_date_tv, "field 'highDayTv'", TextView.class);
    target.lowDayTv = Utils.findRequiredViewAsType(source, R.id.sleep_score_low_date_tv, "field 'lowDayTv'", TextView.class);
    target.pieOneTv = Utils.findRequiredViewAsType(source, R.id.fall_asleep_location_tv, "field 'pieOneTv'", TextView.class);
    target.pieTwoTv = Utils.findRequiredViewAsType(source, R.id.deep_sleep_location_tv, "field 'pieTwoTv'", TextView.class);
    // The only container bound here is a RelativeLayout, so changing its type in the layout makes
    // this lookup throw.
    target.barRl = Utils.findRequiredViewAsType(source, R.id.sleep_report_bar_rl, "field 'barRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or any call after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the view tree, so the views can be
    // collected even if the activity object lives on.
    target.toolBarLayout = null;
    target.piechart = null;
    target.pieChart2 = null;
    target.totalTimeTv = null;
    target.sleepScoreTv = null;
    target.sleepBfScoreTv = null;
    target.durationOneTv = null;
    target.durationTwoTv = null;
    target.literOneTv = null;
    target.literTwoTv = null;
    target.lightOneTv = null;
    target.lightTwoTv = null;
    target.soberOneTv = null;
    target.soberTwoTv = null;
    target.leaveOneTv = null;
    target.leaveTwoTv = null;
    target.sleepFenxiOneTv = null;
    target.sleepFenxiTwoTv = null;
    target.sleepFenxiThreeTv = null;
    target.sleepFenxiFourTv = null;
    target.guilvOneTv = null;
    target.guilvTwoTv = null;
    target.guilvThreeTv = null;
    target.guilvFourTv = null;
    target.highDayTv = null;
    target.lowDayTv = null;
    target.pieOneTv = null;
    target.pieTwoTv = null;
    target.barRl = null;

    // Clearing the target last makes the null check above catch any later call.
    this.target = null;
  }
}
