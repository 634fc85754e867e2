/*
 * Fills the fields of a FollowHistoryActivity with views found by id under a root view, and sends
 * clicks on the start-time, end-time and enter views to that activity's one onViewClicked method.
 * The constructor does every lookup at once and fails at once if a view is missing or of the wrong
 * type. unbind undoes this: it nulls each field the constructor set and removes the three click
 * listeners. The three kept view references are the state the two share, since unbind needs them
 * to detach listeners. A binding can be unbound only once.
 */
package com.seldatix.nursingfamily.follow.history;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.follow.followview.EcgWaveView;
import com.seldatix.nursingfamily.follow.followview.ReboundHorizontalScrollView;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

import lecho.lib.hellocharts.view.LineChartView;

public class FollowHistoryActivity_ViewBinding<T extends FollowHistoryActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * caught.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the button field on the target is
   * nulled on its own.
   */
  private View startTimeClickView;
  private View endTimeClickView;
  private View enterClickView;

  /**
   * Each findRequired call throws if the id is absent under source or the view has another type,
   * and the quoted text names the field or method in that error.
   */
  public FollowHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.follow_tbl, "field 'toolBarLayout'", ToolBarLayout.class);
    target.topRg = Utils.findRequiredViewAsType(source, R.id.tmp_history_top_rg, "field 'topRg'", RadioGroup.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.currentoldname_tv, "field 'nameTv'", TextView.class);
    View view;
    // This view is both a field and a click source, so it is found once and then cast, instead of
    // being looked up twice.
    view = Utils.findRequiredView(source, R.id.follow_history_start_time_tv, "field 'startTimeBtn' and method 'onViewClicked'");
    target.startTimeBtn = Utils.castView(view, R.id.follow_history_start_time_tv, "field 'startTimeBtn'", Button.class);
    startTimeClickView = view;
    // The debouncing listener filters out rapid repeat taps before doClick runs, so one quick
    // double tap does not open two pickers or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views call this same method, so the activity must tell them apart by
        // the id of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_history_end_time_tv, "field 'endTimeBtn' and method 'onViewClicked'");
    target.endTimeBtn = Utils.castView(view, R.id.follow_history_end_time_tv, "field 'endTimeBtn'", Button.class);
    endTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tempLl = Utils.findRequiredViewAsType(source, R.id.follow_history_temp_ll, "field 'tempLl'", LinearLayout.class);
    target.bsLl = Utils.findRequiredViewAsType(source, R.id.follow_history_bs_ll, "field 'bsLl'", LinearLayout.class);
    target.bpLl = Utils.findRequiredViewAsType(source, R.id.follow_history_bp_ll, "field 'bpLl'", LinearLayout.class);
    target.hrLl = Utils.findRequiredViewAsType(source, R.id.follow_history_hr_ll, "field 'hrLl'", LinearLayout.class);
    target.oxyLl = Utils.findRequiredViewAsType(source, R.id.follow_history_oxy_ll, "field 'oxyLl'", LinearLayout.class);
    target.ecgLl = Utils.findRequiredViewAsType(source, R.id.follow_history_ecg_ll, "field 'ecgLl'", LinearLayout.class);
    target.tempLcv = Utils.findRequiredViewAsType(source, R.id.follow_history_temp_lcv, "field 'tempLcv'", LineChartView.class);
    target.tempRv = Utils.findRequiredViewAsType(source, R.id.follow_history_temp_rv, "field 'tempRv'", RecyclerView.class);
    target.bpLcv = Utils.findRequiredViewAsType(source, R.id.follow_history_bp_lcv, "field 'bpLcv'", LineChartView.class);
    target.bpRv = Utils.findRequiredViewAsType(source, R.id.follow_history_bp_rv, "field 'bpRv'", RecyclerView.class);
    target.hrLcv = Utils.findRequiredViewAsType(source, R.id.follow_history_hr_lcv, "field 'hrLcv'", LineChartView.class);
    target.hrRv = Utils.findRequiredViewAsType(source, R.id.follow_history_hr_rv, "field 'hrRv'", RecyclerView.class);
    target.boxLcv = Utils.findRequiredViewAsType(source, R.id.follow_history_box_lcv, "field 'boxLcv'", LineChartView.class);
    target.boxRv = Utils.findRequiredViewAsType(source, R.id.follow_history_box_rv, "field 'boxRv'", RecyclerView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.ewv_ecg_rhsv, "field 'horizontalScrollView'", ReboundHorizontalScrollView.class);
    target.ecgLargeView = Utils.findRequiredViewAsType(source, R.id.ewv_ecg_large, "field 'ecgLargeView'", EcgWaveView.class);
    target.ecgRv = Utils.findRequiredViewAsType(source, R.id.follow_history_ecg_rv, "field 'ecgRv'", RecyclerView.class);
    // Only a listener is bound here: the enter view has no field on the target, so this reference
    // exists just for unbind.
    view = Utils.findRequiredView(source, R.id.follow_history_time_enter_btn, "method 'onViewClicked'");
    enterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target at its end, so a second call stops here instead of failing on
    // a null target partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolBarLayout = null;
    target.topRg = null;
    target.nameTv = null;
    target.startTimeBtn = null;
    target.endTimeBtn = null;
    target.tempLl = null;
    target.bsLl = null;
    target.bpLl = null;
    target.hrLl = null;
    target.oxyLl = null;
    target.ecgLl = null;
    target.tempLcv = null;
    target.tempRv = null;
    target.bpLcv = null;
    target.bpRv = null;
    target.hrLcv = null;
    target.hrRv = null;
    target.boxLcv = null;
    target.boxRv = null;
    target.horizontalScrollView = null;
    target.ecgLargeView = null;
    target.ecgRv = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    startTimeClickView.setOnClickListener(null);
    startTimeClickView = null;
    endTimeClickView.setOnClickListener(null);
    endTimeClickView = null;
    enterClickView.setOnClickListener(null);
    enterClickView = null;

    // Cleared last so the guard above rejects any later call.
    this.target = null;
  }
}
