package com.valnotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valnotix.app.activity.AboutActivity;
import com.valnotix.app.activity.MainActivityV2;
import com.valnotix.app.activity.TaskDetailActivity;
import com.valnotix.app.basic.model.InboxMessage;
import com.valnotix.app.basic.ui.activity.ContactsMultiSelectActivity;
import com.valnotix.app.basic.utils.FuncGoto;
import com.valnotix.app.dialog.SelectMediaDialog;
import com.valnotix.app.h5.cordova.H5CordovaActivity;
import com.valnotix.app.sys.SPManager;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** H5 pages in H5CordovaActivity and the plugins a page calls, against the backend stand-in. */
public class H5Test extends AppTest {

	/** The page's callback of one cordova.exec call: each result that reaches the page. */
	static class Call extends CallbackContext {
		final List<PluginResult> results = new ArrayList<>();

		Call(CordovaWebView view) {
			super("H5Test" + System.nanoTime(), view);
		}

		@Override
		public void sendPluginResult(PluginResult result) {
			if (!isFinished()) {
				results.add(result);
			}
			super.sendPluginResult(result);
		}

		JSONObject json() throws Exception {
			return new JSONObject(results.get(results.size() - 1).getMessage());
		}

		String error() {
			PluginResult last = results.get(results.size() - 1);
			assertEquals(PluginResult.Status.ERROR.ordinal(), last.getStatus());
			return last.getStrMessage();
		}
	}

	/** Calls the plugin registered for the service with the page's arguments, as cordova.exec does. */
	static Call exec(H5CordovaActivity page, String service, String args) throws Exception {
		CordovaWebView view = page.findViewById(R.id.h5_main_webview);
		Call call = new Call(view);
		view.pluginManager.getPlugin(service).execute("exec", args, call);
		shadowOf(Looper.getMainLooper()).idle();
		return call;
	}

	static ShadowWebView web(H5CordovaActivity page) {
		return shadowOf((WebView) page.findViewById(R.id.h5_main_webview));
	}

