/*
 * Response for a task reply; data is one item of the type nested in GetTaskListRespBean.
 */
package com.valnotix.app.net.response;

public class TaskReplyItemRespBean extends BaseNetBean {
	private GetTaskListRespBean.ContentItemBean data;

	public GetTaskListRespBean.ContentItemBean getData() {
		return data;
	}

	public void setData(GetTaskListRespBean.ContentItemBean data) {
		this.data = data;
	}

}
