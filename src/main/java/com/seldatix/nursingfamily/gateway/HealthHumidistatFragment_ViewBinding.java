/*
 * Binds HealthHumidistatFragment's code, temperature and humidity labels and its three clickable
 * panels, and clears them again on unbind. All three panels call target.onViewClicked, which picks
 * the action by view id. The fields are assigned inside the constructor, so they exist as soon as
 * ButterKnife.bind returns.
 */
package com.seldatix.nursingfamily.gateway;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;

public class HealthHumidistatFragment_ViewBinding<T extends HealthHumidistatFragment> implements Unbinder {
  protected T target;

  /**
   * The left, centre and right panel views. They are kept only so that unbind can remove their
   * listeners.
   */
  private View view2131231217;

  private View view2131231214;

  private View view2131231218;

  public HealthHumidistatFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, and names the field
    // in the message.
    target.fragmentHumidityCodeTv = Utils.findRequiredViewAsType(source, R.id.fragment_humidity_code_tv, "field 'fragmentHumidityCodeTv'", TextView.class);
    target.fragmentHumidityTempTv = Utils.findRequiredViewAsType(source, R.id.fragment_humidity_temp_tv, "field 'fragmentHumidityTempTv'", TextView.class);
    target.fragmentHumidityHumiTv = Utils.findRequiredViewAsType(source, R.id.fragment_humidity_humi_tv, "field 'fragmentHumidityHumiTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_humidity_left_ll, "method 'onViewClicked'");
    view2131231217 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.fragment_humidity_center_ll, "method 'onViewClicked'");
    view2131231214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.fragment_humidity_right_ll, "method 'onViewClicked'");
    view2131231218 = view;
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
    // Calling unbind twice throws because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentHumidityCodeTv = null;
    target.fragmentHumidityTempTv = null;
    target.fragmentHumidityHumiTv = null;

    // Removing the listeners stops the panels from holding a reference to the fragment.
    view2131231217.setOnClickListener(null);
    view2131231217 = null;
    view2131231214.setOnClickListener(null);
    view2131231214 = null;
    view2131231218.setOnClickListener(null);
    view2131231218 = null;

    // After this, the instance cannot be reused, and any further unbind throws.
    this.target = null;
  }
}
