/*
 * Connects BodyThresholdActivity to its views with ButterKnife. The constructor fills the toolbar
 * and the three threshold EditText fields by id and routes clicks on the set button to
 * onViewClicked. unbind clears those fields and removes the listener, so the activity holds no
 * views afterwards.
 */
package com.seldatix.nursingfamily.gateway;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class BodyThresholdActivity_ViewBinding<T extends BodyThresholdActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can detach the set button's listener.
   */
  private View view2131230827;

  public BodyThresholdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from source or the
    // view has another type, so a changed layout fails at bind time.
    target.bodyLocationToolbar = Utils.findRequiredViewAsType(source, R.id.body_location_toolbar, "field 'bodyLocationToolbar'", ToolBarLayout.class);
    target.bodyThresholdOneEt = Utils.findRequiredViewAsType(source, R.id.body_threshold_one_et, "field 'bodyThresholdOneEt'", EditText.class);
    target.bodyThresholdTwoEt = Utils.findRequiredViewAsType(source, R.id.body_threshold_two_et, "field 'bodyThresholdTwoEt'", EditText.class);
    target.bodyThresholdThreeEt = Utils.findRequiredViewAsType(source, R.id.body_threshold_three_et, "field 'bodyThresholdThreeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.body_threshold_set_btn, "method 'onViewClicked'");
    view2131230827 = view;
    // Debounced, so a quick double tap does not submit the thresholds twice.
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
    // Calling unbind again after it has finished throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bodyLocationToolbar = null;
    target.bodyThresholdOneEt = null;
    target.bodyThresholdTwoEt = null;
    target.bodyThresholdThreeEt = null;

    view2131230827.setOnClickListener(null);
    view2131230827 = null;

    // Clearing target last is what makes the check above reject a second unbind.
    this.target = null;
  }
}
