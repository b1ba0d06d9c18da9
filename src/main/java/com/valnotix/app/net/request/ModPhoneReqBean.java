package com.valnotix.app.net.request;

import java.io.Serializable;

/**
 * 修改手机号码。oldPassword 为 MD5 后的密码。
 */
public class ModPhoneReqBean implements Serializable {

	private int uid;
	private String oldPassword;
	private String oldMobile;
	private String newMobile;
	private String verificationCode;

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setOldMobile(String oldMobile) {
		this.oldMobile = oldMobile;
	}

	public void setNewMobile(String newMobile) {
		this.newMobile = newMobile;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}
}
