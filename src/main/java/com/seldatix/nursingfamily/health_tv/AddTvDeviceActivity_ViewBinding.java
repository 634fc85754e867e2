/*
 * Connects AddTvDeviceActivity's annotated fields and click handler to views in its layout, and
 * undoes this. The constructor looks up required views and routes clicks on confirm, cancel and
 * the scan image to onViewClicked. unbind clears the fields and listeners and may only be called
 * once.
 */
package com.seldatix.nursingfamily.health_tv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class AddTvDeviceActivity_ViewBinding<T extends AddTvDeviceActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View addDeviceConfirmView;
  private View addDeviceCancelView;
  private View addDeviceCenterIvView;

  @UiThread
  public AddTvDeviceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or has a different type,
    // so the layout must contain both views.
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.add_device_toolbar, "field 'toolBarLayout'", ToolBarLayout.class);
    target.numberEt = Utils.findRequiredViewAsType(source, R.id.add_device_number_et, "field 'numberEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_device_confirm, "method 'onViewClicked'");
    addDeviceConfirmView = view;
    // DebouncingOnClickListener ignores a quick repeat tap, so a double tap on confirm does not
    // send two bind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_device_cancel, "method 'onViewClicked'");
    addDeviceCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_device_center_iv, "method 'onViewClicked'");
    addDeviceCenterIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolBarLayout = null;
    target.numberEt = null;

    addDeviceConfirmView.setOnClickListener(null);
    addDeviceConfirmView = null;
    addDeviceCancelView.setOnClickListener(null);
    addDeviceCancelView = null;
    addDeviceCenterIvView.setOnClickListener(null);
    addDeviceCenterIvView = null;

    this.target = null;
  }
}
