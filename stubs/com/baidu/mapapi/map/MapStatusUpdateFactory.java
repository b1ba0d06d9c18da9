// Plain stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
	public static MapStatusUpdate newLatLng(LatLng latLng) {
		return new MapStatusUpdate(latLng, Float.NaN, 0);
	}

	public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new MapStatusUpdate(latLng, zoom, 0);
	}

	/** 移到范围的中心；没有屏幕投影，缩放级别不变 */
	public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
		LatLng center = null;
		if (bounds.northeast != null) {
			center = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
					(bounds.northeast.longitude + bounds.southwest.longitude) / 2);
		}
		return new MapStatusUpdate(center, Float.NaN, 0);
	}

	public static MapStatusUpdate zoomTo(float zoom) {
		return new MapStatusUpdate(null, zoom, 0);
	}

	public static MapStatusUpdate zoomBy(float amount) {
		return new MapStatusUpdate(null, Float.NaN, amount);
	}
}
