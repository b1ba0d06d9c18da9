// Plain stand-in for the Baidu map SDK class com.baidu.mapapi.map.Marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	private LatLng position;
	BitmapDescriptor icon;
	String title;
	float anchorX = 0.5f, anchorY = 1f;

	Marker(LatLng position, BitmapDescriptor icon) {
		this.position = position;
		this.icon = icon;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
	}

	public void setAnchor(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
