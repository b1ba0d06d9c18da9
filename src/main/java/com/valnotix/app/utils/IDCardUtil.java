/*
 * Validates ID card numbers by length and check character and reads the gender digit from valid
 * ones. Fifteen-digit numbers pass on format alone; eighteen-character ones must end in the strarr
 * entry indexed by the arrys-weighted sum of the first 17 digits modulo 11.
 */
package com.valnotix.app.utils;

import java.util.regex.Pattern;

// 校验身份证号码
public class IDCardUtil {
	private static int[] arrys = {7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2};
	private static String[] strarr={"1","0","X","9","8","7","6","5","4","3","2"};
	
	public static boolean isIDCard(String idstr){
		boolean flag = true;
		String s = idstr.trim();
		
		// 15位身份证
		String reg = "^\\d{15}$";
		if(Pattern.matches(reg, s)){
			return true;
		}
		
		// 18位身份证  最后一位  数字或者X
		reg = "^\\d{17}[x|X|\\d]$";
		if(Pattern.matches(reg, s)){
			// 计算最后一位
			int num =0;
			try {
				for(int i=0; i<17;i++){
					num = num + arrys[i]*Integer.parseInt(s.toCharArray()[i] + "");
				}
				num = num%11;
				if(!strarr[num].equals((s.toCharArray()[17]+"").toUpperCase())){
					flag = false;
				}
			} catch (Exception e) {
				flag = false;
			}
			return flag;
		}
		return false;
	}
	
	public static String getGender(String idCard){
		String result = "Privacy";
		if(!isIDCard(idCard)){
			return result;
		}
		char[] cs = idCard.trim().toCharArray();
		char xing;
		if(cs.length==15){
			xing = cs[14];
		}else{
			xing = cs[16];
		}
		// An odd digit gives Male; invalid numbers give Privacy.
		if(Pattern.matches("[1|3|5|7|9]", xing+"")){
			result="Male";
		}else{
			result="Female";
		}
		return result;
	}
}
