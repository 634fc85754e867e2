/*
 * Sets the three view fields of a WatchPositionActivity from the views in its layout, and sets
 * them back to null on unbind. Utils.findRequiredViewAsType throws if an id is missing or has the
 * wrong view type, so a layout that lacks one of these views fails at bind time.
 */
package com.seldatix.nursingfamily.watch.menu;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class WatchPositionActivity_ViewBinding<T extends WatchPositionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WatchPositionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.watchListToolbar = Utils.findRequiredViewAsType(source, R.id.watch_list_toolbar, "field 'watchListToolbar'", ToolBarLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.watch_menu_position_rv, "field 'rv'", RecyclerView.class);
    target.holdIv = Utils.findRequiredViewAsType(source, R.id.watch_menu_position_rv_iv, "field 'holdIv'", ImageView.class);

  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.watchListToolbar = null;
    target.rv = null;
    target.holdIv = null;

    // Clearing target is what makes any later unbind call fail.
    this.target = null;
  }
}
