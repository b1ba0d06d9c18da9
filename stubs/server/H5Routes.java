/*
 * Backend stand-in routes of the "h5" area: what the 群防社区 page (index/bbs, opened in
 * H5CordovaActivity) asks for through the AjaxRequest plugin: the list of posts (GET) and a new post,
 * sent as a form (title, content) or as multipart (a "data" part with the post as JSON and file
 * parts file_0…, the pictures). Data: seed.json "posts".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class H5Routes {

	static final int NO_TITLE = 10115001;

	static void register(Backend b) {
		b.route("bbs/get_posts", (p, uid) -> {
			JsonObject data = new JsonObject();
			data.add("content", b.db.getAsJsonArray("posts"));
			return Backend.ok(data);
		});
		b.route("bbs/save_post", (p, uid) -> savePost(b, p, uid));
	}

	private static JsonObject savePost(Backend b, Map<String, String> p, Integer uid) {
		JsonObject sent = p.containsKey("data") ? JsonParser.parseString(p.get("data")).getAsJsonObject() : new JsonObject();
		String title = sent.has("title") ? sent.get("title").getAsString() : p.getOrDefault("title", "");
		String content = sent.has("content") ? sent.get("content").getAsString() : p.getOrDefault("content", "");
		if (title.trim().isEmpty()) {
			return Backend.fail(NO_TITLE, "标题不能为空");
		}
		JsonArray pictures = new JsonArray();
		for (String path : Backend.fileParts(p)) {
			pictures.add(b.address() + path);
		}
		JsonArray posts = b.db.getAsJsonArray("posts");
		JsonObject post = new JsonObject();
		post.addProperty("id", posts.size() + 1);
		post.addProperty("uid", uid);
		post.addProperty("uname", b.user(uid).get("uname").getAsString());
		post.addProperty("title", title);
		post.addProperty("content", content);
		post.add("pictures", pictures);
		post.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		posts.add(post);
		return Backend.ok(post);
	}
}
