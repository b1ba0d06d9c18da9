// Plain stand-in for the Baidu location SDK class com.baidu.location.LocationClientOption.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy, Battery_Saving
	}

	LocationMode locationMode = LocationMode.Hight_Accuracy;
	/** 小于 1000 ms 时只定位一次 */
	int scanSpan;
	boolean openGps;
	/** 需要地址时，定位结果的地址由 Android 的 Geocoder 给出 */
	boolean isNeedAddress;

	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	// 以下选项只影响百度服务端（坐标系等），这里不起作用

	public void setCoorType(String coorType) {
	}

	public void setProdName(String prodName) {
	}

	public void setIsNeedLocationDescribe(boolean need) {
	}

	public void setNeedDeviceDirect(boolean need) {
	}

	public void setLocationNotify(boolean notify) {
	}

	public void setIgnoreKillProcess(boolean ignore) {
	}

	public void setIsNeedLocationPoiList(boolean need) {
	}

	public void SetIgnoreCacheException(boolean ignore) {
	}
}
