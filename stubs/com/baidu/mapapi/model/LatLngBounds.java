// Plain stand-in for the Baidu map SDK class com.baidu.mapapi.model.LatLngBounds: the box around included points.
package com.baidu.mapapi.model;

public class LatLngBounds {
	/** 没有点时两者都为 null */
	public final LatLng northeast;
	public final LatLng southwest;

	LatLngBounds(LatLng northeast, LatLng southwest) {
		this.northeast = northeast;
		this.southwest = southwest;
	}

	public static class Builder {
		private double north = -Double.MAX_VALUE, south = Double.MAX_VALUE;
		private double east = -Double.MAX_VALUE, west = Double.MAX_VALUE;
		private boolean empty = true;

		public Builder include(LatLng point) {
			north = Math.max(north, point.latitude);
			south = Math.min(south, point.latitude);
			east = Math.max(east, point.longitude);
			west = Math.min(west, point.longitude);
			empty = false;
			return this;
		}

		public LatLngBounds build() {
			if (empty) {
				return new LatLngBounds(null, null);
			}
			return new LatLngBounds(new LatLng(north, east), new LatLng(south, west));
		}
	}
}
