/*
 * A Serializable wrapper around a list of ScheduleRecord entries. getData returns whatever was
 * set, possibly null.
 */
package com.valnotix.app.attn.model;

import java.io.Serializable;
import java.util.List;

public class ScheduleRecordRespBean implements Serializable {
	private static final long serialVersionUID = 908159152902945912L;

	private List<ScheduleRecord> data;

	public List<ScheduleRecord> getData() {
		return data;
	}

	public void setData(List<ScheduleRecord> data) {
		this.data = data;
	}

}
