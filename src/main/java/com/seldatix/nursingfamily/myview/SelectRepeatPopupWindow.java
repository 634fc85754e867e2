/*
 * Builds a RepeatAdapter over the given RepeatRemindBean list and shows it in a vertical
 * RecyclerView. It exposes the adapter's selection list so the caller can read the ticks when it
 * handles the confirm button.
 */
package com.seldatix.nursingfamily.myview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.editRemind.RepeatAdapter;
import com.seldatix.nursingfamily.editRemind.RepeatRemindBean;

import java.util.List;

/**
 * Bottom popup listing the week days with check boxes. mSelectedPositions holds one flag per day,
 * in the order given, and follows the boxes as they are ticked; confirm_bt and cancel_bt go to
 * the screen's listener.
 */
public class SelectRepeatPopupWindow extends PopupWindow {

    /**
     * This is the same object as adapter.mSelectedPositions, not a copy, so whatever the adapter
     * writes into it is visible here without any hand-over.
     */
    public List<Boolean> mSelectedPositions;

    public SelectRepeatPopupWindow(Activity context, View.OnClickListener itemsOnClick, List<RepeatRemindBean> repeatReminds) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_repeat_list, null);
        RepeatAdapter adapter = new RepeatAdapter(context, repeatReminds);
        mSelectedPositions = adapter.mSelectedPositions;
        RecyclerView recyclerView = view.findViewById(R.id.popup_repeat_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Both buttons share the caller's listener, and nothing here dismisses the popup, so that
        // listener must tell them apart by id and close it itself.
        view.findViewById(R.id.confirm_bt).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.cancel_bt).setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }
}
