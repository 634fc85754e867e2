/*
 * Model contract for the watch screen: it loads main data for an id through a callback and cancels
 * pending requests.
 */
package com.seldatix.nursingfamily.health_watch;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface HealthWatchModel extends Model {
    void stopRequest();

    void getMainData(BaseCallInterface baseCallInterface, Context context, String eId);
}
