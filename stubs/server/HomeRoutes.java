/*
 * Backend stand-in, home area: sign-ins at a place (sign/*), per-user read marks of announcements
 * (announcement/read_*) and the per-user inbox (app/inbox/*), seeded from seed.json's "inbox".
 * Registered by Backend's constructor.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HomeRoutes {

	/** The stand-in's data, where tests seed and read home's keys (signs, announcementReads, inbox). */
	public static JsonObject data(Backend b) {
		return b.db;
	}

	/** Page size of app/inbox/query */
	static final int INBOX_PAGE = 20;

	static void register(Backend b) {
		b.db.add("signs", new JsonArray());
		if (!b.db.has("announcementReads")) {
			b.db.add("announcementReads", new JsonObject());
		}
		b.route("sign/save_sign", (p, uid) -> saveSign(b, p, uid));
		b.route("sign/signs", (p, uid) -> signs(b, uid));
		b.route("announcement/read_announcement_list", (p, uid) -> Backend.ok(reads(b, uid)));
		b.route("announcement/read_announcement", (p, uid) -> readAnnouncement(b, p, uid));
		b.route("app/inbox/query", (p, uid) -> inboxQuery(b, p, uid));
		b.route("app/inbox/update", (p, uid) -> inboxChange(b, p, uid, false));
		b.route("app/inbox/delete", (p, uid) -> inboxChange(b, p, uid, true));
	}

	/** Stores the place and note of a sign-in by the session's user; a sign-in needs a location. */
	private static JsonObject saveSign(Backend b, Map<String, String> p, Integer uid) {
		String location = p.getOrDefault("location", "");
		if (!location.matches("-?[0-9.]+,-?[0-9.]+")) {
			return Backend.fail(10300001, "签到位置无效");
		}
		JsonArray signs = b.db.getAsJsonArray("signs");
		JsonObject sign = new JsonObject();
		sign.addProperty("id", signs.size() + 1);
		sign.addProperty("uid", uid);
		sign.addProperty("location", location);
		sign.addProperty("address", p.getOrDefault("address", location));
		sign.addProperty("note", p.getOrDefault("note", ""));
		sign.addProperty("signTime", System.currentTimeMillis());
		signs.add(sign);
		return Backend.ok(new JsonObject());
	}

	/** The session user's sign-ins, newest first. */
	private static JsonObject signs(Backend b, Integer uid) {
		JsonArray mine = new JsonArray();
		JsonArray signs = b.db.getAsJsonArray("signs");
		for (int i = signs.size() - 1; i >= 0; i--) {
			if (signs.get(i).getAsJsonObject().get("uid").getAsInt() == uid) {
				mine.add(signs.get(i));
			}
		}
		return Backend.ok(mine);
	}

	/** Ids of the announcements the user has read. */
	private static JsonArray reads(Backend b, Integer uid) {
		JsonObject reads = b.db.getAsJsonObject("announcementReads");
		if (!reads.has(String.valueOf(uid))) {
			reads.add(String.valueOf(uid), new JsonArray());
		}
		return reads.getAsJsonArray(String.valueOf(uid));
	}

	/** Marks the announcement read by the session user; its read count counts each reader once. */
	private static JsonObject readAnnouncement(Backend b, Map<String, String> p, Integer uid) {
		for (JsonElement e : b.db.getAsJsonArray("announcements")) {
			JsonObject a = e.getAsJsonObject();
			if (a.get("id").getAsString().equals(p.get("id"))) {
				JsonArray read = reads(b, uid);
				if (!read.contains(a.get("id"))) {
					read.add(a.get("id"));
					a.addProperty("readCount", (a.has("readCount") ? a.get("readCount").getAsInt() : 0) + 1);
				}
				return Backend.ok(new JsonObject());
			}
		}
		return Backend.fail(10300002, "公告不存在");
	}

	static JsonArray inbox(Backend b, Integer uid) {
		if (!b.db.has("inbox")) {
			b.db.add("inbox", new JsonObject());
		}
		JsonObject inbox = b.db.getAsJsonObject("inbox");
		if (!inbox.has(String.valueOf(uid))) {
			inbox.add(String.valueOf(uid), new JsonArray());
		}
		return inbox.getAsJsonArray(String.valueOf(uid));
	}

	/** The user's messages after startId, by id, a page at a time; number 0 is the page handed. */
	private static JsonObject inboxQuery(Backend b, Map<String, String> p, Integer uid) {
		long startId = Long.parseLong(p.getOrDefault("startId", "0"));
		JsonArray after = new JsonArray();
		for (JsonElement e : inbox(b, uid)) {
			if (e.getAsJsonObject().get("msgId").getAsLong() > startId) {
				after.add(e);
			}
		}
		JsonArray content = new JsonArray();
		for (int i = 0; i < Math.min(INBOX_PAGE, after.size()); i++) {
			content.add(after.get(i));
		}
		JsonObject data = new JsonObject();
		data.add("content", content);
		data.addProperty("totalElements", after.size());
		data.addProperty("totalPages", (after.size() + INBOX_PAGE - 1) / INBOX_PAGE);
		data.addProperty("number", 0);
		return Backend.ok(data);
	}

	/** Marks read (status 2) or deletes the user's messages named in ids (comma separated). */
	private static JsonObject inboxChange(Backend b, Map<String, String> p, Integer uid, boolean delete) {
		Set<String> ids = new HashSet<>(Arrays.asList(p.getOrDefault("ids", "").split(",")));
		JsonArray inbox = inbox(b, uid);
		int changed = 0;
		for (int i = inbox.size() - 1; i >= 0; i--) {
			JsonObject m = inbox.get(i).getAsJsonObject();
			if (ids.contains(m.get("msgId").getAsString())) {
				changed++;
				if (delete) {
					inbox.remove(i);
				} else {
					m.addProperty("status", 2);
				}
			}
		}
		return changed == 0 ? Backend.fail(10300003, "消息不存在") : Backend.ok(new JsonObject());
	}
}
