/*
 * Binds the order detail screen's views onto an OrderDetailActivity and wires five of them to its
 * onViewClicked(View). The constructor looks up each view in source by resource id, casts it to
 * the field's type and stores it on the target. Each clickable view is also kept in a field of
 * this binder. unbind() reverses all of this: it nulls every target field, detaches the click
 * listeners and drops the target. So the constructor must run first, and unbind() may run only
 * once.
 */
package com.seldatix.service.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

/**
 * The type parameter lets any subclass of OrderDetailActivity reuse this binder. target stays set
 * until unbind() clears it, and that null is how a second unbind() call is detected.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the pay view so unbind() can remove its listener. The four view fields below do the same
   * for the complaint, cancel, evaluation and complete views.
   */
  private View view2131231568;

  private View view2131231560;

  private View view2131231559;

  private View view2131231562;

  private View view2131231561;

  /**
   * Each lookup throws if source lacks the id or the view has a different type, and the quoted
   * text names the field in the error. A layout missing any of these ids therefore fails here
   * rather than on first use. target is final because the anonymous listeners capture it.
   */
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into its target field, then
    // kept in a binder field before its listener is attached.
    View view;
    target.serviceMapToolbar = Utils.findRequiredViewAsType(source, R.id.service_map_toolbar, "field 'serviceMapToolbar'", ToolBarLayout.class);
    target.orderDetailMap = Utils.findRequiredViewAsType(source, R.id.order_detail_map, "field 'orderDetailMap'", MapView.class);
    target.orderDetailOrderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_detail_order_status_tv, "field 'orderDetailOrderStatusTv'", TextView.class);
    target.orderDetailAddressTimeTv = Utils.findRequiredViewAsType(source, R.id.order_detail_address_time_tv, "field 'orderDetailAddressTimeTv'", TextView.class);
    target.orderDetailAddressStatusTv = Utils.findRequiredViewAsType(source, R.id.order_detail_address_status_tv, "field 'orderDetailAddressStatusTv'", TextView.class);
    target.emitOrderStoreNameTv = Utils.findRequiredViewAsType(source, R.id.emit_order_store_name_tv, "field 'emitOrderStoreNameTv'", TextView.class);
    target.emitOrderGoodRv = Utils.findRequiredViewAsType(source, R.id.emit_order_good_rv, "field 'emitOrderGoodRv'", RecyclerView.class);
    target.emitOrderTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.emit_order_total_price_tv, "field 'emitOrderTotalPriceTv'", TextView.class);
    // The cancel view is both a bound field and a click source. Finding it as a plain View first
    // lets the same object serve the cast and the listener.
    view = Utils.findRequiredView(source, R.id.order_detail_cancel_order_tv, "field 'orderCancelTv' and method 'onViewClicked'");
    target.orderCancelTv = Utils.castView(view, R.id.order_detail_cancel_order_tv, "field 'orderCancelTv'", TextView.class);
    view2131231559 = view;
    // The debouncing listener ignores rapid repeat taps. It passes the tapped view on, so
    // onViewClicked must tell the five buttons apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderDetailPeiServerTv = Utils.findRequiredViewAsType(source, R.id.order_detail_pei_server_tv, "field 'orderDetailPeiServerTv'", TextView.class);
    target.orderDetailPeiPeopleTv = Utils.findRequiredViewAsType(source, R.id.order_detail_pei_people_tv, "field 'orderDetailPeiPeopleTv'", TextView.class);
    target.orderDetailPeiTimeTv = Utils.findRequiredViewAsType(source, R.id.order_detail_pei_time_tv, "field 'orderDetailPeiTimeTv'", TextView.class);
    target.orderDetailPeiAddressTv = Utils.findRequiredViewAsType(source, R.id.order_detail_pei_address_tv, "field 'orderDetailPeiAddressTv'", TextView.class);
    target.orderDetailOrderCodeTv = Utils.findRequiredViewAsType(source, R.id.order_detail_order_code_tv, "field 'orderDetailOrderCodeTv'", TextView.class);
    target.orderStatusThreeTv = Utils.findRequiredViewAsType(source, R.id.order_detail_server_status_three_tv, "field 'orderStatusThreeTv'", TextView.class);
    target.orderDetailOrderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_detail_order_time_tv, "field 'orderDetailOrderTimeTv'", TextView.class);
    target.orderDetailOrderPaywayTv = Utils.findRequiredViewAsType(source, R.id.order_detail_order_payway_tv, "field 'orderDetailOrderPaywayTv'", TextView.class);
    target.orderDetailSrollview = Utils.findRequiredViewAsType(source, R.id.order_detail_srollview, "field 'orderDetailSrollview'", ScrollView.class);
    target.addressTimeLl = Utils.findRequiredViewAsType(source, R.id.order_detail_address_time_ll, "field 'addressTimeLl'", LinearLayout.class);
    // The evaluation, complaint, complete and pay views below repeat the cancel pattern, and all
    // of them call the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.order_detail_evaluation_tv, "field 'orderDetailEvaluationTv' and method 'onViewClicked'");
    target.orderDetailEvaluationTv = Utils.castView(view, R.id.order_detail_evaluation_tv, "field 'orderDetailEvaluationTv'", TextView.class);
    view2131231562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.peisongLl = Utils.findRequiredViewAsType(source, R.id.order_detail_peisong_ll, "field 'peisongLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.order_detail_complaint_tv, "field 'orderDetailComplaintTv' and method 'onViewClicked'");
    target.orderDetailComplaintTv = Utils.castView(view, R.id.order_detail_complaint_tv, "field 'orderDetailComplaintTv'", TextView.class);
    view2131231560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_complete_tv, "field 'orderDetailCompleteTv' and method 'onViewClicked'");
    target.orderDetailCompleteTv = Utils.castView(view, R.id.order_detail_complete_tv, "field 'orderDetailCompleteTv'", TextView.class);
    view2131231561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stepOneIconIv = Utils.findRequiredViewAsType(source, R.id.step_one_icon_iv, "field 'stepOneIconIv'", ImageView.class);
    // The step line views are bound as plain View, so no cast is applied and any view type passes.
    target.stepOneLineView = Utils.findRequiredView(source, R.id.step_one_line_view, "field 'stepOneLineView'");
    target.stepTwoIconIv = Utils.findRequiredViewAsType(source, R.id.step_two_icon_iv, "field 'stepTwoIconIv'", ImageView.class);
    target.stepTwoLineView = Utils.findRequiredView(source, R.id.step_two_line_view, "field 'stepTwoLineView'");
    target.stepThreeIconIv = Utils.findRequiredViewAsType(source, R.id.step_three_icon_iv, "field 'stepThreeIconIv'", ImageView.class);
    target.stepThreeLineView = Utils.findRequiredView(source, R.id.step_three_line_view, "field 'stepThreeLineView'");
    view = Utils.findRequiredView(source, R.id.order_detail_pay_tv, "field 'payTv' and method 'onViewClicked'");
    target.payTv = Utils.castView(view, R.id.order_detail_pay_tv, "field 'payTv'", TextView.class);
    view2131231568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind() already ran, so a second call throws instead of clearing
    // anything twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the activity drop its references to the views.
    target.serviceMapToolbar = null;
    target.orderDetailMap = null;
    target.orderDetailOrderStatusTv = null;
    target.orderDetailAddressTimeTv = null;
    target.orderDetailAddressStatusTv = null;
    target.emitOrderStoreNameTv = null;
    target.emitOrderGoodRv = null;
    target.emitOrderTotalPriceTv = null;
    target.orderCancelTv = null;
    target.orderDetailPeiServerTv = null;
    target.orderDetailPeiPeopleTv = null;
    target.orderDetailPeiTimeTv = null;
    target.orderDetailPeiAddressTv = null;
    target.orderDetailOrderCodeTv = null;
    target.orderStatusThreeTv = null;
    target.orderDetailOrderTimeTv = null;
    target.orderDetailOrderPaywayTv = null;
    target.orderDetailSrollview = null;
    target.addressTimeLl = null;
    target.orderDetailEvaluationTv = null;
    target.peisongLl = null;
    target.orderDetailComplaintTv = null;
    target.orderDetailCompleteTv = null;
    target.stepOneIconIv = null;
    target.stepOneLineView = null;
    target.stepTwoIconIv = null;
    target.stepTwoLineView = null;
    target.stepThreeIconIv = null;
    target.stepThreeLineView = null;
    target.payTv = null;

    // Each listener captures target, so it is removed before its view field is cleared. Otherwise
    // the views would keep the activity reachable after unbinding.
    view2131231559.setOnClickListener(null);
    view2131231559 = null;
    view2131231562.setOnClickListener(null);
    view2131231562 = null;
    view2131231560.setOnClickListener(null);
    view2131231560 = null;
    view2131231561.setOnClickListener(null);
    view2131231561 = null;
    view2131231568.setOnClickListener(null);
    view2131231568 = null;

    // Clearing target last arms the already-cleared check above for any later call.
    this.target = null;
  }
}
