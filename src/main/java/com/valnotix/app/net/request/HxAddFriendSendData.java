/*
 * Serializable request holding the friend's user name, reachable both directly and through
 * accessors.
 */
package com.valnotix.app.net.request;

import java.io.Serializable;

public class HxAddFriendSendData implements Serializable{
	
	public String friendUserName;

	public String getFriendUserName() {
		return friendUserName;
	}

	public void setFriendUserName(String friendUserName) {
		this.friendUserName = friendUserName;
	}
	
}
