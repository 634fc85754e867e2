/*
 * Wires DeleteDeviceActivity's annotated fields and click handler to its layout. The constructor
 * looks up each required view by id, casts it to the field's type, and hooks delete_confirm to
 * onViewClicked through a debouncing listener that ignores rapid repeat taps. unbind clears the
 * fields and the listener so the views can be released, and throws if called a second time.
 */
package com.seldatix.nursingfamily.deletedevice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class DeleteDeviceActivity_ViewBinding<T extends DeleteDeviceActivity> implements Unbinder {
  protected T target;

  private View view2131230947;

  public DeleteDeviceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.device_type_tv, "field 'typeTv'", TextView.class);
    // numberTv takes R.id.device_old_tv and nameTv takes R.id.device_number_tv, so the ids, not
    // the field names, decide which text view shows what.
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.device_old_tv, "field 'numberTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.device_number_tv, "field 'nameTv'", TextView.class);
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.delete_device_toolbar, "field 'toolBarLayout'", ToolBarLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_confirm, "method 'onViewClicked'");
    view2131230947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.typeTv = null;
    target.numberTv = null;
    target.nameTv = null;
    target.toolBarLayout = null;

    view2131230947.setOnClickListener(null);
    view2131230947 = null;

    this.target = null;
  }
}
