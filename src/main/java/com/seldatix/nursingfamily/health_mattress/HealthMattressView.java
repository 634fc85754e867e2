/*
 * Contract for the health-mattress screen, with one method for each kind of payload the presenter
 * delivers. showThreshold receives defaults when the device has no thresholds, and getThresholdOk
 * receives the device's own.
 */
package com.seldatix.nursingfamily.health_mattress;

import com.seldatix.nursingfamily.base.View;
import com.seldatix.nursingfamily.gateway.bean.DefThresholdJsonBean;
import com.seldatix.nursingfamily.health.CurSleepInfo;
import com.seldatix.nursingfamily.health.DeviceBindOldJsonBean;
import com.seldatix.nursingfamily.health.DeviceThresholdJsonBean;

public interface HealthMattressView extends View {

    void showThreshold(DefThresholdJsonBean bean);
    void getThresholdOk(DeviceThresholdJsonBean bean);

    void getDeviceBindOldOk(DeviceBindOldJsonBean bean);

    void getCurSleepInfoOk(CurSleepInfo info);
}
