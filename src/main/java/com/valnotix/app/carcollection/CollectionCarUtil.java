/*
 * Maps plate colour codes to display labels. getPlateColorName covers codes 0 to 12 in the same
 * order as PLATE_COLOR_LIST, and any other code, negatives included, gets 无牌, which is the list's
 * last entry.
 */
package com.valnotix.app.carcollection;

public class CollectionCarUtil {
	public static final String[] PLATE_COLOR_LIST = {"蓝牌", "黑牌","黄牌","白牌","黄色后牌","警车",
		"普军","重军","武警","新白牌",
		 "新黄牌", "新黄色后牌","农用车","无牌"};

	public static String getPlateColorNameByRcgz(int recognizeId) {
		
		// Recognition ids run one above colour codes: id 1 gives 蓝牌, while id 0 becomes -1 and so
		// gives 无牌.
		return getPlateColorName(recognizeId - 1);
	}

	public static String getPlateColorName(int color) {
		String colotTxt;
		// lpr recognize id ( plate color , recognize id = plate color + 1)
		if (color == 0) {
			colotTxt = "蓝牌";
		} else if (color == 1) {
			colotTxt = "黑牌";
		} else if (color == 2) {
			colotTxt = "黄牌";
		} else if (color == 3) {
			colotTxt = "白牌";
		} else if (color == 4) {
			colotTxt = "黄色后牌";
		}else if (color == 5) {
			colotTxt = "警车";
		} else if (color == 6) {
			colotTxt = "普军";
		} else if (color == 7) {
			colotTxt = "重军";
		} else if (color == 8) {
			colotTxt = "武警";
		} else if (color == 9) {
			colotTxt = "新白牌";
		} else if (color == 10) {
			colotTxt = "新黄牌";
		} else if (color == 11) {
			colotTxt = "新黄色后牌";
		} else if (color == 12) {
			colotTxt = "农用车";
		} else {
			colotTxt = "无牌";
		}
		return colotTxt;
	}
}
