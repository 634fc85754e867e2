/*
 * Connects BodyBindLocationActivity to its views with ButterKnife. The constructor fills the
 * toolbar and location text fields by id and routes clicks on the location row to onViewClicked;
 * unbind undoes all of it.
 */
package com.seldatix.nursingfamily.gateway;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class BodyBindLocationActivity_ViewBinding<T extends BodyBindLocationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the location row.
   */
  private View view2131231312;

  public BodyBindLocationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.bodyLocationToolbar = Utils.findRequiredViewAsType(source, R.id.body_location_toolbar, "field 'bodyLocationToolbar'", ToolBarLayout.class);
    target.humidityLocationTv = Utils.findRequiredViewAsType(source, R.id.humidity_location_tv, "field 'humidityLocationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.humidity_location_ll, "method 'onViewClicked'");
    view2131231312 = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, so a single tap opens
    // a single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bodyLocationToolbar = null;
    target.humidityLocationTv = null;

    view2131231312.setOnClickListener(null);
    view2131231312 = null;

    this.target = null;
  }
}
