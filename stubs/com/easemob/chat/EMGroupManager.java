// Plain stand-in for the Easemob chat SDK com.easemob.chat.EMGroupManager: the groups Easemob's server keeps, in
// memory, none at start; the backend stand-in makes them (serverReset, serverCreateGroup).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();
	private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public synchronized List<EMGroup> getGroupsFromServer() throws EaseMobException {
		if (!EMChat.getInstance().isLoggedIn()) {
			throw new EaseMobException("not logged in");
		}
		return new ArrayList<EMGroup>(groups.values());
	}

	/** Null when no group has that id. */
	public synchronized EMGroup getGroup(String groupId) {
		return groups.get(groupId);
	}

	/** Server side: every group removed. */
	public synchronized void serverReset() {
		groups.clear();
	}

	/** Server side: a group with these member user names. */
	public synchronized void serverCreateGroup(String groupId, List<String> members) {
		groups.put(groupId, new EMGroup(members));
	}
}
