package com.valnotix.app.net.response;

/**
 * 重新绑定手机的绑定码
 */
public class GetBindKeyRespBean extends BaseNetBean {
	private String data;

	public String getData() {
		return data;
	}
}
