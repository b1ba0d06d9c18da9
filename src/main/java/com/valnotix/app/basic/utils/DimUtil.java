/*
 * Formats a distance with exactly two decimals, truncating instead of rounding, so 3.999 becomes
 * "3.99" and 2 becomes "2.00".
 */
package com.valnotix.app.basic.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DimUtil {
	public static String getDistance_KM_Format(double distance){
		DecimalFormat decimalformat = new DecimalFormat("0.00");
		decimalformat.setRoundingMode(RoundingMode.DOWN);//设置舍入模式
		return decimalformat.format(distance);
	}

}
