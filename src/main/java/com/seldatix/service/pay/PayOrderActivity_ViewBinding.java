/*
 * Binds the pay screen's toolbar, price and name labels and payment radio group onto a
 * PayOrderActivity. Taps on the submit button go to the activity's argument-free onViewClicked().
 * The submit button has no target field and is kept only in this binder, so unbind() can later
 * detach its listener. unbind() nulls the four target fields, removes that listener and clears the
 * target, and it throws if called a second time.
 */
package com.seldatix.service.pay;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class PayOrderActivity_ViewBinding<T extends PayOrderActivity> implements Unbinder {
  protected T target;

  private View view2131231586;

  public PayOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.activityServiceToolbar = Utils.findRequiredViewAsType(source, R.id.activity_service_toolbar, "field 'activityServiceToolbar'", ToolBarLayout.class);
    target.payTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.pay_total_price_tv, "field 'payTotalPriceTv'", TextView.class);
    target.payTotalNameTv = Utils.findRequiredViewAsType(source, R.id.pay_total_name_tv, "field 'payTotalNameTv'", TextView.class);
    target.payRadio = Utils.findRequiredViewAsType(source, R.id.pay_way_radio, "field 'payRadio'", RadioGroup.class);
    // The button is found as a plain View with no cast because it has no target field, but a
    // missing id still throws.
    view = Utils.findRequiredView(source, R.id.pay_order_submit_btn, "method 'onViewClicked'");
    view2131231586 = view;
    // Rapid repeat taps are debounced, which keeps one burst of taps from reaching onViewClicked
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityServiceToolbar = null;
    target.payTotalPriceTv = null;
    target.payTotalNameTv = null;
    target.payRadio = null;

    // The listener captures target, so it is removed before the view reference is dropped.
    view2131231586.setOnClickListener(null);
    view2131231586 = null;

    this.target = null;
  }
}
