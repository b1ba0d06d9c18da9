package com.valnotix.app.net.request;

/**
 * A finished patrol as the history reads it back: times in milliseconds, distance in metres and the
 * points packed by PatrolUtil.zip.
 */
public class PatrolSaveSendDataBean {
	public long startTime;
	public long endTime;
	public int distance;
	public String coordinates;
}
