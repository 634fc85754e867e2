/*
 * Connects FollowDetailActivity's toolbar, text views, new-version row and update button to their
 * layout views. Clicks on the update button go to onViewClicked through a debouncing listener. The
 * button's view is used twice: it is cast into the deviceUpdateBtn field and also receives the
 * click listener. unbind nulls every field, detaches the listener, and throws if called again
 * after clearing.
 */
package com.seldatix.nursingfamily.follow.detail;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class FollowDetailActivity_ViewBinding<T extends FollowDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The update button is kept so unbind can remove its click listener.
   */
  private View view2131231128;

  public FollowDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so a layout mismatch
    // fails at bind time rather than later.
    target.watchListToolbar = Utils.findRequiredViewAsType(source, R.id.watch_list_toolbar, "field 'watchListToolbar'", ToolBarLayout.class);
    target.followDetailDeviceNo = Utils.findRequiredViewAsType(source, R.id.follow_detail_device_no_tv, "field 'followDetailDeviceNo'", TextView.class);
    target.followDetailNowVersionTv = Utils.findRequiredViewAsType(source, R.id.follow_detail_device_now_version_tv, "field 'followDetailNowVersionTv'", TextView.class);
    target.followDetailNewVersionTv = Utils.findRequiredViewAsType(source, R.id.follow_detail_device_new_version_tv, "field 'followDetailNewVersionTv'", TextView.class);
    target.followDetailNewVersionLl = Utils.findRequiredViewAsType(source, R.id.follow_detail_new_version_ll, "field 'followDetailNewVersionLl'", LinearLayout.class);
    // The view is found once and cast separately. A type mismatch is then reported against the
    // deviceUpdateBtn field.
    view = Utils.findRequiredView(source, R.id.follow_device_update_btn, "field 'deviceUpdateBtn' and method 'onViewClicked'");
    target.deviceUpdateBtn = Utils.castView(view, R.id.follow_device_update_btn, "field 'deviceUpdateBtn'", Button.class);
    view2131231128 = view;
    // A second click arriving before the first is handled is dropped, so the upgrade dialog does
    // not open twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so repeated unbind calls throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.watchListToolbar = null;
    target.followDetailDeviceNo = null;
    target.followDetailNowVersionTv = null;
    target.followDetailNewVersionTv = null;
    target.followDetailNewVersionLl = null;
    target.deviceUpdateBtn = null;

    view2131231128.setOnClickListener(null);
    view2131231128 = null;

    // Clearing target marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
