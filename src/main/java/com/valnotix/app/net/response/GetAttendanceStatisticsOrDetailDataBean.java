package com.valnotix.app.net.response;

import java.util.List;

/**
 * 考勤统计详细列表（按人，分页）
 */
public class GetAttendanceStatisticsOrDetailDataBean extends BaseNetBean {
	private StatisticsPage data;

	public StatisticsPage getData() {
		return data;
	}

	public static class StatisticsPage {
		private int totalPages;
		private List<AttendanceStatistics> content;

		public int getTotalPages() {
			return totalPages;
		}

		public List<AttendanceStatistics> getContent() {
			return content;
		}
	}

	/**
	 * 一个人在统计期内的出勤、迟到、早退、缺勤次数
	 */
	public static class AttendanceStatistics {
		private String uName;
		private int realCount;
		private int allDelay;
		private int allEarly;
		private int allAbsenteeism;

		public String getuName() {
			return uName;
		}

		public int getRealCount() {
			return realCount;
		}

		public int getAllDelay() {
			return allDelay;
		}

		public int getAllEarly() {
			return allEarly;
		}

		public int getAllAbsenteeism() {
			return allAbsenteeism;
		}
	}
}
