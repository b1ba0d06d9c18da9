/*
 * Provides the map-specific hooks of the patrol screen using the Baidu map SDK. It builds a
 * MapView into the inherited mapLayout, forwards pause, resume and destroy to it, and hands
 * location and route points to BaiduMapHelper for drawing. Route redraws only happen while
 * isScreenOn is true. When no route is passed, they fall back to the main service's running data.
 * A touch-down arms a delayed 1001 message on the inherited handler, and a tap on the map calls
 * pushPanel.
 */
package com.valnotix.app.patrol.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.valnotix.app.patrol.core.BaiduMapHelper;
import com.valnotix.app.patrol.model.LocPoint;
import com.valnotix.app.patrol.model.RouteData;

/**
 * 百度地图巡逻页面
 */
public class PatrolBaiduActivity extends PatrolActionActivity {

	private MapView mapView; 
	private BaiduMap baiduMap;
	private BaiduMapHelper mapHelper;
	/**
	 * mapPause resets this to true. updateRoute sets it to false before passing it to
	 * loadRouteData.
	 */
	private boolean needCentralMap = true;

	@Override
	public void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void changeMapSetting(boolean on) {
	}

	@Override
	protected void cleanMapRecreateLogic() {
		// Removes every overlay, so a recreated route is drawn on an empty map.
		baiduMap.clear();// 清除地图覆盖物
	}

	@Override
	protected void createMapView(Bundle savedInstanceState) {
		BaiduMapOptions options = new BaiduMapOptions();

		options.scaleControlEnabled(false);// 比例尺
		options.zoomControlsEnabled(false);//缩放控件
		
		// mContext, mapLayout and mapParms come from the parent activity. Because the view is
		// built in code, the options must be set before construction.
		mapView = new MapView(mContext, options);
		mapView.setClickable(true);
		mapView.setFocusable(false);
		
		baiduMap = mapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
		baiduMap.setMapStatus(msu);
		baiduMap.setOnMapClickListener(mapClickListener);
		baiduMap.setOnMapTouchListener(mapTouchListener);
		baiduMap.setOnMarkerClickListener(mapMarkerClickListener);
		
		mapView.setVisibility(View.VISIBLE);
		
		mapLayout.addView(mapView, mapParms);
		
		// The helper wraps the already configured baiduMap. initMapLocation, mapResume and
		// updateRoute all call it, so createMapView must run before them.
		mapHelper=new BaiduMapHelper(mContext, baiduMap);
	}
	
	@Override
	protected void initMapLocation(LocPoint lp) {
		mapHelper.initLocation(lp.getLatitude(), lp.getLongitude(), isScreenOn);
	}

	@Override
	protected void mapPause() {
		if (mapView != null) {
			mapView.onPause();
			needCentralMap = true;
		}
	}

	@Override
	protected void mapResume() {
		if (mapView != null) {
			mapView.setVisibility(View.VISIBLE);
			mapView.onResume();
			if (isScreenOn) {
				// Re-centres on the location only while the screen is on.
				mapHelper.resetLocation();
			}
		}
	}
	
	@Override
	protected void updateRoute(RouteData sd) {
		if (isScreenOn) {
			if (sd == null) {
				// When the caller passes null, this falls back to the running session held by the
				// main service.
				sd = mMainServiceConnecter.getMainService().getRuningSportsData();
			}
			needCentralMap = false;
			mapHelper.loadRouteData(sd.pointList,isScreenOn,needCentralMap);
		}
	}
	
	/**
	 * 地图触屏事件
	 */
	private BaiduMap.OnMapTouchListener mapTouchListener = new BaiduMap.OnMapTouchListener() {
		@Override
		public void onTouch(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {// 触屏5s后发送消息 1001
				Message msg = new Message();
				msg.what = 1001;
				// Pending 1001 messages are dropped first, so each press pushes the message back.
				// For example, presses at 0 s and 3 s produce a single message at 8 s.
				handler.removeMessages(1001);
				handler.sendMessageDelayed(msg, 5*1000);
			}
		}
	};

	/**
	 * 地图点击事件
	 */
	private BaiduMap.OnMapClickListener mapClickListener = 
			new BaiduMap.OnMapClickListener() {
				@Override
				public boolean onMapPoiClick(MapPoi mappoi) {
					return false;
				}

				@Override
				public void onMapClick(LatLng latlng) {
					pushPanel();
				}
			};
			
	/**
	 * 地图标示被单击回调函数
	 */		
	private BaiduMap.OnMarkerClickListener mapMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(Marker marker) {
			return false;
		}
	};

}
