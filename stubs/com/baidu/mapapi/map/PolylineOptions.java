// Plain stand-in for the Baidu map SDK class com.baidu.mapapi.map.PolylineOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {
	private List<LatLng> points = new ArrayList<LatLng>();
	private int color = 0xff000000;
	private int width = 5;

	/** 复制点集，调用方之后可以改动自己的列表 */
	public PolylineOptions points(List<LatLng> points) {
		this.points = new ArrayList<LatLng>(points);
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions width(int width) {
		this.width = width;
		return this;
	}

	// 层级和虚线只影响绘制
	public PolylineOptions zIndex(int zIndex) {
		return this;
	}

	public PolylineOptions dottedLine(boolean dotted) {
		return this;
	}

	@Override
	Overlay createOverlay() {
		return new Polyline(points, color, width);
	}
}
