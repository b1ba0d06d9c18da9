// Plain stand-in for the Umeng analytics SDK com.umeng.analytics.MobclickAgent: page statistics are not sent anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void setDebugMode(boolean debug) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
