/*
 * Network response whose data is one track, with all of its coordinates held in a single string.
 */
package com.valnotix.app.patrol.model;

import com.valnotix.app.net.response.BaseNetBean;

import java.io.Serializable;

public class PatrolTrackRespBean extends BaseNetBean {

	private static final long serialVersionUID = -5983571705407457386L;

	private PatrolTrack data; // 轨迹数据

	/**
	 * Non-static inner class, so an instance needs an enclosing response and is built outside as
	 * resp.new PatrolTrack().
	 */
	public class PatrolTrack implements Serializable {

		private static final long serialVersionUID = 2127898537892104225L;

		private String coordinates; // 轨迹坐标

		public String getCoordinates() {
			return coordinates;
		}

		public void setCoordinates(String coordinates) {
			this.coordinates = coordinates;
		}
	}

	public PatrolTrack getData() {
		return data;
	}

	public void setData(PatrolTrack data) {
		this.data = data;
	}

}
