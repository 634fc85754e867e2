/*
 * Callbacks the real-time bed screen implements for device thresholds, current sleep readings, and
 * the default thresholds used when the device has none set.
 */
package com.seldatix.nursingfamily.bedRealTime;

import com.seldatix.nursingfamily.base.View;
import com.seldatix.nursingfamily.gateway.bean.DefThresholdJsonBean;
import com.seldatix.nursingfamily.health.CurSleepInfo;
import com.seldatix.nursingfamily.health.DeviceThresholdJsonBean;

public interface BedRealTimeView extends View {
    void getThresholdOk(DeviceThresholdJsonBean deviceThresholdJsonBean);
    void getCurSleepInfoOk(CurSleepInfo curSleepInfo);
    void showThresholdOk(DefThresholdJsonBean defThresholdJsonBean);
}
