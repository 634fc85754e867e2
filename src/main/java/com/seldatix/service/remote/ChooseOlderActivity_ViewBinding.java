/*
 * Fills ChooseOlderActivity's toolbar and list fields from the layout by id and clears them again
 * on unbind. Both views are required, and a second unbind throws IllegalStateException because
 * target is nulled after the first call.
 */
package com.seldatix.service.remote;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class ChooseOlderActivity_ViewBinding<T extends ChooseOlderActivity> implements Unbinder {
    protected T target;

    public ChooseOlderActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup throws if the layout has no view with this id.
        target.olderManagerToolbar = Utils.findRequiredViewAsType(source, R.id.older_manager_toolbar, "field 'olderManagerToolbar'", ToolBarLayout.class);
        target.olderRv = Utils.findRequiredViewAsType(source, R.id.older_rv, "field 'olderRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.olderManagerToolbar = null;
        target.olderRv = null;

        this.target = null;
    }
}
