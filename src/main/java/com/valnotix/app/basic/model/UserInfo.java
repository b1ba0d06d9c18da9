package com.valnotix.app.basic.model;

import com.easemob.easeui.domain.EaseUser;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 联系人。保存在表 l_user_info，以 uid 为主键（服务端给出，不自增）。
 * 作为可选项时 getId/getName 即 uid/uname；checked 只在界面里用，不入库。
 */
@Table(name = "l_user_info")
public class UserInfo implements Serializable, ISelectItem {

	private static final long serialVersionUID = 1L;

	@Column(name = "uid", isId = true, autoGen = false)
	private int uid;

	@Column(name = "uname")
	private String uname;

	@Column(name = "avatar")
	private String avatar;

	@Column(name = "org_id")
	private int orgId;

	@Column(name = "org_name")
	private String orgName;

	/** 1 表示好友（同步自环信联系人） */
	@Column(name = "relation")
	private int relation;

	@Column(name = "sort_letters")
	private String sortLetters;

	@Column(name = "phoneticize")
	private String phoneticize;

	private boolean checked;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	/** 环信用户名即 uid 的字符串 */
	public String getUidStr() {
		return String.valueOf(uid);
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getOrgId() {
		return orgId;
	}

	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public int getRelation() {
		return relation;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}

	/**
	 * 转成环信界面用的联系人：用户名为 uid，昵称、头像取自本对象。
	 */
	public EaseUser buildEaseUser() {
		EaseUser user = new EaseUser(getUidStr());
		user.setNick(uname);
		user.setAvatar(avatar);
		return user;
	}

	@Override
	public int getId() {
		return uid;
	}

	@Override
	public void setId(int id) {
		this.uid = id;
	}

	@Override
	public String getSortLetters() {
		return sortLetters;
	}

	@Override
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	@Override
	public String getPhoneticize() {
		return phoneticize;
	}

	@Override
	public void setPhoneticize(String phoneticize) {
		this.phoneticize = phoneticize;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean isChecked) {
		this.checked = isChecked;
	}

	@Override
	public String getName() {
		return uname;
	}

	@Override
	public void setName(String name) {
		this.uname = name;
	}
}
