/*
 * A persisted record in the capturegather table. The DbTables annotation names the table and each
 * DbFields annotation names the column its field maps to, so a field can be renamed in Java
 * without changing the stored column, while changing a columnName points the field at another
 * column. Apart from the private id, all fields are public and also have getter and setter pairs,
 * so callers may use either. The boxed Integer fields can be null when unset. The primitive lng
 * and lat cannot be null and hold 0.0 until they are set.
 */
package com.valnotix.app.hx.self.bean;

import com.valnotix.app.hx.self.framework.BaseEntity;
import com.valnotix.app.hx.self.framework.DbFields;
import com.valnotix.app.hx.self.framework.DbTables;

/**
 * Changing tableName makes this entity read and write a different table.
 */
@DbTables(tableName = "capturegather")
public class CaptureGatherBean extends BaseEntity<CaptureGatherBean>{
	
	/**
	 * The serialized form stays compatible across field changes for as long as this constant is
	 * left unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * id is the only private field, so it is reached only through getId and setId.
	 */
	@DbFields(columnName = "id")
	private String id;
	/**
	 * Integer, not int, so a missing value is stored and read back as null rather than 0.
	 */
	@DbFields(columnName = "roomId")
	public Integer roomId;
	@DbFields(columnName = "roomname")
	public String roomname;
	@DbFields(columnName = "uid")
	public Integer uid;
	@DbFields(columnName = "systime")
	public String systime;
	@DbFields(columnName = "uuid")
	public String uuid;
	@DbFields(columnName = "photoUrl")
	public String photoUrl;
	@DbFields(columnName = "note")
	public String note;
	@DbFields(columnName = "type")
	public Integer type;
	/**
	 * The column name is spelled the same as the field and its accessors; the spelling has to
	 * match what is already stored.
	 */
	@DbFields(columnName = "avaiable")
	public Integer avaiable;
	@DbFields(columnName = "location")
	public String location;
	/**
	 * lng and lat are primitive doubles, so an unset location reads as 0.0 and cannot be told
	 * apart from a real coordinate of 0.
	 */
	@DbFields(columnName = "lng")
	public double lng;
	@DbFields(columnName = "lat")
	public double lat;
	@DbFields(columnName = "atmCode")
	public String atmCode;
	@DbFields(columnName = "code")
	public String code;
	@DbFields(columnName = "construction")
	public String construction;
	@DbFields(columnName = "buildTime")
	public String buildTime;
	@DbFields(columnName = "direction")
	public Integer direction;
	@DbFields(columnName = "category")
	public Integer category;
	@DbFields(columnName = "siteType")
	public Integer siteType;
	@DbFields(columnName = "vendor")
	public String vendor;
	@DbFields(columnName = "leader")
	public String leader;
	@DbFields(columnName = "leaderPhone")
	public String leaderPhone;
	@DbFields(columnName = "storageTime")
	public Integer storageTime;
	@DbFields(columnName = "environment")
	public Integer environment;
	
	/**
	 * Each accessor reads or writes the public field of the same name; there is no validation, so
	 * any value, null included for the boxed types, is accepted.
	 */
	public Integer getUid() {
		return uid;
	}
	public void setUid(Integer uid) {
		this.uid = uid;
	}
	public String getSystime() {
		return systime;
	}
	public void setSystime(String systime) {
		this.systime = systime;
	}
	public String getUuid() {
		return uuid;
	}
	public String getRoomname() {
		return roomname;
	}
	public void setRoomname(String roomname) {
		this.roomname = roomname;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Integer getRoomId() {
		return roomId;
	}
	public void setRoomId(Integer roomId) {
		this.roomId = roomId;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public Integer getAvaiable() {
		return avaiable;
	}
	public void setAvaiable(Integer avaiable) {
		this.avaiable = avaiable;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public double getLng() {
		return lng;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public Integer getDirection() {
		return direction;
	}
	public void setDirection(Integer direction) {
		this.direction = direction;
	}
	public String getBuildTime() {
		return buildTime;
	}
	public void setBuildTime(String buildTime) {
		this.buildTime = buildTime;
	}
	public Integer getCategory() {
		return category;
	}
	public void setCategory(Integer category) {
		this.category = category;
	}
	public Integer getSiteType() {
		return siteType;
	}
	public void setSiteType(Integer siteType) {
		this.siteType = siteType;
	}
	public Integer getStorageTime() {
		return storageTime;
	}
	public void setStorageTime(Integer storageTime) {
		this.storageTime = storageTime;
	}
	public Integer getEnvironment() {
		return environment;
	}
	public void setEnvironment(Integer environment) {
		this.environment = environment;
	}
	public String getLeader() {
		return leader;
	}
	public void setLeader(String leader) {
		this.leader = leader;
	}
	public String getLeaderPhone() {
		return leaderPhone;
	}
	public void setLeaderPhone(String leaderPhone) {
		this.leaderPhone = leaderPhone;
	}
	public String getVendor() {
		return vendor;
	}
	public void setVendor(String vendor) {
		this.vendor = vendor;
	}
	public String getConstruction() {
		return construction;
	}
	public void setConstruction(String construction) {
		this.construction = construction;
	}
	public String getAtmCode() {
		return atmCode;
	}
	public void setAtmCode(String atmCode) {
		this.atmCode = atmCode;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	/**
	 * Exposes the class's serialization constant through a static getter.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
