/*
 * Wraps a NumberPicker whose positions 0 to size-1 show the strings from setData. Every change,
 * whether from a swipe or from setSelect, goes through check, which looks up the string and passes
 * the position and text to the listener.
 */
package com.seldatix.nursingfamily.myview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.seldatix.nursingfamily.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup with one wheel of texts. Each item the wheel stops on is reported to the
 * onWheelCheckListener with its position; the enter and cancel buttons go to the screen's click
 * listener.
 */
public class SelectTimePopupWindow extends PopupWindow {

    private final NumberPicker wheel;
    private final onWheelCheckListener checkListener;
    /**
     * Starts empty, so check and setSelect do nothing until setData has been called.
     */
    private List<String> data = new ArrayList<>();

    public SelectTimePopupWindow(Activity context, View.OnClickListener itemsOnClick, onWheelCheckListener listener) {
        super(context);
        this.checkListener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_time, null);
        wheel = view.findViewById(R.id.watch_setting_time_wheel_np);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                check(newVal);
            }
        });
        view.findViewById(R.id.watch_setting_time_enter_tv).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.watch_setting_time_cancel_tv).setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    public void setData(List<String> data) {
        this.data = data;
        // The old texts are cleared before the range changes. NumberPicker indexes the displayed
        // texts by position while min and max are updated, so an older, shorter array, for example
        // when going from 3 to 10 items, could be read past its end.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // An empty list still leaves a single position 0, with displayed values null, so the wheel
        // shows its plain number.
        wheel.setMaxValue(Math.max(data.size() - 1, 0));
        wheel.setDisplayedValues(data.isEmpty() ? null : data.toArray(new String[0]));
    }

    /**
     * Moves the wheel to the position and reports that item.
     */
    public void setSelect(int position) {
        if (position >= 0 && position < data.size()) {
            // NumberPicker.setValue does not notify the OnValueChangeListener, so the item is
            // reported explicitly here; positions outside the list are ignored.
            wheel.setValue(position);
            check(position);
        }
    }

    private void check(int position) {
        // Also guards the empty-list case, where the wheel still has position 0 but data has no
        // item.
        if (checkListener != null && position < data.size()) {
            checkListener.check(position, data.get(position));
        }
    }

    public interface onWheelCheckListener {
        void check(int position, String currentItem);
    }
}
