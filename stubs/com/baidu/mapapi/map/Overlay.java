// Plain stand-in for the Baidu map SDK class com.baidu.mapapi.map.Overlay: something added to a BaiduMap.
package com.baidu.mapapi.map;

public class Overlay {
	/** 所在地图，移除后为 null */
	BaiduMap map;
	boolean visible = true;

	public void remove() {
		if (map != null) {
			map.overlays.remove(this);
			map = null;
		}
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
