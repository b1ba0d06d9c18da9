package com.valnotix.app.net.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹/签到记录的待上传集合。每条记录序列化成 JSON 数组后放进 NewspapersSendData.data。
 */
public class NewspapersJsonArrayData {

	private List<TradesItem> data = new ArrayList<TradesItem>();

	public List<TradesItem> getData() {
		return data;
	}

	/**
	 * 一条轨迹点。type：0 自动签到，1 首页上报位置。
	 */
	public class TradesItem {
		private int uid;
		private String startTime;
		private double lat;
		private double lng;
		private int type;

		public void setUid(int uid) {
			this.uid = uid;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public void setLat(double lat) {
			this.lat = lat;
		}

		public void setLng(double lng) {
			this.lng = lng;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
}