	/** The home screen's 群防社区 page. */
	H5CordovaActivity bbs() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		main.findViewById(R.id.infor_notice_ll).performClick();
		return next(main, H5CordovaActivity.class);
	}

	@Test
	public void serverPageOpensWithSessionTitleAndHistory() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		main.findViewById(R.id.infor_notice_ll).performClick();
		H5CordovaActivity page = next(main, H5CordovaActivity.class);
		assertEquals(backend.address() + "index/bbs", web(page).getLastLoadedUrl());
		assertEquals("群防社区", page.titleView.getText().toString());
		assertEquals("JSESSIONID=" + SPManager.App.getSessionId(),
				CookieManager.getInstance().getCookie(backend.address() + "index/bbs"));
		WebResourceResponse script = web(page).getWebViewClient().shouldInterceptRequest(
				(WebView) page.findViewById(R.id.h5_main_webview), backend.address() + "common_mobile/cordova.js");
		assertTrue(new String(script.getData().readAllBytes(), "UTF-8").contains("cordova.exec"));

		web(page).pushEntryToHistory(backend.address() + "index/bbs");
		web(page).pushEntryToHistory(backend.address() + "index/post.html");
		page.img_back.performClick();
		assertEquals(1, web(page).getGoBackInvocations());
		assertFalse(page.isFinishing());
		page.img_back.performClick();
		assertTrue(page.isFinishing());

		main.findViewById(R.id.left_iv).performClick();
		H5CordovaActivity supervision = next(main, H5CordovaActivity.class);
		assertEquals(backend.address() + "mobile/super/supervisor.html", web(supervision).getLastLoadedUrl());
		assertEquals("实时督导", supervision.titleView.getText().toString());
	}

	/** The banner picture that has a click listener (an announcement with a link), or null. */
	static View linkedBanner(View view) {
		if (view instanceof ImageView && view.hasOnClickListeners()) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = linkedBanner(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void bannerLinkAndInboxReferenceOpenPages() throws Exception {
		backend.db.getAsJsonArray("announcements").get(0).getAsJsonObject().addProperty("link", "/mobile/notice/detail.html?id=1");
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		View banner = main.findViewById(R.id.icv_topView);
		await(() -> linkedBanner(banner) != null);
		linkedBanner(banner).performClick();
		H5CordovaActivity notice = next(main, H5CordovaActivity.class);
		assertEquals(backend.address() + "mobile/notice/detail.html?id=1", web(notice).getLastLoadedUrl());
		assertEquals("系统公告跳转页面", notice.titleView.getText().toString());

		assertTrue(FuncGoto.to(main, "{\"cordova\": \"/mobile/task/detail.html\", \"params\": {\"id\": 7, \"from\": \"inbox\"}}"));
		String url = web(next(main, H5CordovaActivity.class)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(backend.address() + "mobile/task/detail.html?"));
		assertTrue(url, url.contains("id=7") && url.contains("&") && url.contains("from=inbox"));
	}

	@Test
	public void aTaskReferenceWithMoreParametersOpensTheTask() throws Exception {
		InboxMessage msg = new InboxMessage();
		msg.setReference("app/get_task_details?taskId=3&from=inbox");
		FuncGoto.to(RuntimeEnvironment.getApplication(), msg);
		Intent task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TaskDetailActivity.class.getName(), task.getComponent().getClassName());
		assertEquals(3, task.getLongExtra("taskId", 0));
	}

	@Test
	public void openPageResultReachesCallerAndClosePageHandsBackData() throws Exception {
		H5CordovaActivity page = bbs();
		Call open = exec(page, "OpenPage", "[\"{\\\"url\\\": \\\"post.html?id=1\\\", \\\"title\\\": \\\"帖子\\\", \\\"hasChildCallback\\\": true}\"]");
		Intent intent = shadowOf(page).peekNextStartedActivityForResult().intent;
		H5CordovaActivity child = next(page, H5CordovaActivity.class);
		assertEquals(backend.address() + "index/post.html?id=1", web(child).getLastLoadedUrl());
		assertEquals("帖子", child.titleView.getText().toString());
		assertTrue(child.needReturnResult);

		exec(child, "ClosePage", "[\"{\\\"replied\\\": 1}\"]");
		assertTrue(child.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
		shadowOf(page).receiveResult(intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		assertEquals(Activity.RESULT_OK, open.json().getInt("code"));
		assertEquals("{\"replied\": 1}", open.json().getString("data"));
	}

	@Test
	public void openActivityStartsScreenByClassName() throws Exception {
		H5CordovaActivity page = bbs();
		exec(page, "OpenActivity", "[\"{\\\"activity\\\": \\\"com.valnotix.app.activity.AboutActivity\\\"}\"]");
		assertEquals(AboutActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		Call unknown = exec(page, "OpenActivity", "[\"{\\\"activity\\\": \\\"com.valnotix.app.NoSuchActivity\\\"}\"]");
		assertEquals("error activiy request: com.valnotix.app.NoSuchActivity", unknown.error());

		Call child = exec(page, "OpenActivity", "[\"{\\\"activity\\\": \\\"com.valnotix.app.activity.AboutActivity\\\", \\\"hasChildCallback\\\": true}\"]");
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
		assertEquals(Activity.RESULT_OK, child.json().getInt("code"));
	}

	@Test
	public void titleBarShowsButtonsAndEveryTapReachesPage() throws Exception {
		H5CordovaActivity page = bbs();
		Call bar = exec(page, "TitleBar", "[\"{\\\"hasCustomBack\\\": true, \\\"title\\\": \\\"我的帖子\\\", \\\"btnList\\\": [{\\\"id\\\": \\\"find\\\", \\\"cls\\\": \\\"search\\\", \\\"clickAble\\\": \\\"true\\\"}], "
				+ "\\\"menuList\\\": [{\\\"id\\\": \\\"send\\\", \\\"menuName\\\": \\\"发布\\\", \\\"menuColor\\\": \\\"#FF0000\\\", \\\"clickAble\\\": \\\"true\\\"}]}\"]");
		assertEquals("我的帖子", page.titleView.getText().toString());
		View find = page.findViewById(R.id.h5_titlebar_img_link_first);
		TextView send = page.findViewById(R.id.h5_titlebar_tv_right);
		assertEquals("发布", send.getText().toString());
		assertEquals(View.GONE, page.findViewById(R.id.h5_titlebar_img_link_second).getVisibility());
		for (View button : new View[] {find, find, send, page.img_back, page.img_back}) {
			assertTrue(button.isShown() && button.isClickable());
			button.performClick();
		}
		assertEquals(5, bar.results.size());
		assertEquals("find", new JSONObject(bar.results.get(1).getMessage()).getString("position"));
		assertEquals("send", new JSONObject(bar.results.get(2).getMessage()).getString("position"));
		assertEquals(-1, bar.json().getInt("position"));
		assertFalse(page.isFinishing());

		Call menus = exec(page, "TitleBar", "[\"{\\\"menuList\\\": [{\\\"id\\\": \\\"send\\\", \\\"menuName\\\": \\\"发布\\\"}, {\\\"id\\\": \\\"draft\\\", \\\"menuName\\\": \\\"草稿\\\"}]}\"]");
		page.rightImg.performClick();
		Thread.sleep(1100); // the menu takes taps a second after it opens
		((View) withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "草稿").getParent()).performClick();
		assertEquals("draft", menus.json().getString("position"));

		assertEquals("init title bar fail.", exec(page, "TitleBar", "[\"\"]").error());
	}

	@Test
	public void aSingleMenuWithAShortColourStillShows() throws Exception {
		H5CordovaActivity page = bbs();
		exec(page, "TitleBar", "[\"{\\\"menuList\\\": [{\\\"id\\\": \\\"send\\\", \\\"menuName\\\": \\\"发布\\\", \\\"menuColor\\\": \\\"#F00\\\"}]}\"]");
		TextView send = page.findViewById(R.id.h5_titlebar_tv_right);
		assertEquals("发布", send.getText().toString());
		assertTrue(send.isShown());
	}

	@Test
	public void ajaxRequestGetsAndPostsWithSession() throws Exception {
		H5CordovaActivity page = bbs();
		Call list = exec(page, "AjaxRequest", "[\"{\\\"type\\\": \\\"get\\\", \\\"url\\\": \\\"/bbs/get_posts\\\"}\"]");
		assertEquals("东门夜间巡逻注意事项", list.json().getJSONObject("data").getJSONArray("content").getJSONObject(0).getString("title"));

		Call form = exec(page, "AjaxRequest", "[\"{\\\"type\\\": \\\"post\\\", \\\"url\\\": \\\"/bbs/save_post\\\", \\\"data\\\": {\\\"title\\\": \\\"北门积水\\\", \\\"content\\\": \\\"绕行\\\"}}\"]");
		assertEquals("张伟", form.json().getJSONObject("data").getString("uname"));

		File photo = File.createTempFile("puddle", ".jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] {1, 2, 3, 4});
		}
		Call multipart = exec(page, "AjaxRequest", "[\"{\\\"type\\\": \\\"post\\\", \\\"url\\\": \\\"/bbs/save_post\\\", \\\"data\\\": {\\\"title\\\": \\\"积水照片\\\"}, \\\"files\\\": [\\\""
				+ photo.getAbsolutePath() + "\\\"]}\"]");
		String picture = multipart.json().getJSONObject("data").getJSONArray("pictures").getString(0);
		assertEquals(4, ((HttpURLConnection) new URL(picture).openConnection()).getContentLength());
		assertEquals(3, backend.db.getAsJsonArray("posts").size());
		JsonObject stored = backend.db.getAsJsonArray("posts").get(1).getAsJsonObject();
		assertEquals("绕行", stored.get("content").getAsString());

		assertEquals("invalid cordova request. url can not be empty.",
				exec(page, "AjaxRequest", "[\"{\\\"type\\\": \\\"get\\\", \\\"url\\\": \\\"\\\"}\"]").error());
	}

	@Test
	public void photoPickerHandsBackTakenPicture() throws Exception {
		H5CordovaActivity page = bbs();
		Call pick = exec(page, "PhotoPicker", "[]");
		assertTrue(ShadowDialog.getLatestDialog() instanceof SelectMediaDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_pic).performClick();
		Intent capture = shadowOf(page).peekNextStartedActivityForResult().intent;
		File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(page).receiveResult(capture, Activity.RESULT_OK, new Intent());
		JSONObject item = new JSONArray(pick.results.get(0).getMessage()).getJSONObject(0);
		assertTrue(new File(item.getString("src")).length() > 0);
		assertTrue(item.getString("path").startsWith("data:image/png;base64,/9j/"));
	}

	@Test
	public void contactsMultiSelectHandsBackChosenContacts() throws Exception {
		H5CordovaActivity page = bbs();
		Call select = exec(page, "ContactsMultiSelect", "[\"{\\\"selectedIds\\\": \\\"1002\\\"}\"]");
		Intent picker = shadowOf(page).peekNextStartedActivityForResult().intent;
		assertEquals(ContactsMultiSelectActivity.class.getName(), picker.getComponent().getClassName());
		assertEquals("1002", picker.getStringExtra("selectedIds"));
		shadowOf(page).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra("ids", "1002,1001").putExtra("names", "李娜,张伟"));
		assertEquals("1002,1001", select.json().getString("ids"));
		assertEquals("李娜,张伟", select.json().getString("names"));

		exec(page, "ContactsMultiSelect", "[]");
		assertEquals("", shadowOf(page).getNextStartedActivityForResult().intent.getStringExtra("selectedIds"));
	}

	@Test
	public void aCancelledContactPickAnswersThePage() throws Exception {
		H5CordovaActivity page = bbs();
		Call select = exec(page, "ContactsMultiSelect", "[]");
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("cancelled", select.error());
	}

	@Test
	public void datePickerHandsBackChosenDate() throws Exception {
		H5CordovaActivity page = bbs();
		Call date = exec(page, "DatePicker", "[{}]");
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(2024, 4, 6);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2024-5-6 00:00:00", date.json().getString("dateTime"));

		assertEquals("invalid cordova request. need at least one parameter.", exec(page, "DatePicker", "[]").error());
		assertEquals(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void linksResolveAgainstThePage() throws Exception {
		H5CordovaActivity page = Robolectric.buildActivity(H5CordovaActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), H5CordovaActivity.class)
						.putExtra("url", "/mobile/task/list.html?tab=2")).setup().get();
		String server = backend.address();
		assertEquals(server + "mobile/task/list.html?tab=2", page.pageUrl);
		assertEquals(server + "bbs/get_posts", page.getLinkUrl("/bbs/get_posts"));
		assertEquals(server + "mobile/task/detail.html?id=3", page.getLinkUrl("detail.html?id=3"));
		assertEquals(server + "mobile/task/../info/a.html", page.getLinkUrl("../info/a.html"));
		assertEquals("https://example.org/p.html", page.getLinkUrl("https://example.org/p.html"));
		assertEquals("http://example.org/", page.getLinkUrl("http://example.org/"));
		assertEquals(server + "mobile/task/x", page.getLinkUrl("x"));
	}
}
