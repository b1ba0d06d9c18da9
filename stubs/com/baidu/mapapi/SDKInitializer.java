// Plain stand-in for the Baidu map SDK class com.baidu.mapapi.SDKInitializer: nothing to initialise.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
