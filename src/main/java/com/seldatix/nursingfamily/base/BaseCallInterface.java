package com.seldatix.nursingfamily.base;

/**
 * @类的功能描述 基础回调
 */
public interface BaseCallInterface<T> {
    /**
     * 回调函数
     */
    void callBackData(T data);
}
