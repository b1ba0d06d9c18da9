// Plain stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapView: a plain View holding its BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap();

	/** 布局文件中的 MapView */
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, BaiduMapOptions options) {
		super(context);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** 不绘制缩放控件 */
	public void showZoomControls(boolean show) {
	}

	// 没有地图引擎，生命周期无事可做
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
