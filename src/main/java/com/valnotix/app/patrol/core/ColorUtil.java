package com.valnotix.app.patrol.core;

import android.graphics.Color;

/**
 * 轨迹颜色：速度越快越红，慢速为绿色。
 */
public class ColorUtil {

	/** 速度(km/h)达到此值即为纯红 */
	private static final int MAX_SPEED = 20;

	public static int getColor(int speed) {
		int s = Math.max(0, Math.min(speed, MAX_SPEED));
		return Color.rgb(255 * s / MAX_SPEED, 255 * (MAX_SPEED - s) / MAX_SPEED, 0);
	}
}
