/*
 * Data operations for the real-time bed screen: fetch a device's thresholds, fetch its current bed
 * readings, and stop requests; results come back through the callback passed in.
 */
package com.seldatix.nursingfamily.bedRealTime;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface BedRealTimeModel extends Model {
    void getThreshold(BaseCallInterface iBedRealTimeInterface, Context context, String deviceId);

    void getCurBedData(BaseCallInterface iBedRealTimeInterface, Context context, String deviceId);

    void stopRequest();
}
