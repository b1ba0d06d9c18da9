package com.valnotix.app.net.response;

/**
 * 个人中心信息
 */
public class GetMyInfoRespBean extends BaseNetBean {
	private MyInfo data;

	public MyInfo getData() {
		return data;
	}

	public static class MyInfo {
		private String uname;
		private String mobile;
		private String avatar;
		/** 等级，null时显示"暂定" */
		private String grade;
		/** 积分 */
		private int vantages;
		/** 头衔，null时显示"暂定" */
		private Integer rank;

		public String getUname() {
			return uname;
		}

		public String getMobile() {
			return mobile;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getGrade() {
			return grade;
		}

		public int getVantages() {
			return vantages;
		}

		public Integer getRank() {
			return rank;
		}
	}
}
