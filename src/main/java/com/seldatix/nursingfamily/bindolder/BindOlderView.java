/*
 * Screen side of the binding flow; for each result the presenter calls exactly one of these
 * methods or showMessage.
 */
package com.seldatix.nursingfamily.bindolder;

import com.seldatix.nursingfamily.base.View;
import com.seldatix.nursingfamily.health.DeviceBindOldJsonBean;

public interface BindOlderView extends View {
    void showOldInfo(OldAllJsonBean oldAllJsonBean);   //展示家庭里的老人信息
    void getDeviceBindOldOk(DeviceBindOldJsonBean deviceBindOldJsonBean);   //一个设备绑定到哪些老人身上
    void deviceBindOldOk();   //设备绑定到老人身上
    void deviceUnbindOldOk();   //设备解绑老人成功了
}
