/*
 * Lets the user pick a point on a Baidu map and returns its coordinates and address to the screen
 * that started it. initView sets up the map and registers the activity as the geocoder's listener.
 * It then reads an optional starting location and address from the launching intent. One marker
 * and text label pair, kept in locationXmbean, is created on the first selection and moved on
 * later ones. Plain map taps start a reverse geocode whose callback fills addressStr and the
 * label, and the confirm button returns both values once xmLatLng is set.
 */
package com.valnotix.app.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Text;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valnotix.app.R;
import com.valnotix.app.bean.MyLocationBean;
import com.valnotix.app.widget.TopBarLayout;

import java.io.Serializable;

public class LocationSelectActivity extends BaseActivity implements OnGetGeoCoderResultListener{

	private String TAG = LocationSelectActivity.class.getName();
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	GeoCoder mSearch = null; // 搜索模块
	private MyLocationBean mylocation;
	/**
	 * Currently selected point; null until a tap or an initial location arrives, and the confirm
	 * button does nothing while it is null.
	 */
	private LatLng xmLatLng = null;
	/**
	 * Address shown in the label and returned to the caller; "--" stands in while no address is
	 * known.
	 */
	private String addressStr = "";
	/**
	 * Holds the single marker and label pair; null until createPointOnMap runs, after which
	 * selections move these overlays instead of adding new ones.
	 */
	private LocationXmBean locationXmbean = null;
	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {

		// Runs before setContentView because the layout inflated next contains the MapView.
		SDKInitializer.initialize(this.getApplicationContext());

		setContentView(R.layout.location_activity);

		TopBarLayout topbar = (TopBarLayout) findViewById(R.id.topbar);
		topbar.setTitle("位置");
		topbar.setRigthViewTypeMode(TopBarLayout.RightViewTypeMode.TEXT);
		topbar.setRightViewText("确定");

		topbar.setRightTxvOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (xmLatLng != null) {
					Intent intent = new Intent();
					intent.putExtra("address", addressStr);
					intent.putExtra("xmLatLng", xmLatLng);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

		mMapView = (MapView) findViewById(R.id.bmapView);

		mBaiduMap = mMapView.getMap();

		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		// Only the reverse-geocode callback does any work.
		mSearch.setOnGetGeoCodeResultListener(this);

		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			/**
			 * 地图内 Poi 单击事件回调函数
			 *
			 * @param poi
			 *            触发事件的poi对象
			 */
			public boolean onMapPoiClick(MapPoi poi) {

				Log.i(TAG, "onMapPoiClick------");
				// A POI tap takes the POI's own name as the address, so unlike onMapClick no
				// reverse geocode is requested.
				xmLatLng = poi.getPosition();
				addressStr = poi.getName();
				if (locationXmbean == null) {
					createPointOnMap(xmLatLng);
				} else {
					locationXmbean.marker.setPosition(xmLatLng);
					locationXmbean.text.setPosition(xmLatLng);
					locationXmbean.text.setText(addressStr);
					mBaiduMap.hideInfoWindow();
				}

				return true;
			}

			/**
			 * 地图单击事件回调函数
			 *
			 * @param latLag
			 *            触发事件的坐标
			 */
			public void onMapClick(LatLng latLag) {
				
				Log.i(TAG, "onMapClick------");

				xmLatLng = latLag;
				if (locationXmbean == null) {
					createPointOnMap(xmLatLng);
				}
				// The label shows "--" until the reverse-geocode callback replaces it; if the pair
				// was just created, these calls place it at the same point again.
				locationXmbean.text.setText("--");
				locationXmbean.marker.setPosition(xmLatLng);
				locationXmbean.text.setPosition(xmLatLng);

				// Asynchronous; the address arrives later in onGetReverseGeoCodeResult.
				mSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(xmLatLng));

			}
		});

		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); // 设置当前地图模式

		mylocation = (MyLocationBean) getIntent().getSerializableExtra(
				"location");
		addressStr = getIntent().getStringExtra("address");
		if ("".equals(addressStr)) {
			addressStr = "--";
		}
		// Runs after mSearch is created above, because setLatLng may issue a reverse geocode.
		setLatLng();

	}

	/**
	 * Places the caller's starting location, if one was passed: creates the pair on first use,
	 * otherwise resets the label to "--", and in both cases requests the address.
	 */
	private void setLatLng() {

		if (mylocation != null) {
			xmLatLng = new LatLng(mylocation.lat, mylocation.lng);
			if (locationXmbean == null) {
				createPointOnMap(xmLatLng);
				mSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(xmLatLng));
			} else {
				locationXmbean.text.setText("--");
				mSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(xmLatLng));
			}
		}

	}

	/**
	 * Adds a marker and a label with the current addressStr at point, recentres the map there and
	 * stores both overlays. Calling it again would add a second pair, so every caller checks
	 * locationXmbean first.
	 */
	public void createPointOnMap(LatLng point) {

		//构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
		    .fromResource(R.drawable.icon_gcoding);
		//构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions()
		    .position(point)
		    .icon(bitmap);
		
		OverlayOptions ooText = new TextOptions().text(addressStr).position(point).fontSize(30);


		//在地图上添加Marker
		Marker marker = (Marker) mBaiduMap.addOverlay(option);
		Text text = (Text) mBaiduMap.addOverlay(ooText);

		MapStatusUpdate mapU = MapStatusUpdateFactory.newLatLng(point);
		mBaiduMap.setMapStatus(mapU);

		// Centres and zooms to two levels below the maximum, e.g. a maximum of 21 gives level 19.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(point,
				mBaiduMap.getMaxZoomLevel() - 2);
		mBaiduMap.setMapStatus(u);
		
		locationXmbean = new LocationXmBean(marker, text);

	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSearch != null) {
			mSearch.destroy();
		}
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView needs the activity lifecycle forwarded to it, here and in onPause and onDestroy.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	/**
	 * Replaces a null or empty address with "--". Uses locationXmbean without a check, which holds
	 * because every reverse geocode in this class is requested after createPointOnMap has run.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		addressStr = result.getAddress();
		if (addressStr == null || "".equals(addressStr)) {
			addressStr = "--";
		}
		locationXmbean.text.setText(addressStr);

		mBaiduMap.hideInfoWindow();

		Log.i(TAG, "经度：" + xmLatLng.longitude + " , 纬度：" + xmLatLng.latitude
				+ "==== 地址：" + addressStr);
	}
	
	/**
	 * Keeps the marker and its label together so each selection can move both.
	 */
	public class LocationXmBean implements Serializable{
		public Marker marker;
		public Text text;
		public LocationXmBean(Marker marker, Text ooText){
			this.marker = marker;
			this.text = ooText;
		}
	}

}
