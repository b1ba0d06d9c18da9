/*
 * Builds a Baidu LocationClient set up for GPS, address lookup and bd09ll coordinates, but does
 * not start it, so the caller starts it and registers listeners. The static latitude, longitude
 * and address fields are shared holders that nothing here writes.
 */
package com.valnotix.app.carcollection;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduMapTool {
	public static double latitude = 0; // 纬度数据
	public static double longitude = 0; // 经度数据
	public static String address = ""; // 地址数据

	public static LocationClient initLocationClient(Context context, int scanSpan) {

		// 定位初始化
		LocationClient mLocationClient = new LocationClient(context);

		LocationClientOption option = new LocationClientOption();
		
		option.setOpenGps(true);// 打开gps
		option.setIsNeedAddress(true);// 获取地址
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setProdName("LocationDemo"); // 设置产品线名称
		// Zero or a negative span skips setScanSpan and leaves the SDK's own default.
		if (scanSpan > 0) {
			// 设置定位间隔，仅在大于0时设置
			option.setScanSpan(scanSpan);
		}
		option.SetIgnoreCacheException(true);// 忽略缓存异常
		mLocationClient.setLocOption(option);

		return mLocationClient;
	}

}
