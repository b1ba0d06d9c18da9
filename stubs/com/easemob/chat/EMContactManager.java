// Plain stand-in for the Easemob chat SDK com.easemob.chat.EMContactManager: contacts kept in memory, none at start.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();
	private final List<String> contactUserNames = new ArrayList<String>();

	public static EMContactManager getInstance() {
		return instance;
	}

	public synchronized List<String> getContactUserNames() throws EaseMobException {
		if (!EMChat.getInstance().isLoggedIn()) {
			throw new EaseMobException("not logged in");
		}
		return new ArrayList<String>(contactUserNames);
	}

	synchronized void clear() {
		contactUserNames.clear();
	}
}
