package com.valnotix.app.hx.self.bean;

import com.valnotix.app.hx.self.framework.BaseEntity;
import com.valnotix.app.hx.self.framework.DbFields;
import com.valnotix.app.hx.self.framework.DbTables;

/**
 * 已查看过的任务：某个 uid 点开过的 taskid，存于 "taskselectid" 表（见 TaskSelectIdAllDao）。
 * uid 和 taskid 都按文本保存；id 为自增主键，由数据库生成。
 */
@DbTables(tableName = "taskselectid")
public class TaskSelectIdBean extends BaseEntity<TaskSelectIdBean> {

	private static final long serialVersionUID = 1L;

	@DbFields(columnName = "id")
	private String id;
	@DbFields(columnName = "uid")
	private String uid;
	@DbFields(columnName = "taskid")
	private String taskid;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}
}
