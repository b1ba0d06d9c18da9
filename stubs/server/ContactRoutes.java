/*
 * Backend stand-in, contacts area: the users asked for by uid within the signed-in user's organisation
 * (its top organisation and all below), the paged organisations, a user's details, the user search by name
 * or phone, and adding a friend (one user, or every user of an organisation). Friendships and chat groups
 * live where Easemob keeps them: the Easemob stand-in (EMContactManager, EMGroupManager), which this class
 * seeds from seed.json "chatContacts" and "chatGroups" and changes on add_friend, as the real backend does
 * through Easemob's server API. Users and organisations come from the seed.
 */
package server;

import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class ContactRoutes {

	static final int NO_USER = 10102010;
	static final int ADD_FAILED = 10102016;

	static void register(Backend b) {
		EMContactManager.getInstance().serverReset();
		EMGroupManager.getInstance().serverReset();
		if (b.db.has("chatContacts")) {
			for (Map.Entry<String, JsonElement> e : b.db.getAsJsonObject("chatContacts").entrySet()) {
				for (JsonElement contact : e.getValue().getAsJsonArray()) {
					EMContactManager.getInstance().serverAddContact(e.getKey(), contact.getAsString());
				}
			}
		}
		if (b.db.has("chatGroups")) {
			for (Map.Entry<String, JsonElement> e : b.db.getAsJsonObject("chatGroups").entrySet()) {
				List<String> members = new ArrayList<>();
				for (JsonElement m : e.getValue().getAsJsonArray()) {
					members.add(m.getAsString());
				}
				EMGroupManager.getInstance().serverCreateGroup(e.getKey(), members);
			}
		}
		b.route("user/get_same_orgz_user", (p, uid) -> sameOrgUsers(b, p, uid));
		b.route("app/orgz/findall", (p, uid) -> organisations(b, p));
		b.route("user/get_user_details", (p, uid) -> details(b, p));
		b.route("app/search_user", (p, uid) -> search(b, p, uid));
		b.route("app/add_friend", (p, uid) -> addFriend(b, p, uid));
	}

	private static JsonObject org(Backend b, int id) {
		for (JsonElement o : b.db.getAsJsonArray("organisations")) {
			if (o.getAsJsonObject().get("id").getAsInt() == id) {
				return o.getAsJsonObject();
			}
		}
		return null;
	}

	/** The top organisation above (or at) the given one; 0 when it is unknown. */
	private static int top(Backend b, int orgId) {
		JsonObject o = org(b, orgId);
		for (int i = 0; o != null && i < 20; i++) {
			JsonObject parent = org(b, o.get("pid").getAsInt());
			if (parent == null) {
				return o.get("id").getAsInt();
			}
			o = parent;
		}
		return 0;
	}

	/** A user as the app's UserInfo reads it. */
	private static JsonObject userInfo(Backend b, JsonObject u) {
		JsonObject info = new JsonObject();
		info.add("uid", u.get("uid"));
		info.add("uname", u.get("uname"));
		info.addProperty("avatar", u.has("avatar") ? u.get("avatar").getAsString() : "");
		info.add("orgId", u.get("orgId"));
		JsonObject o = org(b, u.get("orgId").getAsInt());
		info.addProperty("orgName", o == null ? "" : o.get("name").getAsString());
		return info;
	}

	private static JsonObject sameOrgUsers(Backend b, Map<String, String> p, Integer uid) {
		List<String> asked = Arrays.asList(p.getOrDefault("uids", "").split(","));
		int mine = top(b, b.user(uid) == null ? 0 : b.user(uid).get("orgId").getAsInt());
		JsonArray data = new JsonArray();
		for (JsonElement e : b.db.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			if (asked.contains(u.get("uid").getAsString()) && mine != 0 && top(b, u.get("orgId").getAsInt()) == mine) {
				data.add(userInfo(b, u));
			}
		}
		return Backend.ok(data);
	}

	/** A page of the organisations, all on one page unless pageSize says otherwise. */
	private static JsonObject organisations(Backend b, Map<String, String> p) {
		List<JsonObject> deps = new ArrayList<>();
		for (JsonElement e : b.db.getAsJsonArray("organisations")) {
			JsonObject o = e.getAsJsonObject();
			JsonObject dep = new JsonObject();
			dep.add("id", o.get("id"));
			dep.add("name", o.get("name"));
			dep.add("pid", o.get("pid"));
			deps.add(dep);
		}
		return Backend.ok(Backend.page(deps, p, deps.size()));
	}

	private static JsonObject details(Backend b, Map<String, String> p) {
		JsonObject u = b.user((int) Backend.number(p, "uid", 0));
		if (u == null) {
			return Backend.fail(NO_USER, "用户不存在");
		}
		JsonObject data = userInfo(b, u);
		data.add("mobile", u.get("mobile"));
		data.add("vantages", u.get("vantages"));
		return Backend.ok(data);
	}

	/** Other users whose name holds the keyword or whose phone number starts with it; avatars relative to the server. */
	private static JsonObject search(Backend b, Map<String, String> p, Integer uid) {
		String keyword = p.getOrDefault("keyword", "").trim();
		JsonArray data = new JsonArray();
		for (JsonElement e : b.db.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			if (!keyword.isEmpty() && u.get("uid").getAsInt() != uid && (u.get("uname").getAsString().contains(keyword)
					|| u.get("mobile").getAsString().startsWith(keyword))) {
				JsonObject found = new JsonObject();
				found.add("uid", u.get("uid"));
				found.add("uname", u.get("uname"));
				String avatar = u.has("avatar") ? u.get("avatar").getAsString() : "";
				found.addProperty("avatar", avatar.startsWith(b.address()) ? avatar.substring(b.address().length()) : avatar);
				data.add(found);
			}
		}
		return Backend.ok(data);
	}

	/** friendUserName (a uid) adds that user; orgId adds every other user of that organisation. */
	private static JsonObject addFriend(Backend b, Map<String, String> p, Integer uid) {
		List<String> friends = new ArrayList<>();
		int orgId = (int) Backend.number(p, "orgId", 0);
		if (p.containsKey("friendUserName")) {
			JsonObject u = b.user((int) Backend.number(p, "friendUserName", 0));
			if (u == null || u.get("uid").getAsInt() == uid) {
				return Backend.fail(ADD_FAILED, "用户不存在");
			}
			friends.add(u.get("uid").getAsString());
		} else if (org(b, orgId) != null) {
			for (JsonElement e : b.db.getAsJsonArray("users")) {
				JsonObject u = e.getAsJsonObject();
				if (u.get("orgId").getAsInt() == orgId && u.get("uid").getAsInt() != uid) {
					friends.add(u.get("uid").getAsString());
				}
			}
		} else {
			return Backend.fail(ADD_FAILED, "机构不存在");
		}
		for (String friend : friends) {
			EMContactManager.getInstance().serverAddContact(String.valueOf(uid), friend);
		}
		return Backend.ok(new JsonObject());
	}
}
