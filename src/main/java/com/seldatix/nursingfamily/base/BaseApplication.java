/*
 * Application subclass that must be declared in the manifest; it runs the Baidu map SDK setup once
 * per process.
 */
package com.seldatix.nursingfamily.base;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

/**
 * 应用入口：在任何界面加载地图、定位或检索之前初始化百度地图 SDK
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialization runs after super.onCreate and before any Activity is created.
        SDKInitializer.initialize(this);
    }
}
