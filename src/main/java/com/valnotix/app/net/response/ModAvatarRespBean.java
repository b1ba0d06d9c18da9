package com.valnotix.app.net.response;

/**
 * 上传头像后返回的新头像地址
 */
public class ModAvatarRespBean extends BaseNetBean {
	private String data;

	public String getData() {
		return data;
	}
}
