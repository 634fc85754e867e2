/*
 * Base for screens with no MVP parts: a null createPresenter makes BaseMvpActivity skip model and
 * view creation.
 */
package com.seldatix.nursingfamily.base;

public abstract class CommonActivity extends BaseMvpActivity{
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public Model createModel() {
        return null;
    }

    @Override
    public View createView() {
        return null;
    }
}
