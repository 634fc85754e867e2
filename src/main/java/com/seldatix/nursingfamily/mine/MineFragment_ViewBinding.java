/*
 * Binds the views of a MineFragment layout to the fragment's fields and routes clicks on seven
 * views to its single onViewClicked method. The constructor looks each view up in the source view,
 * fills the target's fields and keeps every clicked view in a private field. unbind later uses
 * those fields to detach the listeners and clear everything. The constructor runs once before
 * unbind, and unbind may run only once.
 */
package com.seldatix.nursingfamily.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    protected T target;

    /**
     * Each of these View fields holds a click-bound view only so that unbind can remove its
     * listener later.
     */
    private View view2131231514;

    private View view2131231503;

    private View view2131231505;

    private View view2131231504;

    private View view2131231507;

    private View view2131231475;

    private View view2131231513;

    public MineFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each click target: the view is found, stored in its own field, then given a
        // listener.
        View view;
        // Each required lookup throws an exception naming the field when the id is absent from the
        // layout or the view has another type. A layout change therefore fails at bind time rather
        // than showing up later as a null.
        target.mineNameTv = Utils.findRequiredViewAsType(source, R.id.mine_name_tv, "field 'mineNameTv'", TextView.class);
        target.mineSexTv = Utils.findRequiredViewAsType(source, R.id.mine_sex_tv, "field 'mineSexTv'", TextView.class);
        target.mineAgeTv = Utils.findRequiredViewAsType(source, R.id.mine_age_tv, "field 'mineAgeTv'", TextView.class);
        target.mineAvatarRiv = Utils.findRequiredViewAsType(source, R.id.mine_avatar_riv, "field 'mineAvatarRiv'", RoundedImageView.class);
        target.yisizcTv = Utils.findRequiredViewAsType(source, R.id.yisizctv, "field 'yisizcTv'", TextView.class);
        target.yhxyzcTv = Utils.findRequiredViewAsType(source, R.id.yhxyzctv, "field 'yhxyzcTv'", TextView.class);
        target.versionTv= Utils.findRequiredViewAsType(source, R.id.mine_update_right_tv, "field 'versionTv'", TextView.class);
        target.versionPointTv= Utils.findRequiredViewAsType(source, R.id.mine_update_right_point_tv, "field 'versionPointTv'", TextView.class);
        // mine_update_rl is both a field and a click target, so it is found once as a plain View
        // and then cast. That lets the same instance receive the listener.
        view = Utils.findRequiredView(source, R.id.mine_update_rl, "field 'updateRl' and method 'onViewClicked'");
        target.updateRl = Utils.castView(view, R.id.mine_update_rl, "field 'updateRl'", RelativeLayout.class);
        view2131231513 = view;
        // Every listener forwards to the same onViewClicked and passes the clicked view, so the
        // target can tell the seven sources apart. The debouncing base class drops rapid repeat
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_user_info_it, "method 'onViewClicked'");
        view2131231514 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_change_password_it, "method 'onViewClicked'");
        view2131231503 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_fankui_it, "method 'onViewClicked'");
        view2131231505 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_device_it, "method 'onViewClicked'");
        view2131231504 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_old_manage_it, "method 'onViewClicked'");
        view2131231507 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.logout_bt, "method 'onViewClicked'");
        view2131231475 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the target's fields lets the fragment release its views once the binding is
        // undone.
        target.mineNameTv = null;
        target.mineSexTv = null;
        target.mineAgeTv = null;
        target.mineAvatarRiv = null;
        target.yisizcTv = null;
        target.yhxyzcTv = null;
        target.versionTv = null;
        target.versionPointTv = null;
        target.updateRl = null;

        // Each anonymous listener captures target, so leaving it on a view would keep the fragment
        // reachable from the view tree.
        view2131231513.setOnClickListener(null);
        view2131231513 = null;
        view2131231514.setOnClickListener(null);
        view2131231514 = null;
        view2131231503.setOnClickListener(null);
        view2131231503 = null;
        view2131231505.setOnClickListener(null);
        view2131231505 = null;
        view2131231504.setOnClickListener(null);
        view2131231504 = null;
        view2131231507.setOnClickListener(null);
        view2131231507 = null;
        view2131231475.setOnClickListener(null);
        view2131231475 = null;

        this.target = null;
    }
}
