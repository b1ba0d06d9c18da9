package com.valnotix.app.net.request;

import java.io.Serializable;

public class WeiXinLoginReqBean implements Serializable {

	public String mobile;// true True 无 String 用户手机号码

	public String appVersion;// true True 无 String 手机终端应用版本号

	/**
	 * The field is a String, so pass "1" or "2", not a number.
	 */
	public String loginClient;// true False 移动终端:1，PC客户端：2 String
								// 登录客户端

	public String deviceId;// false True 无 String 设备ID

	public String osManufacturer;// true True 无 String 设备厂商

	public String deviceNumber;// false True 无 String 设备序列号

	public String osModel;// true True 无 String 设备型号

	public String osVersion;// true True 无 String 操作系统版本

	/**
	 * openId and accessToken take the place of the user name and password used by
	 * UserLoginReqBean.
	 */
	public String openId;// true String 微信标示

	public String accessToken;//  true String 微信标示
}
