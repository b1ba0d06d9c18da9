// Plain stand-in for the Baidu map SDK class com.baidu.mapapi.map.BaiduMap: keeps its overlays, status and listeners, draws nothing.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;
	private static final float MIN_ZOOM = 4f;
	private static final float MAX_ZOOM = 21f;

	/** 地图上的覆盖物（可在工作线程中添加） */
	final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
	/** 百度地图默认显示北京 */
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
	private int mapType = MAP_TYPE_NORMAL;
	private InfoWindow infoWindow;
	private OnMapClickListener mapClickListener;
	private OnMapDoubleClickListener mapDoubleClickListener;
	private OnMapTouchListener mapTouchListener;
	private OnMarkerClickListener markerClickListener;

	BaiduMap() {
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	/** 清除所有覆盖物和信息窗 */
	public void clear() {
		for (Overlay overlay : overlays) {
			overlay.map = null;
		}
		overlays.clear();
		infoWindow = null;
	}

	public void setMapStatus(MapStatusUpdate update) {
		LatLng target = update.target != null ? update.target : status.target;
		float zoom = Float.isNaN(update.zoom) ? status.zoom + update.zoomBy : update.zoom;
		status = new MapStatus(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public float getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}

	/** 本应用从不设置定位图层数据，故为 null */
	public MyLocationData getLocationData() {
		return null;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMapDoubleClickListener(OnMapDoubleClickListener listener) {
		mapDoubleClickListener = listener;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		mapTouchListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapDoubleClickListener {
		void onMapDoubleClick(LatLng point);
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}
