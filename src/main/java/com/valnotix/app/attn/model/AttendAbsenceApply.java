/*
 * Maps one row of the l_attn_absence_apply table through xUtils annotations, holding a type code,
 * a date range and long start/end times.
 */
package com.valnotix.app.attn.model;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 请假申请表
 */
@Table(name = "l_attn_absence_apply")
public class AttendAbsenceApply {
	/**
	 * autoGen is false, so the id must be set before saving.
	 */
	@Column(name = "id", isId = true, autoGen = false)
	private int id;
	@Column(name = "type")
	private int type;
	@Column(name = "startDate")
	private Date startDate;
	@Column(name = "endDate")
	private Date endDate;
	@Column(name = "startTime")
	private long startTime;
	@Column(name = "endTime")
	private long endTime;
}
