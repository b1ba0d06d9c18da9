// Plain stand-in for the Easemob chat SDK entry com.easemob.chat.EMChat: holds the local session's login state.
package com.easemob.chat;

public class EMChat {
	private static final EMChat instance = new EMChat();
	private volatile boolean loggedIn;

	public static EMChat getInstance() {
		return instance;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}
}
