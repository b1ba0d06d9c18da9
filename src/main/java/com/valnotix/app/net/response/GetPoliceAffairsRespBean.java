package com.valnotix.app.net.response;

import java.util.List;

/**
 * 警情列表（按页），每条警情附带回复
 */
public class GetPoliceAffairsRespBean extends BaseNetBean {
	private PoliceAffairsPage data;

	public PoliceAffairsPage getData() {
		return data;
	}

	public static class PoliceAffairsPage {
		private List<ContentItemBean> content;

		public List<ContentItemBean> getContent() {
			return content;
		}
	}

	/**
	 * 一条警情
	 */
	public static class ContentItemBean {
		/** 警情id */
		private long msgId;
		/** 警情类型，如102一键报警 */
		private int msgType;
		private long uid;
		private String uname;
		private String content;
		/** "经度,纬度" */
		private String location;
		/** 毫秒时间戳 */
		private long createTime;
		/** 附件地址，逗号分隔 */
		private String fileUrls;
		private List<RepleyItemBean> replies;

		public long getMsgId() {
			return msgId;
		}

		public int getMsgType() {
			return msgType;
		}

		public long getUid() {
			return uid;
		}

		public String getUname() {
			return uname;
		}

		public String getContent() {
			return content;
		}

		public String getLocation() {
			return location;
		}

		public long getCreateTime() {
			return createTime;
		}

		public String getFileUrls() {
			return fileUrls;
		}

		public List<RepleyItemBean> getReplies() {
			return replies;
		}
	}

	/**
	 * 警情下的一条回复：uname回复replyUName
	 */
	public static class RepleyItemBean {
		private Long uid;
		private String uname;
		private Long replyUId;
		private String replyUName;
		private String content;

		public Long getUid() {
			return uid;
		}

		public String getUname() {
			return uname;
		}

		public Long getReplyUId() {
			return replyUId;
		}

		public String getReplyUName() {
			return replyUName;
		}

		public String getContent() {
			return content;
		}
	}
}
