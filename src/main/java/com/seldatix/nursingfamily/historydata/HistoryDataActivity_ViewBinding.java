/*
 * Binds HistoryDataActivity's views and its click handler to a layout using ButterKnife. Two top
 * text views are both stored on the target and made clickable. Twenty other required views,
 * including two LineCharts, are stored as fields. One date container only gets a click listener.
 * Every click goes through a debounced listener to target.onViewClicked. unbind nulls the
 * twenty-two target fields, removes the three listeners and clears target; calling it twice
 * throws.
 */
package com.seldatix.nursingfamily.historydata;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.github.mikephil.charting.charts.LineChart;

public class HistoryDataActivity_ViewBinding<T extends HistoryDataActivity> implements Unbinder {
    protected T target;

    /**
     * These three private fields keep the clickable views so unbind can detach their listeners
     * without looking them up again.
     */
    private View view2131231287;

    private View view2131231288;

    private View view2131231281;

    public HistoryDataActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Looked up once and used two ways: the description names both the field and the method,
        // so a missing id reports both uses in the exception.
        view = Utils.findRequiredView(source, R.id.history_data_top_left_tv, "field 'topLeftTv' and method 'onViewClicked'");
        // castView checks that the found view is a TextView before assigning it, and throws
        // IllegalStateException naming the field if it is not.
        target.topLeftTv = Utils.castView(view, R.id.history_data_top_left_tv, "field 'topLeftTv'", TextView.class);
        view2131231287 = view;
        // The debounced listener ignores repeat clicks that arrive before the next main-thread
        // cycle, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.history_data_top_right_tv, "field 'topRightTv' and method 'onViewClicked'");
        target.topRightTv = Utils.castView(view, R.id.history_data_top_right_tv, "field 'topRightTv'", TextView.class);
        view2131231288 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views: each is required to exist with the given class, but none gets a
        // listener.
        target.dateOneTv = Utils.findRequiredViewAsType(source, R.id.history_data_one_tv, "field 'dateOneTv'", TextView.class);
        target.dateTwoTv = Utils.findRequiredViewAsType(source, R.id.history_data_two_tv, "field 'dateTwoTv'", TextView.class);
        target.oneTv = Utils.findRequiredViewAsType(source, R.id.history_bottom_one_tv, "field 'oneTv'", TextView.class);
        // The oneView to fourView fields take a plain View, so findRequiredView is used and no
        // class check or cast happens.
        target.oneView = Utils.findRequiredView(source, R.id.history_bottom_one_view, "field 'oneView'");
        target.oneBtmTv = Utils.findRequiredViewAsType(source, R.id.history_bottom_one_btn_tv, "field 'oneBtmTv'", TextView.class);
        target.twoTv = Utils.findRequiredViewAsType(source, R.id.history_bottom_two_tv, "field 'twoTv'", TextView.class);
        target.twoView = Utils.findRequiredView(source, R.id.history_bottom_two_view, "field 'twoView'");
        target.twoBtmTv = Utils.findRequiredViewAsType(source, R.id.history_bottom_two_btn_tv, "field 'twoBtmTv'", TextView.class);
        target.threeTv = Utils.findRequiredViewAsType(source, R.id.history_bottom_three_tv, "field 'threeTv'", TextView.class);
        target.threeView = Utils.findRequiredView(source, R.id.history_bottom_three_view, "field 'threeView'");
        target.threeBtmTv = Utils.findRequiredViewAsType(source, R.id.history_bottom_three_btn_tv, "field 'threeBtmTv'", TextView.class);
        target.fourTv = Utils.findRequiredViewAsType(source, R.id.history_bottom_four_tv, "field 'fourTv'", TextView.class);
        target.fourView = Utils.findRequiredView(source, R.id.history_bottom_four_view, "field 'fourView'");
        target.fourBtmTv = Utils.findRequiredViewAsType(source, R.id.history_bottom_four_btn_tv, "field 'fourBtmTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.history_date_chart_title, "field 'titleTv'", TextView.class);
        target.weekChartBtmLl = Utils.findRequiredViewAsType(source, R.id.history_data_week_chart_btm_ll, "field 'weekChartBtmLl'", LinearLayout.class);
        target.monthChartBtmLl = Utils.findRequiredViewAsType(source, R.id.history_data_month_chart_btm_ll, "field 'monthChartBtmLl'", LinearLayout.class);
        target.bottomLl = Utils.findRequiredViewAsType(source, R.id.history_bottom_ll, "field 'bottomLl'", LinearLayout.class);
        // Both charts must be LineChart instances; a layout using another chart class fails here
        // at bind time, not later when data is drawn.
        target.sleepBreathChart = Utils.findRequiredViewAsType(source, R.id.sleep_breath_chart, "field 'sleepBreathChart'", LineChart.class);
        target.sleepHeartChart = Utils.findRequiredViewAsType(source, R.id.sleep_heart_chart, "field 'sleepHeartChart'", LineChart.class);
        // The date container is never stored on the target; only the private field keeps it, so
        // unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.history_data_date_ll, "method 'onViewClicked'");
        view2131231281 = view;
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
        // A repeated unbind stops here, before touching the already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topLeftTv = null;
        target.topRightTv = null;
        target.dateOneTv = null;
        target.dateTwoTv = null;
        target.oneTv = null;
        target.oneView = null;
        target.oneBtmTv = null;
        target.twoTv = null;
        target.twoView = null;
        target.twoBtmTv = null;
        target.threeTv = null;
        target.threeView = null;
        target.threeBtmTv = null;
        target.fourTv = null;
        target.fourView = null;
        target.fourBtmTv = null;
        target.titleTv = null;
        target.weekChartBtmLl = null;
        target.monthChartBtmLl = null;
        target.bottomLl = null;
        target.sleepBreathChart = null;
        target.sleepHeartChart = null;

        // Listeners are detached before the fields are dropped, because each anonymous listener
        // captures target and would keep the activity reachable from its views.
        view2131231287.setOnClickListener(null);
        view2131231287 = null;
        view2131231288.setOnClickListener(null);
        view2131231288 = null;
        view2131231281.setOnClickListener(null);
        view2131231281 = null;

        // Cleared last so that the guard above catches any second call.
        this.target = null;
    }
}
