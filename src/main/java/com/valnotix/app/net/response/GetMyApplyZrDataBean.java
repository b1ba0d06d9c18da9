package com.valnotix.app.net.response;

import java.util.List;

/**
 * 申请调班时可选的责任人（审批人）
 */
public class GetMyApplyZrDataBean extends BaseNetBean {
	private List<MyApplyZr> data;

	public List<MyApplyZr> getData() {
		return data;
	}

	public static class MyApplyZr {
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
