package com.valnotix.app.basic.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 系统消息（收件箱），来自 app/inbox/query，保存在表 l_inbox_message。
 * msgId 为服务端消息 id，也是主键；status 为 2 表示已读。
 * reference 为跳转内容（任务详情地址或 JSON），为空时按 type/subtype 跳转。
 */
@Table(name = "l_inbox_message")
public class InboxMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(name = "msg_id", isId = true, autoGen = false)
	private long msgId;

	@Column(name = "sender_name")
	private String senderName;

	@Column(name = "content")
	private String content;

	@Column(name = "send_time")
	private Date sendTime;

	@Column(name = "status")
	private int status;

	@Column(name = "type")
	private int type;

	@Column(name = "subtype")
	private int subtype;

	@Column(name = "reference")
	private String reference;

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSubtype() {
		return subtype;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}
}
