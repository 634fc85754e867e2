/*
 * Sets HomeActivity's homeRg from the layout on binding and clears it on unbind; the lookup fails
 * if the layout lacks home_rg, and a second unbind throws.
 */
package com.seldatix.nursingfamily.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.homeRg = Utils.findRequiredViewAsType(source, R.id.home_rg, "field 'homeRg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.homeRg = null;

    this.target = null;
  }
}
