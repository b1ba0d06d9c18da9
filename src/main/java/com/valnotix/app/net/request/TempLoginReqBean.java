package com.valnotix.app.net.request;

import java.io.Serializable;

/**
 * 临时用户用手机号和验证码登录。
 */
public class TempLoginReqBean implements Serializable {

	private String mobile;
	private String deviceNumber;
	private String verificationCode;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setDeviceNumber(String deviceNumber) {
		this.deviceNumber = deviceNumber;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}
}
