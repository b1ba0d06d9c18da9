package com.valnotix.app.activity;

import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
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

/**
 * 查看位置：在地图上标出 "location" 附带的经纬度（MyLocationBean），标注文字为 "address"，
 * 没有地址时先显示经纬度，再用逆地址查询替换。只看不选。
 */
public class LocationActivity extends BaseActivity implements OnGetGeoCoderResultListener {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private GeoCoder mSearch;
	private Text addressText;

	@Override
	protected void initView() {
		SDKInitializer.initialize(this.getApplicationContext());
		setContentView(R.layout.location_activity);
		TopBarLayout topbar = (TopBarLayout) findViewById(R.id.topbar);
		topbar.setTitle("位置");

		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();

		MyLocationBean location = (MyLocationBean) getIntent().getSerializableExtra("location");
		if (location == null) {
			Toast.makeText(this, "没有位置信息", Toast.LENGTH_SHORT).show();
			return;
		}
		LatLng point = new LatLng(location.lat, location.lng);
		String address = getIntent().getStringExtra("address");
		boolean hasAddress = address != null && !"".equals(address);
		if (!hasAddress) {
			address = location.lng + "," + location.lat;
		}

		mBaiduMap.addOverlay(new MarkerOptions().position(point)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)));
		addressText = (Text) mBaiduMap.addOverlay(new TextOptions().text(address).position(point).fontSize(30));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, mBaiduMap.getMaxZoomLevel() - 2));

		if (!hasAddress) {
			mSearch = GeoCoder.newInstance();
			mSearch.setOnGetGeoCodeResultListener(this);
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Without a result the coordinates stay as the label.
		if (result != null && result.getAddress() != null && !"".equals(result.getAddress())) {
			addressText.setText(result.getAddress());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSearch != null) {
			mSearch.destroy();
		}
		mMapView.onDestroy();
	}
}
