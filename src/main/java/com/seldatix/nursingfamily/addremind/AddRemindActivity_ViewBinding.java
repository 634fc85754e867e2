/*
 * Connects AddRemindActivity's annotated fields to the views in its layout and sends clicks on the
 * repeat and label rows to onViewClicked. The constructor looks up each view by id and assigns it
 * to the target. unbind undoes this and may be called only once.
 */
package com.seldatix.nursingfamily.addremind;

import android.view.View;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.IconTextClickLayout;
import com.seldatix.nursingfamily.myview.IconTextImgLayout;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class AddRemindActivity_ViewBinding<T extends AddRemindActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View addRepeatView;
    private View tipsView;

    public AddRemindActivity_ViewBinding(T target, View view) {
        this.target = target;

        // A required lookup fails with an exception that names the field if the view is missing or
        // has the wrong type.
        target.toolBarLayout = Utils.findRequiredViewAsType(view, R.id.add_remind_toolbar, "field 'toolBarLayout'", ToolBarLayout.class);
        target.timePicker = Utils.findRequiredViewAsType(view, R.id.add_remind_tp, "field 'timePicker'", TimePicker.class);
        View addIt = Utils.findRequiredView(view, R.id.add_remind_repeat_type_it, "field 'addRepeatIt' and method 'onViewClicked'");
        target.addRepeatIt = Utils.castView(addIt, R.id.add_remind_repeat_type_it, "field 'addRepeatIt'", IconTextClickLayout.class);
        addRepeatView=addIt;
        // The debouncing listener forwards the click to onViewClicked, which picks its action by
        // view id; the label row below is wired the same way.
        addIt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.bellIt = Utils.findRequiredViewAsType(view,R.id.add_remind_bell_it,"field 'bellIt'",IconTextImgLayout.class);
        target.VibrateIt = Utils.findRequiredViewAsType(view,R.id.add_remind_vibrate_it,"field 'VibrateIt'",IconTextImgLayout.class);

        View it = Utils.findRequiredView(view, R.id.add_remind_name_it, "field 'TipsIt' and method 'onViewClicked'");
        target.TipsIt = Utils.castView(it, R.id.add_remind_name_it, "field 'TipsIt'", IconTextClickLayout.class);
        tipsView=it;
        it.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolBarLayout=null;
        target.timePicker=null;
        target.addRepeatIt=null;
        target.bellIt=null;
        target.VibrateIt=null;
        target.TipsIt=null;

        // Removing the listeners stops these views from keeping a reference to the target after
        // unbinding.
        addRepeatView.setOnClickListener(null);
        addRepeatView = null;
        tipsView.setOnClickListener(null);
        tipsView=null;

        this.target = null;
    }
}
