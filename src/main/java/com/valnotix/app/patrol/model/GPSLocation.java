/*
 * Serializable latitude and longitude pair with a position index; a new instance starts at 0,0
 * with index -1.
 */
package com.valnotix.app.patrol.model;

import java.io.Serializable;

public class GPSLocation implements Serializable {
	public double latitude;
	public double longitude;
	public int index;

	public GPSLocation() {
		this.latitude = 0.0D;
		this.longitude = 0.0D;
		this.index = -1;
	}
}
