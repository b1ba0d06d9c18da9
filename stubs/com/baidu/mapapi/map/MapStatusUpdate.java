// Plain stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapStatusUpdate: a change of centre and/or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
	/** null: 中心不变 */
	final LatLng target;
	/** NaN: 在原缩放级别上加 zoomBy */
	final float zoom;
	final float zoomBy;

	MapStatusUpdate(LatLng target, float zoom, float zoomBy) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
	}
}
