package com.valnotix.app.net.request;

import java.io.Serializable;

/**
 * 修改密码。oldPassword 为 MD5 值，newPassword 为公钥加密后的密文。
 */
public class ModPwdReqBean implements Serializable {

	private int uid;
	private String oldPassword;
	private String newPassword;

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
