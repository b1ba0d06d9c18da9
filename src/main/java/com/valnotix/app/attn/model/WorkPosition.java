/*
 * Holds a work position's id and name, and its patrol-point list.
 */
package com.valnotix.app.attn.model;

public class WorkPosition {

	private int positionId;
	private String name;
	//巡逻点id用逗号隔开
	private String areaList;
}
