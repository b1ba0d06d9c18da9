/*
 * Paged query for applications by user and leader, with paging values sent as strings.
 */
package com.valnotix.app.net.request;

public class MyApplySendData {
	public String uid;
	public String pageSize;
	public String pageNumber;
	public String leaderId;
}
