/*
 * Describes one grid record stored by the xUtils database layer in table l_grid. It holds
 * identifiers, code and name, three integer counts, street, community and police station text, a
 * parent id, rank, status, note, coordinate data and a type. Each field maps to a column of the
 * same name and is set and read through plain accessors. The class holds no logic, so any rule
 * about the values comes from the code that fills it.
 */
package com.valnotix.app.clock.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * xUtils maps by these table and column name strings, not by the Java names, so editing a string
 * points the mapping at a different table or column.
 */
@Table(name = "l_grid")
public class Grid{
	
    /**
     * autoGen is false, so the database will not assign this key. The id must be set before
     * saving, and two records with the same id collide on the same primary key.
     */
    @Column(name = "gridId", isId = true, autoGen = false)
	private Integer gridId;
	
	@Column(name = "gridCode")
	private String gridCode;
	
	@Column(name = "gridName")
	private String gridName;
	
	/**
	 * The counts are boxed Integers, so null means no value was given, and unboxing one without a
	 * check throws NullPointerException.
	 */
	@Column(name = "resident")
	private Integer resident;
	
	@Column(name = "migrants")
	private Integer migrants;
	
	@Column(name = "camera")
	private Integer camera;
	
	@Column(name = "street")
	private String street;
	
	@Column(name = "community")
	private String community;
	
	@Column(name = "policeStation")
	private String policeStation;
	
	@Column(name = "pId")
	private Integer pId;
	
	@Column(name = "rank")
	private Integer rank;
	
	@Column(name = "status")
	private Integer status;
	
	@Column(name = "note")
	private String note;
	
	@Column(name = "coordinateMark")
	private String coordinateMark;
	
	@Column(name = "coordinates")
    private String coordinates;

	@Column(name = "gridType")
	private Integer gridType;

	public Integer getGridId() {
		return gridId;
	}

	public void setGridId(Integer gridId) {
		this.gridId = gridId;
	}

	public String getGridName() {
		return gridName;
	}

	public void setGridName(String gridName) {
		this.gridName = gridName;
	}

	public Integer getGridType() {
		return gridType;
	}

	public void setGridType(Integer gridType) {
		this.gridType = gridType;
	}

	public String getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(String coordinates) {
		this.coordinates = coordinates;
	}

	public String getCoordinateMark() {
		return coordinateMark;
	}

	public void setCoordinateMark(String coordinateMark) {
		this.coordinateMark = coordinateMark;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getRank() {
		return rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	/**
	 * The lowercase p after get makes the JavaBeans property name pId, which matches the field.
	 */
	public Integer getpId() {
		return pId;
	}

	public void setpId(Integer pId) {
		this.pId = pId;
	}

	public String getPoliceStation() {
		return policeStation;
	}

	public void setPoliceStation(String policeStation) {
		this.policeStation = policeStation;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public Integer getCamera() {
		return camera;
	}

	public void setCamera(Integer camera) {
		this.camera = camera;
	}

	public Integer getMigrants() {
		return migrants;
	}

	public void setMigrants(Integer migrants) {
		this.migrants = migrants;
	}

	public Integer getResident() {
		return resident;
	}

	public void setResident(Integer resident) {
		this.resident = resident;
	}

	public void setGridCode(String gridCode) {
		this.gridCode = gridCode;
	}
}
