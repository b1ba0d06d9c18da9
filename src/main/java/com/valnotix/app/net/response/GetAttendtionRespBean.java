/*
 * Check-in list response: data holds one entry per checked-in user, with name and check time.
 */
package com.valnotix.app.net.response;

import java.util.List;

public class GetAttendtionRespBean extends BaseNetBean {
	private List<CheckInUser> data;

	/**
	 * Pins the version identifier that Java serialization uses for this class.
	 */
	private static final long serialVersionUID = 7719691601034560317L;

	public List<CheckInUser> getData() {
		return data;
	}

	public void setData(List<CheckInUser> data) {
		this.data = data;
	}

	public class CheckInUser {

		public String getuName() {
			return uName;
		}

		public void setuName(String uName) {
			this.uName = uName;
		}

		private String uName;// 用户名

		/**
		 * Boxed Long, so getCheckTime returns null, not 0, when no time was provided.
		 */
		private Long checkTime;//签到时间

		public Long getCheckTime() {
			return checkTime;
		}

		public void setCheckTime(Long checkTime) {
			this.checkTime = checkTime;
		}
	}
}
