/*
 * Reports whether the active network is connected, using the Context kept by Utils; Utils.init
 * must have run first.
 */
package com.galmelin.retrofitmanager.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    private NetworkUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /** 当前是否有可用网络 */
    public static boolean isConnected() {
        // Before Utils.init the stored context is null, and this call throws.
        ConnectivityManager cm = (ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
