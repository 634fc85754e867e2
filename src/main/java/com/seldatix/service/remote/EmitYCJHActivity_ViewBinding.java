/*
 * Ties EmitYCJHActivity's fields to its layout views, including the address input and the item
 * image, name and price. It also sends clicks on the elder label and the submit button to
 * onViewClicked. The constructor fills the fields by id lookup, and unbind reverses all of it. The
 * two clickable views are held here so their listeners can be removed later.
 */
package com.seldatix.service.remote;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class EmitYCJHActivity_ViewBinding<T extends EmitYCJHActivity> implements Unbinder {
  protected T target;

  private View oldNameView;

  private View submitView;

  /**
   * Every lookup is required, so a layout missing any of these ids fails at bind time, and the
   * message names the field or method involved.
   */
  public EmitYCJHActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.activityServiceToolbar = Utils.findRequiredViewAsType(source, R.id.activity_service_toolbar, "field 'activityServiceToolbar'", ToolBarLayout.class);
    target.emitOrderTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.emit_order_total_price_tv, "field 'emitOrderTotalPriceTv'", TextView.class);
    target.emitOrderTotalPriceBtmTv = Utils.findRequiredViewAsType(source, R.id.emit_order_total_price_btm_tv, "field 'emitOrderTotalPriceBtmTv'", TextView.class);
    target.itemEmitGoodIv = Utils.findRequiredViewAsType(source, R.id.item_emit_good_iv, "field 'itemEmitGoodIv'", ImageView.class);
    target.itemEmitGoodNameTv = Utils.findRequiredViewAsType(source, R.id.item_emit_good_name_tv, "field 'itemEmitGoodNameTv'", TextView.class);
    target.itemEmitGoodPriceTv = Utils.findRequiredViewAsType(source, R.id.item_emit_good_price_tv, "field 'itemEmitGoodPriceTv'", TextView.class);
    View view;
    // The elder label is looked up once and used for both the olderNameTv field and the click
    // listener, because it is both displayed and tappable.
    view = Utils.findRequiredView(source, R.id.emit_remote_oldname_tv, "field 'olderNameTv' and method 'onViewClicked'");
    target.olderNameTv = Utils.castView(view, R.id.emit_remote_oldname_tv, "field 'olderNameTv'", TextView.class);
    oldNameView = view;
    // A debounced listener drops a click that arrives while an earlier one is still being handled,
    // before it forwards the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.emit_ycjh_address_et, "field 'addressEt'", EditText.class);
    // The submit button is bound only for its click, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.emit_order_btm_submit_btn, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws if called twice. Otherwise it clears all eight activity fields, then detaches and
   * forgets both clickable views so nothing keeps the activity reachable.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityServiceToolbar = null;
    target.emitOrderTotalPriceTv = null;
    target.emitOrderTotalPriceBtmTv = null;
    target.itemEmitGoodIv = null;
    target.itemEmitGoodNameTv = null;
    target.itemEmitGoodPriceTv = null;
    target.olderNameTv = null;
    target.addressEt = null;

    oldNameView.setOnClickListener(null);
    oldNameView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
