// Stand-in for the Baidu map SDK (not served by any registry): geometry on the earth's surface.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class SpatialRelationUtil {
    private static final double EARTH_RADIUS_M = 6378137.0;

    /** Whether point lies within radius metres (great-circle distance) of center. */
    public static boolean isCircleContainsPoint(LatLng center, int radius, LatLng point) {
        double lat1 = Math.toRadians(center.latitude);
        double lat2 = Math.toRadians(point.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(point.longitude - center.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double distance = 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
        return distance <= radius;
    }
}
