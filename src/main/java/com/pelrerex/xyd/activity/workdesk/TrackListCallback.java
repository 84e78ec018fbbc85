/*
 * Draws a fetched track on TrackActivity's Baidu map. Success stores the rows as locationInfos,
 * adds one marker per point and centers the map on the first point. It shows a toast when the
 * total is zero, and the failure callbacks do nothing.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.pelrerex.xyd.bean.TrackInfo;
import com.pelrerex.xyd.bean.result.TrackListResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;

class TrackListCallback implements OnResponseListener {
    final TrackActivity activity;

    TrackListCallback(TrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucess(int statuCode, Object obj) {
        TrackListResult result = (TrackListResult) obj;
        TrackInfo info  = result.getData();
        new ArrayList<>();
        if((info != null) && (info.getRows() != null) ){
                activity.locationInfos = info.getRows();
                // firstFlag counts the points handled; only at 0, the first row, is the map moved,
                // so later points do not re-center it.
                int firstFlag = 0;
                for(TrackInfo.LocationInfo locationInfo : info.getRows()){
                    activity.addMarker(locationInfo);
                    //以第一个轨迹点为地图中心
                    if(firstFlag == 0){
                        MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLng(new LatLng(locationInfo.getLocationLat(), locationInfo.getLocationLng()));
                        activity. baiduMap.setMapStatus(mapStatus);
                    }
                    firstFlag += 1;
                }
        }
        // The empty notice depends on the total field rather than on the rows, and a null info
        // shows nothing.
        if(info != null && info.getTotal() == 0){
            ToastUtil.showBottom(activity.getApplicationContext(), "没有轨迹");
        }
    }

    @Override
    public void onResponseFail(String msg) {

    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void OnRequestError(String msg) {

    }
}
