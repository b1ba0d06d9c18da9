/*
 * Backend stand-in: a small working replacement for the app's HTTP API (CSUrl's paths), on the JDK's
 * com.sun.net.httpserver, bound to 127.0.0.1 on a free port. Data lives in memory, seeded from seed.json
 * beside this file. Answers in the JSON envelope the app's beans read: code (0 = success), desc, message,
 * errors, data.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Random;
import java.util.UUID;
import java.util.function.BiFunction;

public class Backend {

	public static final int OK = 0;
	public static final int SESSION_TIMEOUT = 10100005;
	public static final int WRONG_PASSWORD = 10101001;
	public static final int BOUND_TO_OTHER_PHONE = 10101005;
	public static final int BIND_KEY_NEEDED = 10101006;
	public static final int CODE_PENDING = 10101008;
	/** Paths the app calls before sign-in, answered without a session, as index/* is. */
	static final Set<String> BEFORE_SIGN_IN = Set.of("app/get_all_orgz", "app/get_verification_code",
			"user/get_public_key");

	private final HttpServer http;
	public final JsonObject db;
	private final Set<String> nonces = new HashSet<>();
	/** session id -> uid */
	final Map<String, Integer> sessions = new HashMap<>();
	private final Map<String, BiFunction<Map<String, String>, Integer, JsonObject>> routes = new HashMap<>();
	/** stored path -> bytes, for uploads and files the routes make */
	final Map<String, byte[]> files = new HashMap<>();
	/** mobile -> the verification code last issued for it */
	private final Map<String, String> codes = new HashMap<>();
	/** mobile -> when its code was issued; no new code while it is unused and under 60 s old */
	private final Map<String, Long> issued = new HashMap<>();
	/** a session a route opened (a sign-in), sent as the answer's cookie */
	private String opened;
	private final KeyPair keys;
	private final Random random = new Random();

	public Backend() throws IOException {
		try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
			db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		db.add("tracks", new JsonArray());
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			keys = generator.generateKeyPair();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		routes.put("user/get_public_key",
				(p, uid) -> ok(new JsonPrimitive(Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()))));
		routes.put("app/get_verification_code", (p, uid) -> {
			String mobile = p.getOrDefault("mobile", "");
			if (codes.containsKey(mobile) && System.currentTimeMillis() - issued.get(mobile) < 60000) {
				return fail(CODE_PENDING, "验证码已发送，请稍后再试");
			}
			issued.put(mobile, System.currentTimeMillis());
			codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
			return ok(new JsonObject());
		});
		routes.put("index/get_nounce", (p, uid) -> nonce());
		routes.put("announcement/get_announcement_version", (p, uid) -> announcementVersion());
		routes.put("announcement/get_announcement_list", (p, uid) -> announcements(p));
		routes.put("app/save_tracking", this::saveTracking);
		routes.put("user/get_my_info", (p, uid) -> myInfo(uid));
		AccountRoutes.register(this);
		RegisterRoutes.register(this);
		TaskRoutes.register(this);
		HomeRoutes.register(this);
		PatrolRoutes.register(this);
		AttendanceRoutes.register(this);
		CarRoutes.register(this);
		GatheringRoutes.register(this);
		AlarmRoutes.register(this);
		H5Routes.register(this);
		ContactRoutes.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** The address to put in CSUrl.SERVER_ADDRESS, ending in '/'. */
	public String address() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	/** Routes a path to its handler, which gets the parameters and the session's uid. */
	void route(String path, BiFunction<Map<String, String>, Integer, JsonObject> handler) {
		routes.put(path, handler);
	}

	/** The verification code last issued for the mobile, as the SMS would bring it; null if none. */
	public String code(String mobile) {
		return codes.get(mobile);
	}

	/** Whether the code is the one issued for the mobile; a matching code serves once. */
	boolean checkCode(String mobile, String code) {
		return code != null && code.equals(codes.get(mobile)) && codes.remove(mobile) != null;
	}

	/** Signs the uid in from a route, as index/app_login does: the answer sets the session cookie. */
	void openSession(int uid) {
		opened = UUID.randomUUID().toString();
		sessions.put(opened, uid);
	}

	/** Decrypts what the app encrypted with the public key (Base64, RSA/ECB/PKCS1Padding). */
	String decrypt(String base64) {
		try {
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(javax.crypto.Cipher.DECRYPT_MODE, keys.getPrivate());
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/** The stored paths of the file parts file_0, file_1, … in part order. */
	static List<String> fileParts(Map<String, String> p) {
		List<String> paths = new ArrayList<>();
		for (int i = 0; p.containsKey("file_" + i); i++) {
			paths.add(p.get("file_" + i));
		}
		return paths;
	}

	/** Stores bytes under upload/ and answers the stored path. */
	String store(String name, byte[] bytes) {
		String path = "upload/" + UUID.randomUUID().toString().substring(0, 8) + "_" + name;
		files.put(path, bytes);
		return path;
	}

	/** The bytes stored or seeded under the path, or null. */
	byte[] file(String path) throws IOException {
		if (files.containsKey(path)) {
			return files.get(path);
		}
		try (InputStream in = Backend.class.getResourceAsStream("files/" + path)) {
			return in == null ? null : in.readAllBytes();
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		Map<String, String> params = new HashMap<>();
		parseForm(ex.getRequestURI().getRawQuery(), params);
		byte[] request = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.contains("boundary=")) {
			parseMultipart(request, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim(), params);
		} else {
			parseForm(new String(request, StandardCharsets.UTF_8), params);
		}
		byte[] stored = routes.containsKey(path) ? null : file(path);
		if (stored != null) {
			ex.sendResponseHeaders(200, stored.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(stored);
			}
			return;
		}
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		Integer uid = null;
		if (cookie != null && cookie.startsWith("JSESSIONID=")) {
			uid = sessions.get(cookie.substring("JSESSIONID=".length()));
		}
		JsonObject answer;
		synchronized (this) {
			if (path.equals("index/app_login")) {
				answer = login(params, ex);
			} else if (!routes.containsKey(path)) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			} else if (uid == null && !path.startsWith("index/") && !BEFORE_SIGN_IN.contains(path)) {
				answer = fail(SESSION_TIMEOUT, "会话已过期，请重新登录");
			} else {
				answer = routes.get(path).apply(params, uid);
			}
			if (opened != null) {
				ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + opened + "; Path=/");
				opened = null;
			}
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/** Reads a multipart body: text parts become parameters, file parts are stored under their path. */
	private void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary;
		for (int start = text.indexOf(delimiter); start >= 0;) {
			int next = text.indexOf("\r\n" + delimiter, start + delimiter.length());
			if (next < 0) {
				break;
			}
			String part = text.substring(start + delimiter.length() + 2, next);
			int split = part.indexOf("\r\n\r\n");
			if (split > 0) {
				String head = part.substring(0, split);
				byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
				String name = between(head, "name=\"");
				String fileName = between(head, "filename=\"");
				if (name != null && fileName != null) {
					into.merge(name, store(fileName, content), (a, b) -> a + "," + b);
				} else if (name != null) {
					into.put(name, new String(content, StandardCharsets.UTF_8));
				}
			}
			start = next + 2;
		}
	}

	private static String between(String head, String opening) {
		int i = head.indexOf(opening);
		return i < 0 ? null : head.substring(i + opening.length(), head.indexOf('"', i + opening.length()));
	}

	static JsonObject ok(JsonElement data) {
		JsonObject o = fail(OK, "");
		o.add("data", data);
		return o;
	}

	static JsonObject fail(int code, String desc) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("desc", desc);
		o.addProperty("message", desc);
		o.addProperty("errors", "");
		return o;
	}

	public static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public JsonObject user(Integer uid) {
		for (JsonElement u : db.getAsJsonArray("users")) {
			if (uid != null && u.getAsJsonObject().get("uid").getAsInt() == uid) {
				return u.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject userByMobile(String mobile) {
		for (JsonElement u : db.getAsJsonArray("users")) {
			if (u.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
				return u.getAsJsonObject();
			}
		}
		return null;
	}

	String orgName(int orgId) {
		for (JsonElement o : db.getAsJsonArray("organisations")) {
			if (o.getAsJsonObject().get("id").getAsInt() == orgId) {
				return o.getAsJsonObject().get("name").getAsString();
			}
		}
		return "";
	}

	/** The organisation's pid, or 0 for an unknown one. */
	int parent(int orgId) {
		for (JsonElement o : db.getAsJsonArray("organisations")) {
			if (o.getAsJsonObject().get("id").getAsInt() == orgId) {
				return o.getAsJsonObject().get("pid").getAsInt();
			}
		}
		return 0;
	}

	/** The organisation and all below it, in seed order. */
	JsonArray orgTree(int orgId) {
		JsonArray tree = new JsonArray();
		for (JsonElement o : db.getAsJsonArray("organisations")) {
			for (int at = o.getAsJsonObject().get("id").getAsInt(); at != 0; at = parent(at)) {
				if (at == orgId) {
					tree.add(o);
					break;
				}
			}
		}
		return tree;
	}

	/** Metres between two points on the earth (haversine). */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * r * Math.asin(Math.sqrt(a));
	}

	/** A whole-number parameter, or the fallback when it is missing or no number. */
	static long number(Map<String, String> p, String key, long fallback) {
		try {
			return Long.parseLong(p.get(key));
		} catch (Exception e) {
			return fallback;
		}
	}

	/**
	 * Page pageNumber (from 1) of pageSize rows (the given size by default), as the app's beans read a
	 * page: content, totalElements, totalPages, number.
	 */
	static JsonObject page(List<? extends JsonElement> all, Map<String, String> p, int pageSize) {
		int size = Math.max(1, (int) number(p, "pageSize", pageSize));
		int number = Math.max(1, (int) number(p, "pageNumber", 1));
		JsonArray content = new JsonArray();
		for (int i = (number - 1) * size; i < Math.min(all.size(), number * size); i++) {
			content.add(all.get(i));
		}
		JsonObject data = new JsonObject();
		data.add("content", content);
		data.addProperty("totalElements", all.size());
		data.addProperty("totalPages", (all.size() + size - 1) / size);
		data.addProperty("number", number);
		return data;
	}

	private JsonObject nonce() {
		String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
		nonces.add(nonce);
		return ok(new JsonPrimitive(nonce));
	}

	/**
	 * The app sends md5(userName + md5(password) + nonce); a nonce serves one sign-in. A user bound to
	 * another phone is refused, unless a bind key was issued for it: then the key is asked for, and
	 * the right key binds this phone.
	 */
	private JsonObject login(Map<String, String> p, HttpExchange ex) {
		String nonce = p.getOrDefault("tattedCode", "");
		if (!nonces.contains(nonce)) {
			return fail(WRONG_PASSWORD, "登录已失效，请重试");
		}
		JsonObject u = userByMobile(p.getOrDefault("userName", ""));
		if (u == null || !md5(u.get("mobile").getAsString() + md5(u.get("password").getAsString()) + nonce)
				.equals(p.get("password"))) {
			return fail(WRONG_PASSWORD, "用户名或密码错误");
		}
		String device = p.getOrDefault("deviceId", "");
		if (u.has("device") && !u.get("device").getAsString().equals(device)) {
			if (!u.has("bindKey")) {
				return fail(BOUND_TO_OTHER_PHONE, "此账号已绑定到其他手机");
			}
			if (!u.get("bindKey").getAsString().equals(p.get("bindKey"))) {
				return fail(BIND_KEY_NEEDED, "请输入绑定码");
			}
			u.remove("bindKey");
		}
		u.addProperty("device", device);
		nonces.remove(nonce);
		String session = UUID.randomUUID().toString();
		sessions.put(session, u.get("uid").getAsInt());
		ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");

		JsonObject basic = new JsonObject();
		for (String k : new String[] {"uid", "uname", "mobile", "orgId", "idNumber", "emegencyTel", "hxPassword", "type"}) {
			basic.add(k, u.get(k));
		}
		basic.addProperty("orgName", orgName(u.get("orgId").getAsInt()));
		basic.addProperty("avatar", u.has("avatar") ? u.get("avatar").getAsString() : "");
		JsonObject data = signedIn(basic, db.getAsJsonArray("menus"), db.getAsJsonArray("pages"));
		data.add("gridList", AttendanceRoutes.gridList(this, u.get("uid").getAsInt()));
		data.add("scheduleList", AttendanceRoutes.scheduleList(this, u.get("uid").getAsInt()));
		return ok(data);
	}

	/** A sign-in's answer as the app stores it: basic, the menu codes (authMenu), the page privileges (authPage). */
	static JsonObject signedIn(JsonObject basic, JsonArray menus, JsonArray pageUrls) {
		JsonArray children = new JsonArray();
		for (JsonElement code : menus) {
			JsonObject child = new JsonObject();
			child.add("code", code);
			children.add(child);
		}
		JsonObject app = new JsonObject();
		app.add("children", children);
		JsonObject authMenu = new JsonObject();
		authMenu.add("app", app);
		JsonArray pages = new JsonArray();
		for (JsonElement url : pageUrls) {
			JsonObject page = new JsonObject();
			page.addProperty("url", "/" + url.getAsString());
			page.addProperty("name", url.getAsString());
			pages.add(page);
		}
		JsonObject authPage = new JsonObject();
		authPage.add("pages", pages);
		JsonObject data = new JsonObject();
		data.add("basic", basic);
		data.add("authMenu", authMenu);
		data.add("authPage", authPage);
		return data;
	}

	private JsonObject announcementVersion() {
		JsonObject data = new JsonObject();
		data.addProperty("version", db.getAsJsonArray("announcements").size());
		data.addProperty("lastUpdateTime", System.currentTimeMillis());
		return ok(data);
	}

	private JsonObject announcements(Map<String, String> p) {
		return ok(page(db.getAsJsonArray("announcements").asList(), p, 10));
	}

	private JsonObject saveTracking(Map<String, String> p, Integer uid) {
		for (JsonElement point : JsonParser.parseString(p.getOrDefault("data", "[]")).getAsJsonArray()) {
			db.getAsJsonArray("tracks").add(point);
		}
		return ok(new JsonObject());
	}

	private JsonObject myInfo(Integer uid) {
		JsonObject u = user(uid) != null ? user(uid) : new JsonObject(); // a temporary user (code sign-in) has no profile yet
		JsonObject data = new JsonObject();
		for (String k : new String[] {"uid", "uname", "mobile", "grade", "vantages", "rank"}) {
			data.add(k, u.get(k));
		}
		data.addProperty("avatar", u.has("avatar") ? u.get("avatar").getAsString() : "");
		return ok(data);
	}
}
