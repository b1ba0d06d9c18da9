/*
 * Serializable longitude/latitude pair; the no-argument constructor leaves both at 0.0, and the
 * other constructor takes lng first.
 */
package com.valnotix.app.bean;

import java.io.Serializable;

public class MyLocationBean implements Serializable {
	public double lng;
	public double lat;

	public MyLocationBean() {

	}

	public MyLocationBean(double lng, double lat) {
		super();
		this.lng = lng;
		this.lat = lat;
	}

}
