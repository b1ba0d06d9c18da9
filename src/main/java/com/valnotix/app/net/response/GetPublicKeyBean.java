package com.valnotix.app.net.response;

/**
 * 服务端RSA公钥，用于加密提交的密码
 */
public class GetPublicKeyBean extends BaseNetBean {
	private String data;

	public String getData() {
		return data;
	}
}
