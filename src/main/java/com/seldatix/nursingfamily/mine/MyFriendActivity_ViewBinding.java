/*
 * Fills MyFriendActivity's toolbar and friend list fields from the source view and clears them on
 * unbind. unbind may run only once and throws on a second call.
 */
package com.seldatix.nursingfamily.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class MyFriendActivity_ViewBinding<T extends MyFriendActivity> implements Unbinder {
    protected T target;

    public MyFriendActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws at bind time with a message naming the field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tv_setting_toolbar, "field 'toolbar'", ToolBarLayout.class);
        target.friendRv = Utils.findRequiredViewAsType(source, R.id.tv_friend_rv, "field 'friendRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.friendRv = null;

        this.target = null;
    }
}
