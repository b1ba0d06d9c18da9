package com.valnotix.app.net.response;

import java.util.List;

/**
 * 调班申请列表（我的申请/待我审批，分页）
 */
public class GetMyApplyDataBean extends BaseNetBean {
	private ApplyPage data;

	public ApplyPage getData() {
		return data;
	}

	public static class ApplyPage {
		private int totalPages;
		private List<ApplyItemBean> content;

		public int getTotalPages() {
			return totalPages;
		}

		public List<ApplyItemBean> getContent() {
			return content;
		}
	}

	/**
	 * 一条调班申请：uname申请与inName调班
	 */
	public static class ApplyItemBean {
		private int fixId;
		private String uname;
		private String inName;
		/** 审批状态 0/1/2 */
		private int status;
		private String date;
		/** "HH:mm:ss" */
		private String timeBegin;
		private String timeEnd;
		/** 审批领导id */
		private String leader;
		private String leaderName;
		private String note;

		public int getFixId() {
			return fixId;
		}

		public String getUname() {
			return uname;
		}

		public String getInName() {
			return inName;
		}

		public int getStatus() {
			return status;
		}

		public String getDate() {
			return date;
		}

		public String getTimeBegin() {
			return timeBegin;
		}

		public String getTimeEnd() {
			return timeEnd;
		}

		public String getLeader() {
			return leader;
		}

		public String getLeaderName() {
			return leaderName;
		}

		public String getNote() {
			return note;
		}
	}
}
