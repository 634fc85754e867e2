/*
 * Wires a WatchDetailActivity to its layout. The constructor finds each required view under the
 * given root, casts it and stores it in the activity's fields. It gives the bind and update
 * buttons a debouncing click listener that forwards to the activity's onViewClicked. unbind
 * reverses this by clearing the fields and detaching both listeners, and it may run only once per
 * binding, because the cleared target is what marks the binding as used.
 */
package com.seldatix.nursingfamily.watch.detail;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class WatchDetailActivity_ViewBinding<T extends WatchDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener from the bind button; the next field does the same
   * for the update button.
   */
  private View view2131361922;

  private View view2131361901;

  public WatchDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from the layout or the view has a different type,
    // so the layout must contain all nine views with matching types.
    target.watchListToolbar = Utils.findRequiredViewAsType(source, R.id.watch_list_toolbar, "field 'watchListToolbar'", ToolBarLayout.class);
    target.watchDetailDeviceNo = Utils.findRequiredViewAsType(source, R.id.watch_detail_device_no_tv, "field 'watchDetailDeviceNo'", TextView.class);
    target.watchDetailOlderNameTv = Utils.findRequiredViewAsType(source, R.id.watch_detail_older_name_tv, "field 'watchDetailOlderNameTv'", TextView.class);
    target.watchDetailNowVersionTv = Utils.findRequiredViewAsType(source, R.id.watch_detail_device_now_version_tv, "field 'watchDetailNowVersionTv'", TextView.class);
    target.watchDetailNewVersionTv = Utils.findRequiredViewAsType(source, R.id.watch_detail_device_new_version_tv, "field 'watchDetailNewVersionTv'", TextView.class);
    target.watchDetailNewVersionLl = Utils.findRequiredViewAsType(source, R.id.watch_detail_new_version_ll, "field 'watchDetailNewVersionLl'", LinearLayout.class);
    target.watchDetailOlderNameLl = Utils.findRequiredViewAsType(source, R.id.watch_detail_older_name_ll, "field 'watchDetailOlderNameLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.device_detail_bind_btn, "field 'deviceDetailBindBtn' and method 'onViewClicked'");
    target.deviceDetailBindBtn = Utils.castView(view, R.id.device_detail_bind_btn, "field 'deviceDetailBindBtn'", Button.class);
    view2131361922 = view;
    // Both buttons forward to the same onViewClicked and pass the clicked view. The debouncing
    // listener drops repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_update_btn, "field 'deviceUpdateBtn' and method 'onViewClicked'");
    target.deviceUpdateBtn = Utils.castView(view, R.id.device_update_btn, "field 'deviceUpdateBtn'", Button.class);
    view2131361901 = view;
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
    // A second call fails here, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.watchListToolbar = null;
    target.watchDetailDeviceNo = null;
    target.watchDetailOlderNameTv = null;
    target.watchDetailNowVersionTv = null;
    target.watchDetailNewVersionTv = null;
    target.watchDetailNewVersionLl = null;
    target.watchDetailOlderNameLl = null;
    target.deviceDetailBindBtn = null;
    target.deviceUpdateBtn = null;

    view2131361922.setOnClickListener(null);
    view2131361922 = null;
    view2131361901.setOnClickListener(null);
    view2131361901 = null;

    this.target = null;
  }
}
