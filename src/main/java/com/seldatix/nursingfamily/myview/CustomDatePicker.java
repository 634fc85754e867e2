/*
 * Builds the whole dialog in the constructor and parses the two bounds once. The year wheel spans
 * the bounds' years, the month, hour and minute wheels use fixed ranges, and the day wheel's
 * maximum follows the chosen year and month through updateDays. show() clamps the starting time
 * into the bounds and loads it into the wheels. Confirm rebuilds a Calendar from the wheels,
 * clamps it again and formats it for the handler. The wrap setting is reapplied after every change
 * to the day range.
 */
package com.seldatix.nursingfamily.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time chooser in a dialog: year, month, day and (with showSpecificTime) hour and minute
 * wheels, limited to the start and end given as "yyyy-MM-dd HH:mm". Confirm hands the chosen time
 * to the ResultHandler as "yyyy-MM-dd HH:mm" ("yyyy-MM-dd" without the time wheels).
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private final Dialog dialog;
    private final ResultHandler handler;
    private final Calendar startCalendar;
    private final Calendar endCalendar;
    private final NumberPicker yearNp, monthNp, dayNp, hourNp, minuteNp;
    private boolean specificTime;
    /**
     * Wheels wrap by default; setIsLoop changes this for all five wheels.
     */
    private boolean loop = true;

    public CustomDatePicker(Context context, String title, ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        this.startCalendar = toCalendar(startDate);
        this.endCalendar = toCalendar(endDate);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_picker);
        ((TextView) dialog.findViewById(R.id.date_picker_title_tv)).setText(title);
        yearNp = dialog.findViewById(R.id.date_picker_year_np);
        monthNp = dialog.findViewById(R.id.date_picker_month_np);
        dayNp = dialog.findViewById(R.id.date_picker_day_np);
        hourNp = dialog.findViewById(R.id.date_picker_hour_np);
        minuteNp = dialog.findViewById(R.id.date_picker_minute_np);
        yearNp.setMinValue(startCalendar.get(Calendar.YEAR));
        yearNp.setMaxValue(endCalendar.get(Calendar.YEAR));
        monthNp.setMinValue(1);
        monthNp.setMaxValue(12);
        dayNp.setMinValue(1);
        hourNp.setMinValue(0);
        hourNp.setMaxValue(23);
        minuteNp.setMinValue(0);
        minuteNp.setMaxValue(59);
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Shared by year and month because both change the month's length; for example,
                // February has 29 days in a leap year and 28 otherwise.
                updateDays();
            }
        };
        yearNp.setOnValueChangedListener(monthChange);
        monthNp.setOnValueChangedListener(monthChange);
        // Starts in date-only mode; callers turn on the time wheels when they want them.
        showSpecificTime(false);

        dialog.findViewById(R.id.date_picker_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.date_picker_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar chosen = Calendar.getInstance();
                // clear() removes the current seconds and milliseconds, so the comparison with the
                // bounds sees only the wheel values.
                chosen.clear();
                // The month wheel is 1-based while Calendar months are 0-based, hence the minus
                // one. Without the time wheels the time is midnight.
                chosen.set(yearNp.getValue(), monthNp.getValue() - 1, dayNp.getValue(),
                        specificTime ? hourNp.getValue() : 0, specificTime ? minuteNp.getValue() : 0);
                // The month and day wheels are not limited in the boundary years, so a chosen date
                // outside the range is replaced by the nearer bound, including that bound's time
                // of day.
                if (chosen.before(startCalendar)) {
                    chosen = (Calendar) startCalendar.clone();
                } else if (chosen.after(endCalendar)) {
                    chosen = (Calendar) endCalendar.clone();
                }
                String pattern = specificTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
                handler.handle(new SimpleDateFormat(pattern, Locale.CHINA).format(chosen.getTime()));
                dialog.dismiss();
            }
        });
    }

    /**
     * Whether the hour and minute wheels are shown and returned.
     */
    public void showSpecificTime(boolean show) {
        specificTime = show;
        hourNp.setVisibility(show ? View.VISIBLE : View.GONE);
        minuteNp.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Whether the wheels wrap around from their last value to their first.
     */
    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
        applyLoop();
    }

    /**
     * Opens the dialog with the wheels on the given time ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"),
     * kept within the start and end.
     */
    public void show(String time) {
        Calendar c = toCalendar(time);
        // An unparsable time becomes the cleared Calendar at the epoch, which is then raised to
        // startCalendar unless the start bound also failed to parse.
        if (c.before(startCalendar)) {
            c = (Calendar) startCalendar.clone();
        } else if (c.after(endCalendar)) {
            c = (Calendar) endCalendar.clone();
        }
        yearNp.setValue(c.get(Calendar.YEAR));
        monthNp.setValue(c.get(Calendar.MONTH) + 1);
        // Must come after the year and month are set, so the day wheel's maximum fits the month
        // before the day is set; setting the day first could cap it at the previous month's
        // length.
        updateDays();
        dayNp.setValue(c.get(Calendar.DAY_OF_MONTH));
        hourNp.setValue(c.get(Calendar.HOUR_OF_DAY));
        minuteNp.setValue(c.get(Calendar.MINUTE));
        dialog.show();
    }

    /**
     * Hides the year, month and day wheels; the date part of the result is then the one given to
     * show().
     */
    void hideDate() {
        // Only visibility changes; the hidden wheels keep the values set by show() and still go
        // into the result.
        yearNp.setVisibility(View.GONE);
        monthNp.setVisibility(View.GONE);
        dayNp.setVisibility(View.GONE);
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yearNp.getValue(), monthNp.getValue() - 1, 1);
        // NumberPicker.setMaxValue also resets the wheel's wrap setting and caps a day above the
        // new maximum (for example, 31 becomes 30), so applyLoop runs afterwards.
        dayNp.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        applyLoop();
    }

    private void applyLoop() {
        yearNp.setWrapSelectorWheel(loop);
        monthNp.setWrapSelectorWheel(loop);
        dayNp.setWrapSelectorWheel(loop);
        hourNp.setWrapSelectorWheel(loop);
        minuteNp.setWrapSelectorWheel(loop);
    }

    private static Calendar toCalendar(String time) {
        // Parsing with a ParsePosition returns null instead of throwing. A date-only string fails
        // the first pattern and is retried without the time, and any text after a match is
        // ignored.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time, new ParsePosition(0));
        if (date == null) {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time, new ParsePosition(0));
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        // On failure c stays cleared, which is the epoch start rather than an error.
        if (date != null) {
            c.setTime(date);
        }
        return c;
    }
}
