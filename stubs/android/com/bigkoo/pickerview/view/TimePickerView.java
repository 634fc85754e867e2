// Stand-in for Android-PickerView's TimePickerView: a dialog with a wheel for the date (each day of the allowed range,
// labelled with the shown parts of year/month/day) and wheels for the shown parts of hour/minute/second. Parts not shown
// keep the set date's value; the confirmed time is kept inside the range and handed to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar start;
    private final Calendar end;
    private Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar start, Calendar end) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.start = start;
        this.end = end;
    }

    /**
     * A null date throws here; the library's setDate treats null as the current time.
     */
    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
    }

    public void show() {
        // Always shown in a Dialog; the library by default lays the picker over the bottom of the
        // activity's window and uses a dialog only when set to.
        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout wheels = new LinearLayout(context);
        root.addView(wheels);

        final List<Calendar> days = new ArrayList<>();
        Calendar day = dayOf(start != null ? start : date);
        Calendar lastDay = dayOf(end != null ? end : date);
        while (!day.after(lastDay)) {
            days.add((Calendar) day.clone());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        final NumberPicker dayWheel = type[0] || type[1] || type[2] ? addWheel(wheels, 0, days.size() - 1) : null;
        if (dayWheel != null) {
            List<String> parts = new ArrayList<>();
            if (type[0]) parts.add("yyyy");
            if (type[1]) parts.add("MM");
            if (type[2]) parts.add("dd");
            SimpleDateFormat format = new SimpleDateFormat(TextUtils.join("-", parts), Locale.getDefault());
            String[] labels = new String[days.size()];
            int current = days.size() - 1;
            for (int i = labels.length - 1; i >= 0; i--) {
                labels[i] = format.format(days.get(i).getTime());
                if (!days.get(i).before(dayOf(date))) {
                    current = i;
                }
            }
            dayWheel.setDisplayedValues(labels);
            dayWheel.setValue(Math.max(0, current));
        }
        // These wheels always span the whole day whatever the range; times outside the range are
        // only moved to its start or end on confirm, while the library narrows its wheels at the
        // range's ends.
        final NumberPicker hourWheel = type[3] ? addWheel(wheels, 0, 23) : null;
        final NumberPicker minuteWheel = type[4] ? addWheel(wheels, 0, 59) : null;
        final NumberPicker secondWheel = type[5] ? addWheel(wheels, 0, 59) : null;
        if (hourWheel != null) hourWheel.setValue(date.get(Calendar.HOUR_OF_DAY));
        if (minuteWheel != null) minuteWheel.setValue(date.get(Calendar.MINUTE));
        if (secondWheel != null) secondWheel.setValue(date.get(Calendar.SECOND));

        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        Button cancel = new Button(context);
        cancel.setText("取消");
        buttons.addView(cancel);
        Button confirm = new Button(context);
        confirm.setText("确定");
        buttons.addView(confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = (Calendar) date.clone();
                if (dayWheel != null && !days.isEmpty()) {
                    Calendar d = days.get(dayWheel.getValue());
                    picked.set(d.get(Calendar.YEAR), d.get(Calendar.MONTH), d.get(Calendar.DAY_OF_MONTH));
                }
                if (hourWheel != null) picked.set(Calendar.HOUR_OF_DAY, hourWheel.getValue());
                if (minuteWheel != null) picked.set(Calendar.MINUTE, minuteWheel.getValue());
                if (secondWheel != null) picked.set(Calendar.SECOND, secondWheel.getValue());
                if (start != null && picked.before(start)) picked = (Calendar) start.clone();
                if (end != null && picked.after(end)) picked = (Calendar) end.clone();
                dialog.dismiss();
                listener.onTimeSelect(picked.getTime(), v);
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    private NumberPicker addWheel(LinearLayout wheels, int min, int max) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheels.addView(wheel);
        return wheel;
    }

    private static Calendar dayOf(Calendar time) {
        Calendar day = (Calendar) time.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
