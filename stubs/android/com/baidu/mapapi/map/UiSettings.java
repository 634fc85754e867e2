// Stand-in for the Baidu Map SDK's UiSettings. The plain map has no compass and no tilt gesture, so turning them off changes nothing.
package com.baidu.mapapi.map;

public final class UiSettings {

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
