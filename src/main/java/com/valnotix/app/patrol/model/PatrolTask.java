/*
 * Plain holder of a task's name, plan tracking text and start and end dates.
 */
package com.valnotix.app.patrol.model;

import java.util.Date;

public class PatrolTask {

	private String planTracking;
	private Date startTime;
	private Date endTime;
	private String name;
}
