/*
 * Callbacks the threshold screen must handle when limits load or a save succeeds.
 */
package com.seldatix.nursingfamily.thresholdset;

import com.seldatix.nursingfamily.base.View;
import com.seldatix.nursingfamily.health.DeviceThresholdJsonBean;

public interface ThresholdSetView extends View {

    void getThresholdOk(DeviceThresholdJsonBean deviceThresholdJsonBean);
    void setThresholdOk();
}
