/*
 * Declares a callback that receives a schedule id along with its type, times, address, teachers
 * and course text.
 */
package com.valnotix.app.listenter;

public interface scheduleIdListenter
{
	public void setSchedleIdValue(int schedleId, String typeName, String startTime, String endTime, String address, String teachingTeachers, String courseContent);
}
