/*
 * Connects the activity's toolbar, RecyclerView and add button fields to views found by id in the
 * source view, and routes add-button clicks to onViewClicked. A missing view or one of the wrong
 * type throws at bind time, naming the field. unbind clears the fields, the listener and the
 * target, so a second call throws IllegalStateException.
 */
package com.seldatix.nursingfamily.watch.watchlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class WatchListActivity_ViewBinding<T extends WatchListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View deviceListAddBtnView;

  public WatchListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.watchListToolbar = Utils.findRequiredViewAsType(source, R.id.watch_list_toolbar, "field 'watchListToolbar'", ToolBarLayout.class);
    target.watchListRv = Utils.findRequiredViewAsType(source, R.id.watch_list_rv, "field 'watchListRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.device_list_add_btn, "field 'deviceListAddBtn' and method 'onViewClicked'");
    target.deviceListAddBtn = Utils.castView(view, R.id.device_list_add_btn, "field 'deviceListAddBtn'", Button.class);
    deviceListAddBtnView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps starts the add
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.watchListToolbar = null;
    target.watchListRv = null;
    target.deviceListAddBtn = null;

    deviceListAddBtnView.setOnClickListener(null);
    deviceListAddBtnView = null;

    this.target = null;
  }
}
