// Plain stand-in for the Baidu map SDK class com.baidu.mapapi.map.MyLocationData: the "my location" layer's position.
package com.baidu.mapapi.map;

public class MyLocationData {
	public double latitude;
	public double longitude;
}
