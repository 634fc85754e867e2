/*
 * Date-picker dialog that wraps a MaterialCalendarView in month mode, with weeks starting on
 * Monday. The constructor flags can cap the range at today as a maximum, a minimum, or both. The
 * view is built only in onCreate, so range settings and the current date apply only once the
 * dialog has been created. Each date selection is passed straight to the listener registered with
 * setCalendarListener.
 */
package com.seldatix.nursingfamily.myview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import com.seldatix.nursingfamily.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarDialog extends Dialog {

    private OnChooseDayListener listener;

    private MaterialCalendarView materialCalendarView;

    /**
     * Read only in initView, so they must be set through the constructor before the dialog is
     * first shown.
     */
    private boolean isMinToday;
    private boolean isMaxToday;

    private String currentTime;

    public CalendarDialog(Context context) {
        super(context);
    }

    public CalendarDialog(Context context,boolean isMinToday,boolean isMaxToday) {
        super(context);
        this.isMinToday = isMinToday;
        this.isMaxToday = isMaxToday;
    }
    /**
     * Parsing with a ParsePosition returns null instead of throwing when the text does not match
     * yyyy-MM-dd, for example "2020/01/05".
     */
    public Date strToDate(String strTime) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd");
        Date strtodate = formatter.parse(strTime, new ParsePosition(0));
        return strtodate;
    }
    /**
     * Before onCreate has run, the calendar view is still null and the date is silently dropped,
     * so call this after show().
     */
    public void setCurrentTime(String currentTime){
        Date date = strToDate(currentTime);
        if(materialCalendarView != null)
            materialCalendarView.setCurrentDate(date);
    }
    public CalendarDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CalendarDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface OnChooseDayListener {
        void onChooseDay(CalendarDay  value);
    }

    public void setCalendarListener(OnChooseDayListener listener) {
        this.listener = listener;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_calendar);

        // 点击外部可取消
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {

        materialCalendarView = findViewById(R.id.calendarView);

        Calendar calendar = Calendar.getInstance();
        MaterialCalendarView.StateBuilder stateBuilder = materialCalendarView.state().edit();
        // Calendar.MONDAY is 2, so weeks are drawn starting on Monday.
        stateBuilder.setFirstDayOfWeek(2);

        if(isMaxToday){
            stateBuilder.setMaximumDate(calendar);
        }
        // With isMinToday off, the lower bound falls back to a fixed start date instead of leaving
        // the range open.
        if(isMinToday){
            stateBuilder.setMinimumDate(calendar);
        }else {
            stateBuilder.setMinimumDate(CalendarDay.from(2018,0,1));
        }
        stateBuilder.setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
        // Fires on every selection, so the listener is called each time the user taps a day.
        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                if(listener!=null){
                    listener.onChooseDay(date);
                }
            }
        });
    }

}
