/*
 * Connects ChooseLocationActivity's annotated fields and click handler to a layout. The
 * constructor looks up each view in source and assigns it to the target. It also attaches
 * debounced click listeners that all forward to onViewClicked, which then switches on the view id.
 * The three clickable views are kept so that unbind can remove their listeners. unbind then clears
 * the target's fields and may run only once.
 */
package com.seldatix.service.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;

public class ChooseLocationActivity_ViewBinding<T extends ChooseLocationActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which unbind uses to detect a second call.
   */
  protected T target;

  private View view2131230874;

  private View view2131230872;

  private View view2131230877;

  @UiThread
  public ChooseLocationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.chooseLocationCityTv = Utils.findRequiredViewAsType(source, R.id.choose_location_city_tv, "field 'chooseLocationCityTv'", TextView.class);
    target.chooseLocationTitleEt = Utils.findRequiredViewAsType(source, R.id.choose_location_title_et, "field 'chooseLocationTitleEt'", EditText.class);
    target.chooseLocationCurrentLocTv = Utils.findRequiredViewAsType(source, R.id.choose_location_current_loc_tv, "field 'chooseLocationCurrentLocTv'", TextView.class);
    // This view is both a bound field and a click source, so it is found untyped, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.choose_location_current_click_tv, "field 'chooseLocationCurrentClickTv' and method 'onViewClicked'");
    target.chooseLocationCurrentClickTv = Utils.castView(view, R.id.choose_location_current_click_tv, "field 'chooseLocationCurrentClickTv'", TextView.class);
    view2131230874 = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a quick double tap
    // does not, for example, start AddLocationActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.chooseLocationAddressRv = Utils.findRequiredViewAsType(source, R.id.choose_location_address_rv, "field 'chooseLocationAddressRv'", RecyclerView.class);
    // The back and right views have no field in the target, so they are only looked up to attach
    // the listener and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.choose_location_back_iv, "method 'onViewClicked'");
    view2131230872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_location_right_tv, "method 'onViewClicked'");
    view2131230877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once instead of dereferencing the already nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chooseLocationCityTv = null;
    target.chooseLocationTitleEt = null;
    target.chooseLocationCurrentLocTv = null;
    target.chooseLocationCurrentClickTv = null;
    target.chooseLocationAddressRv = null;

    // Removing the listeners drops their references to target, so the views no longer keep the
    // activity reachable.
    view2131230874.setOnClickListener(null);
    view2131230874 = null;
    view2131230872.setOnClickListener(null);
    view2131230872 = null;
    view2131230877.setOnClickListener(null);
    view2131230877 = null;

    this.target = null;
  }
}
