// Plain stand-in for the Easemob chat SDK conversation com.easemob.chat.NoticeEMConversation (system announcements).
package com.easemob.chat;

public class NoticeEMConversation {
	private final String username;

	public NoticeEMConversation(String username) {
		this.username = username;
	}
}
