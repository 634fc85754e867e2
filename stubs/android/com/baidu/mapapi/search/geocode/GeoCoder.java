// Stand-in for the Baidu search SDK's GeoCoder: a reverse geocode is answered by the host's android.location.Geocoder
// (needs SDKInitializer.initialize); without an answer the listener gets a result whose error is RESULT_NOT_FOUND.
// Results arrive on the main thread after the call returns, as the SDK's do.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        if (point == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                ReverseGeoCodeResult result = lookUp(point);
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    private static ReverseGeoCodeResult lookUp(LatLng point) {
        Context context = SDKInitializer.getContext();
        if (context == null || !Geocoder.isPresent()) {
            return new ReverseGeoCodeResult();
        }
        try {
            // Android's Geocoder answers here instead of Baidu's service. Only the first match is
            // used: its admin area becomes the province, locality the city, sub-locality the
            // district, and thoroughfare the street.
            List<Address> found = new Geocoder(context).getFromLocation(point.latitude, point.longitude, 1);
            if (found == null || found.isEmpty()) {
                return new ReverseGeoCodeResult();
            }
            Address a = found.get(0);
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.province = a.getAdminArea();
            detail.city = a.getLocality();
            detail.district = a.getSubLocality();
            detail.street = a.getThoroughfare();
            return new ReverseGeoCodeResult(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null, detail);
        } catch (Exception e) {
            return new ReverseGeoCodeResult();
        }
    }
}
