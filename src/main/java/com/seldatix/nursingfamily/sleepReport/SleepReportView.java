/*
 * Screen side of the sleep report, with one display method per response bean, called by
 * SleepReportPresenter.
 */
package com.seldatix.nursingfamily.sleepReport;

import com.seldatix.nursingfamily.base.View;

public interface SleepReportView extends View {
    void showSleepData(SleepReportJsonBean sleepData);
    void showBarData(SleepBarDataJsonBean barData);
    void showBiliData(SleepBiliDataJsonBean biliData);
}
