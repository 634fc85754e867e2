/*
 * Connects layout views to UpdateActivity's fields by ID. Each lookup requires the view to exist
 * with the expected type. The download row also gets a click listener that forwards to
 * onViewClicked. unbind clears those fields, detaches the listener and empties the target, so a
 * second call throws.
 */
package com.seldatix.nursingfamily.mine;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class UpdateActivity_ViewBinding<T extends UpdateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it installs.
   */
  private View downloadRlView;

  public UpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.activity_update_toolbar, "field 'toolBarLayout'", ToolBarLayout.class);
    target.newVersionTv = Utils.findRequiredViewAsType(source, R.id.new_version_tv, "field 'newVersionTv'", TextView.class);
    target.nowVersionTv = Utils.findRequiredViewAsType(source, R.id.now_version_tv, "field 'nowVersionTv'", TextView.class);
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.app_size_tv, "field 'sizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.download_rl, "field 'downloadRl' and method 'onViewClicked'");
    target.downloadRl = Utils.castView(view, R.id.download_rl, "field 'downloadRl'", RelativeLayout.class);
    downloadRlView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of clicks opens at most one
    // confirm dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.updateRl = Utils.findRequiredViewAsType(source, R.id.update_rl, "field 'updateRl'", RelativeLayout.class);
    target.updatePb = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'updatePb'", ProgressBar.class);
    target.updatePbTv = Utils.findRequiredViewAsType(source, R.id.update_pb_tv, "field 'updatePbTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolBarLayout = null;
    target.newVersionTv = null;
    target.nowVersionTv = null;
    target.sizeTv = null;
    target.downloadRl = null;
    target.updateRl = null;
    target.updatePb = null;
    target.updatePbTv = null;

    // Removing the listener drops its reference to the activity, which would otherwise stay
    // reachable through the view.
    downloadRlView.setOnClickListener(null);
    downloadRlView = null;

    this.target = null;
  }
}
