package com.valnotix.app.net.response;

import java.util.List;

/**
 * 监控室列表：key为监控室id，value为名称
 */
public class GetMonitorNameRespDataBean extends BaseNetBean {
	private List<MonitorName> data;

	public List<MonitorName> getData() {
		return data;
	}

	public static class MonitorName {
		private int key;
		private String value;

		public int getKey() {
			return key;
		}

		public String getValue() {
			return value;
		}
	}
}
