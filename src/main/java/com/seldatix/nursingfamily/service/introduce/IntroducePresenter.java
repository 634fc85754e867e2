/*
 * Presenter with no logic; destroying its view needs no cleanup.
 */
package com.seldatix.nursingfamily.service.introduce;

import com.seldatix.nursingfamily.base.BasePresenter;

public class IntroducePresenter extends BasePresenter<IntroduceModel, IntroduceView> {

    @Override
    protected void onViewDestroy() {
    }
}
