// Plain stand-in for the Easemob chat SDK com.easemob.chat.EMContactManager: each user's contact list, as
// Easemob's server keeps it, in memory and empty at start. The backend stand-in changes it (serverReset,
// serverAddContact) as the real backend does through Easemob's server API; the app reads the signed-in
// user's list.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();
	/** user name -> the user names in its contact list */
	private final Map<String, Set<String>> contacts = new HashMap<String, Set<String>>();

	public static EMContactManager getInstance() {
		return instance;
	}

	public synchronized List<String> getContactUserNames() throws EaseMobException {
		if (!EMChat.getInstance().isLoggedIn()) {
			throw new EaseMobException("not logged in");
		}
		Set<String> mine = contacts.get(EMChatManager.getInstance().getCurrentUser());
		return mine == null ? new ArrayList<String>() : new ArrayList<String>(mine);
	}

	/** Server side: every contact list emptied. */
	public synchronized void serverReset() {
		contacts.clear();
	}

	/** Server side: contact joins owner's contact list. */
	public synchronized void serverAddContact(String owner, String contact) {
		if (!contacts.containsKey(owner)) {
			contacts.put(owner, new LinkedHashSet<String>());
		}
		contacts.get(owner).add(contact);
	}
}
