package com.valnotix.app.net.request;

import java.io.Serializable;

/**
 * 新建任务，以 JSON 放在 data 参数里随附件上传。recipient 为接收人 uid、groups 为接收组织 id，
 * 都是逗号分隔；location 为 "经度,纬度"。
 */
public class TaskCreatReqBean implements Serializable {

	private int uid;
	private int type;
	private String title;
	private String content;
	private String recipient;
	private String groups;
	private String location;

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public void setGroups(String groups) {
		this.groups = groups;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
