/*
 * Reuses the whole CustomDatePicker dialog, with its title, result handler and start and end
 * limits, and only changes which wheels show once the parent constructor has run.
 */
package com.seldatix.nursingfamily.myview;

import android.content.Context;

/**
 * Time-of-day chooser: the CustomDatePicker dialog with only the hour and minute wheels. The date
 * part of the result ("yyyy-MM-dd HH:mm") is the one given to show().
 */
public class CustomHourPicker extends CustomDatePicker {

    public CustomHourPicker(Context context, String title, ResultHandler resultHandler, String startDate, String endDate) {
        super(context, title, resultHandler, startDate, endDate);
        hideDate();
        showSpecificTime(true);
    }
}
