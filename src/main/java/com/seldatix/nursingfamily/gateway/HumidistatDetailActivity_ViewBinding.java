/*
 * Connects HumidistatDetailActivity's view fields to the views in its inflated layout and later
 * releases them. The constructor looks up each id in source and assigns the result to the target's
 * field. unbind sets those fields back to null so the activity no longer holds the views.
 */
package com.seldatix.nursingfamily.gateway;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.IconTextClickLayout;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class HumidistatDetailActivity_ViewBinding<T extends HumidistatDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: a missing id, or a view of another type, makes Butterknife throw.
   * The quoted field text names the field in that error.
   */
  public HumidistatDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.humidistatDetailToolbar = Utils.findRequiredViewAsType(source, R.id.humidistat_detail_toolbar, "field 'humidistatDetailToolbar'", ToolBarLayout.class);
    target.humidistatDetailOneIt = Utils.findRequiredViewAsType(source, R.id.humidistat_detail_one_it, "field 'humidistatDetailOneIt'", IconTextClickLayout.class);
    target.humidistatDetailTwoIt = Utils.findRequiredViewAsType(source, R.id.humidistat_detail_two_it, "field 'humidistatDetailTwoIt'", IconTextClickLayout.class);
    target.humidistatDetailThreeIt = Utils.findRequiredViewAsType(source, R.id.humidistat_detail_three_it, "field 'humidistatDetailThreeIt'", IconTextClickLayout.class);
    target.humidistatDetailFourIt = Utils.findRequiredViewAsType(source, R.id.humidistat_detail_four_it, "field 'humidistatDetailFourIt'", IconTextClickLayout.class);
    target.humidistatDetailFiveIt = Utils.findRequiredViewAsType(source, R.id.humidistat_detail_five_it, "field 'humidistatDetailFiveIt'", IconTextClickLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.humidistatDetailToolbar = null;
    target.humidistatDetailOneIt = null;
    target.humidistatDetailTwoIt = null;
    target.humidistatDetailThreeIt = null;
    target.humidistatDetailFourIt = null;
    target.humidistatDetailFiveIt = null;

    this.target = null;
  }
}
