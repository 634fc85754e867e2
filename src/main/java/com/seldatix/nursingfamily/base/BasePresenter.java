/*
 * Holds the model strongly and the view only weakly, so a presenter does not keep its screen
 * alive; destroy drops the reference before calling the subclass's onViewDestroy.
 */
package com.seldatix.nursingfamily.base;

import java.lang.ref.WeakReference;

/**
 * Presenter：连接 M和V的中间桥梁
 */

public abstract class BasePresenter<M extends Model, V extends View> implements Presenter<M, V> {
    protected M model;
    private WeakReference<V> wrf;

    protected abstract void onViewDestroy();

    /**
     * True once a view is registered, even if that view has since been collected, so getView may
     * still return null.
     */
    protected boolean isViewAttrs() {
        return wrf != null;
    }


    @Override
    public void registerModel(M model) {
        this.model = model;
    }

    @Override
    public void registerView(V view) {
        wrf = new WeakReference<V>(view);
    }

    @Override
    public V getView() {
        return wrf == null ? null : wrf.get();
    }

    @Override
    public void destroy() {
        if (wrf != null) {
            wrf.clear();
            wrf = null;
        }
        onViewDestroy();
    }


}
