/*
 * Connects ServiceHomeFragment to its layout: the constructor finds each required view in the
 * inflated source, writes the five display views straight into the fragment's fields and attaches
 * a debouncing click listener to ten clickable containers, each forwarding to onViewClicked. It
 * keeps its own references to those containers only so unbind can detach their listeners later.
 * unbind may run once; it clears the fragment's fields and its own references, and a second call
 * throws.
 */
package com.seldatix.service.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

/**
 * Generic over T so the same binding can serve a subclass of ServiceHomeFragment.
 */
public class ServiceHomeFragment_ViewBinding<T extends ServiceHomeFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each of these view fields holds a clickable container solely so unbind can remove its
   * listener.
   */
  private View chooseLocationView;

  private View eatView;

  private View cleanView;

  private View dugView;

  private View remoteView;

  private View btmOneView;

  private View btmTwoView;

  private View btmFourView;

  private View btmThreeView;

  private View btmAllView;

  public ServiceHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description if the id is missing from the layout
    // or the view has another type, so a layout change surfaces here rather than as a later null.
    target.activityServiceToolbar = Utils.findRequiredViewAsType(source, R.id.activity_service_toolbar, "field 'activityServiceToolbar'", ToolBarLayout.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.home_address_tv, "field 'addressTv'", TextView.class);
    target.oneNumberTv = Utils.findRequiredViewAsType(source, R.id.total_number_tv, "field 'oneNumberTv'", TextView.class);
    target.twoNumberTv = Utils.findRequiredViewAsType(source, R.id.total_two_number_tv, "field 'twoNumberTv'", TextView.class);
    target.threeNumberTv = Utils.findRequiredViewAsType(source, R.id.total_three_number_tv, "field 'threeNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_choose_location_ll, "method 'onViewClicked'");
    chooseLocationView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not start the
    // same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_home_eat_ll, "method 'onViewClicked'");
    eatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_home_clean_ll, "method 'onViewClicked'");
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_home_dug_ll, "method 'onViewClicked'");
    dugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_home_remote_ll, "method 'onViewClicked'");
    remoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_home_btm_one_ll, "method 'onViewClicked'");
    btmOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_home_btm_two_ll, "method 'onViewClicked'");
    btmTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_home_btm_four_ll, "method 'onViewClicked'");
    btmFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_home_btm_three_ll, "method 'onViewClicked'");
    btmThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This container gets a listener too, although onViewClicked does nothing for it.
    view = Utils.findRequiredView(source, R.id.service_home_btm_all_ll, "method 'onViewClicked'");
    btmAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before nulling the field so the fragment's view fields can still be
    // cleared below.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityServiceToolbar = null;
    target.addressTv = null;
    target.oneNumberTv = null;
    target.twoNumberTv = null;
    target.threeNumberTv = null;

    // Removing listeners stops these views, which may outlive this binding, from calling back into
    // the fragment.
    chooseLocationView.setOnClickListener(null);
    chooseLocationView = null;
    eatView.setOnClickListener(null);
    eatView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
    dugView.setOnClickListener(null);
    dugView = null;
    remoteView.setOnClickListener(null);
    remoteView = null;
    btmOneView.setOnClickListener(null);
    btmOneView = null;
    btmTwoView.setOnClickListener(null);
    btmTwoView = null;
    btmFourView.setOnClickListener(null);
    btmFourView = null;
    btmThreeView.setOnClickListener(null);
    btmThreeView = null;
    btmAllView.setOnClickListener(null);
    btmAllView = null;
  }
}
