// Plain stand-in for the Umeng update SDK com.umeng.update.UmengUpdateAgent: every check reports no update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	/** Status the listener gets when there is no newer version. */
	private static final int STATUS_NO_UPDATE = 1;

	private static boolean updateOnlyWifi = true;
	private static boolean updateAutoPopup = true;
	private static UmengUpdateListener updateListener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void update(Context context) {
		if (updateListener != null) {
			updateListener.onUpdateReturned(STATUS_NO_UPDATE, null);
		}
	}

	/** Never reached, as no update is ever offered. */
	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
	}
}
