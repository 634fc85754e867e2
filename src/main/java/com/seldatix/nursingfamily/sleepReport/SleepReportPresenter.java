/*
 * Routes sleep report requests from the screen to the model, passing itself as the callback. It
 * hands each returned bean to the matching view method while the view is attached.
 */
package com.seldatix.nursingfamily.sleepReport;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;

public class SleepReportPresenter extends BasePresenter<SleepReportModel, SleepReportView> implements BaseCallInterface<SleepReportCallBackBean> {
    @Override
    public void callBackData(SleepReportCallBackBean result) {
        // Checks run in a fixed order: report, bar, bili, then message. A bean from the String
        // constructor carries only msg, so it reaches showMessage. Results arriving after the view
        // detaches are dropped.
        if (isViewAttrs()) {
            if (result.getRegisterJsonBean() != null) {
                getView().showSleepData(result.getRegisterJsonBean());
            }else if (result.getSleepBarDataJsonBean() != null){
                getView().showBarData(result.getSleepBarDataJsonBean());
            }else if (result.getSleepBiliDataJsonBean() != null){
                getView().showBiliData(result.getSleepBiliDataJsonBean());
            }else if (result.getMsg() != null){
                getView().showMessage(result.getMsg());
            }
        }
    }

    /**
     * With no model set, the call does nothing and no callback follows.
     */
    public void getSleepData(Context context,String deviceId,String date) {
        if (model != null){
            model.getSleepData(this,context,deviceId,date);
        }
    }
    public void getBarData(Context context,String deviceId,String date) {
        if (model != null){
            model.getBarData(this,context,deviceId,date);
        }
    }
    public void getSleepPie(Context context) {
        if (model != null){
            model.getSleepPie(this,context);
        }
    }
    @Override
    protected void onViewDestroy() {
        if (model != null) {
            model.stopRequest();
        }
    }
}
