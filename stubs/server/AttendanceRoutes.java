/*
 * Backend stand-in, attendance area: shifts (an organisation's weekly template, holidays and the
 * seeded shifts), patrol grids, punches (app/check_in stores them), attendance worked out from
 * punches and shifts (正常/迟到/早退/旷工 by the shift's times, a punch counting from two hours before
 * the start to two hours after the end), and shift-change requests, whose approval changes the shift
 * they name. Seeded shifts, punches and requests lie "dayOffset" days from the day the stand-in starts.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class AttendanceRoutes {
	static final long HOUR = 3600_000L, DAY = 24 * HOUR;
	static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final ZoneId ZONE = ZoneId.systemDefault();

	private final Backend b;

	private AttendanceRoutes(Backend b) {
		this.b = b;
	}

	static void register(Backend b) {
		LocalDate today = LocalDate.now(ZONE);
		for (JsonElement e : b.db.getAsJsonArray("shifts")) {
			JsonObject s = e.getAsJsonObject();
			s.addProperty("date", today.plusDays(s.remove("dayOffset").getAsInt()).toString());
		}
		for (JsonElement e : b.db.getAsJsonArray("punches")) {
			JsonObject p = e.getAsJsonObject();
			LocalDate day = today.plusDays(p.remove("dayOffset").getAsInt());
			p.addProperty("time", millis(day) + LocalTime.parse(p.remove("at").getAsString()).toSecondOfDay() * 1000L);
		}
		for (JsonElement e : b.db.getAsJsonArray("fixes")) {
			JsonObject f = e.getAsJsonObject();
			f.addProperty("date", today.plusDays(f.remove("dayOffset").getAsInt()).toString());
			JsonObject s = new AttendanceRoutes(b).shift(f.get("recordId").getAsInt());
			f.add("timeBegin", s.get("startTime"));
			f.add("timeEnd", s.get("endTime"));
		}
		AttendanceRoutes a = new AttendanceRoutes(b);
		b.route("schedule/get_owner_schedule", a::ownerSchedule);
		b.route("patrol/get_patrol_grid", a::grids);
		b.route("app/check_in", a::checkIn);
		b.route("attendance/get_recently_attendance_by_uid", a::recentPunches);
		b.route("attendance/get_attendance_history_by_uid", a::historyByUid);
		b.route("attendance/get_attendance_history_by_org_ids", a::statistics);
		b.route("attendance/get_attendance_history_details_by_org_ids", a::details);
		b.route("app/get_own_orgz_users", a::colleagues);
		b.route("app/get_own_leader", a::leaders);
		b.route("schedule/fix_schedule", a::fixSchedule);
		b.route("schedule/get_my_fix_schedule", a::myFixes);
		b.route("schedule/approval_fix_schedule", a::approve);
	}

	/** For sign-in: the user's shifts, as ScheduItemBean reads them. */
	static JsonArray scheduleList(Backend b, int uid) {
		AttendanceRoutes a = new AttendanceRoutes(b);
		JsonArray schedules = new JsonArray();
		for (JsonObject s : a.objects("shifts")) {
			if (a.isOn(s, uid)) {
				JsonObject item = new JsonObject();
				item.add("recordId", s.get("recordId"));
				item.addProperty("scheduleDate", millis(LocalDate.parse(s.get("date").getAsString())));
				item.add("startTime", s.get("startTime"));
				item.add("endTime", s.get("endTime"));
				schedules.add(item);
			}
		}
		return schedules;
	}

	/** For sign-in: the polygons ("lat,lng;…") of the grids of the user's shifts and organisation. */
	static JsonArray gridList(Backend b, int uid) {
		AttendanceRoutes a = new AttendanceRoutes(b);
		JsonArray grids = new JsonArray();
		for (JsonObject s : a.objects("shifts")) {
			if (a.isOn(s, uid)) {
				a.addGrids(grids, s.get("gridIds").getAsString());
			}
		}
		JsonObject template = a.template(b.user(uid).get("orgId").getAsInt());
		if (template != null) {
			a.addGrids(grids, template.get("gridIds").getAsString());
		}
		return grids;
	}

	private void addGrids(JsonArray into, String ids) {
		for (JsonObject g : gridsOf(ids)) {
			if (!into.contains(g.get("coordinates"))) {
				into.add(g.get("coordinates"));
			}
		}
	}

	// ---- shifts ----

	private JsonObject ownerSchedule(Map<String, String> p, Integer uid) {
		int owner = Integer.parseInt(p.getOrDefault("uid", String.valueOf(uid)));
		LocalDate start = LocalDate.parse(p.get("startDate")), end = LocalDate.parse(p.get("endDate"));
		JsonArray list = new JsonArray();
		JsonObject template = template(b.user(owner).get("orgId").getAsInt());
		if (template != null) {
			JsonObject t = template.deepCopy();
			t.addProperty("recordId", 0);
			t.addProperty("effectDate", millis(LocalDate.parse(t.remove("effectDate").getAsString())));
			list.add(t);
		}
		for (JsonObject h : objects("holidays")) {
			JsonObject r = new JsonObject();
			r.addProperty("recordId", -2);
			r.addProperty("nationalHoliday", millis(LocalDate.parse(h.get("date").getAsString())));
			r.add("name", h.get("name"));
			list.add(r);
		}
		for (JsonObject s : objects("shifts")) {
			LocalDate day = LocalDate.parse(s.get("date").getAsString());
			if (isOn(s, owner) && !day.isBefore(start) && day.isBefore(end)) {
				list.add(record(s));
			}
		}
		return Backend.ok(list);
	}

	/** A seeded shift as ScheduleRecord reads it. */
	private JsonObject record(JsonObject s) {
		JsonObject r = new JsonObject();
		for (String k : new String[] {"recordId", "orgId", "startTime", "endTime", "gridIds", "gridName", "leader",
				"members", "patrolType", "note", "fixedHistory"}) {
			if (s.has(k)) {
				r.add(k, s.get(k));
			}
		}
		r.addProperty("scheduleDate", millis(LocalDate.parse(s.get("date").getAsString())));
		r.addProperty("leaderName", uname(s.get("leader").getAsInt()));
		List<String> names = new ArrayList<>();
		for (String m : members(s)) {
			names.add(uname(Integer.parseInt(m)));
		}
		r.addProperty("memberNames", String.join(",", names));
		return r;
	}

	private List<String> members(JsonObject s) {
		String m = s.get("members").getAsString();
		return m.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(m.split(",")));
	}

	private boolean isOn(JsonObject shift, int uid) {
		return members(shift).contains(String.valueOf(uid));
	}

	private JsonObject template(int orgId) {
		for (JsonObject t : objects("shiftTemplates")) {
			if (t.get("orgId").getAsInt() == orgId) {
				return t;
			}
		}
		return null;
	}

	/** The user's shift on the day: a seeded shift, else the template on a work day that is no holiday. */
	JsonObject shiftOn(int uid, LocalDate day) {
		for (JsonObject s : objects("shifts")) {
			if (isOn(s, uid) && s.get("date").getAsString().equals(day.toString())) {
				return s;
			}
		}
		for (JsonObject h : objects("holidays")) {
			if (h.get("date").getAsString().equals(day.toString())) {
				return null;
			}
		}
		JsonObject t = template(b.user(uid).get("orgId").getAsInt());
		if (t == null || day.isBefore(LocalDate.parse(t.get("effectDate").getAsString()))
				|| !workDay(day, t.get("dateFlag").getAsString())) {
			return null;
		}
		return t;
	}

	/** The template's day pattern: seven flags run from Monday, more run from the 1st of the month. */
	static boolean workDay(LocalDate day, String flag) {
		long index = flag.length() == 7 ? day.getDayOfWeek().getValue() - 1
				: flag.length() > 7 ? day.getDayOfMonth() - 1 : day.toEpochDay();
		return flag.charAt((int) (index % flag.length())) == '1';
	}

	// ---- grids and punches ----

	private List<JsonObject> gridsOf(String ids) {
		List<String> wanted = Arrays.asList(ids.split(","));
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject g : objects("grids")) {
			if (wanted.contains(g.get("gridId").getAsString())) {
				found.add(g);
			}
		}
		return found;
	}

	private JsonObject grids(Map<String, String> p, Integer uid) {
		if (!p.containsKey("gridIds")) {
			// the patrol list asks for the user's patrol areas by uid
			return PatrolRoutes.grids(b, uid);
		}
		JsonArray list = new JsonArray();
		gridsOf(p.getOrDefault("gridIds", "")).forEach(list::add);
		return Backend.ok(list);
	}

	/** Stores the punch, if the place ("lng,lat") lies in one of the shift's grids when it names any. */
	private JsonObject checkIn(Map<String, String> p, Integer uid) {
		if (!String.valueOf(uid).equals(p.get("uid"))) {
			return Backend.fail(10105001, "只能为自己打卡");
		}
		String[] place = p.getOrDefault("location", "").split(",");
		if (place.length != 2) {
			return Backend.fail(10105002, "打卡位置无效");
		}
		double lng = Double.parseDouble(place[0]), lat = Double.parseDouble(place[1]);
		String gridIds = p.get("gridIds");
		if (gridIds != null && gridIds.length() > 0) {
			boolean inside = false;
			for (JsonObject g : gridsOf(gridIds)) {
				inside |= contains(g.get("coordinates").getAsString(), lat, lng);
			}
			if (!inside) {
				return Backend.fail(10105003, "不在有效区域内");
			}
		}
		JsonObject punch = new JsonObject();
		punch.addProperty("uid", uid);
		punch.addProperty("time", System.currentTimeMillis());
		punch.addProperty("location", p.get("location"));
		b.db.getAsJsonArray("punches").add(punch);
		return Backend.ok(new JsonObject());
	}

	/** Ray casting over "lat,lng;lat,lng;…". */
	static boolean contains(String polygon, double lat, double lng) {
		String[] points = polygon.split(";");
		boolean inside = false;
		for (int i = 0, j = points.length - 1; i < points.length; j = i++) {
			double[] a = latLng(points[i]), c = latLng(points[j]);
			if ((a[1] > lng) != (c[1] > lng) && lat < (c[0] - a[0]) * (lng - a[1]) / (c[1] - a[1]) + a[0]) {
				inside = !inside;
			}
		}
		return inside;
	}

	private static double[] latLng(String point) {
		String[] v = point.split(",");
		return new double[] {Double.parseDouble(v[0]), Double.parseDouble(v[1])};
	}

	private List<Long> punches(int uid, long from, long to) {
		List<Long> times = new ArrayList<>();
		for (JsonObject p : objects("punches")) {
			long t = p.get("time").getAsLong();
			if (p.get("uid").getAsInt() == uid && t >= from && t <= to) {
				times.add(t);
			}
		}
		times.sort(null);
		return times;
	}

	/** The user's punches, latest first, with the time in seconds. */
	private JsonObject recentPunches(Map<String, String> p, Integer uid) {
		int who = Integer.parseInt(p.getOrDefault("uid", String.valueOf(uid)));
		List<Long> times = punches(who, 0, Long.MAX_VALUE);
		JsonArray list = new JsonArray();
		for (int i = times.size() - 1; i >= 0 && list.size() < 10; i--) {
			JsonObject o = new JsonObject();
			o.addProperty("uName", uname(who));
			o.addProperty("checkTime", times.get(i) / 1000);
			list.add(o);
		}
		return Backend.ok(list);
	}

	// ---- attendance ----

	/** One row per day with a shift that has begun, from start to end (inclusive). */
	List<JsonObject> days(int uid, LocalDate start, LocalDate end) {
		List<JsonObject> rows = new ArrayList<>();
		long now = System.currentTimeMillis();
		for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
			JsonObject shift = shiftOn(uid, day);
			if (shift == null) {
				continue;
			}
			long from = millis(day) + LocalTime.parse(shift.get("startTime").getAsString()).toSecondOfDay() * 1000L;
			long to = millis(day) + LocalTime.parse(shift.get("endTime").getAsString()).toSecondOfDay() * 1000L;
			if (to <= from) {
				to += DAY;
			}
			if (from > now) {
				continue;
			}
			List<Long> times = punches(uid, from - 2 * HOUR, to + 2 * HOUR);
			Long in = times.isEmpty() ? null : times.get(0);
			Long out = times.size() > 1 ? times.get(times.size() - 1) : null;
			int status = in == null ? 3 : in > from ? 1 : now >= to && (out == null || out < to) ? 2 : 0;
			JsonObject row = new JsonObject();
			row.addProperty("date", day.toString());
			row.addProperty("status", status);
			row.addProperty("checkinTime", in == null ? null : format(in));
			row.addProperty("checkoutTime", out == null ? null : format(out));
			row.addProperty("fixType", hasApprovedFix(uid, day) ? 2 : 0);
			rows.add(row);
		}
		return rows;
	}

	private boolean hasApprovedFix(int uid, LocalDate day) {
		for (JsonObject f : objects("fixes")) {
			if (f.get("uid").getAsInt() == uid && f.get("status").getAsInt() == 2
					&& f.get("date").getAsString().equals(day.toString())) {
				return true;
			}
		}
		return false;
	}

	private JsonObject historyByUid(Map<String, String> p, Integer uid) {
		int who = Integer.parseInt(p.getOrDefault("uid", String.valueOf(uid)));
		List<JsonObject> rows = days(who, LocalDate.parse(p.get("startDate")), LocalDate.parse(p.get("endDate")));
		return Backend.ok(Backend.page(rows, p, 10));
	}

	private List<JsonObject> usersOf(String orgIds) {
		List<String> ids = Arrays.asList(orgIds.split(","));
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject u : objects("users")) {
			if (ids.contains(u.get("orgId").getAsString())) {
				found.add(u);
			}
		}
		return found;
	}

	/** Counts of one user's days, or of all users' days when summed: total, late, early, absent. */
	private int[] counts(int uid, Map<String, String> p) {
		int[] c = new int[4];
		for (JsonObject row : days(uid, LocalDate.parse(p.get("startDate")), LocalDate.parse(p.get("endDate")))) {
			c[0]++;
			int status = row.get("status").getAsInt();
			if (status > 0) {
				c[status]++;
			}
		}
		return c;
	}

	private JsonObject statistics(Map<String, String> p, Integer uid) {
		int[] sum = new int[4];
		for (JsonObject u : usersOf(p.getOrDefault("orgIds", ""))) {
			int[] c = counts(u.get("uid").getAsInt(), p);
			for (int i = 0; i < 4; i++) {
				sum[i] += c[i];
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("total", sum[0]);
		data.addProperty("allDelay", sum[1]);
		data.addProperty("allEarly", sum[2]);
		data.addProperty("allAbsenteeism", sum[3]);
		return Backend.ok(data);
	}

	private JsonObject details(Map<String, String> p, Integer uid) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject u : usersOf(p.getOrDefault("orgIds", ""))) {
			int[] c = counts(u.get("uid").getAsInt(), p);
			JsonObject row = new JsonObject();
			row.add("uName", u.get("uname"));
			row.addProperty("realCount", c[0] - c[3]);
			row.addProperty("allDelay", c[1]);
			row.addProperty("allEarly", c[2]);
			row.addProperty("allAbsenteeism", c[3]);
			rows.add(row);
		}
		return Backend.ok(Backend.page(rows, p, 10));
	}

	// ---- organisations and people ----

	/** The other people of the user's organisation, who can take a shift over. */
	private JsonObject colleagues(Map<String, String> p, Integer uid) {
		JsonArray list = new JsonArray();
		for (JsonObject u : usersOf(b.user(uid).get("orgId").getAsString())) {
			if (u.get("uid").getAsInt() != uid) {
				list.add(person(u));
			}
		}
		return Backend.ok(list);
	}

	/** The leaders (type 2) of the user's organisation and of the organisations above it. */
	private JsonObject leaders(Map<String, String> p, Integer uid) {
		JsonArray list = new JsonArray();
		for (int org = b.user(uid).get("orgId").getAsInt(); org != 0; org = b.parent(org)) {
			for (JsonObject u : usersOf(String.valueOf(org))) {
				if (u.get("type").getAsInt() == 2 && u.get("uid").getAsInt() != uid) {
					list.add(person(u));
				}
			}
		}
		return Backend.ok(list);
	}

	private static JsonObject person(JsonObject u) {
		JsonObject o = new JsonObject();
		o.add("uid", u.get("uid"));
		o.add("uname", u.get("uname"));
		return o;
	}

	// ---- shift changes ----

	private JsonObject shift(int recordId) {
		for (JsonObject s : objects("shifts")) {
			if (s.get("recordId").getAsInt() == recordId) {
				return s;
			}
		}
		return null;
	}

	/** Stores a request to hand the shift to a colleague (inUid) or to take the day off (inUid 0). */
	private JsonObject fixSchedule(Map<String, String> p, Integer uid) {
		JsonObject s = shift(Integer.parseInt(p.getOrDefault("recordId", "0")));
		int leader = Integer.parseInt(p.getOrDefault("leader", "0"));
		int in = Integer.parseInt(p.getOrDefault("inUid", "0"));
		if (s == null || !isOn(s, uid)) {
			return Backend.fail(10105005, "没有这个排班");
		}
		if (b.user(leader) == null) {
			return Backend.fail(10105005, "审批人员不能为空");
		}
		if (in != 0 && b.user(in) == null) {
			return Backend.fail(10105006, "调换人员无效");
		}
		JsonObject f = new JsonObject();
		f.addProperty("fixId", b.db.getAsJsonArray("fixes").size() + 1);
		f.addProperty("recordId", s.get("recordId").getAsInt());
		f.addProperty("uid", uid);
		f.addProperty("inUid", in);
		f.addProperty("leader", String.valueOf(leader));
		f.addProperty("date", p.getOrDefault("fixDate", s.get("date").getAsString()));
		f.add("timeBegin", s.get("startTime"));
		f.add("timeEnd", s.get("endTime"));
		f.addProperty("status", 1);
		f.addProperty("note", "");
		b.db.getAsJsonArray("fixes").add(f);
		return Backend.ok(new JsonObject());
	}

	/** Requests by the user (uid=) or waiting for the user's approval (leaderId=), newest first. */
	private JsonObject myFixes(Map<String, String> p, Integer uid) {
		String by = p.getOrDefault("uid", ""), leader = p.getOrDefault("leaderId", "");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject f : objects("fixes")) {
			if (!by.isEmpty() ? f.get("uid").getAsString().equals(by) : f.get("leader").getAsString().equals(leader)) {
				JsonObject row = f.deepCopy();
				row.addProperty("uname", uname(f.get("uid").getAsInt()));
				row.addProperty("inName", uname(f.get("inUid").getAsInt()));
				row.addProperty("leaderName", uname(Integer.parseInt(f.get("leader").getAsString())));
				rows.add(0, row);
			}
		}
		return Backend.ok(Backend.page(rows, p, 10));
	}

	/** The request's approver passes (2) or rejects (0) it; passing moves the shift to the colleague. */
	private JsonObject approve(Map<String, String> p, Integer uid) {
		JsonObject f = null;
		for (JsonObject o : objects("fixes")) {
			if (o.get("fixId").getAsString().equals(p.get("fixId"))) {
				f = o;
			}
		}
		int status = Integer.parseInt(p.getOrDefault("status", "-1"));
		if (f == null || !f.get("leader").getAsString().equals(String.valueOf(uid)) || f.get("status").getAsInt() != 1
				|| (status != 0 && status != 2)) {
			return Backend.fail(10105011, "审批调班失败");
		}
		JsonObject s = shift(f.get("recordId").getAsInt());
		int from = f.get("uid").getAsInt(), in = f.get("inUid").getAsInt();
		if (status == 2) {
			if (in != 0 && isOn(s, in)) {
				return Backend.fail(10105012, "此人已经和别人调班");
			}
			List<String> members = members(s);
			members.remove(String.valueOf(from));
			if (in != 0) {
				members.add(String.valueOf(in));
			}
			s.addProperty("members", String.join(",", members));
			if (s.get("leader").getAsInt() == from && in != 0) {
				s.addProperty("leader", in);
			}
			s.addProperty("fixedHistory", in != 0 ? uname(from) + "与" + uname(in) + "换班" : uname(from) + "调休");
		}
		f.addProperty("status", status);
		f.addProperty("note", p.getOrDefault("note", ""));
		return Backend.ok(new JsonObject());
	}

	// ---- helpers ----

	private List<JsonObject> objects(String key) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : b.db.getAsJsonArray(key)) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	private String uname(int uid) {
		JsonObject u = b.user(uid);
		return u == null ? "" : u.get("uname").getAsString();
	}

	static long millis(LocalDate day) {
		return day.atStartOfDay(ZONE).toInstant().toEpochMilli();
	}

	private static String format(long time) {
		return LocalDateTime.ofInstant(Instant.ofEpochMilli(time), ZONE).format(FULL);
	}
}
