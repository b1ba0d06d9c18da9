// Plain stand-in for the Baidu map SDK class com.baidu.mapapi.map.BaiduMapOptions: controls are not drawn here.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
	public BaiduMapOptions scaleControlEnabled(boolean enabled) {
		return this;
	}

	public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
		return this;
	}
}
