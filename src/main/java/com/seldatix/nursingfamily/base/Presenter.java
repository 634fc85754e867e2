/*
 * Contract a presenter exposes to its screen: receive the model and view, hand the view back, and
 * release it on destroy.
 */
package com.seldatix.nursingfamily.base;

public interface Presenter<M extends Model,V extends View> {

    /**
     * 注册Model
     */
    public void registerModel(M model);

    /**
     * 注册接口
     */
    public void registerView(V view);

    /**
     * 获取View
     */
    public V getView();

    /***
     *销毁
     */
    public void destroy();



}
