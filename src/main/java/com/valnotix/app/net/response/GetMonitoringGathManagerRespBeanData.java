package com.valnotix.app.net.response;

import java.util.List;

/**
 * 已上传的监控室采集记录（分页）
 */
public class GetMonitoringGathManagerRespBeanData extends BaseNetBean {
	private MonitoringGathPage data;

	public MonitoringGathPage getData() {
		return data;
	}

	public static class MonitoringGathPage {
		private int totalPages;
		private List<MonitoringGathManager> content;

		public int getTotalPages() {
			return totalPages;
		}

		public List<MonitoringGathManager> getContent() {
			return content;
		}
	}

	/**
	 * 一条监控室采集
	 */
	public static class MonitoringGathManager {
		private String name;
		private String location;
		private String createTime;
		/** 0 待审核，1 审核通过，2 审核不通过 */
		private int status;

		public String getName() {
			return name;
		}

		public String getLocation() {
			return location;
		}

		public String getCreateTime() {
			return createTime;
		}

		public int getStatus() {
			return status;
		}
	}
}
