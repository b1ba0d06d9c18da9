package com.valnotix.app.net.response;

import java.util.List;

/**
 * 我的考勤记录（分页）
 */
public class GetMyAttendanceDataBean extends BaseNetBean {
	private AttendancePage data;

	public AttendancePage getData() {
		return data;
	}

	public static class AttendancePage {
		private int totalPages;
		private List<Attendance> content;

		public int getTotalPages() {
			return totalPages;
		}

		public List<Attendance> getContent() {
			return content;
		}
	}

	/**
	 * 一天的考勤
	 */
	public static class Attendance {
		private String date;
		/** 0 正常，1 迟到，2 早退，3 旷工 */
		private int status;
		/** "yyyy-MM-dd HH:mm:ss"，未打卡为null */
		private String checkinTime;
		private String checkoutTime;
		/** 0 无，1 请假，2 异常申请 */
		private int fixType;

		public String getDate() {
			return date;
		}

		public int getStatus() {
			return status;
		}

		public String getCheckinTime() {
			return checkinTime;
		}

		public String getCheckoutTime() {
			return checkoutTime;
		}

		public int getFixType() {
			return fixType;
		}
	}
}
