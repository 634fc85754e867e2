/*
 * Binds and clears the toolbar field of WatchSetTimeActivity. The constructor looks up
 * R.id.watch_list_toolbar in the source view and fails if it is absent; unbind sets the field back
 * to null.
 */
package com.seldatix.nursingfamily.watch.menu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class WatchSetTimeActivity_ViewBinding<T extends WatchSetTimeActivity> implements Unbinder {
    protected T target;

    public WatchSetTimeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.watchListToolbar = Utils.findRequiredViewAsType(source, R.id.watch_list_toolbar, "field 'watchListToolbar'", ToolBarLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.watchListToolbar = null;
    }
}
