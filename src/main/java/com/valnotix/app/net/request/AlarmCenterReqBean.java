package com.valnotix.app.net.request;

import java.io.Serializable;

/**
 * 报警中心上传（协助、位置、资源、结束等）。type 取 OneKeyAlarm 界面的 TYPE_ 常量，
 * location 为 "经度,纬度"。整体以 JSON 放在 data 参数里随文件上传。
 */
public class AlarmCenterReqBean implements Serializable {

	private int uid;
	private long alarmId;
	private int type;
	private String content;
	private String location;

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setAlarmId(long alarmId) {
		this.alarmId = alarmId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
