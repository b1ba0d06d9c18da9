/*
 * Converts Chinese text to toneless lowercase pinyin and builds a two-part capitalized romanized
 * name from it.
 */
package com.valnotix.app.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PingYinUtils {
	
	/**
	 * 将汉字转换成全拼
	 * 
	 * @param name 中文汉字
	 * @return 转换后的结果
	 */

	public static String getEname(String name) {

		HanyuPinyinOutputFormat pyFormat = new HanyuPinyinOutputFormat();// 转换格式
		String resultstr = "";

		pyFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		pyFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);// 拼音没有声调
		// WITH_V writes ü as v, and the empty separator joins syllables with nothing between them.
		pyFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

		try {
			resultstr = PinyinHelper.toHanyuPinyinString(name, pyFormat, "");
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
			// A bad format combination returns null, which toUpCase cannot handle.
			return null;
		}

		return resultstr;
	}

	public static String getUpEname(String name) {
		String newname;
		// A null name throws NullPointerException here.
		char[] strs = name.toCharArray();
		// Splits by length: two characters give one word each, three give the first alone and the
		// last two joined, and four give two pairs. Pinyin wang, da, shan gives "Wang Dashan". Any
		// other length is capitalized as one word.
		if (strs.length == 2) {
			newname = toUpCase(getEname(strs[0] + "")) + " "
					+ toUpCase(getEname(strs[1] + ""));
		} else if (strs.length == 3) {
			newname = toUpCase(getEname(strs[0] + "")) + " "
					+ toUpCase(getEname("" + strs[1] + strs[2]));

		} else if (strs.length == 4) {
			newname = toUpCase(getEname("" + strs[0] + strs[1])) + " "
					+ toUpCase(getEname("" + strs[2] + strs[3]));

		} else {
			newname = toUpCase(getEname(name));
		}

		return newname;
	}

	private static String toUpCase(String str) {
		StringBuffer newstr = new StringBuffer();
		// An empty string throws StringIndexOutOfBoundsException here and a null one throws
		// NullPointerException.
		newstr.append(str.substring(0, 1).toUpperCase()).append(
				str.substring(1, str.length()));
		return newstr.toString();
	
	}
}
