/*
 * Binds the edit-reminder screen's views to its activity. The constructor looks up a time picker
 * and six clickable views in the given root and stores the picker and four of the clickable views
 * on the target. Every click is routed to the target's single onViewClicked handler. Each
 * clickable view is also kept in a private field so unbind can detach its listener later. The
 * constructor must run before the target reads those fields, and unbind may run only once, after
 * which the target's fields are null.
 */
package com.seldatix.nursingfamily.editRemind;

import android.view.View;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.IconTextClickLayout;

public class EditRemindActivity_ViewBinding<T extends EditRemindActivity> implements Unbinder {
  protected T target;

  /**
   * The view2131231… fields hold each clickable view until unbind, so its listener can be removed.
   * This includes the cancel and confirm views, which have no field on the target.
   */
  private View view2131231066;

  private View view2131231061;

  private View view2131231067;

  private View view2131231065;

  private View view2131231063;

  private View view2131231064;

  /**
   * Every lookup is required: a missing id or a view of the wrong type fails here with the quoted
   * field description, instead of leaving a null on the target.
   */
  public EditRemindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.remindTp = Utils.findRequiredViewAsType(source, R.id.edit_remind_tp, "field 'remindTp'", TimePicker.class);
    view = Utils.findRequiredView(source, R.id.edit_remind_repeat_type_it, "field 'repeatTypeIt' and method 'onViewClicked'");
    target.repeatTypeIt = Utils.castView(view, R.id.edit_remind_repeat_type_it, "field 'repeatTypeIt'", IconTextClickLayout.class);
    view2131231066 = view;
    // The debouncing listener ignores taps that come in quick succession, so a fast double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_remind_bell_it, "field 'bellIt' and method 'onViewClicked'");
    target.bellIt = Utils.castView(view, R.id.edit_remind_bell_it, "field 'bellIt'", IconTextClickLayout.class);
    view2131231061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_remind_vibrate_it, "field 'vibrateIt' and method 'onViewClicked'");
    target.vibrateIt = Utils.castView(view, R.id.edit_remind_vibrate_it, "field 'vibrateIt'", IconTextClickLayout.class);
    view2131231067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_remind_name_it, "field 'nameIt' and method 'onViewClicked'");
    target.nameIt = Utils.castView(view, R.id.edit_remind_name_it, "field 'nameIt'", IconTextClickLayout.class);
    view2131231065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Cancel and confirm are bound only for clicks and get no field on the target, so
    // onViewClicked has to tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.edit_remind_cancel_iv, "method 'onViewClicked'");
    view2131231063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_remind_confirm_iv, "method 'onViewClicked'");
    view2131231064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops its references to the views, so a destroyed layout is not
    // kept alive through the activity.
    target.remindTp = null;
    target.repeatTypeIt = null;
    target.bellIt = null;
    target.vibrateIt = null;
    target.nameIt = null;

    // Listeners are removed before the stored views are released; otherwise the views would keep
    // the anonymous listeners, and through them the target.
    view2131231066.setOnClickListener(null);
    view2131231066 = null;
    view2131231061.setOnClickListener(null);
    view2131231061 = null;
    view2131231067.setOnClickListener(null);
    view2131231067 = null;
    view2131231065.setOnClickListener(null);
    view2131231065 = null;
    view2131231063.setOnClickListener(null);
    view2131231063 = null;
    view2131231064.setOnClickListener(null);
    view2131231064 = null;

    // Clearing target last is what the guard above checks on the next call.
    this.target = null;
  }
}
