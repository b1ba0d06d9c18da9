// Plain stand-in for the Baidu search SDK class com.baidu.mapapi.search.geocode.ReverseGeoCodeResult: no search service, so no address.
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
	ReverseGeoCodeResult() {
	}

	/** 没有检索服务，地址为 null */
	public String getAddress() {
		return null;
	}
}
