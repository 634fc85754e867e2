// Stand-in for the Baidu Map SDK's DistanceUtil: great-circle distance between two points.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {

    private static final double EARTH_RADIUS_M = 6371008.8;

    /** Distance in metres (haversine); -1 when a point is missing. */
    public static double getDistance(LatLng a, LatLng b) {
        if (a == null || b == null) {
            return -1;
        }
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }
}
