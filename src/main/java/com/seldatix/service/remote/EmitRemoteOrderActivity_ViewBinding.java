/*
 * Connects EmitRemoteOrderActivity's annotated fields to the views in its layout and routes clicks
 * on the elder label and the submit button to onViewClicked. The constructor looks up every view
 * by id and assigns it straight into the activity's package-visible fields. It keeps the two
 * clickable views so that unbind can detach their listeners and clear every reference.
 */
package com.seldatix.service.remote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class EmitRemoteOrderActivity_ViewBinding<T extends EmitRemoteOrderActivity> implements Unbinder {
  protected T target;

  private View oldNameView;

  private View submitView;

  /**
   * Each lookup requires the view to exist. The description strings name the field or method being
   * bound, so a missing id can be traced to its binding.
   */
  public EmitRemoteOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.activityServiceToolbar = Utils.findRequiredViewAsType(source, R.id.activity_service_toolbar, "field 'activityServiceToolbar'", ToolBarLayout.class);
    View view;
    // A single lookup of the elder label serves both the oldNameTv field and the click binding, so
    // the same view object gets the listener.
    view = Utils.findRequiredView(source, R.id.emit_remote_oldname_tv, "field 'oldNameTv' and method 'onViewClicked'");
    target.oldNameTv = Utils.castView(view, R.id.emit_remote_oldname_tv, "field 'oldNameTv'", TextView.class);
    oldNameView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, which limits repeat calls into onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emitOrderStoreNameTv = Utils.findRequiredViewAsType(source, R.id.emit_order_store_name_tv, "field 'emitOrderStoreNameTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.emit_order_one_type_tv, "field 'typeTv'", TextView.class);
    target.onePriceTv = Utils.findRequiredViewAsType(source, R.id.emit_order_one_price_tv, "field 'onePriceTv'", TextView.class);
    target.emitOrderTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.emit_order_total_price_tv, "field 'emitOrderTotalPriceTv'", TextView.class);
    target.emitOrderTotalPriceBtmTv = Utils.findRequiredViewAsType(source, R.id.emit_order_total_price_btm_tv, "field 'emitOrderTotalPriceBtmTv'", TextView.class);
    // The submit button has no field on the activity; only its click is bound, so it is kept here
    // just for unbinding.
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
   * Calling unbind a second time throws, because target is already null. It nulls the activity's
   * view fields and removes both listeners, so the views no longer point back into the activity.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityServiceToolbar = null;
    target.oldNameTv = null;
    target.emitOrderStoreNameTv = null;
    target.typeTv = null;
    target.onePriceTv = null;
    target.emitOrderTotalPriceTv = null;
    target.emitOrderTotalPriceBtmTv = null;

    oldNameView.setOnClickListener(null);
    oldNameView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
