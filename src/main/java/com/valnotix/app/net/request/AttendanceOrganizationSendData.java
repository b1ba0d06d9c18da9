/*
 * Single-field request naming, as a string id, whose organization attendance view is fetched.
 */
package com.valnotix.app.net.request;

public class AttendanceOrganizationSendData {
	public String uid; //刑警可以看见全队， 班长只能看见他的队员信息
}
