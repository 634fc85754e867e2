/*
 * Connects AddWatchActivity's annotated fields and its click handler to views in the inflated
 * layout. The constructor looks up the toolbar and the number field, then routes clicks from the
 * confirm, cancel and scan views to onViewClicked. The three clickable views are kept so that
 * unbind can detach their listeners and clear the target's fields; unbind may be called only once
 * per binding.
 */
package com.seldatix.nursingfamily.watch.addwatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class AddWatchActivity_ViewBinding<T extends AddWatchActivity> implements Unbinder {
  protected T target;

  private View view2131230782;

  private View view2131230780;

  private View view2131230781;

  @UiThread
  public AddWatchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field if the id is absent from the layout or the view has
    // another type.
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.add_device_toolbar, "field 'toolBarLayout'", ToolBarLayout.class);
    target.numberEt = Utils.findRequiredViewAsType(source, R.id.add_device_number_et, "field 'numberEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_device_confirm, "method 'onViewClicked'");
    view2131230782 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // released, so a quick double tap on confirm runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_device_cancel, "method 'onViewClicked'");
    view2131230780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_device_center_iv, "method 'onViewClicked'");
    view2131230781 = view;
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
    // Because target is nulled at the end, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolBarLayout = null;
    target.numberEt = null;

    // Clearing each listener drops the view's reference to the activity held by the anonymous
    // listener.
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
    view2131230781.setOnClickListener(null);
    view2131230781 = null;

    this.target = null;
  }
}
