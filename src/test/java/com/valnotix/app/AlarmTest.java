package com.valnotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.valnotix.app.activity.AttendanceManagementActivity;
import com.valnotix.app.activity.LaunchActivity;
import com.valnotix.app.activity.LoginActivity;
import com.valnotix.app.activity.LoginTempActivity;
import com.valnotix.app.activity.MainActivityV2;
import com.valnotix.app.activity.OneKeyAlarmSupportActivity;
import com.valnotix.app.activity.OneKeyAlarmUserActivity;
import com.valnotix.app.activity.PersonnelDistributionActivity;
import com.valnotix.app.activity.PoliceAffairsActivity;
import com.valnotix.app.activity.PoliceNewCreatActivity;
import com.valnotix.app.activity.PoliceRecordActivity;
import com.valnotix.app.activity.RealtTimeSupervisionActivity;
import com.valnotix.app.activity.RealtTimeSupervisionDetailActivity;
import com.valnotix.app.activity.RecordVideoActivity;
import com.valnotix.app.activity.TaskSelectOrgActivity;
import com.valnotix.app.adapter.OrgTreeAdapter;
import com.valnotix.app.basic.ui.activity.WorktopActivity;
import com.valnotix.app.net.response.GetPoliceAffairsRespBean;
import com.valnotix.app.net.response.GetRealtTimeSupervisionDetailDataBean;
import com.valnotix.app.receiver.MyJPushReceiver;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.AppPhoneUtils;
import com.valnotix.app.utils.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.tree.bean.Node;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** One-key alarm, duty feed and reports, personnel distribution and real-time supervision. */
public class AlarmTest extends AppTest {

	static final double LAT = 28.2, LNG = 112.97;

	@Before
	public void noAlarm() {
		MyApplication.sendAlarmId = -1;
		MyApplication.receiverAlarmId = -1;
		MyApplication.isHaveSuport = false;
		OrgTreeAdapter.clearData();
		// The phone's last fix, as the location service stores it.
		SPManager.Location.setLocation(System.currentTimeMillis(), LAT, LNG, "幸福路1号");
	}

	@Test
	public void raiseOneKeyAlarm() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		main.findViewById(R.id.right_icon_iv).performLongClick();
		OneKeyAlarmUserActivity alarm = next(main, OneKeyAlarmUserActivity.class);
		await(() -> MyApplication.sendAlarmId > 0 && markers(alarm.mMapView).size() == 4);
		assertEquals(View.VISIBLE, alarm.alarmBtn.getVisibility());
		await(() -> alarm.infoLv.getAdapter() != null && texts(alarm.infoLv).contains("一键报警"));

		click(alarm, "发送");
		assertEquals("请输入内容或添加资源", ShadowToast.getTextOfLatestToast());

		alarm.inputEdt.setText("嫌疑人往北逃跑");
		click(alarm, "发送");
		await(() -> texts(alarm.infoLv).contains("张伟 嫌疑人往北逃跑"));

