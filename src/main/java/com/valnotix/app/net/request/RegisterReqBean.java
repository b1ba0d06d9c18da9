package com.valnotix.app.net.request;

import java.io.Serializable;

/**
 * 注册（或修改注册信息）。password 为公钥加密后的密文；orgId 为责任人所属机构。
 */
public class RegisterReqBean implements Serializable {

	private String mobile;
	private String password;
	private int sex;
	private String userName;
	private String idNumber;
	private int type;
	private int leader; // 领导 uid
	private String verificationCode;
	private String recommendMobile; // 推荐人电话
	private Integer orgId;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setLeader(int leader) {
		this.leader = leader;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	public void setRecommendMobile(String recommendMobile) {
		this.recommendMobile = recommendMobile;
	}

	public void setOrgId(Integer orgId) {
		this.orgId = orgId;
	}
}
