/*
 * Screen contract the history presenter drives: one method per successful query plus reset for
 * failures, on top of the base View's showMessage.
 */
package com.seldatix.nursingfamily.historydata;

import com.seldatix.nursingfamily.base.View;

public interface HistoryDataView extends View {

    /**周期内的报警统计和每日睡眠时长**/
    void showList(HistoryDataJsonBean bean);

    /**本周期和上周期的睡眠时长、得分**/
    void showLastDataBean(LastCycleDataJsonBean bean);

    /**心跳呼吸历史曲线**/
    void showBedHistory(BedHisDataListJsonBean bedHistoryBean);

    /**请求失败时清空对应区域：1 心跳呼吸曲线，2 雷达图和睡眠曲线，3 周期对比**/
    void reset(int s);
}
