package com.valnotix.app.net.response;

import java.util.List;

/**
 * 申请调班时可选的调换人员
 */
public class GetMyApplyDhDataBean extends BaseNetBean {
	private List<MyApplyDh> data;

	public List<MyApplyDh> getData() {
		return data;
	}

	public static class MyApplyDh {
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
