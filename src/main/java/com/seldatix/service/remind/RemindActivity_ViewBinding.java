/*
 * Connects RemindActivity's view fields to the layout and routes taps on the add icon to
 * onViewClicked. The constructor looks each view up by id, and unbind reverses every step. After
 * unbind the target's view fields are null.
 */
package com.seldatix.service.remind;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

/**
 * 闹钟管理
 */
public class RemindActivity_ViewBinding<T extends RemindActivity> implements Unbinder {
    protected T target;

    private View remindAddIvView;

    public RemindActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.remindRv = Utils.findRequiredViewAsType(source, R.id.remind_rv, "field 'remindRv'", RecyclerView.class);
        // The add icon is also kept in remindAddIvView so unbind can remove its listener.
        // DebouncingOnClickListener ignores repeated taps that arrive in quick succession.
        View view = Utils.findRequiredView(source, R.id.remind_add_iv, "field 'remindAddIv' and method 'onViewClicked'");
        target.remindAddIv = Utils.castView(view, R.id.remind_add_iv, "field 'remindAddIv'", ImageView.class);
        remindAddIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.remindNoticeTv = Utils.findRequiredViewAsType(source, R.id.remind_notice_tv, "field 'remindNoticeTv'", TextView.class);
        target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.activity_remind_toolbar, "field 'toolBarLayout'", ToolBarLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.remindRv = null;
        target.remindAddIv = null;
        target.remindNoticeTv = null;
        target.toolBarLayout = null;

        remindAddIvView.setOnClickListener(null);
        remindAddIvView = null;

        this.target = null;
    }
}
