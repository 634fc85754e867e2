/*
 * Screen callbacks the presenter uses to show reminders and refresh them.
 */
package com.seldatix.nursingfamily.service.remind;

import com.seldatix.nursingfamily.base.View;

public interface RemindView extends View {
    void showList(ClockListJsonBean listJsonBean);

    void refush();
}
