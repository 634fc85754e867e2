/*
 * Finds the real-time bed screen's status text views, toolbar and two line charts in the given
 * root view and stores them in the activity's fields, and unbind clears them again. The
 * constructor must run before the activity touches those fields, and unbind may run only once.
 */
package com.seldatix.nursingfamily.bedRealTime;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.github.mikephil.charting.charts.LineChart;

public class BedRealTimeActivity_ViewBinding<T extends BedRealTimeActivity> implements Unbinder {
  protected T target;

  public BedRealTimeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If an id is missing or its view has another type, the lookup throws an exception whose
    // message names the quoted field.
    target.inBedStatusTv = Utils.findRequiredViewAsType(source, R.id.real_time_in_bed_status_tv, "field 'inBedStatusTv'", TextView.class);
    // The turn, breath and heart ids end in "iv" but are bound as TextView, so the layout must
    // hold text views under those ids or the type check fails.
    target.turnStatusTv = Utils.findRequiredViewAsType(source, R.id.real_time_turn_status_iv, "field 'turnStatusTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.real_time_time_tv, "field 'timeTv'", TextView.class);
    target.breathStatusTv = Utils.findRequiredViewAsType(source, R.id.real_time_breath_status_iv, "field 'breathStatusTv'", TextView.class);
    target.heartStatusTv = Utils.findRequiredViewAsType(source, R.id.real_time_heart_status_iv, "field 'heartStatusTv'", TextView.class);
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.real_time_toolbar, "field 'toolBarLayout'", ToolBarLayout.class);
    target.heartChart = Utils.findRequiredViewAsType(source, R.id.heart_line_chart, "field 'heartChart'", LineChart.class);
    target.breathChart = Utils.findRequiredViewAsType(source, R.id.breath_line_chart, "field 'breathChart'", LineChart.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to the views once it is unbound.
    target.inBedStatusTv = null;
    target.turnStatusTv = null;
    target.timeTv = null;
    target.breathStatusTv = null;
    target.heartStatusTv = null;
    target.toolBarLayout = null;
    target.heartChart = null;
    target.breathChart = null;

    this.target = null;
  }
}
