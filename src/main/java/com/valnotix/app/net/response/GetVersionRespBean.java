package com.valnotix.app.net.response;

/**
 * 公告版本号；与本地版本不同时重新拉取公告
 */
public class GetVersionRespBean extends BaseNetBean {
	private VersionData data;

	public VersionData getData() {
		return data;
	}

	public static class VersionData {
		private Integer version;
		/** 最后更新时间（毫秒） */
		private Long lastUpdateTime;

		public Integer getVersion() {
			return version;
		}

		public Long getLastUpdateTime() {
			return lastUpdateTime;
		}
	}
}
