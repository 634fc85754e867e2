/*
 * Binds FollowTJActivity's toolbar, two column charts and pie chart fields to views in its layout
 * by id, and clears them on unbind. Each lookup fails at construction if the id is missing or the
 * view has another type, so the layout must contain all four. After unbind the fields are null,
 * and a second unbind throws IllegalStateException.
 */
package com.seldatix.nursingfamily.follow.tongji;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

public class FollowTJActivity_ViewBinding<T extends FollowTJActivity> implements Unbinder {
  protected T target;

  public FollowTJActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.older_manager_toolbar, "field 'toolBarLayout'", ToolBarLayout.class);
    target.tmpLeftCcv = Utils.findRequiredViewAsType(source, R.id.main_tmp_top_left_ccv, "field 'tmpLeftCcv'", ColumnChartView.class);
    target.tmpRightCcv = Utils.findRequiredViewAsType(source, R.id.main_tmp_right_ccv, "field 'tmpRightCcv'", ColumnChartView.class);
    target.tmpRightPcv = Utils.findRequiredViewAsType(source, R.id.main_tmp_right_pct, "field 'tmpRightPcv'", PieChartView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.toolBarLayout = null;
    target.tmpLeftCcv = null;
    target.tmpRightCcv = null;
    target.tmpRightPcv = null;
  }
}
