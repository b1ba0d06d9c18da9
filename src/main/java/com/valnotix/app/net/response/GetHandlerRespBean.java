package com.valnotix.app.net.response;

import java.util.List;

/**
 * 一键报警的处理消息（报警、协助、位置共享、结束等），按页返回
 */
public class GetHandlerRespBean extends BaseNetBean {
	private HandlerPage data;

	public HandlerPage getData() {
		return data;
	}

	public static class HandlerPage {
		private List<HandlerItemRespBean> content;

		public List<HandlerItemRespBean> getContent() {
			return content;
		}
	}

	public static class HandlerItemRespBean {
		private int id;
		/** 消息类型，见OneKeyAlarm*Activity的TYPE_* */
		private int type;
		private int uid;
		private String uname;
		/** "经度,纬度" */
		private String location;
		/** 毫秒时间戳 */
		private String createTime;
		private String content;
		private String msgContent;
		/** 附件地址，逗号分隔 */
		private String fileUrls;

		public int getId() {
			return id;
		}

		public int getType() {
			return type;
		}

		public int getUid() {
			return uid;
		}

		public String getUname() {
			return uname;
		}

		public String getLocation() {
			return location;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getContent() {
			return content;
		}

		public String getMsgContent() {
			return msgContent;
		}

		public String getFileUrls() {
			return fileUrls;
		}
	}
}
