/*
 * Connects ServiceHomeActivity to its layout through ButterKnife. The constructor finds the five
 * annotated views by id and assigns them to the activity's fields. It then finds each of the ten
 * clickable rows, keeps it in its own field and attaches a listener that forwards the click to
 * onViewClicked. unbind reverses all of this by nulling the activity's view fields, detaching
 * every listener and dropping the target, so it can succeed only once per binding.
 */
package com.seldatix.service.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class ServiceHomeActivity_ViewBinding<T extends ServiceHomeActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null target marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Each clickable row is kept in a field only so that unbind can remove its listener later.
   */
  private View view2131231295;

  private View view2131231687;

  private View view2131231685;

  private View view2131231686;

  private View view2131231688;

  private View view2131231682;

  private View view2131231684;

  private View view2131231681;

  private View view2131231683;

  private View view2131231680;

  public ServiceHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or has
    // the wrong type, so a layout without one of these ids fails here rather than later.
    target.activityServiceToolbar = Utils.findRequiredViewAsType(source, R.id.activity_service_toolbar, "field 'activityServiceToolbar'", ToolBarLayout.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.home_address_tv, "field 'addressTv'", TextView.class);
    target.oneNumberTv = Utils.findRequiredViewAsType(source, R.id.total_number_tv, "field 'oneNumberTv'", TextView.class);
    target.twoNumberTv = Utils.findRequiredViewAsType(source, R.id.total_two_number_tv, "field 'twoNumberTv'", TextView.class);
    target.threeNumberTv = Utils.findRequiredViewAsType(source, R.id.total_three_number_tv, "field 'threeNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_choose_location_ll, "method 'onViewClicked'");
    view2131231295 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one. The target's onViewClicked then dispatches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_home_eat_ll, "method 'onViewClicked'");
    view2131231687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_home_clean_ll, "method 'onViewClicked'");
    view2131231685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_home_dug_ll, "method 'onViewClicked'");
    view2131231686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_home_remote_ll, "method 'onViewClicked'");
    view2131231688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_home_btm_one_ll, "method 'onViewClicked'");
    view2131231682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_home_btm_two_ll, "method 'onViewClicked'");
    view2131231684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The row order here differs from the annotation, but it has no effect, since every row calls
    // the same method.
    view = Utils.findRequiredView(source, R.id.service_home_btm_four_ll, "method 'onViewClicked'");
    view2131231681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_home_btm_three_ll, "method 'onViewClicked'");
    view2131231683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_home_btm_all_ll, "method 'onViewClicked'");
    view2131231680 = view;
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
    // A second unbind throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields stops the activity from holding on to views after unbinding.
    target.activityServiceToolbar = null;
    target.addressTv = null;
    target.oneNumberTv = null;
    target.twoNumberTv = null;
    target.threeNumberTv = null;

    // Each listener is detached before its field is cleared, because the anonymous listeners hold
    // a reference to the activity.
    view2131231295.setOnClickListener(null);
    view2131231295 = null;
    view2131231687.setOnClickListener(null);
    view2131231687 = null;
    view2131231685.setOnClickListener(null);
    view2131231685 = null;
    view2131231686.setOnClickListener(null);
    view2131231686 = null;
    view2131231688.setOnClickListener(null);
    view2131231688 = null;
    view2131231682.setOnClickListener(null);
    view2131231682 = null;
    view2131231684.setOnClickListener(null);
    view2131231684 = null;
    view2131231681.setOnClickListener(null);
    view2131231681 = null;
    view2131231683.setOnClickListener(null);
    view2131231683 = null;
    view2131231680.setOnClickListener(null);
    view2131231680 = null;

    this.target = null;
  }
}
