/*
 * Request fields for a shift swap: date, time window, both users, leader and record.
 */
package com.valnotix.app.net.request;

public class ApplyChangeShiftSendDataBean {
	public String fixDate;
	public String timeBegin;
	public String timeEnd;
	public int uid; // 要替换班次的人
	public int inUid; // 替换别人
	public int leader;
	public int recordId; //安排班次id
}
