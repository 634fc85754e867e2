/*
 * View contract for the edit-reminder screen, adding the callback that receives the device-type
 * list when the request succeeds.
 */
package com.seldatix.nursingfamily.editRemind;

import com.seldatix.nursingfamily.base.View;
import com.seldatix.nursingfamily.deviceselect.DeviceSelectJsonBean;

public interface EditRemindView extends View {

    /**
     * 获取设备类型
     */
    void getDeviceTypeOk(DeviceSelectJsonBean deviceSelectJsonBean);
}
