/*
 * Carries one duty-schedule entry: its date and time span, grid point, leader, members, patrol
 * type and notes, plus display names and weekend or holiday fields. It is a plain bean with only
 * accessors. The id-style getters (recordId, orgId, gridId, leader, patrolType, scheduleId) turn
 * null into 0. The dates, time strings, names and otherLaw come back as stored and may be null.
 */
package com.valnotix.app.attn.model;

public class ScheduleRecord {

	private Long recordId;
	private Long scheduleDate;
	private String startTime;
	private String endTime;
	private Integer gridId;// 点位ID
	private Integer leader;// 领导ID
	private String members;
	private Integer patrolType;// 巡逻类型
	private String note;
	// 固定班备注
	private String fixedHistory;
	private Integer orgId;

	private Integer scheduleId;
	private String gridName;
	private String leaderName;
	private String memberNames;

	private String dateFlag;//日期标志（N普通日期需要手动配班Y周末或国定节假日默认班次）
	private String gridIds;
	private String name;//名称
	private Long endDate;//结束时间

	private Long effectDate;//周末日期
	private Long nationalHoliday;//国定节假日

	private Integer otherLaw;

	/**
	 * Returns 0 instead of null, so callers can unbox without a check. The int 0 is widened to
	 * long by the conditional, giving 0L.
	 */
	public Long getRecordId() {
		return null == recordId ? 0 : recordId;
	}

	public void setRecordId(Long recordId) {
		this.recordId = recordId;
	}

	public Integer getOrgId() {
		return null == orgId ? 0 : orgId;
	}

	public void setOrgId(Integer orgId) {
		this.orgId = orgId;
	}

	/**
	 * This can return null, unlike the id getters, so a caller converting it to a primitive long
	 * must check first.
	 */
	public Long getScheduleDate() {
		return scheduleDate;
	}

	public void setScheduleDate(Long scheduleDate) {
		this.scheduleDate = scheduleDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * An unset grid id reads as 0 here, so a stored 0 and a missing value look the same to
	 * callers. The leader, patrolType and scheduleId getters below follow the same rule.
	 */
	public Integer getGridId() {
		return null == gridId ? 0 : gridId;
	}

	public void setGridId(Integer gridId) {
		this.gridId = gridId;
	}

	public Integer getLeader() {
		return null == leader ? 0 : leader;
	}

	public void setLeader(Integer leader) {
		this.leader = leader;
	}

	public String getMembers() {
		return members;
	}

	public void setMembers(String members) {
		this.members = members;
	}

	public Integer getPatrolType() {
		return null == patrolType ? 0 : patrolType;
	}

	public void setPatrolType(Integer patrolType) {
		this.patrolType = patrolType;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Integer getScheduleId() {
		return null == scheduleId ? 0 : scheduleId;
	}

	public void setScheduleId(Integer scheduleId) {
		this.scheduleId = scheduleId;
	}

	public String getFixedHistory() {
		return fixedHistory;
	}

	public void setFixedHistory(String fixedHistory) {
		this.fixedHistory = fixedHistory;
	}

	public String getGridName() {
		return gridName;
	}

	public void setGridName(String gridName) {
		this.gridName = gridName;
	}

	public String getLeaderName() {
		return leaderName;
	}

	public void setLeaderName(String leaderName) {
		this.leaderName = leaderName;
	}

	public String getMemberNames() {
		return memberNames;
	}

	public void setMemberNames(String memberNames) {
		this.memberNames = memberNames;
	}

	public String getDateFlag() {
		return dateFlag;
	}

	public void setDateFlag(String dateFlag) {
		this.dateFlag = dateFlag;
	}

	/**
	 * Unlike the other Integer getters, this returns otherLaw as stored, so unboxing the result to
	 * int throws NullPointerException when it was never set.
	 */
	public Integer getOtherLaw() {
		return otherLaw;
	}

	public void setOtherLaw(Integer otherLaw) {
		this.otherLaw = otherLaw;
	}

	public Long getEffectDate() {
		return effectDate;
	}

	public void setEffectDate(Long effectDate) {
		this.effectDate = effectDate;
	}

	public String getGridIds() {
		return gridIds;
	}

	public void setGridIds(String gridIds) {
		this.gridIds = gridIds;
	}

	public Long getNationalHoliday() {
		return nationalHoliday;
	}

	public void setNationalHoliday(Long nationalHoliday) {
		this.nationalHoliday = nationalHoliday;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getEndDate() {
		return endDate;
	}

	public void setEndDate(Long endDate) {
		this.endDate = endDate;
	}
}
