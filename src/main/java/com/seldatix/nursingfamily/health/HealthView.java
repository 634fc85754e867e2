/*
 * The contract the presenter uses to hand a loaded device list to the screen.
 */
package com.seldatix.nursingfamily.health;

import com.seldatix.nursingfamily.base.View;

public interface HealthView extends View {

    void getUserDeviceOk(UserDeviceJsonBean userDeviceJsonBean);


}
