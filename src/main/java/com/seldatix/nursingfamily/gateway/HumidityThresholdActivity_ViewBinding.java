/*
 * Wires HumidityThresholdActivity's view fields and set button to its inflated layout and releases
 * them on unbind. The constructor assigns each required view to the target. It also attaches a
 * click listener to the set button that calls target.onViewClicked. The button view is kept here
 * so unbind can remove that listener after the target's fields are cleared.
 */
package com.seldatix.nursingfamily.gateway;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class HumidityThresholdActivity_ViewBinding<T extends HumidityThresholdActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field, so unbind can still reach the button after setting
   * target.humidityThresholdSetBtn to null.
   */
  private View humidityThresholdSetBtnView;

  /**
   * Each field lookup is required: a missing id, or a view of the wrong type, makes Butterknife
   * throw, and the quoted text names the field in that error.
   */
  public HumidityThresholdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.humidityThresholdToolbar = Utils.findRequiredViewAsType(source, R.id.humidity_threshold_toolbar, "field 'humidityThresholdToolbar'", ToolBarLayout.class);
    target.humidityThresholdOneEt = Utils.findRequiredViewAsType(source, R.id.humidity_threshold_one_et, "field 'humidityThresholdOneEt'", EditText.class);
    target.humidityThresholdTwoEt = Utils.findRequiredViewAsType(source, R.id.humidity_threshold_two_et, "field 'humidityThresholdTwoEt'", EditText.class);
    target.humidityThresholdThreeEt = Utils.findRequiredViewAsType(source, R.id.humidity_threshold_three_et, "field 'humidityThresholdThreeEt'", EditText.class);
    target.humidityThresholdFourEt = Utils.findRequiredViewAsType(source, R.id.humidity_threshold_four_et, "field 'humidityThresholdFourEt'", EditText.class);
    target.humidityThresholdFiveEt = Utils.findRequiredViewAsType(source, R.id.humidity_threshold_five_et, "field 'humidityThresholdFiveEt'", EditText.class);
    // Finding the view and casting it are separate steps, so the same view can both fill the field
    // and carry the listener. castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.humidity_threshold_set_btn, "field 'humidityThresholdSetBtn' and method 'onViewClicked'");
    target.humidityThresholdSetBtn = Utils.castView(view, R.id.humidity_threshold_set_btn, "field 'humidityThresholdSetBtn'", Button.class);
    humidityThresholdSetBtnView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap sends one update.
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
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.humidityThresholdToolbar = null;
    target.humidityThresholdOneEt = null;
    target.humidityThresholdTwoEt = null;
    target.humidityThresholdThreeEt = null;
    target.humidityThresholdFourEt = null;
    target.humidityThresholdFiveEt = null;
    target.humidityThresholdSetBtn = null;

    // Removing the listener stops the button from keeping the anonymous listener, and through it
    // the activity, reachable after unbind.
    humidityThresholdSetBtnView.setOnClickListener(null);
    humidityThresholdSetBtnView = null;

    this.target = null;
  }
}
