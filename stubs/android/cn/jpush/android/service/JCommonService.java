// Stand-in for the JPush Android SDK's JCommonService: the service an app extends to host JPush's connection. No push
// server exists here, so it binds nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
