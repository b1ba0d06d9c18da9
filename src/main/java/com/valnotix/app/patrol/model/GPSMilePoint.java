/*
 * Serializable holder for one marked point on a track: its position, the line indexes before and
 * after it, distance, speed and elapsed times.
 */
package com.valnotix.app.patrol.model;

import java.io.Serializable;

public class GPSMilePoint implements Serializable {

	private static final long serialVersionUID = 7173631631983929156L;
	public long id;
	public int index;
	public int atLineIndexNext;
	public int atLineIndexPre;
	public String atLocation;
	public float distance;
	public float speed;
	public GPSLocation gpsLocation;
	public long totalUseTime;
	public long useTime;

}
