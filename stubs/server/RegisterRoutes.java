/*
 * Backend stand-in routes of the "register" area: organisations with their leaders, registration
 * (an application with status 1 待审核), temporary sign-in with an SMS code, the application's status
 * and the edit of a rejected application. Data: seed.json "leaders" (org id -> leader uids),
 * "applications" and "tempPages" (the page list a temporary user gets).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class RegisterRoutes {

	static final int NOT_REGISTERED = 10101017;
	static final int WRONG_CODE = 10101009;
	static final int INVALID = 10101010;

	static void register(Backend b) {
		b.db.add("temporaryUsers", new JsonObject());
		b.route("app/get_all_orgz", (p, uid) -> organisations(b));
		b.route("index/register_user", (p, uid) -> registerUser(b, p));
		b.route("index/temp_user_login", (p, uid) -> tempLogin(b, p));
		b.route("temporary/get_apply_result", (p, uid) -> applyResult(b, p.getOrDefault("mobile", "")));
		b.route("temporary/update_user_info", (p, uid) -> updateUserInfo(b, p, uid));
	}

	private static JsonObject organisations(Backend b) {
		JsonArray data = new JsonArray();
		for (JsonElement o : b.db.getAsJsonArray("organisations")) {
			if (o.getAsJsonObject().get("orgType").getAsInt() > 2) {
				continue; // police stations and communities take no patrol staff
			}
			int orgId = o.getAsJsonObject().get("id").getAsInt();
			JsonArray leaders = new JsonArray();
			JsonArray uids = b.db.getAsJsonObject("leaders").getAsJsonArray(String.valueOf(orgId));
			for (JsonElement leaderUid : uids == null ? new JsonArray() : uids) {
				JsonObject leader = new JsonObject();
				leader.add("uid", leaderUid);
				leader.add("uname", b.user(leaderUid.getAsInt()).get("uname"));
				leaders.add(leader);
			}
			JsonObject org = new JsonObject();
			org.addProperty("orgId", orgId);
			org.add("name", o.getAsJsonObject().get("name"));
			org.add("leaders", leaders);
			data.add(org);
		}
		return Backend.ok(data);
	}

	private static JsonObject application(Backend b, String mobile) {
		for (JsonElement a : b.db.getAsJsonArray("applications")) {
			if (a.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
				return a.getAsJsonObject();
			}
		}
		return null;
	}

	/** Fills the application from the form the app sends (RegisterReqBean); null if it is whole. */
	private static String fill(Backend b, JsonObject a, Map<String, String> p) {
		String password = b.decrypt(p.getOrDefault("password", ""));
		int orgId = Integer.parseInt(p.getOrDefault("orgId", "0"));
		JsonArray leaders = b.db.getAsJsonObject("leaders").getAsJsonArray(String.valueOf(orgId));
		boolean leader = false;
		for (JsonElement l : leaders == null ? new JsonArray() : leaders) {
			leader |= l.getAsString().equals(p.get("leader"));
		}
		if (password == null || password.isEmpty()) {
			return "密码无法解密";
		}
		if (!leader) {
			return "请选择所属机构的责任人";
		}
		a.addProperty("mobile", p.get("mobile"));
		a.addProperty("password", password);
		a.addProperty("uname", p.getOrDefault("userName", ""));
		a.addProperty("idNumber", p.getOrDefault("idNumber", ""));
		a.addProperty("sex", Integer.parseInt(p.getOrDefault("sex", "0")));
		a.addProperty("type", Integer.parseInt(p.getOrDefault("type", "0")));
		a.addProperty("leader", Integer.parseInt(p.get("leader")));
		a.addProperty("orgId", orgId);
		a.addProperty("recommendMobile", p.getOrDefault("recommendMobile", ""));
		a.addProperty("status", 1);
		a.addProperty("note", "");
		return null;
	}

	/** The code is checked here and served again by the temporary sign-in the app goes on to. */
	private static JsonObject registerUser(Backend b, Map<String, String> p) {
		String mobile = p.getOrDefault("mobile", "");
		if (!p.getOrDefault("verificationCode", "").equals(b.code(mobile))) {
			return Backend.fail(WRONG_CODE, "验证码错误");
		}
		if (application(b, mobile) != null) {
			return Backend.fail(INVALID, "该手机号已注册");
		}
		JsonObject a = new JsonObject();
		a.addProperty("uid", tempUid(b, mobile));
		String error = fill(b, a, p);
		if (error != null) {
			return Backend.fail(INVALID, error);
		}
		b.db.getAsJsonArray("applications").add(a);
		return Backend.ok(new JsonObject());
	}

	/** The uid of the mobile's application, or the one its first temporary sign-in was given. */
	private static int tempUid(Backend b, String mobile) {
		JsonObject a = application(b, mobile);
		JsonObject temporary = b.db.getAsJsonObject("temporaryUsers");
		if (a != null) {
			return a.get("uid").getAsInt();
		}
		if (!temporary.has(mobile)) {
			int uid = 2000 + b.db.getAsJsonArray("applications").size() + temporary.size() + 1;
			temporary.addProperty(mobile, uid);
		}
		return temporary.get(mobile).getAsInt();
	}

	private static JsonObject tempLogin(Backend b, Map<String, String> p) {
		String mobile = p.getOrDefault("mobile", "");
		if (!b.checkCode(mobile, p.get("verificationCode"))) {
			return Backend.fail(WRONG_CODE, "验证码错误");
		}
		int uid = tempUid(b, mobile);
		b.openSession(uid);
		JsonObject basic = new JsonObject();
		basic.addProperty("uid", uid);
		basic.addProperty("mobile", mobile);
		return Backend.ok(Backend.signedIn(basic, new JsonArray(), b.db.getAsJsonArray("tempPages")));
	}

	private static JsonObject applyResult(Backend b, String mobile) {
		JsonObject a = application(b, mobile);
		if (a == null) {
			return Backend.fail(NOT_REGISTERED, "未注册用户");
		}
		JsonObject data = a.deepCopy();
		data.remove("password");
		data.add("leaderName", b.user(a.get("leader").getAsInt()).get("uname"));
		for (JsonElement o : b.db.getAsJsonArray("organisations")) {
			if (o.getAsJsonObject().get("id").getAsInt() == a.get("orgId").getAsInt()) {
				data.add("orgNmae", o.getAsJsonObject().get("name"));
			}
		}
		return Backend.ok(data);
	}

	/** Edits the signed-in temporary user's rejected application and sets it back to 待审核. */
	private static JsonObject updateUserInfo(Backend b, Map<String, String> p, Integer uid) {
		JsonObject a = null;
		for (JsonElement e : b.db.getAsJsonArray("applications")) {
			if (e.getAsJsonObject().get("uid").getAsInt() == uid) {
				a = e.getAsJsonObject();
			}
		}
		if (a == null) {
			return Backend.fail(NOT_REGISTERED, "未注册用户");
		}
		if (a.get("status").getAsInt() != 3) {
			return Backend.fail(INVALID, "只能修改被驳回的申请");
		}
		if (!b.checkCode(p.getOrDefault("mobile", ""), p.get("verificationCode"))) {
			return Backend.fail(WRONG_CODE, "验证码错误");
		}
		JsonObject edited = a.deepCopy();
		String error = fill(b, edited, p);
		if (error != null) {
			return Backend.fail(INVALID, error);
		}
		for (String k : edited.keySet()) {
			a.add(k, edited.get(k));
		}
		return Backend.ok(new JsonObject());
	}
}
