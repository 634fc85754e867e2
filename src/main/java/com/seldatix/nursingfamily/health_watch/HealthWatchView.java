/*
 * Marker view contract for the watch screen; it adds no methods to the base view.
 */
package com.seldatix.nursingfamily.health_watch;

import com.seldatix.nursingfamily.base.View;

public interface HealthWatchView extends View {
}
