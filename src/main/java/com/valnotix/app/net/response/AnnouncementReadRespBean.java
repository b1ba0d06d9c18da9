package com.valnotix.app.net.response;

import java.util.List;

/**
 * 当前用户已读公告的id列表
 */
public class AnnouncementReadRespBean extends BaseNetBean {
	private List<Long> data;

	public List<Long> getData() {
		return data;
	}
}
