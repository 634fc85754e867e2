/*
 * Binds HealthGateWayFragment's status and code labels and its two panels, sends both panels'
 * clicks to onViewClicked, and detaches everything on unbind. Unlike the body and humidity
 * bindings, this one also stores the panels in the fragment's LinearLayout fields, so each panel
 * is looked up once and then cast.
 */
package com.seldatix.nursingfamily.gateway;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;

public class HealthGateWayFragment_ViewBinding<T extends HealthGateWayFragment> implements Unbinder {
  protected T target;

  /**
   * The left and right panel views, kept so that unbind can remove their listeners.
   */
  private View view2131231211;

  private View view2131231212;

  public HealthGateWayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.fragmentGatewayStateTv = Utils.findRequiredViewAsType(source, R.id.fragment_gateway_state_tv, "field 'fragmentGatewayStateTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_gateway_left_ll, "field 'fragmentGatewayLeftLl' and method 'onViewClicked'");
    // castView throws if the view found for this id is not a LinearLayout.
    target.fragmentGatewayLeftLl = Utils.castView(view, R.id.fragment_gateway_left_ll, "field 'fragmentGatewayLeftLl'", LinearLayout.class);
    view2131231211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_gateway_right_ll, "field 'fragmentGatewayRightLl' and method 'onViewClicked'");
    target.fragmentGatewayRightLl = Utils.castView(view, R.id.fragment_gateway_right_ll, "field 'fragmentGatewayRightLl'", LinearLayout.class);
    view2131231212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The code label is bound last. initData writes to it, so binding must finish before initData
    // runs.
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.fragment_gateway_code_tv, "field 'codeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentGatewayStateTv = null;
    target.fragmentGatewayLeftLl = null;
    target.fragmentGatewayRightLl = null;
    target.codeTv = null;

    // Removing the listeners drops the panels' references to the fragment before the fields are
    // cleared.
    view2131231211.setOnClickListener(null);
    view2131231211 = null;
    view2131231212.setOnClickListener(null);
    view2131231212 = null;

    // Clearing target makes any later unbind fail the check above.
    this.target = null;
  }
}
