/*
 * On a marker click it hides the previous info window and stores the marker's position from its
 * extra Bundle as centerLatLng. It then shows that Bundle's details through showMarkerInfo.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

class TrackMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final TrackActivity activity;

    TrackMarkerClickListener(TrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        //隐藏以前的infowindow
        activity. baiduMap.hideInfoWindow();
        // The coordinates are read from the latitude and longtitude keys in the marker's extra
        // Bundle.
        activity.centerLatLng = new LatLng(marker.getExtraInfo().getDouble("latitude"), marker.getExtraInfo().getDouble("longtitude"));
        activity.showMarkerInfo(marker.getExtraInfo());
        // Returns false, so the click is not reported as consumed.
        return false;
    }
}
