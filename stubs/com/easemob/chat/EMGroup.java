// Plain stand-in for the Easemob chat SDK group com.easemob.chat.EMGroup.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
	private final List<String> members = new ArrayList<String>();

	EMGroup(List<String> members) {
		this.members.addAll(members);
	}

	public List<String> getMembers() {
		return new ArrayList<String>(members);
	}
}
