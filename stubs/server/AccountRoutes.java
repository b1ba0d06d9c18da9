/*
 * Backend stand-in: the account routes of the personal centre (password and phone change, bind key,
 * points, avatar, feedback, sign-out), working on the stand-in's in-memory data.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Map;
import java.util.Random;

class AccountRoutes {

	static final int WRONG_CODE = 10102001;
	static final int MOBILE_TAKEN = 10102002;
	static final int BAD_REQUEST = 10102003;

	private static final Random random = new Random();

	static void register(Backend b) {
		b.route("app/update_password", (p, uid) -> updatePassword(b, p, uid));
		b.route("app/update_mobile", (p, uid) -> updateMobile(b, p, uid));
		b.route("app/get_bind_key", (p, uid) -> bindKey(b, uid));
		b.route("app/experiences", (p, uid) -> experiences(b, uid));
		b.route("user/update_user_avatar", (p, uid) -> updateAvatar(b, p, uid));
		b.route("app/create_feedback", (p, uid) -> createFeedback(b, p, uid));
		b.route("index/app_ajax_logout", (p, uid) -> {
			b.sessions.values().removeIf(s -> s.equals(uid));
			return Backend.ok(new JsonObject());
		});
	}

	/** The old password comes as md5, the new one encrypted with the public key. */
	private static JsonObject updatePassword(Backend b, Map<String, String> p, Integer uid) {
		JsonObject u = b.user(uid);
		if (!Backend.md5(u.get("password").getAsString()).equals(p.get("oldPassword"))) {
			return Backend.fail(Backend.WRONG_PASSWORD, "原密码错误");
		}
		String password = b.decrypt(p.getOrDefault("newPassword", ""));
		if (password == null || password.isEmpty()) {
			return Backend.fail(BAD_REQUEST, "新密码无法解密");
		}
		u.addProperty("password", password);
		return Backend.ok(new JsonObject());
	}

	private static JsonObject updateMobile(Backend b, Map<String, String> p, Integer uid) {
		JsonObject u = b.user(uid);
		String mobile = p.getOrDefault("newMobile", "");
		if (!Backend.md5(u.get("password").getAsString()).equals(p.get("oldPassword"))) {
			return Backend.fail(Backend.WRONG_PASSWORD, "用户密码错误");
		}
		if (!u.get("mobile").getAsString().equals(p.get("oldMobile"))) {
			return Backend.fail(BAD_REQUEST, "原号码不正确");
		}
		for (JsonElement other : b.db.getAsJsonArray("users")) {
			if (other.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
				return Backend.fail(MOBILE_TAKEN, "该号码已被使用");
			}
		}
		if (!b.checkCode(mobile, p.get("verificationCode"))) {
			return Backend.fail(WRONG_CODE, "验证码错误");
		}
		u.addProperty("mobile", mobile);
		return Backend.ok(new JsonObject());
	}

	/** A new key for signing in from another phone; the sign-in asks for it and it serves once. */
	private static JsonObject bindKey(Backend b, Integer uid) {
		String key = String.format("%06d", random.nextInt(1000000));
		b.user(uid).addProperty("bindKey", key);
		return Backend.ok(new JsonPrimitive(key));
	}

	/** Totals and history from the user's point records ("points", keyed by uid; daysAgo from today). */
	private static JsonObject experiences(Backend b, Integer uid) {
		LocalDate today = LocalDate.now();
		LocalDate week = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		LocalDate month = today.withDayOfMonth(1);
		int total = 0, yesterday = 0, thisWeek = 0, lastWeek = 0, thisMonth = 0, lastMonth = 0;
		JsonArray history = new JsonArray();
		JsonArray records = b.db.getAsJsonObject("points").getAsJsonArray(String.valueOf(uid));
		for (JsonElement e : records == null ? new JsonArray() : records) {
			JsonObject r = e.getAsJsonObject();
			int n = r.get("integral").getAsInt();
			LocalDate day = today.minusDays(r.get("daysAgo").getAsInt());
			total += n;
			yesterday += day.equals(today.minusDays(1)) ? n : 0;
			thisWeek += !day.isBefore(week) ? n : 0;
			lastWeek += day.isBefore(week) && !day.isBefore(week.minusWeeks(1)) ? n : 0;
			thisMonth += !day.isBefore(month) ? n : 0;
			lastMonth += day.isBefore(month) && !day.isBefore(month.minusMonths(1)) ? n : 0;
			JsonObject item = new JsonObject();
			item.add("typeName", r.get("typeName"));
			item.addProperty("integral", n);
			history.add(item);
		}
		JsonObject data = new JsonObject();
		data.addProperty("total", total);
		data.addProperty("yesterday", yesterday);
		data.addProperty("thisWeek", thisWeek);
		data.addProperty("lastWeek", lastWeek);
		data.addProperty("thisMonth", thisMonth);
		data.addProperty("lastMonth", lastMonth);
		data.add("history", history);
		return Backend.ok(data);
	}

	/** The picture comes in the "images" part, whose avatar it is in "data"; answers its URL. */
	private static JsonObject updateAvatar(Backend b, Map<String, String> p, Integer uid) {
		JsonObject data = p.containsKey("data") ? JsonParser.parseString(p.get("data")).getAsJsonObject() : null;
		if (data == null || !data.has("uid") || data.get("uid").getAsInt() != uid || !p.containsKey("images")) {
			return Backend.fail(BAD_REQUEST, "参数错误");
		}
		String url = b.address() + p.get("images");
		b.user(uid).addProperty("avatar", url);
		return Backend.ok(new JsonPrimitive(url));
	}

	/** Stores the feedback with its pictures (file_0 … parts) as attachments. */
	private static JsonObject createFeedback(Backend b, Map<String, String> p, Integer uid) {
		JsonObject feedback = JsonParser.parseString(p.getOrDefault("data", "{}")).getAsJsonObject();
		if (!feedback.has("content") || feedback.get("content").getAsString().trim().isEmpty()) {
			return Backend.fail(BAD_REQUEST, "反馈内容不能为空");
		}
		feedback.addProperty("uid", uid);
		feedback.addProperty("attachments", String.join(",", Backend.fileParts(p)));
		if (!b.db.has("feedbacks")) {
			b.db.add("feedbacks", new JsonArray());
		}
		b.db.getAsJsonArray("feedbacks").add(feedback);
		return Backend.ok(new JsonObject());
	}
}
