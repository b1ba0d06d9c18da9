// Plain stand-in for the Baidu map SDK class com.baidu.mapapi.map.Text: a text label on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Text extends Overlay {
	private LatLng position;
	private String text;
	private int fontColor;

	Text(LatLng position, String text, int fontColor) {
		this.position = position;
		this.text = text;
		this.fontColor = fontColor;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setFontColor(int fontColor) {
		this.fontColor = fontColor;
	}
}
