// Plain stand-in for the Baidu location SDK class com.baidu.location.BDLocation, built from Android fixes.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {
	private double latitude;
	private double longitude;
	private float radius;
	private String time;
	private String addrStr;
	/** 网络定位时 "wf"，GPS 定位时为 null */
	private String networkLocationType;

	public BDLocation() {
	}

	/** provider: LocationManager 的定位源名称 */
	public BDLocation(String provider) {
		if (!LocationManager.GPS_PROVIDER.equals(provider)) {
			networkLocationType = "wf";
		}
	}

	/** 由 Android 的定位结果生成 */
	BDLocation(Location loc) {
		this(loc.getProvider());
		latitude = loc.getLatitude();
		longitude = loc.getLongitude();
		radius = loc.getAccuracy();
		time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(loc.getTime()));
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getTime() {
		return time;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	public Address getAddress() {
		return new Address(addrStr);
	}

	public String getNetworkLocationType() {
		return networkLocationType;
	}
}
