/*
 * Shows one finished patrol as summary figures plus a server-fetched track on the map. initData
 * reads trackId, startTime, endTime and distance from the intent and fills the four text views. It
 * then centres the map on a fixed default point at zoom 15 and starts the request. The success
 * callback decompresses the coordinate string and draws a polyline with start and end markers. It
 * then re-centres the map on the track's bounding-box centre. The activity forwards its resume,
 * pause and destroy callbacks to the MapView.
 */
package com.valnotix.app.patrol.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.valnotix.app.R;
import com.valnotix.app.activity.BaseActivity;
import com.valnotix.app.basic.utils.DateUtil;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.patrol.model.PatrolTrackRespBean;
import com.valnotix.app.utils.PatrolUtil;
import com.valnotix.app.widget.TopBarLayout;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 历史巡逻轨迹查看
 */
public class PatrolHistoryActivity extends BaseActivity {
	private static final int TRACK_COLOR = 0xaa00ffff;  
    private static final int TRACK_WIDTH = 10;
    /**
     * Always prints two decimals and at least one integer digit, for example 3.14159 becomes
     * "3.14" and 0.5 becomes "0.50".
     */
    private static final DecimalFormat format = new DecimalFormat("######0.00");
    
	private BaiduMap mBaiduMap;
	
	@ViewInject(R.id.date_text_view)
	public TextView dateTextView;
	@ViewInject(R.id.duration_text_view)
	public TextView durationTextView;
	@ViewInject(R.id.speed_text_view)
	public TextView speedTextView;
	@ViewInject(R.id.distance_text_view)
	public TextView distanceTextView;
	@ViewInject(R.id.bmapView)
	public MapView mMapView;
	
	@ViewInject(R.id.topbar)
	public TopBarLayout topbarTBL;
	
	@Override
    protected void initView() {
		setContentView(R.layout.tfw_patrol_history_map);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}
	
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}
	
	@Override
    protected void initData() {
		Intent intent = getIntent();
		// Every missing extra defaults to 0.
		Integer trackId = intent.getIntExtra("trackId", 0);
		Long startTime = intent.getLongExtra("startTime", 0L);
		Long endTime = intent.getLongExtra("endTime",0L);
		Integer distance = intent.getIntExtra("distance",0);
		// Divides metres by elapsed seconds. For example, 1200 m over 600000 ms gives 1200 / 600.0
		// = 2.00 m/s.
		Double speed = distance/((endTime - startTime)/1000.0) ;
		
		dateTextView.setText(DateUtil.formatDate(new Date(startTime)));
		durationTextView.setText(DateUtil.formatHHMMSS(endTime-startTime));
		speedTextView.setText(format.format(speed)+" m/s");
		// Divides by 1000.0 so the fraction survives the metre-to-kilometre conversion, for
		// example 1234 m shows as "1.23 km".
		distanceTextView.setText(format.format(Double.valueOf(distance/1000.0))+" km");
		
		topbarTBL.setTitle("历史巡逻轨迹");
		
		mMapView.showZoomControls(false);
		
		mBaiduMap = mMapView.getMap();
		// This centre is only used until the track loads. A successful load moves the view to the
		// track's centre.
		Double latitude = 22.546;
		Double longitude =  114.025;
		
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		MapStatusUpdate msiu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15.0f);
		mBaiduMap.setMapStatus(msiu);
		
		loadPatrolTrack(trackId);
	}
	
	/**
	 * 获取历史巡逻轨迹信息
	 */
	private void loadPatrolTrack(Integer trackId){
		String url = CSUrl.PATROL_HISTORY_DETAILS + "?trackId=" + trackId;
		
		BaseNetEntity.getInstance().sendGetParams(this,"获取历史巡逻轨迹信息中",false
				,new AsyncHttpResponseCallback<PatrolTrackRespBean>(
						PatrolTrackRespBean.class) {
					@Override
					public void onSuccess(PatrolTrackRespBean result) {
						if(result != null){
							// The coordinates arrive compressed. PatrolUtil.unzip restores the
							// text that changeLatLngList parses into points.
							String coordinates = PatrolUtil.unzip(result.getData().getCoordinates());
							List<LatLng> latLngList = PatrolUtil.changeLatLngList(coordinates);
							// An empty track leaves the default view untouched. Returning here
							// also avoids calling get(0) on an empty list.
							if (latLngList.isEmpty()) {
								return;
							}
							OverlayOptions ooPolyline = new PolylineOptions().width(TRACK_WIDTH).color(TRACK_COLOR).points(latLngList);    
							mBaiduMap.addOverlay(ooPolyline);
							
							//添加marker点
							BitmapDescriptor begin = BitmapDescriptorFactory.fromResource(R.drawable.icon_start);
							// The first point gets the start icon and the last point gets the end
							// icon. With a single point, both markers sit at the same place.
							mBaiduMap.addOverlay(new MarkerOptions().position(latLngList.get(0)).icon(begin)); 
							BitmapDescriptor end = BitmapDescriptorFactory.fromResource(R.drawable.icon_end);
							mBaiduMap.addOverlay(new MarkerOptions().position(latLngList.get(latLngList.size() -1)).icon(end)); 
							
							//设置聚焦点
							LatLng minLatLng = PatrolUtil.getMinLatLng(latLngList);
							LatLng maxLatLng = PatrolUtil.getMaxLatLng(latLngList);
							// PatrolUtil computes the focus from the minimum and maximum corners
							// of all points. newLatLng only moves the centre, so the zoom stays at
							// the 15 set in initData.
							LatLng focusLatLng = PatrolUtil.getCenterLatLng(minLatLng,maxLatLng);
							MapStatusUpdate msiu = MapStatusUpdateFactory.newLatLng(focusLatLng);
							mBaiduMap.setMapStatus(msiu);
						}
					}
				}, url);
	}
	
}
