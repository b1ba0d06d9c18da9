package com.valnotix.app.net.request;

import java.io.Serializable;

/**
 * 修改头像，图片作为文件随请求上传。
 */
public class ModAvatarReqBean implements Serializable {

	private int uid;

	public void setUid(int uid) {
		this.uid = uid;
	}
}
