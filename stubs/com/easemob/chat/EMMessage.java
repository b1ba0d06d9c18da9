// Plain stand-in for the Easemob chat SDK message com.easemob.chat.EMMessage.
package com.easemob.chat;

public class EMMessage {
	public enum Type {
		TXT
	}

	private final Type type;
	private String from;
	private boolean unread;
	private long msgTime;

	private EMMessage(Type type) {
		this.type = type;
	}

	public static EMMessage createReceiveMessage(Type type) {
		EMMessage msg = new EMMessage(type);
		msg.msgTime = System.currentTimeMillis();
		return msg;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}
}
