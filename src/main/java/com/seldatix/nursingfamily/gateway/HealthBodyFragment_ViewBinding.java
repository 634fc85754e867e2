/*
 * Connects HealthBodyFragment's two TextViews and three clickable panels to views in the inflated
 * layout, and detaches them again on unbind. The constructor writes the fields straight into the
 * target, so it must run before the fragment reads them. Every panel sends its clicks to
 * target.onViewClicked, which tells the panels apart by view id.
 */
package com.seldatix.nursingfamily.gateway;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;

public class HealthBodyFragment_ViewBinding<T extends HealthBodyFragment> implements Unbinder {
    protected T target;

    /**
     * References to the left, centre and right panels. They are kept only so that unbind can
     * remove their listeners.
     */
    private View view2131231207;
    private View view2131231205;
    private View view2131231208;

    public HealthBodyFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and
        // names the field in its message.
        target.fragmentBodyCodeTv = Utils.findRequiredViewAsType(source, R.id.fragment_body_code_tv, "field 'fragmentBodyCodeTv'", TextView.class);
        target.fragmentBodyStateTv = Utils.findRequiredViewAsType(source, R.id.fragment_body_state_tv, "field 'fragmentBodyStateTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fragment_body_left_ll, "method 'onViewClicked'");
        view2131231207 = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // double tap does not open the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.fragment_body_center_ll, "method 'onViewClicked'");
        view2131231205 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.fragment_body_right_ll, "method 'onViewClicked'");
        view2131231208 = view;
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
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.fragmentBodyCodeTv = null;
        target.fragmentBodyStateTv = null;

        // Removing the listeners stops the panel views from holding a reference to the target
        // fragment.
        view2131231207.setOnClickListener(null);
        view2131231207 = null;
        view2131231205.setOnClickListener(null);
        view2131231205 = null;
        view2131231208.setOnClickListener(null);
        view2131231208 = null;

        // Clearing target makes any later unbind fail the check above.
        this.target = null;
    }
}
