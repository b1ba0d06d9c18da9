package com.valnotix.app.net.response;

import java.util.List;

/**
 * 人员分布：机构下的在线人员及其上线/巡查位置，按页返回
 */
public class GetPersonnelDistributionResBean extends BaseNetBean {
	private PersonnelDistribution data;

	public PersonnelDistribution getData() {
		return data;
	}

	public static class PersonnelDistribution {
		private String orgName;
		/** 机构总人数 */
		private int userCount;
		/** 在线人数 */
		private int totalElements;
		private int totalPages;
		private List<ContentItemBean> content;

		public String getOrgName() {
			return orgName;
		}

		public int getUserCount() {
			return userCount;
		}

		public int getTotalElements() {
			return totalElements;
		}

		public int getTotalPages() {
			return totalPages;
		}

		public List<ContentItemBean> getContent() {
			return content;
		}
	}

	public static class ContentItemBean {
		private int uid;
		private String uName;
		private String orgName;
		private String mobile;
		/** 人员类型，决定地图上的图标 */
		private int type;
		/** 上线时间（毫秒）及位置 */
		private Long loginTime;
		private double loginLat;
		private double loginLng;
		/** 最近巡查时间（毫秒）及位置 */
		private Long lastPatrolTime;
		private double lastPatrolLat;
		private double lastPatrolLng;

		public int getUid() {
			return uid;
		}

		public String getuName() {
			return uName;
		}

		public String getOrgName() {
			return orgName;
		}

		public String getMobile() {
			return mobile;
		}

		public int getType() {
			return type;
		}

		public Long getLoginTime() {
			return loginTime;
		}

		public double getLoginLat() {
			return loginLat;
		}

		public double getLoginLng() {
			return loginLng;
		}

		public Long getLastPatrolTime() {
			return lastPatrolTime;
		}

		public double getLastPatrolLat() {
			return lastPatrolLat;
		}

		public double getLastPatrolLng() {
			return lastPatrolLng;
		}
	}
}
