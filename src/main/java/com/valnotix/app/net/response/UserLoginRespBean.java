package com.valnotix.app.net.response;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Set;

/**
 * 登录返回：用户基本信息、菜单/页面权限、点位及排班
 */
public class UserLoginRespBean extends BaseNetBean {
	private UserLoginData data;

	public UserLoginData getData() {
		return data;
	}

	public void setData(UserLoginData data) {
		this.data = data;
	}

	public class UserLoginData {
		private Basic basic;
		private AuthMenu authMenu;
		/** 页面入口权限，按文本读取其中的url */
		private JsonObject authPage;
		private Set<String> gridList;
		private List<ScheduItemBean> scheduleList;

		public Basic getBasic() {
			return basic;
		}

		public void setBasic(Basic basic) {
			this.basic = basic;
		}

		public AuthMenu getAuthMenu() {
			return authMenu;
		}

		public JsonObject getAuthPage() {
			return authPage;
		}

		public Set<String> getGridList() {
			return gridList;
		}

		public List<ScheduItemBean> getScheduleList() {
			return scheduleList;
		}
	}

	/**
	 * 用户基本信息
	 */
	public class Basic {
		private int uid;
		private String uname;
		private String mobile;
		private String idNumber;
		private Integer orgId;
		private String orgName;
		private String emegencyTel;
		private String avatar;
		private String hxPassword;
		private Integer type;

		public int getUid() {
			return uid;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}

		public String getUname() {
			return uname;
		}

		public String getMobile() {
			return mobile;
		}

		public String getIdNumber() {
			return idNumber;
		}

		public Integer getOrgId() {
			return orgId;
		}

		public String getOrgName() {
			return orgName;
		}

		public String getEmegencyTel() {
			return emegencyTel;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getHxPassword() {
			return hxPassword;
		}

		public Integer getType() {
			return type;
		}
	}

	/**
	 * 菜单权限：app节点下的children为各菜单
	 */
	public static class AuthMenu {
		private App app;

		public App getApp() {
			return app;
		}

		public static class App {
			private List<Child> children;

			public List<Child> getChildren() {
				return children;
			}

			public static class Child {
				private String code;

				public String getCode() {
					return code;
				}
			}
		}
	}

	/**
	 * 排班记录；日期为毫秒，时间为"HH:mm:ss"
	 */
	public static class ScheduItemBean {
		private Long recordId;
		private Long scheduleDate;
		private String startTime;
		private String endTime;

		public Long getRecordId() {
			return recordId;
		}

		public Long getScheduleDate() {
			return scheduleDate;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}
	}
}
