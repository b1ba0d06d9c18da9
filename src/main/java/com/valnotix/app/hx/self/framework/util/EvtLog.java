package com.valnotix.app.hx.self.framework.util;

import android.util.Log;

/**
 * 框架日志
 */
public class EvtLog {

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
