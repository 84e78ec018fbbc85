/*
 * Shows the location track of the given user ids for one date on a Baidu map. The intent's
 * "createDate" and "uids" extras drive a track request whose result goes to TrackListCallback.
 * addMarker places each point with its time, id and coordinates in an extra bundle and joins
 * consecutive points with red line segments. A marker tap goes through showMarkerInfo, which
 * gathers the points near the tapped one at the current zoom and opens a single or a list info
 * window, each linking to the read-only essay detail screen.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.TrackInfo.LocationInfo;
import com.pelrerex.xyd.bean.request.TrackRequest;
import com.pelrerex.xyd.bean.result.TrackListResult;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.ChineseDateParser;

import java.util.ArrayList;
import java.util.List;

public class TrackActivity extends BaseActivity {

	private MapView mapView;

	BaiduMap baiduMap;

	private TitleBar titleBar;

	private GeoCoder geoCoder;

	/**
	 * Holds the previous point placed by addMarker; each new marker is joined to it, so points
	 * must be added in track order.
	 */
	private LatLng lastPoint;

	/**
	 * Marker taps iterate this list, so it must be non-null before any marker is clicked.
	 */
	ArrayList<LocationInfo> locationInfos ;

	/**
	 * Also the fallback time stored on a marker whose location has no createTime.
	 */
	String createDate;

	String uids;

	LatLng centerLatLng;

	// Notice 数组里的数据不要变动,因为是根据缩放等级来匹配里面的元素的;

	// 当地图缩放到某一等级时,弹出mark信息窗时,取该等级规定距离的一半作为半径,验证是否在该半径内;
	long[] scaleDistances = new long[] {20L, 50L, 100L, 200L, 1000L,
			2000L, 5000L, 10000L, 20000L, 25000L, 50000L, 100000L,
			200000L, 500000L, 1000000L, 2000000L };
	private Handler handler = new TrackHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The SDK is initialized before setContentView because the layout inflates the MapView,
		// which needs the SDK to be ready.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.mapview);

		mapView = (MapView) findViewById(R.id.bmapView);

		titleBar = (TitleBar) this.findViewById(R.id.track_list_titlebar);
		String name = getIntent().getStringExtra("name");
		titleBar.setDisplayName(name + "的轨迹", "返回", null, TitleBar.Style.BACK,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.title_btn_left:
							TrackActivity.this.setOutAnim(true);
							TrackActivity.this.finish();
							break;

						default:
							break;
						}
					}
				});

		baiduMap = mapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// At zoom 16, findNearbyLocations uses index 23 - 16 - 3 = 4, which gives 1000 m and
		// therefore a 500 m grouping radius until the user zooms.
		MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(16);
		baiduMap.animateMapStatus(zoom);
		geoCoder = GeoCoder.newInstance();		
		
		
		init();
		baiduMap.setOnMarkerClickListener(new TrackMarkerClickListener(this));
		baiduMap.setOnMapClickListener(new TrackMapClickListener(this));

	}

	@Override
	protected void init() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Both extras are required; if either one is missing, no request is made and the map
			// stays empty.
			if (bundle.containsKey("createDate") && bundle.containsKey("uids")) {
				createDate = bundle.getString("createDate");
				uids = bundle.getString("uids");

				loadTracks(createDate, uids);
			}
		}
	}

	private void loadTracks(String createDate, String uid) {
		TrackRequest request = new TrackRequest();
		request.setCreateDate(createDate);
		request.setCreateBy(uid);

		okHttpClient.requestPost(TrackListResult.class, request,
				new TrackListCallback(this), null);
	}

	/**
	 * Adds one marker and, when a previous point exists, a 15-pixel semi-transparent red segment
	 * from that point. The bundle keys written here, including the "longtitude" spelling, are the
	 * keys the info-window code reads back, so both must change together.
	 */
	void addMarker(LocationInfo locationInfo) {

		LatLng point = new LatLng(locationInfo.getLocationLat(),
				locationInfo.getLocationLng());
		BitmapDescriptor marker = BitmapDescriptorFactory
				.fromResource(R.drawable.marker);
		Bundle extraInfo = new Bundle();

		String time = (locationInfo.getCreateTime() == null ? createDate
				: locationInfo.getCreateTime());
		extraInfo.putString("createTime", time);
		extraInfo.putLong("id", locationInfo.getId());
		extraInfo.putDouble("latitude", locationInfo.getLocationLat());
		extraInfo.putDouble("longtitude", locationInfo.getLocationLng());

		MarkerOptions option = new MarkerOptions().position(point).icon(marker)
				.extraInfo(extraInfo);
		baiduMap.addOverlay(option);
		if (lastPoint != null) {
			List<LatLng> points = new ArrayList<LatLng>();
			points.add(lastPoint);
			points.add(point);
			OverlayOptions mOverlaypline = new PolylineOptions().width(15)
					.color(0xaaFF0000).points(points);
			baiduMap.addOverlay(mOverlaypline);
		}
		lastPoint = point;

	}

	// 单个标记点的信息窗view;
	private void showSingleInfoWindow(Bundle bundle) {
		// 自定义该infoWindow的布局eassy_track_overlay.xml
		View infoView = LayoutInflater.from(this).inflate(
				R.layout.eassy_track_overlay, null);
		TextView tv_marker_time = (TextView) infoView
				.findViewById(R.id.tv_marker_time);
		TextView tv_marker_address = (TextView) infoView
				.findViewById(R.id.tv_marker_address);
		TextView tv_map_essay_detail = (TextView) infoView
				.findViewById(R.id.tv_map_essay_detail);

		// addMarker always writes createTime, so this check only matters for bundles built
		// elsewhere.
		if (bundle.containsKey("createTime"))
			tv_marker_time.setText(ChineseDateParser
					.compactToChineseDateTime(bundle.getString("createTime")));
		
		// The address and the detail link come from the first location whose coordinates exactly
		// equal the marker's. If none matches, the address stays blank and the link gets no click
		// handler.
		for (LocationInfo locationInfo : locationInfos) {
			if(locationInfo.getLocationLat()==bundle.getDouble("latitude")&& locationInfo.getLocationLng()==bundle.getDouble("longtitude")){
				
				tv_marker_address.setText(locationInfo.getLocationAddress());
				final long id = locationInfo.getId();
				tv_map_essay_detail.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						baiduMap.hideInfoWindow();
						Intent intent = new Intent(TrackActivity.this, EssayOnlyReadDetailActivity.class);
						intent.setAction("item detail");
						intent.putExtra("id", id);
						startActivity(intent);
					}
				});
				break;
			}
		}

		// The window is anchored at the marker's stored coordinates, with a -47 pixel y offset.
		LatLng point = new LatLng(bundle.getDouble("latitude"),
				bundle.getDouble("longtitude"));
		// 将这个view转换为InfoWindow的实例,用以显示.
		InfoWindow infoWindow = new InfoWindow(infoView, point, -47);
		baiduMap.showInfoWindow(infoWindow);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		geoCoder.destroy();
		mapView.onDestroy();
	}

	// 在重叠图中,点击time marker时,判断显示位置信息集合还是单个位置信息
	final void showMarkerInfo(Bundle extraInfo) {

		// The tapped location itself is always in the list, so a size above 1 means at least one
		// other point lies within the grouping radius.
		ArrayList<LocationInfo> markers = findNearbyLocations(extraInfo);

		if (markers.size() > 1) {
			showMultiInfoWindow(markers, extraInfo);
		} else {
			showSingleInfoWindow(extraInfo);
		}
	}

	/**
	 * The tapped entry is matched by id and added without a distance check. Every other entry is
	 * added only if it lies within half the zoom-dependent distance of the tapped point.
	 */
	private ArrayList<LocationInfo> findNearbyLocations(Bundle extraInfo) {
		ArrayList<LocationInfo> markers = new ArrayList<LocationInfo>();

		LatLng init = new LatLng(extraInfo.getDouble("latitude"),
				extraInfo.getDouble("longtitude"));

		for (LocationInfo point : locationInfos) {

			// 因为重叠,所以可以直接将自身放到集合(marker)中
			if (extraInfo.getLong("id")==(point.getId())) {
				markers.add(point);
				continue;
			}
			LatLng point2 = new LatLng(point.getLocationLat(),
					point.getLocationLng());
			// Index is 20 minus the integer zoom, so a higher zoom picks a shorter distance. Zoom
			// 19 gives index 1 and a 25 m radius. A zoom above 20 or below 5 falls outside 0 to
			// 15, and the other points are then skipped.
			int index = 23 - ((int) baiduMap.getMapStatus().zoom) - 3;

			if (index >= 0 && index < scaleDistances.length) {
				if (SpatialRelationUtil.isCircleContainsPoint(init,
						(int) scaleDistances[index] / 2, point2)) {

					markers.add(point);
				}
			}

		}
		return markers;

	}

	// 多个标记点之间距离不大的信息窗view;
	private void showMultiInfoWindow(ArrayList<LocationInfo> locationInfos, Bundle bundle) {
		// The locationInfos parameter is the nearby list, not the field. One row is inflated per
		// entry, each with its address, an optional time and its own detail link.
		View infoView = LayoutInflater.from(this).inflate(
				R.layout.eassy_tracks_overlay, null);

		final LinearLayout linear_track_items = (LinearLayout) infoView
				.findViewById(R.id.linear_track_items);

		for (LocationInfo locationInfo : locationInfos) {

			View les_item = LayoutInflater.from(this).inflate(
					R.layout.essay_item_map1, null);

			TextView tv_marker_address = (TextView) les_item
					.findViewById(R.id.tv_marker_address);

			TextView tv_marker_time = (TextView) les_item
					.findViewById(R.id.tv_marker_time);

			TextView tv_map_essay_detail = (TextView) les_item
					.findViewById(R.id.tv_map_essay_detail);

			tv_marker_address.setText(locationInfo.getLocationAddress());

			linear_track_items.addView(les_item);

			// A row whose location has no createTime keeps the layout's default time text.
			if (locationInfo.getCreateTime() != null)
				tv_marker_time
						.setText(ChineseDateParser
								.compactToChineseDateTime(locationInfo
										.getCreateTime()));
			// The id is copied into a final local so each row's click handler opens the essay for
			// its own location.
			final long id = locationInfo.getId();
			tv_map_essay_detail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					baiduMap.hideInfoWindow();
					Intent intent = new Intent(TrackActivity.this,
							EssayOnlyReadDetailActivity.class);
					intent.setAction("item detail");
					intent.putExtra("id", id);
					startActivity(intent);
				}
			});

		}

		// The list window is anchored at the tapped marker, not at any of the listed locations.
		LatLng point = new LatLng(bundle.getDouble("latitude"),
				bundle.getDouble("longtitude"));

		InfoWindow infoWindow = new InfoWindow(infoView, point, -47);
		baiduMap.showInfoWindow(infoWindow);
	}
}
