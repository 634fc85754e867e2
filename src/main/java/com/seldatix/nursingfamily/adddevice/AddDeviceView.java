/*
 * Screen contract that adds a success callback for a bound device to the base view.
 */
package com.seldatix.nursingfamily.adddevice;

import com.seldatix.nursingfamily.base.View;

public interface AddDeviceView extends View{

    /**
     * 添加设备成功
     * @param addDeviceJsonBean 返回添加设备请求
     */
    void addDeviceOk(AddDeviceJsonBean addDeviceJsonBean);
}
