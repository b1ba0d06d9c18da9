package com.valnotix.app.net.response;

import java.util.List;

/**
 * 报警位置附近可支援的人员
 */
public class GetResueUsersRespBean extends BaseNetBean {
	private List<ResueUsersDataBean> data;

	public List<ResueUsersDataBean> getData() {
		return data;
	}

	public static class ResueUsersDataBean {
		private int uid;
		private String uname;
		private double lat;
		private double lng;

		public int getUid() {
			return uid;
		}

		public String getUname() {
			return uname;
		}

		public double getLat() {
			return lat;
		}

		public double getLng() {
			return lng;
		}
	}
}
