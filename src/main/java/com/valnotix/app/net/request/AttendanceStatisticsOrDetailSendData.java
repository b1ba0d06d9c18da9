/*
 * Query filter for attendance statistics or details, with every value passed as a string.
 */
package com.valnotix.app.net.request;

public class AttendanceStatisticsOrDetailSendData {
	public String orgIds;// 可以是多个结构部门ID，将这些orgzid的人明细(统计)
	public String startDate; // 起始日期，有值则为查询，没值就是当天
	public String endDate; // 终止日期，有值则为查询，没值就是当天
}
