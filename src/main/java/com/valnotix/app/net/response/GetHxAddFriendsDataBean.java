package com.valnotix.app.net.response;

import java.util.List;

/**
 * 查找用户（添加好友）的结果列表
 */
public class GetHxAddFriendsDataBean extends BaseNetBean {
	private List<AddFriendsDataBean> data;

	public List<AddFriendsDataBean> getData() {
		return data;
	}

	public static class AddFriendsDataBean {
		private int uid;
		private String uname;
		/** 头像路径，相对于服务器地址 */
		private String avatar;

		public int getUid() {
			return uid;
		}

		public String getUname() {
			return uname;
		}

		public String getAvatar() {
			return avatar;
		}
	}
}
