// Plain stand-in for the Baidu map SDK class com.baidu.mapapi.SDKInitializer: only records the context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context context;

	public static void initialize(Context context) {
		SDKInitializer.context = context;
	}
}
