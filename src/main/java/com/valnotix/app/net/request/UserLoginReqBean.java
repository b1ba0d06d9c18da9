/*
 * Serializable login request with credentials, app version, client type, device identifiers,
 * tattedCode and OS details; all public strings left null until set.
 */
package com.valnotix.app.net.request;

import java.io.Serializable;

public class UserLoginReqBean implements Serializable {

	public String userName;
	
	
	public String password;
	
	
	public String appVersion;
	
	
	public String loginClient;
	
	
	public String osManufacturer;
	
	
	public String deviceNumber;
	
	
	public String tattedCode;
	
	public String deviceId;
	
	public String bindKey;
	
	
	public String osModel;
	
	
	public String osVersion;
}
