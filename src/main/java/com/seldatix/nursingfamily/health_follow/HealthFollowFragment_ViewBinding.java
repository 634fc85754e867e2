/*
 * Connects HealthFollowFragment's view fields and click handlers to its layout. The constructor
 * finds each required view by id, casts it, stores it on the target and routes clicks on the three
 * buttons to onViewClicked through DebouncingOnClickListener. unbind sets every assigned field to
 * null, removes the click listeners and clears target; calling it a second time throws
 * IllegalStateException.
 */
package com.seldatix.nursingfamily.health_follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.IconTextClickLayout;

public class HealthFollowFragment_ViewBinding<T extends HealthFollowFragment> implements Unbinder {

  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listeners after the target's fields have been cleared.
   */
  private View measureBtnView;
  private View hisBtnView;
  private View tjBtnView;

  public HealthFollowFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView fails with the given description if the id is not in the layout, so the
    // fragment layout must contain every id bound here.
    View measureBtn = Utils.findRequiredView(source, R.id.follow_main_measure_btn, "field 'measureBtn' and method 'onViewClicked'");
    target.measureBtn = Utils.castView(measureBtn, R.id.follow_main_measure_btn, "field 'measureBtn'", IconTextClickLayout.class);
    measureBtnView = measureBtn;
    // All three buttons share one handler; onViewClicked tells them apart by view id.
    measureBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View hisBtn = Utils.findRequiredView(source, R.id.follow_main_his_btn, "field 'hisBtn' and method 'onViewClicked'");
    target.hisBtn = Utils.castView(hisBtn, R.id.follow_main_his_btn, "field 'hisBtn'", IconTextClickLayout.class);
    hisBtnView = hisBtn;
    hisBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View tjBtn = Utils.findRequiredView(source, R.id.follow_main_tj_btn, "field 'tjBtn' and method 'onViewClicked'");
    target.tjBtn = Utils.castView(tjBtn, R.id.follow_main_tj_btn, "field 'tjBtn'", IconTextClickLayout.class);
    tjBtnView = tjBtn;
    tjBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views have no listeners; setDeviceLink and the battery listener write into them.
    target.phoneIv = Utils.findRequiredViewAsType(source, R.id.follow_phone_iv, "field 'phoneIv'", ImageView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.follow_phone_tv, "field 'phoneTv'", TextView.class);
    target.eleIv = Utils.findRequiredViewAsType(source, R.id.follow_ele_iv, "field 'eleIv'", ImageView.class);
    target.eleTv = Utils.findRequiredViewAsType(source, R.id.follow_ele_tv, "field 'eleTv'", TextView.class);
    target.homeOneTv = Utils.findRequiredViewAsType(source, R.id.follow_main_one_tv, "field 'homeOneTv'", TextView.class);
    target.homeTwoTv = Utils.findRequiredViewAsType(source, R.id.follow_main_two_tv, "field 'homeTwoTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.measureBtn = null;
    target.hisBtn = null;
    target.tjBtn = null;
    target.phoneIv = null;
    target.phoneTv = null;
    target.eleIv = null;
    target.eleTv = null;
    target.homeOneTv = null;
    target.homeTwoTv = null;

    // Removing the listeners means the views no longer hold a path back to the fragment once it is
    // unbound.
    measureBtnView.setOnClickListener(null);
    measureBtnView = null;
    hisBtnView.setOnClickListener(null);
    hisBtnView = null;
    tjBtnView.setOnClickListener(null);
    tjBtnView = null;

    this.target = null;
  }
}
