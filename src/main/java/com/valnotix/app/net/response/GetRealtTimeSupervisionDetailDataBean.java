package com.valnotix.app.net.response;

import java.util.List;

/**
 * 实时监控明细：迟到或未签到的人员（分页）
 */
public class GetRealtTimeSupervisionDetailDataBean extends BaseNetBean {
	private RelTSuDatailPage data;

	public RelTSuDatailPage getData() {
		return data;
	}

	public static class RelTSuDatailPage {
		private int totalPages;
		private List<RelTSuDatail> content;

		public int getTotalPages() {
			return totalPages;
		}

		public List<RelTSuDatail> getContent() {
			return content;
		}
	}

	/**
	 * 一名人员的签到明细
	 */
	public static class RelTSuDatail {
		private String uname;
		private String orgzName;
		private String mobile;
		/** 签到时间，未签到为空 */
		private String checkTime;

		public String getUname() {
			return uname;
		}

		public String getOrgzName() {
			return orgzName;
		}

		public String getMobile() {
			return mobile;
		}

		public String getCheckTime() {
			return checkTime;
		}
	}
}
