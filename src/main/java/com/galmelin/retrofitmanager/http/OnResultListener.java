/*
 * Callback base with empty handlers, so callers override only the outcomes they need.
 */
package com.galmelin.retrofitmanager.http;

public class OnResultListener<T> {

    /** 请求成功 */
    public void onSuccess(T t){}

    /** 返回的Json转换实体类时解析失败 */
    public void onFailure(String e){}

    /** 返回了异常json数据 */
    public void onErrorMsg(String msg){}

    /** 请求失败 */
    public void onError(int code, String msg){}
}
