/*
 * Registration request carrying a mobile number plus app and device descriptors; every field is a
 * public string, null until the caller sets it.
 */
package com.valnotix.app.net.request;

import java.io.Serializable;

public class CodeRegisterReqBean implements Serializable {

	public String mobile;
	
	
	public String appVersion;
	
	public String bindKey;
	
	
	public String loginClient;
	
	public String deviceId;
	
	
	public String osManufacturer;
	
	
	public String deviceNumber;
	
	
	public String osModel;
	
	
	public String osVersion;
}
