/*
 * Backend stand-in, patrol area: the user's patrol grids, the patrol history, each patrol's track and
 * saving a finished patrol. Grids and tracks are seeded in seed.json ("patrolGrids", "patrolTracks",
 * keyed by uid). A seeded track is stored as its points [lng, lat, seconds]; the history list computes
 * start, end and distance from them, and the details pack them as PatrolUtil.zip does (first point as
 * is, then previous minus current, degrees × 1000000). A saved patrol is stored as the app sends it:
 * start and end time, distance and the packed points.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PatrolRoutes {

	private static final BigDecimal MULTIPLE = new BigDecimal("1000000");

	static void register(Backend b) {
		// patrol/get_patrol_grid is routed by AttendanceRoutes, which hands a request by uid on to grids()
		b.route("patrol/get_patrol_history_list", (p, uid) -> history(b, p, uid));
		b.route("patrol/get_patrol_history_details", (p, uid) -> details(b, p, uid));
		b.route("patrol/save_patrol_info", (p, uid) -> save(b, p, uid));
	}

	static JsonObject grids(Backend b, Integer uid) {
		return Backend.ok(byUser(b, "patrolGrids", uid));
	}

	private static JsonArray byUser(Backend b, String key, Integer uid) {
		JsonObject all = b.db.getAsJsonObject(key);
		return all != null && all.has(String.valueOf(uid)) ? all.getAsJsonArray(String.valueOf(uid)) : new JsonArray();
	}

	/** The user's patrols, newest first, one page. */
	private static JsonObject history(Backend b, Map<String, String> p, Integer uid) {
		JsonArray tracks = byUser(b, "patrolTracks", uid);
		List<JsonObject> rows = new ArrayList<>();
		for (int i = tracks.size() - 1; i >= 0; i--) {
			JsonObject track = tracks.get(i).getAsJsonObject();
			if (track.has("coordinates")) {
				JsonObject row = track.deepCopy();
				row.remove("coordinates");
				rows.add(row);
				continue;
			}
			JsonArray points = track.getAsJsonArray("points");
			JsonObject row = new JsonObject();
			row.add("trackId", track.get("trackId"));
			row.addProperty("startTime", points.get(0).getAsJsonArray().get(2).getAsLong() * 1000);
			row.addProperty("endTime", points.get(points.size() - 1).getAsJsonArray().get(2).getAsLong() * 1000);
			row.addProperty("distance", Math.round(distance(points)));
			rows.add(row);
		}
		return Backend.ok(Backend.page(rows, p, 10).get("content"));
	}

	private static JsonObject details(Backend b, Map<String, String> p, Integer uid) {
		for (JsonElement t : byUser(b, "patrolTracks", uid)) {
			if (t.getAsJsonObject().get("trackId").getAsString().equals(p.get("trackId"))) {
				JsonObject data = new JsonObject();
				data.addProperty("coordinates", t.getAsJsonObject().has("coordinates")
						? t.getAsJsonObject().get("coordinates").getAsString()
						: zip(t.getAsJsonObject().getAsJsonArray("points")));
				return Backend.ok(data);
			}
		}
		return Backend.fail(1, "轨迹不存在");
	}

	/** Stores a finished patrol for the signed-in user under the next track id. */
	private static JsonObject save(Backend b, Map<String, String> p, Integer uid) {
		if (p.get("coordinates") == null) {
			return Backend.fail(1, "轨迹为空");
		}
		JsonObject all = b.db.getAsJsonObject("patrolTracks");
		long trackId = 500;
		for (Map.Entry<String, JsonElement> user : all.entrySet()) {
			for (JsonElement t : user.getValue().getAsJsonArray()) {
				trackId = Math.max(trackId, t.getAsJsonObject().get("trackId").getAsLong());
			}
		}
		JsonObject track = new JsonObject();
		track.addProperty("trackId", trackId + 1);
		for (String key : new String[] {"startTime", "endTime", "distance"}) {
			track.addProperty(key, Backend.number(p, key, 0));
		}
		track.addProperty("coordinates", p.get("coordinates"));
		JsonArray mine = byUser(b, "patrolTracks", uid);
		mine.add(track);
		all.add(String.valueOf(uid), mine);
		return Backend.ok(null);
	}

	/** "lng,lat,time" for the first point, then "dLng,dLat,dTime" of previous minus current. */
	static String zip(JsonArray points) {
		StringBuilder s = new StringBuilder();
		JsonArray prev = null;
		for (JsonElement e : points) {
			JsonArray pt = e.getAsJsonArray();
			if (prev == null) {
				s.append(pt.get(0).getAsString()).append(',').append(pt.get(1).getAsString()).append(',')
						.append(pt.get(2).getAsLong());
			} else {
				s.append(';').append(delta(prev, pt, 0)).append(',').append(delta(prev, pt, 1)).append(',')
						.append(prev.get(2).getAsLong() - pt.get(2).getAsLong());
			}
			prev = pt;
		}
		return s.toString();
	}

	private static int delta(JsonArray prev, JsonArray pt, int i) {
		return prev.get(i).getAsBigDecimal().subtract(pt.get(i).getAsBigDecimal()).multiply(MULTIPLE).intValue();
	}

	/** Metres along the points, on a sphere of the earth's mean radius. */
	private static double distance(JsonArray points) {
		double total = 0;
		for (int i = 1; i < points.size(); i++) {
			JsonArray a = points.get(i - 1).getAsJsonArray(), c = points.get(i).getAsJsonArray();
			total += Backend.distance(a.get(1).getAsDouble(), a.get(0).getAsDouble(), c.get(1).getAsDouble(),
					c.get(0).getAsDouble());
		}
		return total;
	}
}
