/*
 * Map screen for picking or viewing a point with the Baidu map SDK. When editing is allowed, a tap
 * on the map clears the map, drops a marker, stores the point and starts a reverse geocode whose
 * answer fills in the address. The "确定" button returns the address, lng and lat as the activity
 * result. If "lat"/"lng" extras are given, that point is marked and centred at start; otherwise
 * the first GPS fix from the location client becomes the point and the map centres on it. The
 * client, geocoder and map view are released in onDestroy.
 */
package com.pelrerex.xyd.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.ui.component.TitleBar;

public class SetLocationActivity extends BaseActivity
        implements OnGetGeoCoderResultListener {
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    private BaiduMap mBaiduMap;
    private MapView bmapView;
    private TitleBar choose_location_bar;
    /**
     * The chosen point: null until a tap, the lat/lng extras or the first fix sets it, and
     * confirming does nothing while it is null.
     */
    LatLng location;
    /**
     * Set only when a reverse geocode answer arrives, so it can lag the current point until then.
     */
    String address;
    GeoCoder mSearch = null; // 搜索模块

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK must be initialised before setContentView inflates the MapView.
        SDKInitializer.initialize(getApplicationContext());
        this.setContentView(R.layout.setlocation_layout);
        choose_location_bar = (TitleBar) findViewById(R.id.choose_location_bar);
        bmapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = bmapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 地图初始化
        MapStatusUpdate u = MapStatusUpdateFactory
                .zoomTo(16.0f);
        mBaiduMap.animateMapStatus(u);
        mBaiduMap.setMyLocationEnabled(true);
        Bundle extras  = getIntent().getExtras();
        choose_location_bar.setDisplayName( "选择位置", "",
                "确定", TitleBar.Style.NO_ACTION, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button closes without setting a result; the right text confirms and
                // returns the point.
                switch (v.getId()) {
                    case R.id.title_btn_left:
                        setOutAnim(true);
                        finish();
                        break;
                    case R.id.title_tv_right:
                        if (location == null) break;
                        Bundle bundle = new Bundle();
                        bundle.putString("address", address);
                        bundle.putDouble("lng", location.longitude);
                        bundle.putDouble("lat", location.latitude);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK,intent);
                        setOutAnim(false);
                        finish();
                        break;
                }
            }
        });
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap
                .setMyLocationConfigeration(new MyLocationConfiguration(
                        mCurrentMode, true, null));
        mBaiduMap.setMyLocationEnabled(true);
        // View-only mode applies only when "canEdit" is present and false; there, no tap listener
        // is set, so the marker cannot move. A true value or a missing key both allow taps.
        if(extras!=null && extras.containsKey("canEdit")) {
            if(!extras.getBoolean("canEdit")) {
                choose_location_bar.setRightButtonVisibility(false);
                // show-only: the address the sender gave (a chat's location message) names the place
                if (extras.getString("address") != null) choose_location_bar.setTitle(extras.getString("address"));
            }else{
                mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                    @Override
                    public boolean onMapPoiClick(MapPoi mapPoi) {
                        return false;
                    }
                    @Override
                    public void onMapClick(LatLng location) {
                        loadOverlay(location);
                    }
                });
            }
        }else{
            mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public boolean onMapPoiClick(MapPoi mapPoi) {
                    return false;
                }
                @Override
                public void onMapClick(LatLng location) {
                    loadOverlay(location);
                }
            });
        }

        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        if(extras!=null && extras.containsKey("lat") && extras.containsKey("lng")) {

            // Because a point is already given, clearing init and setting location keeps the first
            // GPS fix from replacing the point or moving the map away from it.
            init = false;
            location = new LatLng(extras.getDouble("lat"),extras.getDouble("lng"));
            loadOverlay(location);
            MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(location);
            mBaiduMap.setMapStatus(u2);
        }

        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll is Baidu's latitude/longitude coordinate type, the same one the map and the
        // markers use.
        option.setCoorType("bd09ll");
        // Fixes arrive every 1000 ms; after the first, each one only updates the my-location dot.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }
    /**
     * Clearing first leaves at most one marker on the map. The point is stored last, after the
     * geocode for it has been requested.
     */
    final void loadOverlay(LatLng location){
        mBaiduMap.clear();
        BitmapDescriptor mark = BitmapDescriptorFactory.fromResource(R.drawable.marker);
        Bundle info = new  Bundle();
        info.putDouble("latitude", location.latitude);
        info.putDouble("longtitude",location.longitude);
        MarkerOptions options =	    new MarkerOptions().position(location).icon(mark).extraInfo(info);
        mBaiduMap.addOverlay(options);
        LatLng ptCenter = location;// 反Geo搜索
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(ptCenter));
        this.location = location;
    }
    @Override
    protected void init() {

    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered and the client stopped before the map view is destroyed;
        // nulling bmapView then makes any late location callback return early.
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        mSearch.destroy();
        mBaiduMap.setMyLocationEnabled(false);
        bmapView.onDestroy();
        bmapView = null;
        super.onDestroy();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        address = result.getAddress();
    }

    /**
     * Only the first fix may set the point and move the map; later fixes skip this block.
     */
    boolean isFirstLoc = true;// 是否首次定位

    /**
     * True until the map has been centred, either on the given extras point or on the first fix.
     */
    private boolean init = true;

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || bmapView == null)
                return;
            // The accuracy circle uses the fix's radius, while the heading is fixed at 100.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius()).direction(100)
                            // 方向，顺时针0-360
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;

                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());

                // The first fix becomes the point only if no tap or extras has already set one,
                // and it gets its own reverse geocode for the address.
                if(SetLocationActivity.this.location==null){
                    SetLocationActivity.this.location = ll;
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(ll));
                }
                if(init) {
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                    mBaiduMap.animateMapStatus(u);
                    init = false;
                }
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
