package com.valnotix.app.net.response;

import java.util.List;

/**
 * 组织机构列表；注册时每个机构下列出可选的负责人
 */
public class GetOrganizationDataBean extends BaseNetBean {
	public List<OrganizationData> data;

	public List<OrganizationData> getData() {
		return data;
	}

	public static class OrganizationData {
		private int orgId;
		private String name;
		/** 机构负责人 */
		private List<Leader> leaders;

		public int getOrgId() {
			return orgId;
		}

		public String getName() {
			return name;
		}

		public List<Leader> getLeaders() {
			return leaders;
		}

		public static class Leader {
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
}
