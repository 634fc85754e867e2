/*
 * Wires a FollowMeasureActivity to the views of its inflated layout: the constructor looks up each
 * required view by resource id, stores it in a field of the target, and sets click listeners on
 * six buttons and the ECG chart. Every listener forwards to the same target.onViewClicked, so the
 * activity has to tell clicks apart by the view it is given. The binding keeps the clickable views
 * in its own fields so that unbind can later remove their listeners. The constructor runs once per
 * binding, and unbind may be called only once after it.
 */
package com.seldatix.nursingfamily.follow.messure;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.follow.followview.EcgWaveView;
import com.seldatix.nursingfamily.follow.followview.OxWaveView;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

/**
 * The type parameter lets the binding write straight into the target's fields, which therefore
 * must be visible to this package, not private.
 */
public class FollowMeasureActivity_ViewBinding<T extends FollowMeasureActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; unbind uses a null value to detect
   * that it was already called.
   */
  protected T target;

  /**
   * Holds the ECG chart view once it is bound, so its click listener can be cleared in unbind.
   */
  private View view;

  /**
   * view2 to view7 hold the temperature, blood pressure, HR, BO, BS and HE buttons in that order,
   * each kept only so unbind can detach its listener.
   */
  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  /**
   * Any id missing from source, or a view of the wrong class, makes the Utils lookups throw at
   * this point. That surfaces a layout mismatch right away instead of leaving a field null.
   */
  public FollowMeasureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // This local is reused for each clickable view. Inside the constructor it shadows the field of
    // the same name, which is why the ECG chart is stored through this.view further down.
    View view;
    // The string argument is used only in the exception message when the lookup fails. It does not
    // change which view is found.
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.follow_tbl, "field 'toolBarLayout'", ToolBarLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.currentoldname_tv, "field 'nameTv'", TextView.class);
    target.followMeasureTempCenterTv = Utils.findRequiredViewAsType(source, R.id.follow_measure_temp_center_tv, "field 'followMeasureTempCenterTv'", TextView.class);
    target.followMeasureTempBottomOneTv = Utils.findRequiredViewAsType(source, R.id.follow_measure_temp_bottom_one_tv, "field 'followMeasureTempBottomOneTv'", TextView.class);
    target.followMeasureTempBottomTwoTv = Utils.findRequiredViewAsType(source, R.id.follow_measure_temp_bottom_two_tv, "field 'followMeasureTempBottomTwoTv'", TextView.class);
    // Clickable views are fetched as plain View first, because the same reference is needed for
    // the field, the stored copy and setOnClickListener.
    view = Utils.findRequiredView(source, R.id.follow_measure_temp_bottom_btn, "field 'followMeasureTempBottomBtn' and method 'onViewClicked'");
    // castView checks the fetched view against Button and reports the field name if the layout
    // gives another type.
    target.followMeasureTempBottomBtn = Utils.castView(view, R.id.follow_measure_temp_bottom_btn, "field 'followMeasureTempBottomBtn'", Button.class);
    // Keeping the reference here is what lets unbind call setOnClickListener(null) on it after the
    // target's fields are gone.
    view2 = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick, so onViewClicked
    // is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each measurement group ends with its container LinearLayout, bound after that group's texts
    // and button.
    target.followMeasureTempLl = Utils.findRequiredViewAsType(source, R.id.follow_measure_temp_ll, "field 'followMeasureTempLl'", LinearLayout.class);
    target.followMeasureBpCenterOneTv = Utils.findRequiredViewAsType(source, R.id.follow_measure_bp_center_one_tv, "field 'followMeasureBpCenterOneTv'", TextView.class);
    target.followMeasureBpCenterTwoTv = Utils.findRequiredViewAsType(source, R.id.follow_measure_bp_center_two_tv, "field 'followMeasureBpCenterTwoTv'", TextView.class);
    target.followMeasureBpBottomOneTv = Utils.findRequiredViewAsType(source, R.id.follow_measure_bp_bottom_one_tv, "field 'followMeasureBpBottomOneTv'", TextView.class);
    target.followMeasureBpBottomTwoTv = Utils.findRequiredViewAsType(source, R.id.follow_measure_bp_bottom_two_tv, "field 'followMeasureBpBottomTwoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow_measure_bp_bottom_btn, "field 'followMeasureBpBottomBtn' and method 'onViewClicked'");
    target.followMeasureBpBottomBtn = Utils.castView(view, R.id.follow_measure_bp_bottom_btn, "field 'followMeasureBpBottomBtn'", Button.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.followMeasureBpLl = Utils.findRequiredViewAsType(source, R.id.follow_measure_bp_ll, "field 'followMeasureBpLl'", LinearLayout.class);
    // Both OxWaveView fields come from distinct ids, one in the HR group and one in the BO group,
    // even though they share a class.
    target.centerHrOxWaveView = Utils.findRequiredViewAsType(source, R.id.follow_measure_hr_center_oxWave, "field 'centerHrOxWaveView'", OxWaveView.class);
    target.centerBoOxWaveView = Utils.findRequiredViewAsType(source, R.id.follow_measure_bo_center_oxWave, "field 'centerBoOxWaveView'", OxWaveView.class);
    target.followMeasureHrCenterTv = Utils.findRequiredViewAsType(source, R.id.follow_measure_hr_center_tv, "field 'followMeasureHrCenterTv'", TextView.class);
    target.followMeasureHrBottomOneTv = Utils.findRequiredViewAsType(source, R.id.follow_measure_hr_bottom_one_tv, "field 'followMeasureHrBottomOneTv'", TextView.class);
    target.followMeasureHrBottomTwoTv = Utils.findRequiredViewAsType(source, R.id.follow_measure_hr_bottom_two_tv, "field 'followMeasureHrBottomTwoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow_measure_hr_bottom_btn, "field 'followMeasureHrBottomBtn' and method 'onViewClicked'");
    target.followMeasureHrBottomBtn = Utils.castView(view, R.id.follow_measure_hr_bottom_btn, "field 'followMeasureHrBottomBtn'", Button.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.followMeasureHrLl = Utils.findRequiredViewAsType(source, R.id.follow_measure_hr_ll, "field 'followMeasureHrLl'", LinearLayout.class);
    target.followMeasureBoCenterTv = Utils.findRequiredViewAsType(source, R.id.follow_measure_bo_center_tv, "field 'followMeasureBoCenterTv'", TextView.class);
    target.followMeasureBoBottomOneTv = Utils.findRequiredViewAsType(source, R.id.follow_measure_bo_bottom_one_tv, "field 'followMeasureBoBottomOneTv'", TextView.class);
    target.followMeasureBoBottomTwoTv = Utils.findRequiredViewAsType(source, R.id.follow_measure_bo_bottom_two_tv, "field 'followMeasureBoBottomTwoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow_measure_bo_bottom_btn, "field 'followMeasureBoBottomBtn' and method 'onViewClicked'");
    target.followMeasureBoBottomBtn = Utils.castView(view, R.id.follow_measure_bo_bottom_btn, "field 'followMeasureBoBottomBtn'", Button.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.followMeasureBoLl = Utils.findRequiredViewAsType(source, R.id.follow_measure_bo_ll, "field 'followMeasureBoLl'", LinearLayout.class);
    target.followMeasureBsCenterTv = Utils.findRequiredViewAsType(source, R.id.follow_measure_bs_center_tv, "field 'followMeasureBsCenterTv'", TextView.class);
    target.followMeasureBsBottomOneTv = Utils.findRequiredViewAsType(source, R.id.follow_measure_bs_bottom_one_tv, "field 'followMeasureBsBottomOneTv'", TextView.class);
    target.followMeasureBsBottomTwoTv = Utils.findRequiredViewAsType(source, R.id.follow_measure_bs_bottom_two_tv, "field 'followMeasureBsBottomTwoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow_measure_bs_bottom_btn, "field 'followMeasureBsBottomBtn' and method 'onViewClicked'");
    target.followMeasureBsBottomBtn = Utils.castView(view, R.id.follow_measure_bs_bottom_btn, "field 'followMeasureBsBottomBtn'", Button.class);
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.followMeasureBsLl = Utils.findRequiredViewAsType(source, R.id.follow_measure_bs_ll, "field 'followMeasureBsLl'", LinearLayout.class);
    // The HE group has four bottom texts and no center text, unlike the other groups, so the
    // activity's fields differ for it.
    target.followMeasureHeBottomOneTv = Utils.findRequiredViewAsType(source, R.id.follow_measure_he_bottom_one_tv, "field 'followMeasureHeBottomOneTv'", TextView.class);
    target.followMeasureHeBottomTwoTv = Utils.findRequiredViewAsType(source, R.id.follow_measure_he_bottom_two_tv, "field 'followMeasureHeBottomTwoTv'", TextView.class);
    target.followMeasureHeBottomThreeTv = Utils.findRequiredViewAsType(source, R.id.follow_measure_he_bottom_three_tv, "field 'followMeasureHeBottomThreeTv'", TextView.class);
    target.followMeasureHeBottomFourTv = Utils.findRequiredViewAsType(source, R.id.follow_measure_he_bottom_four_tv, "field 'followMeasureHeBottomFourTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow_measure_he_bottom_btn, "field 'followMeasureHeBottomBtn' and method 'onViewClicked'");
    target.followMeasureHeBottomBtn = Utils.castView(view, R.id.follow_measure_he_bottom_btn, "field 'followMeasureHeBottomBtn'", Button.class);
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.followMeasureHeLl = Utils.findRequiredViewAsType(source, R.id.follow_measure_he_ll, "field 'followMeasureHeLl'", LinearLayout.class);
    // Unlike the other wave views, the ECG chart is also clickable and routes its clicks to the
    // same onViewClicked as the buttons.
    view = Utils.findRequiredView(source, R.id.ecg_draw_chart, "field 'ecgWaveView' and method 'onViewClicked'");
    target.ecgWaveView = Utils.castView(view, R.id.ecg_draw_chart, "field 'ecgWaveView'", EcgWaveView.class);
    // this.view is required; a plain view here would only reassign the shadowing local and leave
    // the field null, so unbind would then throw a NullPointerException.
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound last and without a listener; any check-change handling has to be set up by the
    // activity itself.
    target.topRadio = Utils.findRequiredViewAsType(source, R.id.tmp_measure_top_rg, "field 'topRadio'", RadioGroup.class);
  }

  /**
   * Releases the view references held by the target and this binding so the view hierarchy can be
   * collected after the activity lets go of it.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the fields set by the constructor are cleared; the views themselves and their parent
    // layout are left as they are.
    target.toolBarLayout = null;
    target.nameTv = null;
    target.followMeasureTempCenterTv = null;
    target.followMeasureTempBottomOneTv = null;
    target.followMeasureTempBottomTwoTv = null;
    target.followMeasureTempBottomBtn = null;
    target.followMeasureTempLl = null;
    target.followMeasureBpCenterOneTv = null;
    target.followMeasureBpCenterTwoTv = null;
    target.followMeasureBpBottomOneTv = null;
    target.followMeasureBpBottomTwoTv = null;
    target.followMeasureBpBottomBtn = null;
    target.followMeasureBpLl = null;
    target.centerHrOxWaveView = null;
    target.centerBoOxWaveView = null;
    target.followMeasureHrCenterTv = null;
    target.followMeasureHrBottomOneTv = null;
    target.followMeasureHrBottomTwoTv = null;
    target.followMeasureHrBottomBtn = null;
    target.followMeasureHrLl = null;
    target.followMeasureBoCenterTv = null;
    target.followMeasureBoBottomOneTv = null;
    target.followMeasureBoBottomTwoTv = null;
    target.followMeasureBoBottomBtn = null;
    target.followMeasureBoLl = null;
    target.followMeasureBsCenterTv = null;
    target.followMeasureBsBottomOneTv = null;
    target.followMeasureBsBottomTwoTv = null;
    target.followMeasureBsBottomBtn = null;
    target.followMeasureBsLl = null;
    target.followMeasureHeBottomOneTv = null;
    target.followMeasureHeBottomTwoTv = null;
    target.followMeasureHeBottomThreeTv = null;
    target.followMeasureHeBottomFourTv = null;
    target.followMeasureHeBottomBtn = null;
    target.followMeasureHeLl = null;
    target.ecgWaveView = null;
    target.topRadio = null;

    // Listeners are removed because each one captures target; leaving them on the views would keep
    // the activity reachable through the views.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    // Here view is the field, not a local, so this clears the ECG chart's listener stored at
    // construction.
    view.setOnClickListener(null);
    view = null;

    // Cleared last, so the guard at the top of unbind trips only after a full, completed unbind.
    this.target = null;
  }
}
