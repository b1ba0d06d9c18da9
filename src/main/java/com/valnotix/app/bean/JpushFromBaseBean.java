/*
 * Serializable holder of push-message fields, all public and nullable: message id, reference, type
 * and subtype, user and sender details, response text.
 */
package com.valnotix.app.bean;

import java.io.Serializable;

/**来自bpush json 字段的类相似
 * Bean 
 *
 */
public class JpushFromBaseBean implements Serializable {

	public Long id;
	
	public String reference;
	
	public String subtype;
	
	public String type;
	
	public String uid;
	
	public String uname;
	
	public String sender;
	
	public String sender_name;
	
	public String response;
	
	public String sender_time;
	
	public String mobile;
	
	public String from;

	
}
