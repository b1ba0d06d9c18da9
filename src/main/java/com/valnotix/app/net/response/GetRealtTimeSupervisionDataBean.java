/*
 * Real-time monitoring response: data is a list with one entry per organization, each holding the
 * organization id and name plus total, present, late and absent member counts. The entry type is a
 * static nested class, so entries can be created without a response instance, and it implements
 * Serializable on its own.
 */
package com.valnotix.app.net.response;

import java.io.Serializable;
import java.util.List;

/**
 * 实时监控信息
 * 
 */
public class GetRealtTimeSupervisionDataBean extends BaseNetBean {
	/**
	 * Null until setData runs or a deserializer fills it, which callers must tell apart from an
	 * empty list.
	 */
	private List<RealtTimeSupervision> data;

	public List<RealtTimeSupervision> getData() {
		return data;
	}

	public void setData(List<RealtTimeSupervision> data) {
		this.data = data;
	}

	/**
	 * 实时监控信息
	 * 
	 */
	public static class RealtTimeSupervision implements Serializable {
		/** 机构Id */
		private int orgzId;
		/** 机构名 */
		private String orgzName;
		/** 总人数 */
		private int totalMembers;
		/** 实到人数 */
		private int realMembers;
		/** 迟到人数 */
		private int delayMembers;
		/** 缺席人数 */
		private int absenteeismMembers;

		public int getOrgzId() {
			return orgzId;
		}

		public void setOrgzId(int orgzId) {
			this.orgzId = orgzId;
		}

		public String getOrgzName() {
			return orgzName;
		}

		public void setOrgzName(String orgzName) {
			this.orgzName = orgzName;
		}

		public int getTotalMembers() {
			return totalMembers;
		}

		public void setTotalMembers(int totalMembers) {
			this.totalMembers = totalMembers;
		}

		public int getRealMembers() {
			return realMembers;
		}

		public void setRealMembers(int realMembers) {
			this.realMembers = realMembers;
		}

		public int getDelayMembers() {
			return delayMembers;
		}

		public void setDelayMembers(int delayMembers) {
			this.delayMembers = delayMembers;
		}

		public int getAbsenteeismMembers() {
			return absenteeismMembers;
		}

		public void setAbsenteeismMembers(int absenteeismMembers) {
			this.absenteeismMembers = absenteeismMembers;
		}

	}

}
