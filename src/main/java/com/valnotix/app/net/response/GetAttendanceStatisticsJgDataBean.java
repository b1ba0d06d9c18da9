package com.valnotix.app.net.response;

import java.util.List;

/**
 * 按机构的考勤统计列表
 */
public class GetAttendanceStatisticsJgDataBean extends BaseNetBean {
	private List<AttendanceStatisticsJg> data;

	public List<AttendanceStatisticsJg> getData() {
		return data;
	}

	/**
	 * 一个机构的考勤统计（页面目前只保留列表，未读取其字段）
	 */
	public static class AttendanceStatisticsJg {
	}
}
