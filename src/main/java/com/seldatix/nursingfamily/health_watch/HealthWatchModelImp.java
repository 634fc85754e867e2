/*
 * Implements the watch model contract. stopRequest cancels through the held HTTP client, and the
 * null check skips the call when no client has been set.
 */
package com.seldatix.nursingfamily.health_watch;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.galmelin.retrofitmanager.http.HttpClient;

public class HealthWatchModelImp implements HealthWatchModel {
    private HttpClient httpClient1;

    @Override
    public void stopRequest() {
        if (null != httpClient1) {
            httpClient1.cancel("");
        }
    }

    @Override
    public void getMainData(BaseCallInterface baseCallInterface, Context context, String eId) {
    }

}
