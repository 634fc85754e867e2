/*
 * Declares the three sleep report requests, each answering later through the given
 * BaseCallInterface, plus stopRequest, which the presenter calls when its view is destroyed.
 */
package com.seldatix.nursingfamily.sleepReport;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

public interface SleepReportModel extends Model {

    void getSleepData(BaseCallInterface callBack,Context context,String deviceId,String date);

    void getBarData(BaseCallInterface callBack,Context context,String deviceId,String date);

    void getSleepPie(BaseCallInterface callBack,Context context);

    void stopRequest();
}
