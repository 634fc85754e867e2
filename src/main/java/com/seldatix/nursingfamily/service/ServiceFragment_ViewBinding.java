/*
 * ButterKnife binding for ServiceFragment. The constructor finds the service_rg RadioGroup in
 * source and stores it in serviceRg, throwing if the view is missing or has another type. unbind
 * clears that field and the target, so a second unbind throws.
 */
package com.seldatix.nursingfamily.service;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;

public class ServiceFragment_ViewBinding<T extends ServiceFragment> implements Unbinder {
  protected T target;

  public ServiceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.serviceRg = Utils.findRequiredViewAsType(source, R.id.service_rg, "field 'serviceRg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.serviceRg = null;

    this.target = null;
  }
}
