package com.seldatix.nursingfamily.historydata;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.Model;

import org.json.JSONObject;

/**
 * 历史数据model层接口
 */

public interface HistoryDataModel extends Model {

    /**本次数据和上次数据的获取接口**/
    void getThisCycleDataAndLastCycleData(BaseCallInterface baseCallInterface, Context context, String deviceID, String startTime, String endTime);

    /**历史数据的获取**/
    void getHistoryData(BaseCallInterface baseCallInterface, Context context, String deviceID, String startTime, String endTime);

    /**床垫历史体征数据的获取**/
    void queryBedHisData(BaseCallInterface baseCallInterface, Context context, JSONObject postJsonObject);


}
