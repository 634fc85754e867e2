/*
 * Connects EmitOrderActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each view by id in source, casts it to the field's type and assigns it to
 * target. Four of those views also get a DebouncingOnClickListener that forwards to
 * target.onViewClicked, and are kept in fields so unbind can detach them. unbind clears every
 * field and listener and then drops target, so it can succeed only once.
 */
package com.seldatix.service.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class EmitOrderActivity_ViewBinding<T extends EmitOrderActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call finds null and throws.
   */
  protected T target;

  /**
   * The four clickable views are stored only so that unbind can remove their listeners; each is
   * assigned once, in the constructor.
   */
  private View view2131231075;

  private View view2131231068;

  private View view2131231069;

  private View view2131231076;

  public EmitOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable lookup, so one View object is both cast into its field and given a
    // listener.
    View view;
    target.activityServiceToolbar = Utils.findRequiredViewAsType(source, R.id.activity_service_toolbar, "field 'activityServiceToolbar'", ToolBarLayout.class);
    target.emitLocationAddressTv = Utils.findRequiredViewAsType(source, R.id.emit_location_address_tv, "field 'emitLocationAddressTv'", TextView.class);
    target.emitLocationNameTv = Utils.findRequiredViewAsType(source, R.id.emit_location_name_tv, "field 'emitLocationNameTv'", TextView.class);
    target.emitLocationSexTv = Utils.findRequiredViewAsType(source, R.id.emit_location_sex_tv, "field 'emitLocationSexTv'", TextView.class);
    target.emitLocationPhoneTv = Utils.findRequiredViewAsType(source, R.id.emit_location_phone_tv, "field 'emitLocationPhoneTv'", TextView.class);
    target.emitLocationTimeLeftTv = Utils.findRequiredViewAsType(source, R.id.emit_location_time_left_tv, "field 'emitLocationTimeLeftTv'", TextView.class);
    // findRequiredView fails if the id is absent from source; the description text names both the
    // field and the handler for that error.
    view = Utils.findRequiredView(source, R.id.emit_location_time_right_tv, "field 'emitLocationTimeRightTv' and method 'onViewClicked'");
    target.emitLocationTimeRightTv = Utils.castView(view, R.id.emit_location_time_right_tv, "field 'emitLocationTimeRightTv'", TextView.class);
    view2131231075 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emitOrderStoreNameTv = Utils.findRequiredViewAsType(source, R.id.emit_order_store_name_tv, "field 'emitOrderStoreNameTv'", TextView.class);
    target.emitOrderGoodRv = Utils.findRequiredViewAsType(source, R.id.emit_order_good_rv, "field 'emitOrderGoodRv'", RecyclerView.class);
    target.emitOrderTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.emit_order_total_price_tv, "field 'emitOrderTotalPriceTv'", TextView.class);
    target.emitOrderTotalPriceBtmTv = Utils.findRequiredViewAsType(source, R.id.emit_order_total_price_btm_tv, "field 'emitOrderTotalPriceBtmTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.emit_choose_address_click_hold_tv, "field 'addressHoldTv' and method 'onViewClicked'");
    target.addressHoldTv = Utils.castView(view, R.id.emit_choose_address_click_hold_tv, "field 'addressHoldTv'", TextView.class);
    view2131231068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emit_choose_address_click_rl, "field 'addressClickRl' and method 'onViewClicked'");
    target.addressClickRl = Utils.castView(view, R.id.emit_choose_address_click_rl, "field 'addressClickRl'", RelativeLayout.class);
    view2131231069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button has no field; only its listener is bound, and onViewClicked recognises it
    // by id.
    view = Utils.findRequiredView(source, R.id.emit_order_btm_submit_btn, "method 'onViewClicked'");
    view2131231076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every bound field to null; after this the activity must not touch those views.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.activityServiceToolbar = null;
    target.emitLocationAddressTv = null;
    target.emitLocationNameTv = null;
    target.emitLocationSexTv = null;
    target.emitLocationPhoneTv = null;
    target.emitLocationTimeLeftTv = null;
    target.emitLocationTimeRightTv = null;
    target.emitOrderStoreNameTv = null;
    target.emitOrderGoodRv = null;
    target.emitOrderTotalPriceTv = null;
    target.emitOrderTotalPriceBtmTv = null;
    target.addressHoldTv = null;
    target.addressClickRl = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
    view2131231068.setOnClickListener(null);
    view2131231068 = null;
    view2131231069.setOnClickListener(null);
    view2131231069 = null;
    view2131231076.setOnClickListener(null);
    view2131231076 = null;

    this.target = null;
  }
}
