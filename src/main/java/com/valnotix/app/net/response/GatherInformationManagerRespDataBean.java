package com.valnotix.app.net.response;

import java.util.List;

/**
 * 已上传的信息采集（摄像头）记录（分页）
 */
public class GatherInformationManagerRespDataBean extends BaseNetBean {
	private GatherInformationPage data;

	public GatherInformationPage getData() {
		return data;
	}

	public static class GatherInformationPage {
		private int totalPages;
		private List<GatherInformation> content;

		public int getTotalPages() {
			return totalPages;
		}

		public List<GatherInformation> getContent() {
			return content;
		}
	}

	/**
	 * 一条采集记录
	 */
	public static class GatherInformation {
		/** 0 枪机，1 球机 */
		private int type;
		private String location;
		private String createTime;
		/** 0 待审核，1 审核通过，2 审核不通过 */
		private int status;

		public int getType() {
			return type;
		}

		public String getLocation() {
			return location;
		}

		public String getCreateTime() {
			return createTime;
		}

		public int getStatus() {
			return status;
		}
	}
}
