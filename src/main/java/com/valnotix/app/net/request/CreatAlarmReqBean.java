package com.valnotix.app.net.request;

import java.io.Serializable;

/**
 * 新建警情。location 为 "经度,纬度"，在拿到定位前保持 ""，提交界面据此判断是否已定位。
 */
public class CreatAlarmReqBean implements Serializable {

	private int uid;
	private int msgType; // 警情类型
	private String content;
	private String location = "";

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
