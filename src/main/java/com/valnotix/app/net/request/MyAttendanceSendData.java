/*
 * Paged query for one user's attendance records; paging uses ints, defaulting to 0.
 */
package com.valnotix.app.net.request;

public class MyAttendanceSendData {
	
	public int uid; //被查询人的id
	public String startDate; //起始日期，有值则为查询，没值就是当天
	public String endDate; //终止日期，有值则为查询，没值就是当天
	public int pageNumber;
	public int pageSize;
}
