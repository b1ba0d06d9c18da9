/*
 * Holds one car capture and turns itself into a JSON string by hand. A capture has the plate
 * number and plate colour as entered and as recognised, the position, address, capture time and
 * note, and its identifiers. Apart from toJson and its two escaping helpers, every method is a
 * plain getter or setter. toJson writes a fixed key order and leaves out status and the orgzId
 * field.
 */
package com.valnotix.app.carcollection;

public class CollectionCarInfo {
	private String plateNumber;		// 车牌号码
	private String plateNumberRcgz; // 车牌号码智能识别
	private int plateColor; 		// 车牌类型
	private int plateColorRcgz;		// 车牌类型智能识别
	private double lat;				// 纬度
	private double lng;				// 经度
	private String addr;			// 地址
	private long captureTime;		// 采集时间
	private String note; 			// 采集备注
	private String uuid;			// UUID
	private int uid;				// 用户ID
	private int orgzId;				// 所属组织
	private int status; // 采集流程状态
	
	/**
	 * This is the value toJson sends under the key orgzId; the orgzId field itself is never
	 * written.
	 */
	private int orgId;				// 所属组织机构Id
	   
	public String getPlateNumber() {
		return plateNumber;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public String getPlateNumberRcgz() {
		return plateNumberRcgz;
	}
	public void setPlateNumberRcgz(String plateNumberRcgz) {
		this.plateNumberRcgz = plateNumberRcgz;
	}
	public int getPlateColor() {
		return plateColor;
	}
	public void setPlateColor(int plateColor) {
		this.plateColor = plateColor;
	}
	public int getPlateColorRcgz() {
		return plateColorRcgz;
	}
	public void setPlateColorRcgz(int plateColorRcgz) {
		this.plateColorRcgz = plateColorRcgz;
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
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public long getCaptureTime() {
		return captureTime;
	}
	public void setCaptureTime(long captureTime) {
		this.captureTime = captureTime;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public int getOrgzId() {
		return orgzId;
	}
	public void setOrgzId(int orgzId) {
		this.orgzId = orgzId;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * Builds the JSON by hand. String fields are quoted after escaping; a null string is written as
	 * JSON null. Only note is left out when null.
	 */
	public String toJson(){
		StringBuilder builder = new StringBuilder();
		builder.append("{");
			builder.append("\"plateNumber\":").append(quote(plateNumber));
			builder.append(", ").append("\"plateNumberRcgz\":").append(quote(plateNumberRcgz));
			builder.append(", ").append("\"plateColor\":").append(plateColor);
			builder.append(", ").append("\"plateColorRcgz\":").append(plateColorRcgz);
			builder.append(", ").append("\"lat\":").append(lat);
			// The longitude goes out under the key lnt.
			builder.append(", ").append("\"lnt\":").append(lng);
			builder.append(", ").append("\"addr\":").append(quote(addr));
			if(note != null){
				// This writes the same text quote would give for a non-null note.
				builder.append(", ").append("\"note\":\"").append(escape(note)).append("\"");
			}
			builder.append(", ").append("\"captureTime\":").append(captureTime);
			builder.append(", ").append("\"uid\":").append(uid);
			builder.append(", ").append("\"orgzId\":").append(orgId);
			builder.append(", ").append("\"uuid\":").append(quote(uuid));
		builder.append("}");
		return builder.toString();
	}
	
	// 加引号的JSON字符串；null 写作 JSON 的 null
	private static String quote(String value) {
		// Example: a"b becomes "a\"b" with surrounding quotes, while null becomes the bare word
		// null and not a quoted string.
		return value == null ? "null" : "\"" + escape(value) + "\"";
	}

	// 转义JSON字符串中的特殊字符
	private static String escape(String value) {
		// quote checks for null before calling, so this branch only matters for direct calls.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first, so the backslashes added for quotes and line breaks are
		// not doubled again; example: the input \" becomes \\\".
		return value.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\n", "\\n").replace("\r", "\\r");
	}
	public int getOrgId() {
		return orgId;
	}
	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}
	
	
}
