/*
 * Connects AddOlderActivity to its layout. The constructor finds each required view in source by
 * id and stores it in the activity's field. Seven views get a DebouncingOnClickListener that
 * forwards to onViewClicked, and each of them is also kept in a field here so unbind can remove
 * its listener. unbind clears the activity's view fields and the listeners, then target, so a
 * second unbind throws.
 */
package com.seldatix.nursingfamily.addolder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.IconTextClickLayout;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

/**
 * Typed on T so the same binding serves the activity or a subclass of it.
 */
public class AddOlderActivity_ViewBinding<T extends AddOlderActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null to mark the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Clickable view for old_avatar_it, kept only so unbind can detach its listener. Each view field
   * below does the same for one id.
   */
  private View view2131231537;

  private View view2131231548;

  private View view2131231546;

  private View view2131231549;

  private View view2131231538;

  private View view2131231547;

  private View view2131230788;

  public AddOlderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has the
    // wrong type, so a layout change shows up at bind time.
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.add_older_toolbar, "field 'toolBarLayout'", ToolBarLayout.class);
    view = Utils.findRequiredView(source, R.id.old_avatar_it, "field 'avatarIt' and method 'onViewClicked'");
    target.avatarIt = Utils.castView(view, R.id.old_avatar_it, "field 'avatarIt'", IconTextClickLayout.class);
    view2131231537 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.old_name_it, "field 'nameIt' and method 'onViewClicked'");
    target.nameIt = Utils.castView(view, R.id.old_name_it, "field 'nameIt'", IconTextClickLayout.class);
    view2131231548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.old_id_card_it, "field 'idCardIt' and method 'onViewClicked'");
    target.idCardIt = Utils.castView(view, R.id.old_id_card_it, "field 'idCardIt'", IconTextClickLayout.class);
    view2131231546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Sex and birthday are wired to onViewClicked too, though that method has no case for them.
    view = Utils.findRequiredView(source, R.id.old_sex_it, "field 'sexIt' and method 'onViewClicked'");
    target.sexIt = Utils.castView(view, R.id.old_sex_it, "field 'sexIt'", IconTextClickLayout.class);
    view2131231549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.old_birthday_it, "field 'birthdayIt' and method 'onViewClicked'");
    target.birthdayIt = Utils.castView(view, R.id.old_birthday_it, "field 'birthdayIt'", IconTextClickLayout.class);
    view2131231538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.old_mobile_it, "field 'mobileIt' and method 'onViewClicked'");
    target.mobileIt = Utils.castView(view, R.id.old_mobile_it, "field 'mobileIt'", IconTextClickLayout.class);
    view2131231547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The upload overlay is bound without a listener.
    target.updateRl = Utils.findRequiredViewAsType(source, R.id.update_rl, "field 'updateRl'", RelativeLayout.class);
    // The confirm button gets only a listener; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.add_old_confirm, "method 'onViewClicked'");
    view2131230788 = view;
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
    // Ensures unbind runs only once, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolBarLayout = null;
    target.avatarIt = null;
    target.nameIt = null;
    target.idCardIt = null;
    target.sexIt = null;
    target.birthdayIt = null;
    target.mobileIt = null;
    target.updateRl = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that reference
    // target.
    view2131231537.setOnClickListener(null);
    view2131231537 = null;
    view2131231548.setOnClickListener(null);
    view2131231548 = null;
    view2131231546.setOnClickListener(null);
    view2131231546 = null;
    view2131231549.setOnClickListener(null);
    view2131231549 = null;
    view2131231538.setOnClickListener(null);
    view2131231538 = null;
    view2131231547.setOnClickListener(null);
    view2131231547 = null;
    view2131230788.setOnClickListener(null);
    view2131230788 = null;

    this.target = null;
  }
}
