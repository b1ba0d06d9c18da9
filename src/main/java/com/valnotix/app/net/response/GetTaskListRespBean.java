package com.valnotix.app.net.response;

import java.util.List;

/**
 * 任务列表（按页）；单条任务详情见TaskReplyItemRespBean
 */
public class GetTaskListRespBean extends BaseNetBean {
	private TaskPage data;

	public TaskPage getData() {
		return data;
	}

	public static class TaskPage {
		private List<ContentItemBean> content;

		public List<ContentItemBean> getContent() {
			return content;
		}
	}

	/**
	 * 一条任务
	 */
	public static class ContentItemBean {
		private long taskId;
		/** 任务类型，1起 */
		private int type;
		private String title;
		private String content;
		/** 发送人 */
		private int uid;
		private String uname;
		/** 接收人名称 */
		private String recipientNames;
		/** 发送时间（毫秒） */
		private long sendTime;
		/** "经度,纬度" */
		private String location;
		/** 附件地址，逗号分隔 */
		private String fileUrls;
		private List<RepleyItemBean> reply;

		public long getTaskId() {
			return taskId;
		}

		public int getType() {
			return type;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public int getUid() {
			return uid;
		}

		public String getUname() {
			return uname;
		}

		public String getRecipientNames() {
			return recipientNames;
		}

		public long getSendTime() {
			return sendTime;
		}

		public String getLocation() {
			return location;
		}

		public String getFileUrls() {
			return fileUrls;
		}

		public List<RepleyItemBean> getReply() {
			return reply;
		}
	}

	/**
	 * 任务的一条回复
	 */
	public static class RepleyItemBean {
		private int uid;
		private String uname;
		private String content;
		/** 回复时间（毫秒） */
		private long replyTime;

		public int getUid() {
			return uid;
		}

		public String getUname() {
			return uname;
		}

		public String getContent() {
			return content;
		}

		public long getReplyTime() {
			return replyTime;
		}
	}
}
