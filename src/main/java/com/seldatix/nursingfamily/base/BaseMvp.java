/*
 * Hooks a screen supplies to the base activity and fragment: factories for its presenter, model
 * and view, the layout id and an optional inflate parent, then view setup, data loading and a
 * handler for bus messages, called in that order.
 */
package com.seldatix.nursingfamily.base;

import android.view.ViewGroup;

import com.seldatix.nursingfamily.utils.MessageEvent;

public interface BaseMvp<M extends Model, V extends View, P extends BasePresenter> {




    /**
     * 创建presenter
     */
    P createPresenter();

    /**
     * 创建model
     */
    M createModel();

    /**
     * 创建view
     */
    V createView();

    /**
     * 返回Content ID
     */
    int getContentViewId();

    /**
     * 返回Content ViewGroup
     */
    ViewGroup getViewGroupRoot();

    /**
     * 初始化子View
     */
    void initSubView(android.view.View contentView);

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 事件总栈
     */
    void eventBus(MessageEvent message);


}
