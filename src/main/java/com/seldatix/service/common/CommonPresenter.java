/*
 * Presenter that pairs CommonModel with CommonView and receives CommonCallBackBean callbacks. Both
 * overrides have empty bodies, so neither a callback nor view teardown triggers any action.
 */
package com.seldatix.service.common;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;

public class CommonPresenter extends BasePresenter<CommonModel,CommonView>
implements BaseCallInterface<CommonCallBackBean>{

    @Override
    public void callBackData(CommonCallBackBean commonCallBackBean) {

    }

    @Override
    protected void onViewDestroy() {

    }
}
