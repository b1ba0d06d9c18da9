package com.valnotix.app.net.response;

import java.io.Serializable;

/**
 * 注册申请状态；会作为Intent的"info"传给RegisterActivity，故可序列化
 */
public class GetApplyStuatsRespBean extends BaseNetBean {
	private ApplyStatus data;

	public ApplyStatus getData() {
		return data;
	}

	public class ApplyStatus implements Serializable {
		private String mobile;
		private String uname;
		private String idNumber;
		/** 1 男，其他 女 */
		private int sex;
		/** 101 信息员，其他 备勤人员 */
		private int type;
		/** 1 待审核，3 驳回，4 临时 */
		private int status;
		/** 负责人uid */
		private int leader;
		private String leaderName;
		private int orgId;
		private String orgNmae;
		private String recommendMobile;
		private String note;

		public String getMobile() {
			return mobile;
		}

		public String getUname() {
			return uname;
		}

		public String getIdNumber() {
			return idNumber;
		}

		public int getSex() {
			return sex;
		}

		public int getType() {
			return type;
		}

		public int getStatus() {
			return status;
		}

		public int getLeader() {
			return leader;
		}

		public String getLeaderName() {
			return leaderName;
		}

		public int getOrgId() {
			return orgId;
		}

		public String getOrgNmae() {
			return orgNmae;
		}

		public String getRecommendMobile() {
			return recommendMobile;
		}

		public String getNote() {
			return note;
		}
	}
}
