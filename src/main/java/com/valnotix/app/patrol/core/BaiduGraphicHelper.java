/*
 * Maps a value's position between a minimum and maximum to a hue from 0 to 639 in proportion.
 * drawColorLine delegates to getMaxMinColor, and both write the shared colorHue field.
 */
package com.valnotix.app.patrol.core;

public class BaiduGraphicHelper{
	
	private static final float MAX_SPEED_COLOR = 639; //最大速度的颜色

	private static final float MIN_SPEED_COLOR = 0; //最小速度的颜色

	/**
	 * Starting hue, kept in colorHue until the first call overwrites it.
	 */
	private float DEFAULT_COLOR = 90;

	private float colorHue = DEFAULT_COLOR; //颜色的色调

	private float colorSaturation = 0.7f;  //颜色的饱和度

	private float colorValue = 0.85f;  //颜色的亮度



		//获取当前颜色
	public int drawColorLine(int maxValue, int minValue, int nowValue){

		colorHue = getMaxMinColor(maxValue,minValue,nowValue);

		return (int)colorHue;
	}


	/**
	 * Example: max 100, min 0, now 25 gives 639 / (100 / 25) = 159.75, truncated to 159; with max
	 * above min, values at or past the ends give 0 or 639.
	 */
	public int getMaxMinColor(int maxValue,int minValue,int nowValue){
        //最大值等于最小值时使用固定的颜色

		if(maxValue != minValue) {

			if (nowValue >= maxValue) {
				colorHue = MAX_SPEED_COLOR;
			    nowValue = maxValue;
            }
			if(nowValue <= minValue){
                colorHue = MIN_SPEED_COLOR;
                nowValue = minValue;
            }
			//当前值等于最小值 或者等于最大值的时候  颜色根据最大值或者最小值
            if(nowValue == minValue || maxValue == minValue || nowValue == maxValue){

            }else {
				// Reached only when nowValue lies strictly between the bounds, so no divisor is
				// zero; equals 639 * (now - min) / (max - min).
				float nowGearUnit = MAX_SPEED_COLOR / ((maxValue - minValue) / (float) (nowValue - minValue) * 1.0f);
				colorHue = MIN_SPEED_COLOR + nowGearUnit;
            }

        }else {
			// Equal bounds would divide by zero, so a fixed hue of 320 is used.
			colorHue = 320;
        }

		return (int)colorHue;
	}


}
