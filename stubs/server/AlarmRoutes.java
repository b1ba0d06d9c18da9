/*
 * Backend stand-in routes of the alarm area: duty feed and reports (app/save_message, app/messages,
 * app/get_owner_send_messages, app/get_message_types), the one-key alarm's colleagues and event log
 * (app/get_rescue_users, app/alarm_center, app/get_handle_info), personnel distribution
 * (user/user_distr_all), real-time supervision (attendance/get_today_schedule_by_org_ids,
 * app/get_schedule_members).
 * Seed keys: "messages", "messageTypes", "positions" (last known position, minutes ago), "schedules"
 * (today's roster with check-in times).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AlarmRoutes {

	/** Colleagues within this distance of an alarm are asked to help. */
	static final double RESCUE_RADIUS_M = 5000;

	private final Backend b;
	/** alarm id (the alarm's msgId) -> its event log, oldest first */
	private final Map<Long, List<JsonObject>> events = new HashMap<>();
	private final Map<Long, Boolean> ended = new HashMap<>();
	private long nextEventId = 1;

	private AlarmRoutes(Backend b) {
		this.b = b;
	}

	static void register(Backend b) {
		AlarmRoutes r = new AlarmRoutes(b);
		b.route("app/save_message", r::saveMessage);
		b.route("app/messages", (p, uid) -> r.messages(p, m -> r.orgOf(m) == Backend.number(p, "orgId", -1)));
		b.route("app/get_owner_send_messages", (p, uid) -> r.messages(p, m -> m.get("uid").getAsLong() == Backend.number(p, "uid", -1)));
		b.route("app/get_message_types", (p, uid) -> Backend.ok(b.db.getAsJsonArray("messageTypes")));
		b.route("app/get_rescue_users", r::rescueUsers);
		b.route("app/alarm_center", r::alarmCenter);
		b.route("app/get_handle_info", r::handleInfo);
		b.route("user/user_distr_all", r::distribution);
		b.route("attendance/get_today_schedule_by_org_ids", r::todaySchedule);
		b.route("app/get_schedule_members", r::scheduleMembers);
	}

	private int orgOf(JsonObject message) {
		JsonObject u = b.user(message.get("uid").getAsInt());
		return u == null ? -1 : u.get("orgId").getAsInt();
	}

	/** A copy whose stored file paths (fileUrls, attachments) are full URLs, as the app loads them. */
	private JsonObject withUrls(JsonObject stored) {
		JsonObject copy = stored.deepCopy();
		for (String key : new String[] {"fileUrls", "attachments"}) {
			if (copy.has(key) && !copy.get(key).getAsString().isEmpty()) {
				copy.addProperty(key, b.address() + copy.get(key).getAsString().replace(",", "," + b.address()));
			}
		}
		return copy;
	}

	/** A report (or, with msgType 102, a one-key alarm) with its files; answers the stored message. */
	private JsonObject saveMessage(Map<String, String> p, Integer uid) {
		JsonObject data = JsonParser.parseString(p.getOrDefault("data", "{}")).getAsJsonObject();
		String content = data.has("content") ? data.get("content").getAsString().trim() : "";
		if (content.isEmpty() || !data.has("msgType")) {
			return Backend.fail(10103001, "警情内容不能为空");
		}
		JsonArray messages = b.db.getAsJsonArray("messages");
		long msgId = 1;
		for (JsonElement m : messages) {
			msgId = Math.max(msgId, m.getAsJsonObject().get("msgId").getAsLong() + 1);
		}
		JsonObject m = new JsonObject();
		m.addProperty("msgId", msgId);
		m.add("msgType", data.get("msgType"));
		m.addProperty("uid", uid);
		m.add("uname", b.user(uid).get("uname"));
		m.addProperty("content", content);
		m.addProperty("location", data.has("location") ? data.get("location").getAsString() : "");
		m.addProperty("createTime", System.currentTimeMillis());
		m.addProperty("fileUrls", String.join(",", Backend.fileParts(p)));
		m.add("replies", new JsonArray());
		messages.add(m);
		if (data.get("msgType").getAsInt() == 102) {
			events.put(msgId, new ArrayList<>());
			ended.put(msgId, false);
			event(msgId, uid, 1, content, m.get("location").getAsString(), "");
		}
		return Backend.ok(withUrls(m));
	}

	/** Messages that pass the filter, newest first, page pageNumber (from 1) of pageSize. */
	private JsonObject messages(Map<String, String> p, java.util.function.Predicate<JsonObject> filter) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement m : b.db.getAsJsonArray("messages")) {
			if (filter.test(m.getAsJsonObject())) {
				found.add(withUrls(m.getAsJsonObject()));
			}
		}
		found.sort(Comparator.comparingLong((JsonObject m) -> m.get("createTime").getAsLong())
				.thenComparingLong(m -> m.get("msgId").getAsLong()).reversed());
		return Backend.ok(Backend.page(found, p, 10));
	}

	private JsonObject event(long alarmId, int uid, int type, String content, String location, String files) {
		JsonObject e = new JsonObject();
		e.addProperty("id", nextEventId++);
		e.addProperty("alarmId", alarmId);
		e.addProperty("type", type);
		e.addProperty("uid", uid);
		e.add("uname", b.user(uid).get("uname"));
		e.addProperty("location", location);
		e.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
		e.addProperty("createtime", (int) (System.currentTimeMillis() / 1000));
		e.addProperty("content", content);
		e.addProperty("msgContent", content);
		e.addProperty("fileUrls", files);
		e.addProperty("attachments", files);
		e.add("orgid", b.user(uid).get("orgId"));
		e.addProperty("orgname", b.orgName(b.user(uid).get("orgId").getAsInt()));
		events.get(alarmId).add(e);
		return e;
	}

	/** The "lng,lat" of a message, or null. */
	private static double[] lngLat(String location) {
		try {
			String[] parts = location.split(";")[0].split(",");
			return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
		} catch (Exception e) {
			return null;
		}
	}

	private JsonObject alarm(long alarmId) {
		for (JsonElement m : b.db.getAsJsonArray("messages")) {
			if (m.getAsJsonObject().get("msgId").getAsLong() == alarmId && events.containsKey(alarmId)) {
				return m.getAsJsonObject();
			}
		}
		return null;
	}

	/** Colleagues (not the raiser) whose last position lies within RESCUE_RADIUS_M of the alarm. */
	private JsonObject rescueUsers(Map<String, String> p, Integer uid) {
		JsonObject alarm = alarm(Backend.number(p, "alarmId", -1));
		if (alarm == null) {
			return Backend.fail(10103002, "报警不存在");
		}
		double[] at = lngLat(alarm.get("location").getAsString());
		JsonArray near = new JsonArray();
		for (Map.Entry<Integer, double[]> last : lastPositions(0).entrySet()) {
			double[] pos = last.getValue();
			if (at != null && last.getKey() != alarm.get("uid").getAsInt()
					&& Backend.distance(at[1], at[0], pos[0], pos[1]) <= RESCUE_RADIUS_M) {
				JsonObject u = new JsonObject();
				u.addProperty("uid", last.getKey());
				u.add("uname", b.user(last.getKey()).get("uname"));
				u.addProperty("lat", pos[0]);
				u.addProperty("lng", pos[1]);
				near.add(u);
			}
		}
		return Backend.ok(near);
	}

	/**
	 * One post to an alarm: adds an event of its type. Type 2 names the colleagues asked to help
	 * ("uid,lng,lat;" each), who are then notified (the push service is a plain stand-in); type 8
	 * ends the alarm, after which nothing more is taken.
	 */
	private JsonObject alarmCenter(Map<String, String> p, Integer uid) {
		JsonObject data = JsonParser.parseString(p.getOrDefault("data", "{}")).getAsJsonObject();
		long alarmId = data.has("alarmId") ? data.get("alarmId").getAsLong() : -1;
		if (alarm(alarmId) == null) {
			return Backend.fail(10103002, "报警不存在");
		}
		if (ended.get(alarmId)) {
			return Backend.fail(10103003, "报警已结束");
		}
		int type = data.has("type") ? data.get("type").getAsInt() : 0;
		JsonObject e = event(alarmId, uid, type, data.has("content") ? data.get("content").getAsString() : "",
				data.has("location") ? data.get("location").getAsString() : "", String.join(",", Backend.fileParts(p)));
		if (type == 2) {
			List<String> notified = new ArrayList<>();
			for (String one : e.get("content").getAsString().split(";")) {
				JsonObject u = b.user((int) Backend.number(Map.of("uid", one.split(",")[0]), "uid", -1));
				if (u != null) {
					notified.add(u.get("uname").getAsString());
				}
			}
			e.addProperty("msgContent", "系统：已通知 " + String.join("、", notified) + " 前往支援");
		}
		if (type == 8) {
			ended.put(alarmId, true);
		}
		return Backend.ok(withUrls(e));
	}

	/** The alarm's events newer than the id asked, newest first. */
	private JsonObject handleInfo(Map<String, String> p, Integer uid) {
		long alarmId = Backend.number(p, "alarmId", -1);
		if (alarm(alarmId) == null) {
			return Backend.fail(10103002, "报警不存在");
		}
		long after = Backend.number(p, "id", 0);
		List<JsonObject> newer = new ArrayList<>();
		for (JsonObject e : events.get(alarmId)) {
			if (e.get("id").getAsLong() > after) {
				newer.add(0, withUrls(e));
			}
		}
		return Backend.ok(Backend.page(newer, p, 500));
	}

	/**
	 * Each user's last position {lat, lng, time ms} no older than the given time: the seeded one
	 * ("positions", minutesAgo) or a later track point the app uploaded (app/save_tracking).
	 */
	private Map<Integer, double[]> lastPositions(long since) {
		Map<Integer, double[]> last = new HashMap<>();
		long now = System.currentTimeMillis();
		for (JsonElement e : b.db.getAsJsonArray("positions")) {
			JsonObject pos = e.getAsJsonObject();
			keep(last, pos.get("uid").getAsInt(), pos.get("lat").getAsDouble(), pos.get("lng").getAsDouble(),
					now - pos.get("minutesAgo").getAsLong() * 60000);
		}
		for (JsonElement e : b.db.getAsJsonArray("tracks")) {
			JsonObject t = e.getAsJsonObject();
			Long time = parse(t.has("startTime") ? t.get("startTime").getAsString() : "");
			if (time != null && t.has("uid")) {
				keep(last, t.get("uid").getAsInt(), t.get("lat").getAsDouble(), t.get("lng").getAsDouble(), time);
			}
		}
		last.values().removeIf(pos -> pos[2] < since);
		return last;
	}

	private static void keep(Map<Integer, double[]> last, int uid, double lat, double lng, long time) {
		if (!last.containsKey(uid) || last.get(uid)[2] < time) {
			last.put(uid, new double[] {lat, lng, time});
		}
	}

	private static Long parse(String time) {
		for (String format : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
			try {
				return new SimpleDateFormat(format).parse(time).getTime();
			} catch (Exception e) {
				// next format
			}
		}
		return null;
	}

	/**
	 * The organisation's users (with those below it): userCount; those with a position between
	 * startTime and endTime (to the end of its minute) as content, their number as totalElements.
	 */
	private JsonObject distribution(Map<String, String> p, Integer uid) {
		int orgId = (int) Backend.number(p, "orgId", -1);
		Long start = parse(p.getOrDefault("startTime", "")), end = parse(p.getOrDefault("endTime", ""));
		if (start == null || end == null) {
			return Backend.fail(10104001, "时间格式不正确");
		}
		List<Integer> orgs = new ArrayList<>();
		for (JsonElement o : b.orgTree(orgId)) {
			orgs.add(o.getAsJsonObject().get("id").getAsInt());
		}
		Map<Integer, double[]> last = lastPositions(start);
		int userCount = 0;
		List<JsonObject> online = new ArrayList<>();
		for (JsonElement e : b.db.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			if (!orgs.contains(u.get("orgId").getAsInt())) {
				continue;
			}
			userCount++;
			double[] pos = last.get(u.get("uid").getAsInt());
			if (pos != null && pos[2] <= end + 59999) {
				JsonObject item = new JsonObject();
				item.add("uid", u.get("uid"));
				item.add("uName", u.get("uname"));
				item.addProperty("orgName", b.orgName(u.get("orgId").getAsInt()));
				item.add("mobile", u.get("mobile"));
				item.add("type", u.get("type"));
				item.addProperty("loginTime", (long) pos[2]);
				item.addProperty("loginLat", pos[0]);
				item.addProperty("loginLng", pos[1]);
				item.addProperty("lastPatrolTime", (long) pos[2]);
				item.addProperty("lastPatrolLat", pos[0]);
				item.addProperty("lastPatrolLng", pos[1]);
				online.add(item);
			}
		}
		JsonObject data = Backend.page(online, p, 500);
		data.addProperty("orgName", b.orgName(orgId));
		data.addProperty("userCount", userCount);
		return Backend.ok(data);
	}

	/** Today's rostered people of the organisations in orgIds. */
	private List<JsonObject> roster(Map<String, String> p) {
		List<String> orgIds = List.of(p.getOrDefault("orgIds", "").split(","));
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : b.db.getAsJsonArray("schedules")) {
			JsonObject u = b.user(e.getAsJsonObject().get("uid").getAsInt());
			if (orgIds.contains(u.get("orgId").getAsString())) {
				found.add(e.getAsJsonObject());
			}
		}
		return found;
	}

	private static boolean late(JsonObject s) {
		return s.has("checkIn") && s.get("checkIn").getAsString().compareTo(s.get("start").getAsString()) > 0;
	}

	/** Not checked in, and the shift began by timeEnd. */
	private static boolean absent(JsonObject s, String timeEnd) {
		return !s.has("checkIn") && s.get("start").getAsString().compareTo(timeEnd) <= 0;
	}

	/** Per organisation: rostered, present, late and absent; with several, a 统计 row sums them. */
	private JsonObject todaySchedule(Map<String, String> p, Integer uid) {
		String timeEnd = p.getOrDefault("timeEnd", "23:59");
		JsonArray rows = new JsonArray();
		int[] sum = new int[4];
		for (String orgId : p.getOrDefault("orgIds", "").split(",")) {
			Map<String, String> one = Map.of("orgIds", orgId);
			int[] n = new int[4];
			for (JsonObject s : roster(one)) {
				n[0]++;
				n[1] += s.has("checkIn") ? 1 : 0;
				n[2] += late(s) ? 1 : 0;
				n[3] += absent(s, timeEnd) ? 1 : 0;
			}
			int id = (int) Backend.number(one, "orgIds", -1);
			if (b.orgName(id).isEmpty()) {
				continue;
			}
			rows.add(row(id, b.orgName(id), n));
			for (int i = 0; i < 4; i++) {
				sum[i] += n[i];
			}
		}
		if (rows.size() > 1) {
			rows.add(row(0, "统计", sum));
		}
		return Backend.ok(rows);
	}

	private static JsonObject row(int orgId, String name, int[] n) {
		JsonObject row = new JsonObject();
		row.addProperty("orgzId", orgId);
		row.addProperty("orgzName", name);
		row.addProperty("totalMembers", n[0]);
		row.addProperty("realMembers", n[1]);
		row.addProperty("delayMembers", n[2]);
		row.addProperty("absenteeismMembers", n[3]);
		return row;
	}

	/** The late (beLate=1) or absent (beLate=0) people of the organisations, paged. */
	private JsonObject scheduleMembers(Map<String, String> p, Integer uid) {
		boolean wantLate = Backend.number(p, "beLate", 0) == 1;
		String timeEnd = p.getOrDefault("timeEnd", "23:59");
		List<JsonObject> people = new ArrayList<>();
		for (JsonObject s : roster(p)) {
			if (wantLate ? late(s) : absent(s, timeEnd)) {
				JsonObject u = b.user(s.get("uid").getAsInt());
				JsonObject person = new JsonObject();
				person.add("uname", u.get("uname"));
				person.addProperty("orgzName", b.orgName(u.get("orgId").getAsInt()));
				person.add("mobile", u.get("mobile"));
				person.addProperty("checkTime", s.has("checkIn") ? s.get("checkIn").getAsString() : "");
				people.add(person);
			}
		}
		return Backend.ok(Backend.page(people, p, 10));
	}
}
