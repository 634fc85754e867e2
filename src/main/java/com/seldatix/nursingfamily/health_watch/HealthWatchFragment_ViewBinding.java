/*
 * Binds HealthWatchFragment's view fields and its click handler to a view tree using ButterKnife.
 * The constructor looks up seventeen required views by id and stores them in the target's fields.
 * It then attaches a debounced click listener to five more containers, each forwarding to
 * target.onViewClicked, and keeps each container in a private field. unbind reverses this work: it
 * nulls the target's fields, detaches and drops the five listeners, and clears target. A second
 * unbind call throws.
 */
package com.seldatix.nursingfamily.health_watch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class HealthWatchFragment_ViewBinding<T extends HealthWatchFragment> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; unbind uses its null state to detect a repeated
     * call.
     */
    protected T target;

    /**
     * Each of these five private fields keeps one clicked container so unbind can remove its
     * listener later; the layout is not searched again.
     */
    private View view2131231298;

    private View view2131231301;

    private View view2131231297;

    private View view2131231300;

    private View view2131231299;

    /**
     * Fails fast: any required id missing from source makes ButterKnife throw
     * IllegalStateException, and no later bindings run. target is final so the anonymous listeners
     * can capture it.
     */
    public HealthWatchFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType checks both that the id exists and that the view has the given
        // class; the quoted field text appears in the exception message when either check fails.
        target.watchMainTopPeidaiTv = Utils.findRequiredViewAsType(source, R.id.watch_main_top_peidai_tv, "field 'watchMainTopPeidaiTv'", TextView.class);
        target.watchMainTopElectTv = Utils.findRequiredViewAsType(source, R.id.watch_main_top_elect_tv, "field 'watchMainTopElectTv'", TextView.class);
        target.watchMainTopShowTv = Utils.findRequiredViewAsType(source, R.id.watch_main_top_show_tv, "field 'watchMainTopShowTv'", TextView.class);
        target.watchMainTopPhoneIv = Utils.findRequiredViewAsType(source, R.id.watch_main_top_phone_iv, "field 'watchMainTopPhoneIv'", ImageView.class);
        target.watchMainTopShowLl = Utils.findRequiredViewAsType(source, R.id.watch_main_top_show_ll, "field 'watchMainTopShowLl'", LinearLayout.class);
        target.watchMainOldheadRiv = Utils.findRequiredViewAsType(source, R.id.watch_main_oldhead_riv, "field 'watchMainOldheadRiv'", RoundedImageView.class);
        target.watchMainOldernameTv = Utils.findRequiredViewAsType(source, R.id.watch_main_oldername_tv, "field 'watchMainOldernameTv'", TextView.class);
        target.watchMainSexageTv = Utils.findRequiredViewAsType(source, R.id.watch_main_sexage_tv, "field 'watchMainSexageTv'", TextView.class);
        target.watchMainBirTv = Utils.findRequiredViewAsType(source, R.id.watch_main_bir_tv, "field 'watchMainBirTv'", TextView.class);
        target.watchMainEgnameTv = Utils.findRequiredViewAsType(source, R.id.watch_main_egname_tv, "field 'watchMainEgnameTv'", TextView.class);
        target.watchMainEgcodeTv = Utils.findRequiredViewAsType(source, R.id.watch_main_egcode_tv, "field 'watchMainEgcodeTv'", TextView.class);
        target.watchMainWatchcodeTv = Utils.findRequiredViewAsType(source, R.id.watch_main_watchcode_tv, "field 'watchMainWatchcodeTv'", TextView.class);
        target.watchMainTimeLocationTv = Utils.findRequiredViewAsType(source, R.id.watch_main_time_location_tv, "field 'watchMainTimeLocationTv'", TextView.class);
        target.watchMainStepTv = Utils.findRequiredViewAsType(source, R.id.watch_main_step_tv, "field 'watchMainStepTv'", TextView.class);
        target.watchMainHeartrateTv = Utils.findRequiredViewAsType(source, R.id.watch_main_heartrate_tv, "field 'watchMainHeartrateTv'", TextView.class);
        target.watchMainSleepTv = Utils.findRequiredViewAsType(source, R.id.watch_main_sleep_tv, "field 'watchMainSleepTv'", TextView.class);
        target.watchMainRemindTv = Utils.findRequiredViewAsType(source, R.id.watch_main_remind_tv, "field 'watchMainRemindTv'", TextView.class);
        // These containers are only clicked, never stored on the target, so findRequiredView is
        // used without a cast; the reused local view holds each one until it is saved in its
        // field.
        view = Utils.findRequiredView(source, R.id.home_watch_location_ll, "method 'onViewClicked'");
        view2131231298 = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the next main-thread
        // cycle, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through, so one target method can serve all five
                // containers by checking which view arrived.
                target.onViewClicked(v);
            }
        });
        // Same pattern for each remaining container: save the view for unbind, then attach a
        // forwarding listener.
        view = Utils.findRequiredView(source, R.id.home_watch_step_ll, "method 'onViewClicked'");
        view2131231301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_watch_hr_ll, "method 'onViewClicked'");
        view2131231297 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_watch_sleep_ll, "method 'onViewClicked'");
        view2131231300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_watch_remind_ll, "method 'onViewClicked'");
        view2131231299 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Must run at most once per binding; after it returns, the target's bound fields are null, and
     * any code still reading them gets null.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind, which would otherwise fail later with a
        // NullPointerException on the cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's fields stops the fragment from holding views after they are gone.
        target.watchMainTopPeidaiTv = null;
        target.watchMainTopElectTv = null;
        target.watchMainTopShowTv = null;
        target.watchMainTopPhoneIv = null;
        target.watchMainTopShowLl = null;
        target.watchMainOldheadRiv = null;
        target.watchMainOldernameTv = null;
        target.watchMainSexageTv = null;
        target.watchMainBirTv = null;
        target.watchMainEgnameTv = null;
        target.watchMainEgcodeTv = null;
        target.watchMainWatchcodeTv = null;
        target.watchMainTimeLocationTv = null;
        target.watchMainStepTv = null;
        target.watchMainHeartrateTv = null;
        target.watchMainSleepTv = null;
        target.watchMainRemindTv = null;

        // Listeners are removed before the fields are dropped, because each listener captures
        // target and would keep it reachable from the view.
        view2131231298.setOnClickListener(null);
        view2131231298 = null;
        view2131231301.setOnClickListener(null);
        view2131231301 = null;
        view2131231297.setOnClickListener(null);
        view2131231297 = null;
        view2131231300.setOnClickListener(null);
        view2131231300 = null;
        view2131231299.setOnClickListener(null);
        view2131231299 = null;

        // Cleared last; a later unbind then hits the guard above.
        this.target = null;
    }
}
