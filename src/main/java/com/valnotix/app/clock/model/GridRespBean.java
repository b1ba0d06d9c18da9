/*
 * Carries a list of Grid records under a single data property and implements Serializable; data
 * stays null until setData is called.
 */
package com.valnotix.app.clock.model;

import java.io.Serializable;
import java.util.List;

public class GridRespBean implements Serializable {
	private static final long serialVersionUID = 162594446805018805L;
	private List<Grid> data;

	public List<Grid> getData() {
		return data;
	}

	public void setData(List<Grid> data) {
		this.data = data;
	}
}
