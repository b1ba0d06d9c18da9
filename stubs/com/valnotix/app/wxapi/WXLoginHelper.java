/*
 * Plain stand-in for the WeChat sign-in behind WXLoginHelper: a sign-in service that is not rebuilt.
 * WXLogin reports that WeChat sign-in is unavailable and leaves the user on the sign-in screen.
 */
package com.valnotix.app.wxapi;

import android.app.Activity;
import android.widget.Toast;

public class WXLoginHelper {

	private static WXLoginHelper instance;

	public static WXLoginHelper getInstance(Activity activity) {
		if (instance == null) {
			instance = new WXLoginHelper();
		}
		return instance;
	}

	public void WXLogin(Activity activity, String phone) {
		Toast.makeText(activity, "微信登录不可用", Toast.LENGTH_SHORT).show();
	}
}
