/*
 * Backend stand-in: the information-gathering routes (monitoring rooms and cameras, their uploads with
 * pictures, the user's paged lists with review status; stations and communities come from TaskRoutes'
 * user/get_manage_orgzs by orgType), working on the stand-in's in-memory data. Records are stored under
 * "monitorRooms" and "monitors"; a reviewer's decision is the record's "status" (0 待审核, 1 审核通过, 2 审核不通过).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class GatheringRoutes {

	/** A monitoring room missing a required field (MonitoringGatherActivity reads it). */
	static final int ROOM_FIELD_MISSING = 10100024;
	/** A camera missing a required field (CaptureGatherActivity reads it). */
	static final int CAMERA_FIELD_MISSING = 10100026;
	static final int STATION = 3, COMMUNITY = 4;

	static void register(Backend b) {
		b.route("app/monitor_rooms", (p, uid) -> rooms(b, uid));
		b.route("app/save_monitor_room", (p, uid) -> saveRoom(b, p, uid));
		b.route("app/save_monitor", (p, uid) -> saveCamera(b, p, uid));
		b.route("app/show_monitor_rooms", (p, uid) -> page(b, "monitorRooms", p, uid));
		b.route("app/show_monitors", (p, uid) -> page(b, "monitors", p, uid));
	}

	private static JsonArray table(Backend b, String name) {
		if (!b.db.has(name)) {
			b.db.add(name, new JsonArray());
		}
		return b.db.getAsJsonArray(name);
	}

	/** The user's rooms as key (id) / value (name), for the camera form's room choice. */
	private static JsonObject rooms(Backend b, Integer uid) {
		JsonArray data = new JsonArray();
		for (JsonElement e : table(b, "monitorRooms")) {
			JsonObject room = e.getAsJsonObject();
			if (room.get("uid").getAsInt() == uid) {
				JsonObject item = new JsonObject();
				item.add("key", room.get("id"));
				item.add("value", room.get("name"));
				data.add(item);
			}
		}
		return Backend.ok(data);
	}

	private static boolean missing(JsonObject o, String... fields) {
		for (String f : fields) {
			if (!o.has(f) || o.get(f).isJsonNull() || o.get(f).getAsString().trim().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/** The organisation's orgType in the seed, or 0. */
	private static int orgType(Backend b, JsonElement id) {
		for (JsonElement e : b.db.getAsJsonArray("organisations")) {
			JsonObject o = e.getAsJsonObject();
			if (id != null && o.get("id").getAsInt() == id.getAsInt() && o.has("orgType")) {
				return o.get("orgType").getAsInt();
			}
		}
		return 0;
	}

	/** Stores the record as sent, with its owner, pictures, id, time and a pending review. */
	private static JsonObject store(Backend b, String name, JsonObject record, Integer uid, String pictures) {
		JsonArray all = table(b, name);
		record.addProperty("id", all.size() + 1);
		record.addProperty("uid", uid);
		record.addProperty("photos", pictures);
		record.addProperty("status", 0);
		record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		all.add(record);
		return Backend.ok(new JsonObject());
	}

	/** A room needs its fields, three pictures, a station (orgType 3) and a community (orgType 4). */
	private static JsonObject saveRoom(Backend b, Map<String, String> p, Integer uid) {
		JsonObject room = JsonParser.parseString(p.getOrDefault("data", "{}")).getAsJsonObject();
		String pictures = String.join(",", Backend.fileParts(p));
		if (missing(room, "name", "location", "amount", "amountAvailable", "buildTime", "leader", "leaderPhone")
				|| orgType(b, room.get("stationId")) != STATION || orgType(b, room.get("orgId")) != COMMUNITY
				|| pictures.split(",").length != 3 || pictures.isEmpty()) {
			return Backend.fail(ROOM_FIELD_MISSING, "缺少必选参数");
		}
		return store(b, "monitorRooms", room, uid, pictures);
	}

	/** A camera needs one of the user's rooms, its type, state, place and at least one picture. */
	private static JsonObject saveCamera(Backend b, Map<String, String> p, Integer uid) {
		JsonObject camera = JsonParser.parseString(p.getOrDefault("data", "{}")).getAsJsonObject();
		String pictures = String.join(",", Backend.fileParts(p));
		boolean ownRoom = false;
		for (JsonElement e : table(b, "monitorRooms")) {
			JsonObject room = e.getAsJsonObject();
			ownRoom |= camera.has("roomId") && room.get("id").getAsInt() == camera.get("roomId").getAsInt()
					&& room.get("uid").getAsInt() == uid;
		}
		if (!ownRoom || missing(camera, "type", "avaiable", "location") || pictures.isEmpty()) {
			return Backend.fail(CAMERA_FIELD_MISSING, "缺少必选参数");
		}
		return store(b, "monitors", camera, uid, pictures);
	}

	/** The user's records, newest first, a page at a time (pageNumber from 1). */
	private static JsonObject page(Backend b, String name, Map<String, String> p, Integer uid) {
		JsonArray mine = new JsonArray();
		JsonArray all = table(b, name);
		for (int i = all.size() - 1; i >= 0; i--) {
			if (all.get(i).getAsJsonObject().get("uid").getAsInt() == uid) {
				mine.add(all.get(i));
			}
		}
		return Backend.ok(Backend.page(mine.asList(), p, 10));
	}
}
