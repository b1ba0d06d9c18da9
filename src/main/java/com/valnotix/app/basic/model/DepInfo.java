package com.valnotix.app.basic.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 组织（部门），来自 app/orgz/findall，保存在表 l_dep_info。pid 为上级组织 id。
 */
@Table(name = "l_dep_info")
public class DepInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(name = "id", isId = true, autoGen = false)
	private int id;

	@Column(name = "name")
	private String name;

	@Column(name = "pid")
	private int pid;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}
}
