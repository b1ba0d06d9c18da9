/*
 * Attendance statistics response whose data holds four int counters for total, delays, early
 * leaves and absences, each defaulting to 0 when missing.
 */
package com.valnotix.app.net.response;

import java.io.Serializable;

public class GetAttendanceStatisticsDataBean extends BaseNetBean{
	
	/**
	 * Public and also wrapped by accessors; null until assigned or filled by a deserializer.
	 */
	public AttendanceStatistics data;
	
	public AttendanceStatistics getData() {
		return data;
	}
	public void setData(AttendanceStatistics data) {
		this.data = data;
	}
	/**
	 * 统计状态信息实体类
	 *
	 */
	public class AttendanceStatistics implements Serializable{

		/**
		 * No relation between total and the other counters is enforced here; each is stored as
		 * received.
		 */
		public int total;
		public int allDelay;
		public int allEarly;
		public int allAbsenteeism;
		
		public int getTotal() {
			return total;
		}
		public void setTotal(int total) {
			this.total = total;
		}
		public int getAllDelay() {
			return allDelay;
		}
		public void setAllDelay(int allDelay) {
			this.allDelay = allDelay;
		}
		public int getAllEarly() {
			return allEarly;
		}
		public void setAllEarly(int allEarly) {
			this.allEarly = allEarly;
		}
		public int getAllAbsenteeism() {
			return allAbsenteeism;
		}
		public void setAllAbsenteeism(int allAbsenteeism) {
			this.allAbsenteeism = allAbsenteeism;
		}
		
		
		
	}
}
