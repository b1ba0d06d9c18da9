package com.valnotix.app.net.request;

import java.io.Serializable;

/**
 * 任务回复。
 */
public class TaskReplyReqBean implements Serializable {

	private long taskId;
	private int uid;
	private String uname;
	private String content;

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
