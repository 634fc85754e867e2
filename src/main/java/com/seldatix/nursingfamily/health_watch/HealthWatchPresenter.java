/*
 * Presenter that pairs the watch model with its view. It receives watch results through
 * callBackData and, when the view is destroyed, asks the model to stop any request in flight.
 */
package com.seldatix.nursingfamily.health_watch;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;

public class HealthWatchPresenter extends BasePresenter<HealthWatchModel, HealthWatchView> implements BaseCallInterface<WatchMainCallBack> {

    @Override
    public void callBackData(WatchMainCallBack watchMainCallBack) {
        isViewAttrs();
    }

    @Override
    protected void onViewDestroy() {
        if (null!=model){
            model.stopRequest();
        }
    }


}
