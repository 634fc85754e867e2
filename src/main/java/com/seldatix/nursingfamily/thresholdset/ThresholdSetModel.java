/*
 * Contract for loading and saving a device's four vital-sign limits, with each result delivered
 * asynchronously through the passed callback.
 */
package com.seldatix.nursingfamily.thresholdset;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface ThresholdSetModel extends Model {
    void getThreshold(BaseCallInterface i, Context context, String deviceId);//获取阈值
    /**
     * The limits are passed as the strings the user entered.
     */
    void setThreshold(BaseCallInterface i, Context context, String deviceId, String minHeartbeatThreshold, String maxHeartbeatThreshold, String minBreathThreshold, String maxBreathThreshold);//设置阈值
    void stopRequest();
}
