/*
 * Connects DeviceSelectMoreActivity to its layout: it fills the deviceRv field by id and routes
 * back_iv clicks to onViewClicked through a debouncing listener. unbind undoes both and clears the
 * target.
 */
package com.seldatix.nursingfamily.deviceselectmore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;

public class DeviceSelectMoreActivity_ViewBinding<T extends DeviceSelectMoreActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back_iv view so unbind can remove its click listener.
   */
  private View view2131230812;

  @UiThread
  public DeviceSelectMoreActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.deviceRv = Utils.findRequiredViewAsType(source, R.id.device_rv, "field 'deviceRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.deviceRv = null;

    view2131230812.setOnClickListener(null);
    view2131230812 = null;

    this.target = null;
  }
}
