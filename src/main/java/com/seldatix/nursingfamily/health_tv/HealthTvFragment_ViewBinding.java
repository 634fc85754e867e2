/*
 * Connects HealthTvFragment's code TextView and its center and right panel clicks to views in its
 * layout, routing both clicks to onViewClicked through DebouncingOnClickListener. unbind clears
 * the field and listeners and throws if it is called a second time.
 */
package com.seldatix.nursingfamily.health_tv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;

public class HealthTvFragment_ViewBinding<T extends HealthTvFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View centerLlView;
  private View rightLlView;

  @UiThread
  public HealthTvFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails if the layout lacks this id or if the view there is not a TextView.
    target.fragmentHumidityCodeTv = Utils.findRequiredViewAsType(source, R.id.fragment_humidity_code_tv, "field 'fragmentHumidityCodeTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_humidity_center_ll, "method 'onViewClicked'");
    centerLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_humidity_right_ll, "method 'onViewClicked'");
    rightLlView = view;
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
    // target becomes null after the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentHumidityCodeTv = null;

    centerLlView.setOnClickListener(null);
    centerLlView = null;
    rightLlView.setOnClickListener(null);
    rightLlView = null;

    this.target = null;
  }
}
