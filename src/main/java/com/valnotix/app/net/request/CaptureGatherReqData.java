package com.valnotix.app.net.request;

import java.io.Serializable;

/**
 * 摄像头采集上传，以 JSON 放在 data 参数里随照片上传；也原样缓存到本地 CaptureGatherBean。
 * 可选项未填时保持 null，不会出现在 JSON 里。
 */
public class CaptureGatherReqData implements Serializable {

	private Integer roomId; // 监控室 id
	private Integer type; // 摄像头类型
	private Integer avaiable; // 是否可用
	private String location;
	private double lat;
	private double lng;
	private String code; // 编码
	private Integer direction;
	private String buildTime;
	private Integer category; // 等级
	private Integer siteType;
	private Integer storageTime;
	private Integer environment; // 室内/室外
	private String leader; // 责任人
	private String leaderPhone;
	private String vendor; // 生产厂家
	private String construction; // 施工单位
	private String atmCode; // 取款机编号
	private String note;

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

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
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
}
