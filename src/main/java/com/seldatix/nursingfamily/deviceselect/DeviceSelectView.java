package com.seldatix.nursingfamily.deviceselect;

import com.seldatix.nursingfamily.base.View;

/**
 * description: 设备型号选择页面的 View 层接口定义
 */

public interface DeviceSelectView extends View {

    /**
     * 获取设备类型列表接口成功调用
     * */
    void getDeviceTypeOk(DeviceSelectJsonBean deviceSelectJsonBean);

}
