/*
 * Backend stand-in, tasks area: received and sent task lists (paged, per user), saving a task with its
 * receivers (the chosen users and the users of the chosen organisations) and attachments, a task's
 * details with receiver names and replies, a receiver's reply, the organisation tree (by orgType) and
 * the paged users to pick receivers from. Tasks live in db "tasks"; organisations and users come from
 * the seed. A saved task also lands in each receiver's inbox (HomeRoutes) with a task-detail reference.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

class TaskRoutes {

	static final int NO_TASK = 10301001;
	static final int NOT_ALLOWED = 10301002;
	static final int BAD_TASK = 10301003;

	static void register(Backend b) {
		if (!b.db.has("tasks")) {
			b.db.add("tasks", new JsonArray());
		}
		b.route("app/get_receive_task_list", (p, uid) -> page(b, p, t -> receivers(t).contains(uid)));
		b.route("app/get_send_task_list", (p, uid) -> page(b, p, t -> t.get("uid").getAsInt() == uid));
		b.route("app/save_task", (p, uid) -> save(b, p, uid));
		b.route("app/get_task_details", (p, uid) -> details(b, p, uid));
		b.route("app/task_reply", (p, uid) -> reply(b, p, uid));
		b.route("user/get_manage_orgzs", (p, uid) -> orgs(b, p, uid));
		b.route("app/get_users", (p, uid) -> users(b, p));
	}

	private static Set<Integer> receivers(JsonObject task) {
		Set<Integer> uids = new LinkedHashSet<>();
		for (JsonElement e : task.getAsJsonArray("recipients")) {
			uids.add(e.getAsInt());
		}
		return uids;
	}

	/** Newest first; a page of the tasks that pass the filter, as {content, totalElements, totalPages, number}. */
	private static JsonObject page(Backend b, Map<String, String> p, Predicate<JsonObject> mine) {
		List<JsonObject> all = new ArrayList<>();
		JsonArray tasks = b.db.getAsJsonArray("tasks");
		for (int i = tasks.size() - 1; i >= 0; i--) {
			if (mine.test(tasks.get(i).getAsJsonObject())) {
				all.add(item(b, tasks.get(i).getAsJsonObject()));
			}
		}
		return Backend.ok(Backend.page(all, p, 10));
	}

	/** A task as the app reads it: receiver names joined, attachment URLs on this server. */
	private static JsonObject item(Backend b, JsonObject task) {
		JsonObject o = task.deepCopy();
		o.remove("recipients");
		List<String> names = new ArrayList<>();
		for (int uid : receivers(task)) {
			names.add(b.user(uid).get("uname").getAsString());
		}
		o.addProperty("recipientNames", String.join(",", names));
		List<String> urls = new ArrayList<>();
		for (String path : task.get("fileUrls").getAsString().split(",")) {
			if (!path.isEmpty()) {
				urls.add(b.address() + path);
			}
		}
		o.addProperty("fileUrls", String.join(",", urls));
		return o;
	}

	private static JsonObject find(Backend b, Map<String, String> p) {
		for (JsonElement t : b.db.getAsJsonArray("tasks")) {
			if (String.valueOf(t.getAsJsonObject().get("taskId").getAsLong()).equals(p.get("taskId"))) {
				return t.getAsJsonObject();
			}
		}
		return null;
	}

	/** The data part holds the task; file_0… the stored attachments; groups add their users as receivers. */
	private static JsonObject save(Backend b, Map<String, String> p, Integer uid) {
		JsonObject req;
		try {
			req = JsonParser.parseString(p.getOrDefault("data", "")).getAsJsonObject();
		} catch (RuntimeException e) {
			return Backend.fail(BAD_TASK, "任务内容有误");
		}
		String title = req.has("title") ? req.get("title").getAsString().trim() : "";
		if (title.isEmpty()) {
			return Backend.fail(BAD_TASK, "请输入主题");
		}
		Set<Integer> recipients = new LinkedHashSet<>();
		for (String id : (req.has("recipient") ? req.get("recipient").getAsString() : "").split(",")) {
			if (!id.trim().isEmpty() && b.user(Integer.parseInt(id.trim())) != null) {
				recipients.add(Integer.parseInt(id.trim()));
			}
		}
		Set<Integer> groups = new LinkedHashSet<>();
		for (String id : (req.has("groups") ? req.get("groups").getAsString() : "").split(",")) {
			if (!id.trim().isEmpty()) {
				groups.add(Integer.parseInt(id.trim()));
			}
		}
		for (JsonElement u : b.db.getAsJsonArray("users")) {
			if (groups.contains(u.getAsJsonObject().get("orgId").getAsInt())) {
				recipients.add(u.getAsJsonObject().get("uid").getAsInt());
			}
		}
		if (recipients.isEmpty()) {
			return Backend.fail(BAD_TASK, "请选择接收人");
		}
		List<String> files = Backend.fileParts(p);
		long taskId = 1;
		for (JsonElement t : b.db.getAsJsonArray("tasks")) {
			taskId = Math.max(taskId, t.getAsJsonObject().get("taskId").getAsLong() + 1);
		}
		JsonObject task = new JsonObject();
		task.addProperty("taskId", taskId);
		task.addProperty("type", req.has("type") ? req.get("type").getAsInt() : 1);
		task.addProperty("title", title);
		task.addProperty("content", req.has("content") ? req.get("content").getAsString() : "");
		task.addProperty("uid", uid);
		task.addProperty("uname", b.user(uid).get("uname").getAsString());
		JsonArray to = new JsonArray();
		recipients.forEach(to::add);
		task.add("recipients", to);
		task.addProperty("sendTime", System.currentTimeMillis());
		task.addProperty("location", req.has("location") ? req.get("location").getAsString() : "");
		task.addProperty("fileUrls", String.join(",", files));
		task.add("reply", new JsonArray());
		b.db.getAsJsonArray("tasks").add(task);
		for (int receiver : recipients) {
			// each receiver's inbox gets a task message (type 101) that opens the task's details
			JsonArray inbox = HomeRoutes.inbox(b, receiver);
			long msgId = 0;
			for (JsonElement m : inbox) {
				msgId = Math.max(msgId, m.getAsJsonObject().get("msgId").getAsLong());
			}
			JsonObject message = new JsonObject();
			message.addProperty("msgId", msgId + 1);
			message.add("senderName", task.get("uname"));
			message.addProperty("content", "新任务：" + title);
			message.add("sendTime", task.get("sendTime"));
			message.addProperty("status", 1);
			message.addProperty("type", 101);
			message.addProperty("subtype", 1);
			message.addProperty("reference", "app/get_task_details?taskId=" + taskId);
			inbox.add(message);
		}
		JsonObject data = new JsonObject();
		data.addProperty("taskId", taskId);
		return Backend.ok(data);
	}

	/** Only the sender and the receivers read a task. */
	private static JsonObject details(Backend b, Map<String, String> p, Integer uid) {
		JsonObject task = find(b, p);
		if (task == null) {
			return Backend.fail(NO_TASK, "任务不存在");
		}
		if (task.get("uid").getAsInt() != uid && !receivers(task).contains(uid)) {
			return Backend.fail(NOT_ALLOWED, "无权查看此任务");
		}
		return Backend.ok(item(b, task));
	}

	/** A receiver replies once; the reply carries the signed-in user's name and the time. */
	private static JsonObject reply(Backend b, Map<String, String> p, Integer uid) {
		JsonObject task = find(b, p);
		if (task == null) {
			return Backend.fail(NO_TASK, "任务不存在");
		}
		if (!receivers(task).contains(uid)) {
			return Backend.fail(NOT_ALLOWED, "只有接收人可以回复");
		}
		String content = p.getOrDefault("content", "").trim();
		if (content.isEmpty()) {
			return Backend.fail(BAD_TASK, "请输入回复内容");
		}
		for (JsonElement r : task.getAsJsonArray("reply")) {
			if (r.getAsJsonObject().get("uid").getAsInt() == uid) {
				return Backend.fail(NOT_ALLOWED, "已回复过此任务");
			}
		}
		JsonObject r = new JsonObject();
		r.addProperty("uid", uid);
		r.addProperty("uname", b.user(uid).get("uname").getAsString());
		r.addProperty("content", content);
		r.addProperty("replyTime", System.currentTimeMillis());
		task.getAsJsonArray("reply").add(r);
		return Backend.ok(new JsonObject());
	}

	/** The organisations of the orgType asked, or else the user's and those under it, flat: id (also as orgId), pid, name. */
	private static JsonObject orgs(Backend b, Map<String, String> p, Integer uid) {
		String type = p.get("orgType");
		JsonArray managed = b.orgTree(b.user(uid).get("orgId").getAsInt());
		JsonArray data = new JsonArray();
		for (JsonElement e : b.db.getAsJsonArray("organisations")) {
			JsonObject o = e.getAsJsonObject();
			if (type == null ? managed.contains(o)
					: o.has("orgType") && o.get("orgType").getAsString().equals(type)) {
				JsonObject org = new JsonObject();
				org.add("id", o.get("id"));
				org.add("orgId", o.get("id"));
				org.add("pid", o.get("pid"));
				org.add("name", o.get("name"));
				org.add("orgType", o.get("orgType"));
				data.add(org);
			}
		}
		return Backend.ok(data);
	}

	/** A page of the users, by uid: uid and uname. */
	private static JsonObject users(Backend b, Map<String, String> p) {
		List<JsonObject> all = new ArrayList<>();
		for (JsonElement e : b.db.getAsJsonArray("users")) {
			JsonObject u = new JsonObject();
			u.add("uid", e.getAsJsonObject().get("uid"));
			u.add("uname", e.getAsJsonObject().get("uname"));
			all.add(u);
		}
		return Backend.ok(Backend.page(all, p, 20).get("content"));
	}
}
