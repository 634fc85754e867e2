/*
 * Fills WatchRemindActivity's three view fields from its layout when ButterKnife binds the
 * activity and nulls them again on unbind, so the activity can use them between binding and
 * onDestroy.
 */
package com.seldatix.nursingfamily.watch.remind;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class WatchRemindActivity_ViewBinding<T extends WatchRemindActivity> implements Unbinder {
  protected T target;

  public WatchRemindActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is of another
    // type, naming the field in its message.
    target.watchListToolbar = Utils.findRequiredViewAsType(source, R.id.watch_list_toolbar, "field 'watchListToolbar'", ToolBarLayout.class);
    target.watchListRv = Utils.findRequiredViewAsType(source, R.id.watch_list_rv, "field 'watchListRv'", RecyclerView.class);
    target.watchTixingMainRvIv = Utils.findRequiredViewAsType(source, R.id.watch_tixing_main_rv_iv, "field 'watchTixingMainRvIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.watchListToolbar = null;
    target.watchListRv = null;
    target.watchTixingMainRvIv = null;

    this.target = null;
  }
}
