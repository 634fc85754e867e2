/*
 * Butter Knife binding that looks up the activity's three views by id in the given root and
 * assigns them to its fields, then clears them on unbind. findRequiredViewAsType fails when a view
 * is missing or has another type, so the layout must contain all three ids.
 */
package com.seldatix.nursingfamily.olderManager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class OlderManagerActivity_ViewBinding<T extends OlderManagerActivity> implements Unbinder {
  protected T target;

  public OlderManagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.olderRv = Utils.findRequiredViewAsType(source, R.id.older_rv, "field 'olderRv'", RecyclerView.class);
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.no_old_notice_tv, "field 'noticeTv'", TextView.class);
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.older_manager_toolbar, "field 'toolBarLayout'", ToolBarLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.olderRv = null;
    target.noticeTv = null;
    target.toolBarLayout = null;

    this.target = null;
  }
}
