// Plain stand-in for the Baidu search SDK class com.baidu.mapapi.search.geocode.GeoCodeResult.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
