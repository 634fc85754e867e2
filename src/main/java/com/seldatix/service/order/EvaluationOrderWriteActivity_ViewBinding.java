/*
 * Connects the evaluation activity's view fields to its layout and routes clicks to its
 * onViewClicked handler. The constructor finds each view by id in source, checks its type and
 * stores it in the target's package-visible fields. It also keeps the two check boxes and the
 * submit button in its own fields and gives each a debouncing click listener that calls
 * onViewClicked. The activity's methods read those fields, so they are usable only between
 * construction and unbind. unbind reverses the work: it nulls every target field, detaches the
 * three listeners and drops the target.
 */
package com.seldatix.service.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class EvaluationOrderWriteActivity_ViewBinding<T extends EvaluationOrderWriteActivity> implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that bindings are already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach this view's listener.
   */
  private View view2131231576;

  private View view2131231578;

  private View view2131231098;

  public EvaluationOrderWriteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each of the three clickable lookups before it is stored in its own field.
    View view;
    // A required lookup throws if the id is missing from the layout or the view has the wrong
    // type, so a layout change fails here rather than later.
    target.activityServiceToolbar = Utils.findRequiredViewAsType(source, R.id.activity_service_toolbar, "field 'activityServiceToolbar'", ToolBarLayout.class);
    target.evaluationWriteRatingBar = Utils.findRequiredViewAsType(source, R.id.evaluation_write_rating_bar, "field 'evaluationWriteRatingBar'", RatingBar.class);
    target.serverNameTv = Utils.findRequiredViewAsType(source, R.id.evaluation_write_server_name_tv, "field 'serverNameTv'", TextView.class);
    target.successLl = Utils.findRequiredViewAsType(source, R.id.activity_evaluation_write_success_ll, "field 'successLl'", LinearLayout.class);
    target.evaluationWriteTitleTv = Utils.findRequiredViewAsType(source, R.id.evaluation_write_title_tv, "field 'evaluationWriteTitleTv'", TextView.class);
    target.evaluationWriteServerTimeTv = Utils.findRequiredViewAsType(source, R.id.evaluation_write_server_time_tv, "field 'evaluationWriteServerTimeTv'", TextView.class);
    // The raw view is fetched first and then cast, so the same object serves as both the typed
    // field and the click source.
    view = Utils.findRequiredView(source, R.id.order_evaluation_write_no_cb, "field 'orderEvaluationWriteNoCb' and method 'onViewClicked'");
    target.orderEvaluationWriteNoCb = Utils.castView(view, R.id.order_evaluation_write_no_cb, "field 'orderEvaluationWriteNoCb'", CheckBox.class);
    view2131231576 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap triggers onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.orderEvaluationWriteNoRl = Utils.findRequiredViewAsType(source, R.id.order_evaluation_write_no_rl, "field 'orderEvaluationWriteNoRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.order_evaluation_write_ok_cb, "field 'orderEvaluationWriteOkCb' and method 'onViewClicked'");
    target.orderEvaluationWriteOkCb = Utils.castView(view, R.id.order_evaluation_write_ok_cb, "field 'orderEvaluationWriteOkCb'", CheckBox.class);
    view2131231578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.orderEvaluationWriteOkRl = Utils.findRequiredViewAsType(source, R.id.order_evaluation_write_ok_rl, "field 'orderEvaluationWriteOkRl'", RelativeLayout.class);
    target.evaluationWriteServerContentTv = Utils.findRequiredViewAsType(source, R.id.evaluation_write_server_content_tv, "field 'evaluationWriteServerContentTv'", TextView.class);
    target.evaluationWriteServerContentTwoTv = Utils.findRequiredViewAsType(source, R.id.evaluation_write_server_content_two_tv, "field 'evaluationWriteServerContentTwoTv'", TextView.class);
    // The submit button has no field in the activity, so only its view and listener are kept.
    view = Utils.findRequiredView(source, R.id.evaluation_write_btn, "method 'onViewClicked'");
    view2131231098 = view;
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
    // A second unbind call throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityServiceToolbar = null;
    target.evaluationWriteRatingBar = null;
    target.serverNameTv = null;
    target.successLl = null;
    target.evaluationWriteTitleTv = null;
    target.evaluationWriteServerTimeTv = null;
    target.orderEvaluationWriteNoCb = null;
    target.orderEvaluationWriteNoRl = null;
    target.orderEvaluationWriteOkCb = null;
    target.orderEvaluationWriteOkRl = null;
    target.evaluationWriteServerContentTv = null;
    target.evaluationWriteServerContentTwoTv = null;

    // Detaching the listeners stops the views from holding callbacks that still point at the
    // activity.
    view2131231576.setOnClickListener(null);
    view2131231576 = null;
    view2131231578.setOnClickListener(null);
    view2131231578 = null;
    view2131231098.setOnClickListener(null);
    view2131231098 = null;

    this.target = null;
  }
}
