package com.valnotix.app.net.response;

/**
 * 联系人详情（user/get_user_details）
 */
public class GetHxPersonDataBean extends BaseNetBean {
	private PersonData data;

	public PersonData getData() {
		return data;
	}

	public static class PersonData {
		private String uname;
		private String mobile;
		private String avatar;
		private String orgName;
		/** 积分 */
		private int vantages;

		public String getUname() {
			return uname;
		}

		public String getMobile() {
			return mobile;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getOrgName() {
			return orgName;
		}

		public int getVantages() {
			return vantages;
		}
	}
}
