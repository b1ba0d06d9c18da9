package com.valnotix.app.net.response;

import java.util.List;

/**
 * 可选的任务接收人（按页）
 */
public class GetUsersRespBean extends BaseNetBean {
	private List<UserDataBean> data;

	public List<UserDataBean> getData() {
		return data;
	}

	public static class UserDataBean {
		private int uid;
		private String uname;

		public int getUid() {
			return uid;
		}

		public String getUname() {
			return uname;
		}
	}
}
