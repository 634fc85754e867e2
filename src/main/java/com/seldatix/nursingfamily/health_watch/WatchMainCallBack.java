package com.seldatix.nursingfamily.health_watch;

/**
 * 手表首页 model 回传给 presenter 的数据（HealthWatchModel.getMainData 的回调类型）
 */
public class WatchMainCallBack {
}
