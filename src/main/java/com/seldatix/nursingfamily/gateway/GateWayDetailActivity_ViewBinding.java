/*
 * Connects GateWayDetailActivity's view fields to the layout and sends clicks on its seven rows to
 * onViewClicked. The constructor looks up each view by id in source, casts it to the field's type
 * and keeps a private reference to each clickable row so unbind can detach its listener later.
 * Clicks pass through Butterknife's DebouncingOnClickListener, which ignores a click that comes
 * too soon after another, so a fast double tap does not open two dialogs. unbind may run only
 * once: it clears the activity's fields and the row listeners, then drops target.
 */
package com.seldatix.nursingfamily.gateway;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.IconTextClickLayout;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class GateWayDetailActivity_ViewBinding<T extends GateWayDetailActivity> implements Unbinder {
  protected T target;

  /**
   * One reference per clickable row, kept only so unbind can remove each listener.
   */
  private View oneItView;

  private View twoItView;

  private View threeItView;

  private View fourItView;

  private View fiveItView;

  private View sixItView;

  private View sevenItView;

  public GateWayDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The toolbar is bound but gets no click listener here. A missing view, or one of another
    // type, makes the lookup throw, and the message contains the quoted field name.
    target.watchListToolbar = Utils.findRequiredViewAsType(source, R.id.gateway_detail_toolbar, "field 'watchListToolbar'", ToolBarLayout.class);
    // Each row follows the same steps: find it, cast it, remember the view, attach the listener.
    // The description string names both the field and the handler, so an error points at either
    // one.
    view = Utils.findRequiredView(source, R.id.gateway_detail_one_it, "field 'gatewayDetailOneIt' and method 'onViewClicked'");
    target.gatewayDetailOneIt = Utils.castView(view, R.id.gateway_detail_one_it, "field 'gatewayDetailOneIt'", IconTextClickLayout.class);
    oneItView = view;
    // The listener passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gateway_detail_two_it, "field 'gatewayDetailTwoIt' and method 'onViewClicked'");
    target.gatewayDetailTwoIt = Utils.castView(view, R.id.gateway_detail_two_it, "field 'gatewayDetailTwoIt'", IconTextClickLayout.class);
    twoItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gateway_detail_three_it, "field 'gatewayDetailThreeIt' and method 'onViewClicked'");
    target.gatewayDetailThreeIt = Utils.castView(view, R.id.gateway_detail_three_it, "field 'gatewayDetailThreeIt'", IconTextClickLayout.class);
    threeItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gateway_detail_four_it, "field 'gatewayDetailFourIt' and method 'onViewClicked'");
    target.gatewayDetailFourIt = Utils.castView(view, R.id.gateway_detail_four_it, "field 'gatewayDetailFourIt'", IconTextClickLayout.class);
    fourItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gateway_detail_five_it, "field 'gatewayDetailFiveIt' and method 'onViewClicked'");
    target.gatewayDetailFiveIt = Utils.castView(view, R.id.gateway_detail_five_it, "field 'gatewayDetailFiveIt'", IconTextClickLayout.class);
    fiveItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gateway_detail_six_it, "field 'gatewayDetailSixIt' and method 'onViewClicked'");
    target.gatewayDetailSixIt = Utils.castView(view, R.id.gateway_detail_six_it, "field 'gatewayDetailSixIt'", IconTextClickLayout.class);
    sixItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gateway_detail_seven_it, "field 'gatewayDetailSevenIt' and method 'onViewClicked'");
    target.gatewayDetailSevenIt = Utils.castView(view, R.id.gateway_detail_seven_it, "field 'gatewayDetailSevenIt'", IconTextClickLayout.class);
    sevenItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.watchListToolbar = null;
    target.gatewayDetailOneIt = null;
    target.gatewayDetailTwoIt = null;
    target.gatewayDetailThreeIt = null;
    target.gatewayDetailFourIt = null;
    target.gatewayDetailFiveIt = null;
    target.gatewayDetailSixIt = null;
    target.gatewayDetailSevenIt = null;

    // Removing each listener releases the anonymous class that holds target, so the views no
    // longer reach the activity.
    oneItView.setOnClickListener(null);
    oneItView = null;
    twoItView.setOnClickListener(null);
    twoItView = null;
    threeItView.setOnClickListener(null);
    threeItView = null;
    fourItView.setOnClickListener(null);
    fourItView = null;
    fiveItView.setOnClickListener(null);
    fiveItView = null;
    sixItView.setOnClickListener(null);
    sixItView = null;
    sevenItView.setOnClickListener(null);
    sevenItView = null;

    this.target = null;
  }
}
