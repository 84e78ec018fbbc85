/*
 * Hides any open info window when the map itself is clicked; a POI click does nothing and returns
 * false.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class TrackMapClickListener implements BaiduMap.OnMapClickListener {
    final TrackActivity activity;

    TrackMapClickListener(TrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMapPoiClick(MapPoi mappoi) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latlng) {
        activity.baiduMap.hideInfoWindow();
    }
}
