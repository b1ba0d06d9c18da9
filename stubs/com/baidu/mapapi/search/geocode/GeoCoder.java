// Plain stand-in for the Baidu search SDK class com.baidu.mapapi.search.geocode.GeoCoder: no search service, results carry no address.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** 与 SDK 一样在主线程异步回调，结果没有地址 */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult());
				}
			}
		});
		return true;
	}

	/** 释放后不再回调 */
	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
