/*
 * Finds the bind screen's toolbar, list and empty-list notice in the root view and stores them in
 * the activity's fields. unbind nulls them and throws if it is called a second time.
 */
package com.seldatix.nursingfamily.bindolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class BindOlderActivity_ViewBinding<T extends BindOlderActivity> implements Unbinder {
  protected T target;

  public BindOlderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If an id is missing or its view has another type, the lookup throws an exception that names
    // the quoted field.
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.bind_older_toolbar, "field 'toolBarLayout'", ToolBarLayout.class);
    target.olderRl = Utils.findRequiredViewAsType(source, R.id.older_rv, "field 'olderRl'", RecyclerView.class);
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.no_old_notice_tv, "field 'noticeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolBarLayout = null;
    target.olderRl = null;
    target.noticeTv = null;

    this.target = null;
  }
}
