/*
 * Binds the evaluation list screen's toolbar, RecyclerView and SwipeRefreshLayout to an
 * EvaluationOrderListActivity, and unbind nulls them again. No listeners are attached here, so
 * unbind only clears the fields, and it refuses a second call once target has been cleared.
 */
package com.seldatix.service.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class EvaluationOrderListActivity_ViewBinding<T extends EvaluationOrderListActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails at once if an id is missing from source or has a different view type.
     */
    public EvaluationOrderListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.serviceEvaluationToolbar = Utils.findRequiredViewAsType(source, R.id.service_evaluation_toolbar, "field 'serviceEvaluationToolbar'", ToolBarLayout.class);
        target.activityServiceEvaluationRv = Utils.findRequiredViewAsType(source, R.id.activity_service_evaluation_rv, "field 'activityServiceEvaluationRv'", RecyclerView.class);
        target.mNewsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_service_order_srl, "field 'mNewsRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Fails on a repeated unbind, because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.serviceEvaluationToolbar = null;
        target.activityServiceEvaluationRv = null;
        target.mNewsRefreshLayout = null;

        this.target = null;
    }
}
