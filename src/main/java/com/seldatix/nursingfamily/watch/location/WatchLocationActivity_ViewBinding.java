/*
 * Connects WatchLocationActivity's annotated fields to views in its layout and routes clicks on
 * the current-position and navigation text views to onViewClicked. The constructor looks up each
 * required view by id and casts it to the field's type. It keeps the two clickable views in fields
 * so unbind can detach their listeners. unbind clears every field and the target, and a second
 * call throws.
 */
package com.seldatix.nursingfamily.watch.location;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class WatchLocationActivity_ViewBinding<T extends WatchLocationActivity> implements Unbinder {
  /**
   * Held until unbind, which sets it to null and so marks the bindings as cleared.
   */
  protected T target;

  /**
   * The two clickable views are kept only so unbind can remove their click listeners.
   */
  private View view2131231886;

  private View view2131231887;

  public WatchLocationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or has the wrong view type.
    target.watchLocationTb = Utils.findRequiredViewAsType(source, R.id.watch_location_tb, "field 'watchLocationTb'", ToolBarLayout.class);
    target.watchLocationMapview = Utils.findRequiredViewAsType(source, R.id.watch_location_mapview, "field 'watchLocationMapview'", MapView.class);
    target.watchOldheadRiv = Utils.findRequiredViewAsType(source, R.id.watch_location_map_oldpic, "field 'watchOldheadRiv'", RoundedImageView.class);
    target.watchLocationOldNameTv = Utils.findRequiredViewAsType(source, R.id.watch_location_old_name_tv, "field 'watchLocationOldNameTv'", TextView.class);
    target.watchLocationElectTv = Utils.findRequiredViewAsType(source, R.id.watch_location_elect_tv, "field 'watchLocationElectTv'", TextView.class);
    target.watchLocationNetStateTv = Utils.findRequiredViewAsType(source, R.id.watch_location_net_state_tv, "field 'watchLocationNetStateTv'", TextView.class);
    target.watchLocationLocationTimeTv = Utils.findRequiredViewAsType(source, R.id.watch_location_location_time_tv, "field 'watchLocationLocationTimeTv'", TextView.class);
    target.watchLocationLocationStateTv = Utils.findRequiredViewAsType(source, R.id.watch_location_location_state_tv, "field 'watchLocationLocationStateTv'", TextView.class);
    target.watchLocationAddressTv = Utils.findRequiredViewAsType(source, R.id.watch_location_address_tv, "field 'watchLocationAddressTv'", TextView.class);
    // The description names both the field and the method, so a missing view is reported against
    // either one.
    view = Utils.findRequiredView(source, R.id.watch_location_current_position_tv, "field 'watchLocationCurrentPositionTv' and method 'onViewClicked'");
    target.watchLocationCurrentPositionTv = Utils.castView(view, R.id.watch_location_current_position_tv, "field 'watchLocationCurrentPositionTv'", TextView.class);
    view2131231886 = view;
    // A debouncing listener drops further clicks until the current one has been handled, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_location_daohang_tv, "field 'watchLocationDaohangTv' and method 'onViewClicked'");
    target.watchLocationDaohangTv = Utils.castView(view, R.id.watch_location_daohang_tv, "field 'watchLocationDaohangTv'", TextView.class);
    view2131231887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.watchLocationElectIv = Utils.findRequiredViewAsType(source, R.id.watch_location_elect_iv, "field 'watchLocationElectIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Nulling target at the end of unbind makes this check throw on any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.watchLocationTb = null;
    target.watchLocationMapview = null;
    target.watchOldheadRiv = null;
    target.watchLocationOldNameTv = null;
    target.watchLocationElectTv = null;
    target.watchLocationNetStateTv = null;
    target.watchLocationLocationTimeTv = null;
    target.watchLocationLocationStateTv = null;
    target.watchLocationAddressTv = null;
    target.watchLocationCurrentPositionTv = null;
    target.watchLocationDaohangTv = null;
    target.watchLocationElectIv = null;

    // Listeners are detached so the views no longer call back into the activity once it is
    // unbound.
    view2131231886.setOnClickListener(null);
    view2131231886 = null;
    view2131231887.setOnClickListener(null);
    view2131231887 = null;

    this.target = null;
  }
}