		// a position post that answers now closes the resource panel again, as every answered post does
		await(() -> {
			if (find(alarm.getWindow().getDecorView(), "视频") == null) {
				click(alarm, "+");
			}
			return find(alarm.getWindow().getDecorView(), "视频") != null;
		});
		click(alarm, "视频");
		Intent record = shadowOf(alarm).getNextStartedActivityForResult().intent;
		assertEquals(RecordVideoActivity.class.getName(), record.getComponent().getClassName());
		shadowOf(alarm).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("filePath", clip()));
		click(alarm, "发送");
		await(() -> texts(alarm.infoLv).contains("张伟 发布了多媒体信息"));
		AdapterView<?> files = row(alarm.infoLv, 0).findViewById(R.id.mgv_res_content);
		assertEquals(1, files.getAdapter().getCount());

		alarm.alarmBtn.performClick();
		assertEquals(View.VISIBLE, alarm.stopAlarmTv.getVisibility());
		assertEquals(View.GONE, alarm.inputLL.getVisibility());
		assertEquals(-1, MyApplication.sendAlarmId);
	}

	@Test
	public void supportColleaguesAlarm() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		main.findViewById(R.id.right_icon_iv).performClick();
		assertEquals("您目前没有协助的报警", ShadowToast.getTextOfLatestToast());

		Phone raiser = new Phone("13800000003", "patrol2025");
		long alarmId = raiser.raise();
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"from\":\"102\",\"id\":" + alarmId
				+ ",\"uid\":\"1003\",\"uname\":\"王强\",\"mobile\":\"138-0000-0003\"}");
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		OneKeyAlarmSupportActivity support = Robolectric.buildActivity(OneKeyAlarmSupportActivity.class, opened).setup().get();
		assertEquals("13800000003", support.oneKeyTelTv.getText().toString());
		await(() -> support.infoLv.getAdapter() != null && texts(support.infoLv).contains("一键报警"));
		assertEquals(2, markers(support.mMapView).size());

		support.supportBtn.performClick();
		await(() -> "结束支援".equals(support.supportBtn.getText().toString()));
		assertTrue(MyApplication.isHaveSuport);

		main.findViewById(R.id.right_icon_iv).performClick();
		OneKeyAlarmSupportActivity again = next(main, OneKeyAlarmSupportActivity.class);
		assertEquals("结束支援", again.supportBtn.getText().toString());

		raiser.post(alarmId, 8, "系统：王强 结束此次报警");
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"response\":\"10202\",\"id\":" + alarmId + "}");
		assertEquals("已结束", again.supportTv.getText().toString());
		assertEquals(View.VISIBLE, again.supportTv.getVisibility());
		assertFalse(MyApplication.isHaveSuport);
	}

	@Test
	public void dutyFeedOfTheOrganisation() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		main.findViewById(R.id.information_iv).performClick();
		PoliceAffairsActivity feed = next(main, PoliceAffairsActivity.class);
		ListView list = feed.findViewById(R.id.lv_info);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		assertEquals("十字路口信号灯故障", item(list, 0).getContent());

		feed.onFooterRefresh(null);
		await(() -> list.getAdapter().getCount() == 11);
		GetPoliceAffairsRespBean.ContentItemBean oldest = item(list, 10);
		assertEquals("幸福路口有人打架，已劝离", oldest.getContent());
		assertEquals(backend.address() + "upload/notice1.png", oldest.getFileUrls());
		assertEquals("收到，注意安全", oldest.getReplies().get(0).getContent());
		assertEquals("112.970,28.200", oldest.getLocation());
	}

	@Test
	public void feedPagesReloadsAndListsOwnReports() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		main.findViewById(R.id.information_iv).performClick();
		PoliceAffairsActivity feed = next(main, PoliceAffairsActivity.class);
		ListView list = feed.findViewById(R.id.lv_info);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		feed.onFooterRefresh(null);
		await(() -> list.getAdapter().getCount() == 11);

		// pull down, then up again: page 2 is appended again, not swapped for the tail
		feed.onHeaderRefresh(null);
		await(() -> list.getAdapter().getCount() == 10);
		feed.onFooterRefresh(null);
		await(() -> list.getAdapter().getCount() == 11);
		assertEquals("十字路口信号灯故障", item(list, 0).getContent());
		assertEquals("幸福路口有人打架，已劝离", item(list, 10).getContent());

		feed.findViewById(R.id.img_sc_dialog).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		// the menu takes a tap a second after it opens
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		ViewGroup items = menu.findViewById(R.id.rl_root);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (items.getChildAt(i).findViewById(R.id.tv_item) != null && "我上报的信息".equals(text(items.getChildAt(i), R.id.tv_item))) {
				items.getChildAt(i).findViewById(R.id.ll_menu_item).performClick();
			}
		}
		PoliceAffairsActivity own = next(feed, PoliceAffairsActivity.class);
		ListView ownList = own.findViewById(R.id.lv_info);
		await(() -> ownList.getAdapter() != null && ownList.getAdapter().getCount() == 3);
		for (int i = 0; i < 3; i++) {
			assertEquals(1001, item(ownList, i).getUid());
		}
	}

	@Test
	public void reportNewInformation() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		main.findViewById(R.id.information_iv).performClick();
		PoliceAffairsActivity feed = next(main, PoliceAffairsActivity.class);
		click(feed, "");
		PoliceNewCreatActivity report = next(feed, PoliceNewCreatActivity.class);
		TextView theme = report.findViewById(R.id.tv_theme);
		await(() -> "治安警情".equals(theme.getText().toString()));
		assertEquals("幸福路1号", ((TextView) report.findViewById(R.id.tv_location)).getText().toString());

		click(report, "提交");
		assertEquals("请输入警情内容", ShadowToast.getTextOfLatestToast());

		AdapterView<?> grid = report.findViewById(R.id.mgv_gridview);
		for (int i = 0; i < 3; i++) {
			shadowOf(grid).populateItems();
			grid.performItemClick(grid.getChildAt(i), i, i);
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_pic).performClick();
			Intent camera = shadowOf(report).getNextStartedActivityForResult().intent;
			Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			Files.write(new File(out.getPath()).toPath(), new byte[] {1, 2, 3});
			shadowOf(report).receiveResult(camera, Activity.RESULT_OK, new Intent());
		}
		assertEquals(3, grid.getAdapter().getCount());
		((EditText) report.findViewById(R.id.edt_description)).setText("路口积水严重");
		click(report, "提交");
		await(report::isFinishing);

		feed.onHeaderRefresh(null);
		ListView list = feed.findViewById(R.id.lv_info);
		await(() -> list.getAdapter() != null && "路口积水严重".equals(item(list, 0).getContent()));
		assertEquals(3, item(list, 0).getFileUrls().split(",").length);
		assertEquals(1, item(list, 0).getMsgType());
		assertEquals(LNG + "," + LAT, item(list, 0).getLocation());
	}

	@Test
	public void dutyRecordPostsClip() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		main.findViewById(R.id.worklog_iv).performClick();
		PoliceRecordActivity record = next(main, PoliceRecordActivity.class);
		TextView theme = record.findViewById(R.id.tv_theme);
		await(() -> "治安警情".equals(theme.getText().toString()));

		((EditText) record.findViewById(R.id.edt_description)).setText("夜间巡逻记录");
		click(record, "提交");
		assertEquals("请选择上传的文件", ShadowToast.getTextOfLatestToast());

		record.findViewById(R.id.iv_pic4).performClick();
		Intent video = shadowOf(record).getNextStartedActivityForResult().intent;
		assertEquals(RecordVideoActivity.class.getName(), video.getComponent().getClassName());
		shadowOf(record).receiveResult(video, Activity.RESULT_OK, new Intent().putExtra("filePath", clip()));
		click(record, "提交");
		await(record::isFinishing);

		main.findViewById(R.id.information_iv).performClick();
		PoliceAffairsActivity feed = next(main, PoliceAffairsActivity.class);
		ListView list = feed.findViewById(R.id.lv_info);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals("夜间巡逻记录", item(list, 0).getContent());
		assertEquals(1, item(list, 0).getMsgType());
		assertTrue(item(list, 0).getFileUrls().endsWith(".mp4"));
	}

	@Test
	public void personnelDistributionWindows() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		main.findViewById(R.id.main_more_ll).performClick();
		WorktopActivity worktop = next(main, WorktopActivity.class);
		((AdapterView<?>) worktop.findViewById(R.id.tfw_grid_item_listview)).performItemClick(null, 3, 3);
		PersonnelDistributionActivity map = next(worktop, PersonnelDistributionActivity.class);
		TextView title = map.button1;
		await(() -> "城东一分队,总数:3,在线:1".equals(title.getText().toString()) && markers(map.mMapView).size() == 1);

		map.button13.performClick();
		await(() -> "城东一分队,总数:3,在线:2".equals(title.getText().toString()) && markers(map.mMapView).size() == 2);
		map.button12.performClick();
		assertEquals("城东一分队,总数:3,在线:1", title.getText().toString());
		await(() -> markers(map.mMapView).size() == 1);
	}

	@Test
	public void realTimeSupervisionCountsAndLateList() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		main.findViewById(R.id.kaoqing_iv).performClick();
		AttendanceManagementActivity attendance = next(main, AttendanceManagementActivity.class);
		attendance.findViewById(R.id.img_sc_dialog).performClick();
		AttendanceTest.menu("实时督导");
		RealtTimeSupervisionActivity rts = next(attendance, RealtTimeSupervisionActivity.class);
		ListView rows = rts.findViewById(R.id.attendance_listview);
		await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		View row = row(rows, 0);
		assertEquals("城东一分队", text(row, R.id.jg_txv));
		assertEquals("3", text(row, R.id.jz_txv));
		assertEquals("2", text(row, R.id.sd_txv));
		assertEquals("1", text(row, R.id.txv_bule));
		assertEquals("1", text(row, R.id.txv_bule2));

		row.findViewById(R.id.rl_late).performClick();
		RealtTimeSupervisionDetailActivity late = next(rts, RealtTimeSupervisionDetailActivity.class);
		ListView people = late.findViewById(R.id.attendance_detail_listview);
		await(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
		assertEquals("王强", ((GetRealtTimeSupervisionDetailDataBean.RelTSuDatail) people.getAdapter().getItem(0)).getUname());

		rts.findViewById(R.id.organization_rl).performClick();
		Intent pick = shadowOf(rts).getNextStartedActivityForResult().intent;
		assertEquals(TaskSelectOrgActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(rts).receiveResult(pick, Activity.RESULT_OK, new Intent());
		assertEquals("您还没有选择对应的机构哦", ShadowToast.getTextOfLatestToast());

		// xUtils takes a second click only after 300 ms
		Thread.sleep(350);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
		rts.findViewById(R.id.organization_rl).performClick();
		pick = shadowOf(rts).getNextStartedActivityForResult().intent;
		OrgTreeAdapter.orgMap.put(2, new Node(2, 1, "城东一分队"));
		OrgTreeAdapter.orgMap.put(3, new Node(3, 1, "城东二分队"));
		shadowOf(rts).receiveResult(pick, Activity.RESULT_OK, new Intent());
		await(() -> rows.getAdapter().getCount() == 3);
		assertEquals("城东一分队,城东二分队", text(rts.getWindow().getDecorView(), R.id.as_jg_txv));
		assertEquals("城东二分队", text(row(rows, 1), R.id.jg_txv));
		assertEquals("1", text(row(rows, 1), R.id.txv_bule2));
		assertEquals("统计", text(row(rows, 2), R.id.jg_txv));
		assertEquals("4", text(row(rows, 2), R.id.jz_txv));
	}

	@Test
	public void temporaryUserSeesOwnReports() throws Exception {
		// the applicant 王磊 (uid 2001) signs in with phone and code
		LoginActivity login = openLogin(Robolectric.buildActivity(LaunchActivity.class));
		login.findViewById(R.id.tv_last_user).performClick();
		LoginTempActivity signIn = next(login, LoginTempActivity.class);
		((EditText) signIn.findViewById(R.id.tv_phone)).setText(RegisterTest.REJECTED_PHONE);
		signIn.findViewById(R.id.btn_code).performClick();
		await(() -> backend.code(RegisterTest.REJECTED_PHONE) != null);
		((EditText) signIn.findViewById(R.id.edt_code)).setText(backend.code(RegisterTest.REJECTED_PHONE));
		signIn.findViewById(R.id.btn_login).performClick();
		await(signIn::isFinishing);
		MainActivityV2 temp = next(signIn, MainActivityV2.class);
		temp.findViewById(R.id.information_iv).performClick();
		PoliceAffairsActivity own = next(temp, PoliceAffairsActivity.class);
		assertEquals("我上报的信息", own.getIntent().getStringExtra("title"));
		ListView list = own.findViewById(R.id.lv_info);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("楼道堆放杂物", item(list, 0).getContent());
		assertEquals(2001, item(list, 1).getUid());
		assertEquals(View.VISIBLE, own.findViewById(R.id.img_sc_dialog).getVisibility());
	}

	@Test
	public void alarmEventsByType() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		main.findViewById(R.id.right_icon_iv).performLongClick();
		OneKeyAlarmUserActivity alarm = next(main, OneKeyAlarmUserActivity.class);
		await(() -> MyApplication.sendAlarmId > 0 && markers(alarm.mMapView).size() == 4);
		await(() -> alarm.infoLv.getAdapter() != null && texts(alarm.infoLv).contains("一键报警"));
		long alarmId = MyApplication.sendAlarmId;
		assertEquals(R.drawable.location_1, icon(marker(alarm.mMapView, 28.199, 112.969)));

		Phone helper = new Phone("13800000003", "patrol2025");
		helper.post(alarmId, 3, "系统：王强接受报警协助，前往支援", "112.975,28.205");
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"response\":\"10201\",\"id\":" + alarmId + "}");
		await(() -> texts(alarm.infoLv).contains("系统：王强接受报警协助，前往支援"));
		// type 3 turns the colleague's gray marker blue and moves it, adding none
		assertEquals(R.drawable.icon_location_blue, icon(marker(alarm.mMapView, 28.205, 112.975)));
		assertEquals(4, markers(alarm.mMapView).size());

		// type 5 moves it again, types 4 and 5 stay off the list
		helper.post(alarmId, 5, "王强 更新了位置", "112.976,28.206");
		helper.post(alarmId, 4, "王强 更新位置", "112.976,28.206");
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"response\":\"10201\",\"id\":" + alarmId + "}");
		await(() -> markers(alarm.mMapView).stream().anyMatch(m -> Math.abs(m.getPosition().latitude - 28.206) < 1e-6));
		assertEquals(4, markers(alarm.mMapView).size());
		assertFalse(texts(alarm.infoLv).contains("王强 更新了位置"));
		assertFalse(texts(alarm.infoLv).contains("王强 更新位置"));

		// the raiser ends it from a second session of this phone
		new Phone(USER, PASSWORD, AppPhoneUtils.getIMIE()).post(alarmId, 8, "系统：张伟 结束此次报警", LNG + "," + LAT);
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"response\":\"10201\",\"id\":" + alarmId + "}");
		await(() -> alarm.stopAlarmTv.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, alarm.alarmBtn.getVisibility());
		assertEquals(-1, MyApplication.sendAlarmId);
	}

	@Test
	public void shareBeforeAlarmAnswerCallsOnce() throws Exception {
		mainScreen(USER, PASSWORD);
		OneKeyAlarmUserActivity alarm = Robolectric.buildActivity(OneKeyAlarmUserActivity.class).create().get();
		// the position is shared before the server has answered the alarm
		alarm.selectLocation(null);
		int calls = 0;
		for (Intent started; (started = shadowOf(alarm).getNextStartedActivity()) != null; ) {
			calls += Intent.ACTION_CALL.equals(started.getAction()) ? 1 : 0;
		}
		assertEquals(1, calls);
		await(() -> MyApplication.sendAlarmId > 0);
	}

	@Test
	public void reportThemeWhenStoredChoiceIsGone() throws Exception {
		mainScreen(USER, PASSWORD);
		// the third theme was picked on an earlier report; the server now offers two
		SPUtils.put("NEWCREATTYPE", 2);
		backend.db.getAsJsonArray("messageTypes").remove(2);
		PoliceNewCreatActivity report = Robolectric.buildActivity(PoliceNewCreatActivity.class).setup().get();
		await(() -> "治安警情".equals(text(report, R.id.tv_theme)));
	}

	// ---- helpers ----

	/** Another phone signed in to the stand-in, posting as its user does. */
	class Phone {
		final String cookie;

		Phone(String mobile, String password) throws Exception {
			this(mobile, password, mobile);
		}

		Phone(String mobile, String password, String device) throws Exception {
			String nonce = JsonParser.parseString(http("index/get_nounce", null, null)).getAsJsonObject().get("data").getAsString();
			HttpURLConnection c = open("index/app_login", null);
			send(c, "userName=" + mobile + "&password=" + Backend.md5(mobile + Backend.md5(password) + nonce)
					+ "&tattedCode=" + nonce + "&deviceId=" + device);
			c.getInputStream().readAllBytes();
			cookie = c.getHeaderField("Set-Cookie").split(";")[0];
		}

		long raise() throws Exception {
			return answer("app/save_message", "{\"uid\":1003,\"msgType\":102,\"content\":\"一键报警\",\"location\":\""
					+ (LNG + 0.004) + "," + (LAT + 0.003) + "\"}").get("msgId").getAsLong();
		}

		void post(long alarmId, int type, String content) throws Exception {
			post(alarmId, type, content, (LNG + 0.004) + "," + (LAT + 0.003));
		}

		void post(long alarmId, int type, String content, String location) throws Exception {
			answer("app/alarm_center", "{\"alarmId\":" + alarmId + ",\"type\":" + type + ",\"content\":\"" + content
					+ "\",\"location\":\"" + location + "\"}");
		}

		JsonObject answer(String path, String data) throws Exception {
			JsonObject answer = JsonParser.parseString(http(path, cookie, "data=" + URLEncoder.encode(data, "UTF-8"))).getAsJsonObject();
			assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
			return answer.getAsJsonObject("data");
		}
	}

	HttpURLConnection open(String path, String cookie) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(backend.address() + path).openConnection();
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		return c;
	}

	static void send(HttpURLConnection c, String form) throws Exception {
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
	}

	String http(String path, String cookie, String form) throws Exception {
		HttpURLConnection c = open(path, cookie);
		if (form != null) {
			send(c, form);
		}
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** What the push service hands MyJPushReceiver, with the extras the code reads. */
	static void push(String action, String extra) {
		new MyJPushReceiver().onReceive(RuntimeEnvironment.getApplication(),
				new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, extra));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String clip() throws Exception {
		File clip = File.createTempFile("clip", ".mp4");
		Files.write(clip.toPath(), new byte[] {0, 0, 0, 24});
		return clip.getAbsolutePath();
	}

	static GetPoliceAffairsRespBean.ContentItemBean item(ListView list, int i) {
		return (GetPoliceAffairsRespBean.ContentItemBean) list.getAdapter().getItem(i);
	}

	/** The texts shown by the list's rows. */
	static List<String> texts(ListView list) {
		List<String> texts = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			texts.add(text(adapter.getView(i, null, list), R.id.tv_content));
		}
		return texts;
	}

	/** Clicks the first clickable view showing the text (a button without a word: ""). */
	static void click(Activity activity, String text) {
		click(activity.getWindow().getDecorView(), text);
	}

	static void click(View root, String text) {
		View found = find(root, text);
		assertNotNull("no view " + text, found);
		found.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View find(View v, String text) {
		if (v.isShown() && v.hasOnClickListeners()
				&& (v instanceof TextView ? text.equals(((TextView) v).getText().toString()) : text.isEmpty())
				&& (text.isEmpty() ? v instanceof ViewGroup && !(v instanceof AdapterView) : true)) {
			return v;
		}
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The markers the screen put on its map (the map stand-in keeps its overlays). */
	static List<Marker> markers(com.baidu.mapapi.map.MapView view) {
		try {
			Field f = BaiduMap.class.getDeclaredField("overlays");
			f.setAccessible(true);
			List<Marker> markers = new ArrayList<>();
			for (Object o : (List<?>) f.get(view.getMap())) {
				if (o instanceof Marker) {
					markers.add((Marker) o);
				}
			}
			return markers;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static Marker marker(com.baidu.mapapi.map.MapView view, double lat, double lng) {
		for (Marker m : markers(view)) {
			if (Math.abs(m.getPosition().latitude - lat) < 1e-6 && Math.abs(m.getPosition().longitude - lng) < 1e-6) {
				return m;
			}
		}
		throw new AssertionError("no marker at " + lat + "," + lng);
	}

	static int icon(Marker marker) throws ReflectiveOperationException {
		Field icon = Marker.class.getDeclaredField("icon");
		icon.setAccessible(true);
		Object descriptor = icon.get(marker);
		Field id = descriptor.getClass().getDeclaredField("resourceId");
		id.setAccessible(true);
		return id.getInt(descriptor);
	}
}
