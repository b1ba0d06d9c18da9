/*
 * Orders Long values from largest to smallest by swapping the arguments to Long.compare.
 */
package com.valnotix.app.utils;

import java.util.Comparator;

public class MyComparator implements Comparator<Long> {
	//覆写compare方法实现自定义排序
	@Override
	public int compare(Long p1, Long p2) {
		return Long.compare(p2, p1);
	}



}
