package com.valnotix.app.net.request;

import java.io.Serializable;

/**
 * 监控室采集上传，以 JSON 放在 data 参数里随照片上传。可选项未填时保持 null，不会出现在 JSON 里。
 */
public class MnitoringGatherSendData implements Serializable {

	private String name; // 监控室名称
	private String location;
	private double lat;
	private double lng;
	private String code; // 编码
	private int amount; // 摄像头总数
	private int amountAvailable; // 可用数
	private String buildTime;
	private Integer members; // 值守人数
	private String leader; // 责任人
	private String leaderPhone;
	private Integer stationId; // 所属派出所
	private Integer orgId; // 所属社区
	private String note;

	public void setName(String name) {
		this.name = name;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setAmountAvailable(int amountAvailable) {
		this.amountAvailable = amountAvailable;
	}

	public void setBuildTime(String buildTime) {
		this.buildTime = buildTime;
	}

	public void setMembers(Integer members) {
		this.members = members;
	}

	public void setLeader(String leader) {
		this.leader = leader;
	}

	public void setLeaderPhone(String leaderPhone) {
		this.leaderPhone = leaderPhone;
	}

	public void setStationId(Integer stationId) {
		this.stationId = stationId;
	}

	public void setOrgId(Integer orgId) {
		this.orgId = orgId;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
