package com.valnotix.app.net.response;

import com.zhy.tree.bean.TreeNodeId;
import com.zhy.tree.bean.TreeNodeLabel;
import com.zhy.tree.bean.TreeNodePid;

import java.util.List;

/**
 * 可选的组织机构（平铺列表，pid指向上级，顶级为0），用于机构树
 */
public class GetOrgsRespBean extends BaseNetBean {
	private List<OrgDataBean> data;

	public List<OrgDataBean> getData() {
		return data;
	}

	public static class OrgDataBean {
		@TreeNodeId
		private int id;
		/** 上级机构id，顶级为0 */
		@TreeNodePid
		private int pid;
		@TreeNodeLabel
		private String name;
	}
}
