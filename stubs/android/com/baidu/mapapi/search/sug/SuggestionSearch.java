// Stand-in for the Baidu search SDK's SuggestionSearch: the keyword (with the city put before it) is looked up by name with
// the host's android.location.Geocoder (needs SDKInitializer.initialize); no answer gives an empty result.
// Results arrive on the main thread after the call returns, as the SDK's do.
package com.baidu.mapapi.search.sug;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private static final int MAX_SUGGESTIONS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option.keyword == null || option.keyword.isEmpty()) {
            return false;
        }
        // The host Geocoder has no city filter, so the city only joins the query text; the SDK
        // uses it as the search region.
        final String query = option.city == null ? option.keyword : option.city + " " + option.keyword;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // An empty list, whatever its cause, becomes RESULT_NOT_FOUND; the SDK would tell
                // causes such as NETWORK_ERROR apart.
                SuggestionResult result = new SuggestionResult(lookUp(query));
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    /** Drops the listener, so answers still on their way are not delivered. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static List<SuggestionResult.SuggestionInfo> lookUp(String query) {
        List<SuggestionResult.SuggestionInfo> infos = new ArrayList<>();
        Context context = SDKInitializer.getContext();
        if (context == null || !Geocoder.isPresent()) {
            return infos;
        }
        try {
            List<Address> found = new Geocoder(context).getFromLocationName(query, MAX_SUGGESTIONS);
            if (found != null) {
                for (Address a : found) {
                    SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                    info.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getFeatureName();
                    info.pt = a.hasLatitude() && a.hasLongitude() ? new LatLng(a.getLatitude(), a.getLongitude()) : null;
                    infos.add(info);
                }
            }
        } catch (Exception e) {
            // no geocoding service: no suggestions
        }
        return infos;
    }
}
