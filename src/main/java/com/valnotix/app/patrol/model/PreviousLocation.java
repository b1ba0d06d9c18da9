/*
 * Pairs a formatted LocPoint with its raw Android Location; both start null.
 */
package com.valnotix.app.patrol.model;

import android.location.Location;

public class PreviousLocation {

	public LocPoint point; // 已经按照格式封装好的对象
	public Location location; // 定位信息

	public PreviousLocation() {
		super();
	}

}
