/*
 * Wires a HealthMattressFragment to its layout: the constructor looks up seven required TextViews
 * into the fragment's fields and hooks three clickable containers to the fragment's single
 * onViewClicked, and unbind undoes all of it. The container views are kept in fields only so
 * unbind can detach their listeners. The constructor runs on the UI thread with the inflated
 * layout as source, and unbind may follow once.
 */
package com.seldatix.nursingfamily.health_mattress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;

public class HealthMattressFragment_ViewBinding<T extends HealthMattressFragment> implements Unbinder {
  protected T target;

  private View realTimeLlView;
  private View reportLlView;
  private View historyLlView;

  @UiThread
  public HealthMattressFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the layout lacks the id; the quoted text names
    // the field in that error.
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.mattress_code_tv, "field 'codeTv'", TextView.class);
    target.oldTv = Utils.findRequiredViewAsType(source, R.id.mattress_old_tv, "field 'oldTv'", TextView.class);
    target.bedTv = Utils.findRequiredViewAsType(source, R.id.mattress_bed_tv, "field 'bedTv'", TextView.class);
    target.heartTv = Utils.findRequiredViewAsType(source, R.id.mattress_heart_tv, "field 'heartTv'", TextView.class);
    target.breathTv = Utils.findRequiredViewAsType(source, R.id.mattress_breath_tv, "field 'breathTv'", TextView.class);
    target.turnTv = Utils.findRequiredViewAsType(source, R.id.mattress_turn_tv, "field 'turnTv'", TextView.class);
    target.thresholdTv = Utils.findRequiredViewAsType(source, R.id.mattress_threshold_tv, "field 'thresholdTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mattress_real_time_ll, "method 'onViewClicked'");
    realTimeLlView = view;
    // The debouncing listener suppresses rapid repeat clicks; all three containers pass the
    // clicked view to the same method, so onViewClicked must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mattress_report_ll, "method 'onViewClicked'");
    reportLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mattress_history_ll, "method 'onViewClicked'");
    historyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.codeTv = null;
    target.oldTv = null;
    target.bedTv = null;
    target.heartTv = null;
    target.breathTv = null;
    target.turnTv = null;
    target.thresholdTv = null;

    // Listeners are removed before the references drop, because each anonymous listener captures
    // target and would keep it reachable from the view.
    realTimeLlView.setOnClickListener(null);
    realTimeLlView = null;
    reportLlView.setOnClickListener(null);
    reportLlView = null;
    historyLlView.setOnClickListener(null);
    historyLlView = null;

    this.target = null;
  }
}
