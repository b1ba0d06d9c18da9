// Plain stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapPoi: a point of interest the map reports on a tap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {
	private String name;
	private LatLng position;

	public String getName() {
		return name;
	}

	public LatLng getPosition() {
		return position;
	}
}
