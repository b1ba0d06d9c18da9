// Plain stand-in for the Baidu map SDK class com.baidu.mapapi.map.TextOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class TextOptions extends OverlayOptions {
	private String text;
	private LatLng position;
	private int fontColor = 0xff000000;

	public TextOptions text(String text) {
		this.text = text;
		return this;
	}

	public TextOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public TextOptions fontColor(int color) {
		fontColor = color;
		return this;
	}

	/** 字号只影响绘制 */
	public TextOptions fontSize(int size) {
		return this;
	}

	@Override
	Overlay createOverlay() {
		return new Text(position, text, fontColor);
	}
}
