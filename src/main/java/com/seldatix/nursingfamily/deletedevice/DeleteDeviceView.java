/*
 * Success callbacks the presenter invokes on the screen after an unbind or a delete.
 */
package com.seldatix.nursingfamily.deletedevice;

import com.seldatix.nursingfamily.base.View;

public interface DeleteDeviceView extends View{
    void deviceUnbindOldOk();

    void deleteDeviceOk();

}
