package com.valnotix.app.net.response;

import java.util.List;

/**
 * 好友（环信联系人）列表，每项存为一条 ContantsAll
 */
public class GetFriendsHxDataBean extends BaseNetBean {
	private List<FriendsHxData> data;

	public List<FriendsHxData> getData() {
		return data;
	}

	public static class FriendsHxData {
		private int uid;
		private String name;
		private String avatar;
		/** 无机构时为 null */
		private Integer orgId;
		private String orgName;
		private String orgAncestors;

		public int getUid() {
			return uid;
		}

		public String getName() {
			return name;
		}

		public String getAvatar() {
			return avatar;
		}

		public Integer getOrgId() {
			return orgId;
		}

		public String getOrgName() {
			return orgName;
		}

		public String getOrgAncestors() {
			return orgAncestors;
		}
	}
}
