// Plain stand-in for the Baidu map SDK class com.baidu.mapapi.map.PolygonOptions; the polygon is a plain Overlay here.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolygonOptions extends OverlayOptions {
	public PolygonOptions points(List<LatLng> points) {
		return this;
	}

	// 以下只影响绘制
	public PolygonOptions zIndex(int zIndex) {
		return this;
	}

	public PolygonOptions fillColor(int color) {
		return this;
	}

	public PolygonOptions stroke(Stroke stroke) {
		return this;
	}

	@Override
	Overlay createOverlay() {
		return new Overlay();
	}
}
