// Stand-in for the Baidu Map SDK's SDKInitializer: keeps the application context that the search stand-ins (GeoCoder, SuggestionSearch) need for the host's Geocoder.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context ctx) {
        // Only keeps the context; the SDK also checks the app key.
        context = ctx.getApplicationContext();
    }

    /** The context given to initialize, or null when the SDK was never initialized. */
    public static Context getContext() {
        return context;
    }
}
