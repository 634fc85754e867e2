/*
 * Connects UserInfoActivity's annotated fields and click handler to the views inside a given
 * source view. The constructor looks up each required view by id and casts it into the target's
 * field. For the six profile rows, it also keeps the view and attaches a DebouncingOnClickListener
 * that forwards to onViewClicked. unbind reverses all of this, clearing the fields, detaching the
 * listeners and dropping the target, so calling it a second time throws IllegalStateException.
 */
package com.seldatix.nursingfamily.userinfo;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.IconTextClickLayout;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * The six row views are kept only so unbind can remove their click listeners; toolBarLayout and
   * updateRl get no listener and are not kept.
   */
  private View avatarItView;

  private View nameItView;

  private View idCardItView;

  private View sexItView;

  private View birthdayItView;

  private View mobileItView;

  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.user_info_avatar_it, "field 'avatarIt' and method 'onViewClicked'");
    target.avatarIt = Utils.castView(view, R.id.user_info_avatar_it, "field 'avatarIt'", IconTextClickLayout.class);
    avatarItView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks before calling doClick, which
    // passes the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_name_it, "field 'nameIt' and method 'onViewClicked'");
    target.nameIt = Utils.castView(view, R.id.user_info_name_it, "field 'nameIt'", IconTextClickLayout.class);
    nameItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_id_card_it, "field 'idCardIt' and method 'onViewClicked'");
    target.idCardIt = Utils.castView(view, R.id.user_info_id_card_it, "field 'idCardIt'", IconTextClickLayout.class);
    idCardItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_sex_it, "field 'sexIt' and method 'onViewClicked'");
    target.sexIt = Utils.castView(view, R.id.user_info_sex_it, "field 'sexIt'", IconTextClickLayout.class);
    sexItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_birthday_it, "field 'birthdayIt' and method 'onViewClicked'");
    target.birthdayIt = Utils.castView(view, R.id.user_info_birthday_it, "field 'birthdayIt'", IconTextClickLayout.class);
    birthdayItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_mobile_it, "field 'mobileIt' and method 'onViewClicked'");
    target.mobileIt = Utils.castView(view, R.id.user_info_mobile_it, "field 'mobileIt'", IconTextClickLayout.class);
    mobileItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Typed lookup only; neither view gets a click binding.
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.user_info_toolbar, "field 'toolBarLayout'", ToolBarLayout.class);
    target.updateRl = Utils.findRequiredViewAsType(source, R.id.update_rl, "field 'updateRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarIt = null;
    target.nameIt = null;
    target.idCardIt = null;
    target.sexIt = null;
    target.birthdayIt = null;
    target.mobileIt = null;
    target.toolBarLayout = null;
    target.updateRl = null;

    // Removing the listeners releases their captured reference to the activity.
    avatarItView.setOnClickListener(null);
    avatarItView = null;
    nameItView.setOnClickListener(null);
    nameItView = null;
    idCardItView.setOnClickListener(null);
    idCardItView = null;
    sexItView.setOnClickListener(null);
    sexItView = null;
    birthdayItView.setOnClickListener(null);
    birthdayItView = null;
    mobileItView.setOnClickListener(null);
    mobileItView = null;

    // With target null, any later unbind call fails the guard above.
    this.target = null;
  }
}
