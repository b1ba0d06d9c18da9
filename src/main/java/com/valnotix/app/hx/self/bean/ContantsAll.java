/*
 * A contact record in the contantsall table, with user and organisation details stored as Strings.
 * It can be filled through setters or built from a FriendsHxData response, and it can be copied
 * with clone.
 */
package com.valnotix.app.hx.self.bean;

import com.valnotix.app.hx.self.framework.BaseEntity;
import com.valnotix.app.hx.self.framework.DbFields;
import com.valnotix.app.hx.self.framework.DbTables;
import com.valnotix.app.net.response.GetFriendsHxDataBean;

@DbTables(tableName = "contantsall")
public class ContantsAll extends BaseEntity<ContantsAll> implements Cloneable{
	
	private static final long serialVersionUID = 1L;
	
	@DbFields(columnName = "id")
	private String id;
	@DbFields(columnName = "uid")
	private String uid;
	@DbFields(columnName = "username")
	private String username;
	@DbFields(columnName = "imghead")
	private String imghead;
	@DbFields(columnName = "org_id")
	private String orgId;
	@DbFields(columnName = "org_name")
	private String orgName;
	@DbFields(columnName = "org_ancestors")
	private String orgAncestors;
	
	
	/**
	 * No-argument constructor, leaving every field null.
	 */
	public ContantsAll() {
		super();
	}
	
	/**
	 * uid and orgId are turned into text with String.valueOf, so a uid of 42 is stored as "42".
	 * The name, avatar and organisation name and ancestors are copied as they are. id is not set
	 * here and stays null.
	 */
	public ContantsAll(GetFriendsHxDataBean.FriendsHxData bean) {
		super();
		this.uid = String.valueOf(bean.getUid());
		this.username = bean.getName();
		this.imghead = bean.getAvatar();
		this.orgId = String.valueOf(bean.getOrgId());
		this.orgName = bean.getOrgName();
		this.orgAncestors = bean.getOrgAncestors();
	}
	
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public String getOrgAncestors() {
		return orgAncestors;
	}
	public void setOrgAncestors(String orgAncestors) {
		this.orgAncestors = orgAncestors;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getImghead() {
		return imghead;
	}
	public void setImghead(String imghead) {
		this.imghead = imghead;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	/**
	 * Object.clone makes a shallow, field-by-field copy. Because every field is an immutable
	 * String, the copy and the original can share the same values.
	 */
	@Override
	public ContantsAll clone(){
		ContantsAll o = null;
		try {
			o = (ContantsAll)super.clone();
		} catch (CloneNotSupportedException e) {
			// not thrown, the class implements Cloneable
		}
		return o;
	}
}
