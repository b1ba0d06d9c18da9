/*
 * Records which task ids are selected for each uid in a table of (id, uid, taskid) rows, and reads
 * back the task ids for one uid as plain strings.
 */
package com.valnotix.app.hx.self.dao;

import com.valnotix.app.hx.self.bean.TaskSelectIdBean;
import com.valnotix.app.hx.self.framework.database.manager.BaseDao;

import java.util.List;

public class TaskSelectIdAllDao extends BaseDao<TaskSelectIdBean, Long> {
	
	public TaskSelectIdAllDao() {
	}

	@Override
	protected String getCreateTableSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("create table if not exists ");
		sb.append(getTableName());
		sb.append("(id integer PRIMARY KEY AUTOINCREMENT,");
		sb.append("uid text,");
		// Only id is unique, so inserting the same uid and taskid twice produces two rows.
		sb.append("taskid text, unique (id) ON CONFLICT  REPLACE)");
		return sb.toString();
	}
	
	public List<String> queryChat(String uid) {

        String sql = "SELECT taskid  FROM " + this.getTableName() + " where uid =? ";
        return this.queryTaskId(sql, new String[]{uid});
    }
	
	public boolean InsertTaskSelct(TaskSelectIdBean fdao) throws Exception {
        return this.insert(fdao) > 0;
    }

}
