/*
 * Binds the toolbar and recycler view of GroupChooseActivity from its inflated layout into the
 * activity's fields, and clears those fields again on unbind.
 */
package com.seldatix.service.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class GroupChooseActivity_ViewBinding<T extends GroupChooseActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is missing from the source view or the view found there is not of
   * the given type.
   */
  public GroupChooseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.olderManagerToolbar = Utils.findRequiredViewAsType(source, R.id.older_manager_toolbar, "field 'olderManagerToolbar'", ToolBarLayout.class);
    target.olderRv = Utils.findRequiredViewAsType(source, R.id.older_rv, "field 'olderRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.olderManagerToolbar = null;
    target.olderRv = null;

    this.target = null;
  }
}
