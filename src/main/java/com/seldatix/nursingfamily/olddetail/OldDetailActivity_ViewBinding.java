/*
 * Attaches the views of OldDetailActivity's layout to its fields and sends clicks on the avatar,
 * name, ID card, mobile and delete views to the activity's single onViewClicked method. The
 * constructor finds each view by id and casts it where a typed field needs it. It also keeps every
 * clickable view in a field of its own so that unbind can later take its listener off. unbind may
 * run only once: it nulls the target's fields, removes the five listeners and clears target, and a
 * second call throws.
 */
package com.seldatix.nursingfamily.olddetail;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.IconTextClickLayout;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class OldDetailActivity_ViewBinding<T extends OldDetailActivity> implements Unbinder {
    /**
     * Set from construction until unbind; null here means the bindings have already been cleared.
     */
    protected T target;

    /**
     * Each of these five fields keeps one clickable view (this one the avatar) only so that unbind
     * can reach it; the delete button is held nowhere else.
     */
    private View view2131231539;

    private View view2131231543;

    private View view2131231541;

    private View view2131231542;

    private View view2131230952;

    public OldDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.old_detail_toolbar, "field 'toolBarLayout'", ToolBarLayout.class);
        // The view is looked up once and then used twice, cast into the field and given a
        // listener; the description string names both uses, so a missing view is reported against
        // them.
        view = Utils.findRequiredView(source, R.id.old_detail_avatar_it, "field 'avatarIt' and method 'onViewClicked'");
        target.avatarIt = Utils.castView(view, R.id.old_detail_avatar_it, "field 'avatarIt'", IconTextClickLayout.class);
        view2131231539 = view;
        // A debouncing listener lets one tap through and ignores further taps until the main
        // thread has moved on, so a quick double tap reaches onViewClicked once; all five
        // listeners call the same method, which must tell the views apart by v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.old_detail_name_it, "field 'nameIt' and method 'onViewClicked'");
        target.nameIt = Utils.castView(view, R.id.old_detail_name_it, "field 'nameIt'", IconTextClickLayout.class);
        view2131231543 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.old_detail_id_card_it, "field 'idCardIt' and method 'onViewClicked'");
        target.idCardIt = Utils.castView(view, R.id.old_detail_id_card_it, "field 'idCardIt'", IconTextClickLayout.class);
        view2131231541 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Sex and birthday are bound as fields only and get no click listener here, and the same
        // holds for updateRl below.
        target.sexIt = Utils.findRequiredViewAsType(source, R.id.old_detail_sex_it, "field 'sexIt'", IconTextClickLayout.class);
        target.birthdayIt = Utils.findRequiredViewAsType(source, R.id.old_detail_birthday_it, "field 'birthdayIt'", IconTextClickLayout.class);
        view = Utils.findRequiredView(source, R.id.old_detail_mobile_it, "field 'mobileIt' and method 'onViewClicked'");
        target.mobileIt = Utils.castView(view, R.id.old_detail_mobile_it, "field 'mobileIt'", IconTextClickLayout.class);
        view2131231542 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.updateRl = Utils.findRequiredViewAsType(source, R.id.update_rl, "field 'updateRl'", RelativeLayout.class);
        // The delete button gets a listener but no field on the target.
        view = Utils.findRequiredView(source, R.id.delete_old_bt, "method 'onViewClicked'");
        view2131230952 = view;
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
        // target is null only after an earlier unbind, so a repeated call fails loudly instead of
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolBarLayout = null;
        target.avatarIt = null;
        target.nameIt = null;
        target.idCardIt = null;
        target.sexIt = null;
        target.birthdayIt = null;
        target.mobileIt = null;
        target.updateRl = null;

        // Removing the listeners drops the anonymous listeners, each of which holds target, so the
        // views no longer keep the activity reachable.
        view2131231539.setOnClickListener(null);
        view2131231539 = null;
        view2131231543.setOnClickListener(null);
        view2131231543 = null;
        view2131231541.setOnClickListener(null);
        view2131231541 = null;
        view2131231542.setOnClickListener(null);
        view2131231542 = null;
        view2131230952.setOnClickListener(null);
        view2131230952 = null;

        this.target = null;
    }
}
