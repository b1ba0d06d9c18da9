// Plain stand-in for the Easemob chat SDK com.easemob.chat.EMChatManager: a local session that signs in at once.
package com.easemob.chat;

import com.easemob.EMCallBack;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private String currentUser;
	private String currentUserNick;

	public static EMChatManager getInstance() {
		return instance;
	}

	public void login(String user, String password, EMCallBack callback) {
		currentUser = user;
		EMChat.getInstance().setLoggedIn(true);
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/** The signed-in user name; null when none. */
	String getCurrentUser() {
		return currentUser;
	}

	/** Ends the session; contacts and groups stay on Easemob's server. */
	public void logout(EMCallBack callback) {
		currentUser = null;
		currentUserNick = null;
		EMChat.getInstance().setLoggedIn(false);
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public boolean updateCurrentUserNick(String nick) {
		if (currentUser == null) {
			return false;
		}
		currentUserNick = nick;
		return true;
	}
}
