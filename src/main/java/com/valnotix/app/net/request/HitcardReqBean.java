package com.valnotix.app.net.request;

import java.io.Serializable;

/**
 * 手机打卡。location 为 "经度,纬度"，gridIds 为当前班次的网格 id（逗号分隔，无班次时为 null 不发送）。
 */
public class HitcardReqBean implements Serializable {

	private int uid;
	private String location;
	private String gridIds;

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setGridIds(String gridIds) {
		this.gridIds = gridIds;
	}
}
