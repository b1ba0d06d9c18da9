// Plain stand-in for the Easemob chat SDK conversation com.easemob.chat.InboxEMConversation (the system inbox): messages in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class InboxEMConversation {
	private final String username;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unreadMsgCount;

	public InboxEMConversation(String username) {
		this.username = username;
	}

	public synchronized void addMessage(EMMessage msg) {
		messages.add(msg);
	}

	public synchronized void updateUnread(int unreadCount) {
		this.unreadMsgCount = unreadCount;
	}
}
