/*
 * Binds the activity's grid and skip views by id and wires skip_tv clicks to onViewClicked; unbind
 * reverses every assignment. findRequiredView throws when an id is missing from the layout, so
 * both views must exist.
 */
package com.seldatix.nursingfamily.deviceselect;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;

public class DeviceSelectActivity_ViewBinding<T extends DeviceSelectActivity> implements Unbinder {
  protected T target;

  private View skipTvView;

  public DeviceSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.deviceRv = Utils.findRequiredViewAsType(source, R.id.device_rv, "field 'deviceRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.skip_tv, "field 'skipTv' and method 'onViewClicked'");
    target.skipTv = Utils.castView(view, R.id.skip_tv, "field 'skipTv'", TextView.class);
    // Kept so unbind can detach the click listener from the same view.
    skipTvView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.deviceRv = null;
    target.skipTv = null;

    skipTvView.setOnClickListener(null);
    skipTvView = null;

    this.target = null;
  }
}
