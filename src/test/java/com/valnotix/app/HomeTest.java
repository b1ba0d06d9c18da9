package com.valnotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnotix.app.activity.AboutActivity;
import com.valnotix.app.activity.LaunchActivity;
import com.valnotix.app.activity.MainActivityV2;
import com.valnotix.app.activity.PersonnelDistributionActivity;
import com.valnotix.app.activity.ScoutsCalendarActivity;
import com.valnotix.app.activity.SettingsActivity;
import com.valnotix.app.activity.SignActivity;
import com.valnotix.app.activity.SignListActivity;
import com.valnotix.app.activity.TaskDetailActivity;
import com.valnotix.app.announcement.model.Announcement;
import com.valnotix.app.basic.db.LocalDbHelper;
import com.valnotix.app.basic.model.InboxMessage;
import com.valnotix.app.basic.model.MenuItem;
import com.valnotix.app.basic.ui.activity.InboxMessageActivity;
import com.valnotix.app.basic.ui.activity.InboxMessageDescActivity;
import com.valnotix.app.basic.ui.activity.NoticeListActivity;
import com.valnotix.app.basic.ui.activity.WorktopActivity;
import com.valnotix.app.basic.ui.adapter.GridItemListAdapter;
import com.valnotix.app.basic.ui.view.CustomListview;
import com.valnotix.app.basic.ui.view.GridItemView;
import com.valnotix.app.basic.utils.FuncGoto;
import com.valnotix.app.constant.Constant;
import com.valnotix.app.h5.cordova.H5CordovaActivity;
import com.valnotix.app.receiver.MyJPushReceiver;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.SPUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.HomeRoutes;

/** Home screen jobs: banner, sign-in, worktop, notices, inbox, pushes, settings and data tools. */
public class HomeTest extends AppTest {

	@After
	public void resetStatics() {
		// xUtils keeps the first application it was given, so the user's database outlives a test
		LocalDbHelper.clear(app());
		MyApplication.sendAlarmId = -1;
		MyApplication.isHaveSuport = false;
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Every view under root of the type, in layout order. */
	static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	static Button button(Activity a, String text) {
		for (Button b : views(a.getWindow().getDecorView(), Button.class)) {
			if (text.equals(b.getText().toString())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Sends MyJPushReceiver the broadcast the push service would, with the extra JSON. */
	static void push(String action, String extra) {
		Intent intent = new Intent(action);
		intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
		app().sendBroadcast(intent);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static Intent nextFromApp() {
		return shadowOf(app()).getNextStartedActivity();
	}

	static <T extends Activity> T open(Intent intent, Class<T> type) {
		assertNotNull(type.getSimpleName() + " not started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void drag(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/**
	 * Waits for the home tab's own announcement sync, which ends by filling the banner: it stores the
	 * announcements unread, so a read mark or a deletion made before it lands would be undone.
	 */
	static void homeSynced(MainActivityV2 main) throws InterruptedException {
		ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.icv_topView)).getChildAt(0);
		await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
	}

	static void click(ListView list, int position) {
		list.performItemClick(row(list, position), position, position);
	}

	// ---- jobs ----

	@Test
	public void homeTabShowsAnnouncementsAndOpensTheirLink() throws Exception {
		MyApplication.sendAlarmId = 7;
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		ImageView bell = main.findViewById(R.id.right_icon_iv);
		assertTrue(bell.getBackground() instanceof AnimationDrawable);

		ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.icv_topView)).getChildAt(0);
		await(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() > 0);
		List<TextView> texts = views(main.findViewById(R.id.icv_topView), TextView.class);
		assertEquals("冬季夜间巡防加强通知", texts.get(0).getText().toString());
		// the announcement's picture arrives from the stand-in (no placeholder is set): Picasso's
		// dispatcher hands decoded pictures on in batches 200 ms apart by the looper clock, so the clock has to move
		ImageView picture = (ImageView) pager.getChildAt(0);
		await(() -> {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return picture.getDrawable() != null;
		});
		assertTrue(picture.getDrawable().getIntrinsicWidth() > 0);
		pager.getChildAt(0).performClick();
		Intent h5 = shadowOf(main).getNextStartedActivity();
		assertEquals(H5CordovaActivity.class.getName(), h5.getComponent().getClassName());
		assertEquals("/mobile/notice/notice_detail.html?id=1", h5.getStringExtra("url"));
	}

	@Test
	public void signInAtMyPlaceStoresPlaceAndNote() throws Exception {
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		main.findViewById(R.id.main_sign_ll).performClick();
		SignActivity sign = next(main, SignActivity.class);
		button(sign, "签到").performClick();
		assertEquals("正在定位，请稍候", ShadowToast.getTextOfLatestToast());

		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location fix = new Location(provider);
			fix.setLatitude(39.915);
			fix.setLongitude(116.404);
			fix.setAccuracy(10);
			fix.setTime(System.currentTimeMillis());
			shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(fix);
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
		views(sign.getWindow().getDecorView(), EditText.class).get(0).setText("东门岗亭");
		button(sign, "签到").performClick();
		await(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(sign.isFinishing());
		JsonObject stored = HomeRoutes.data(backend).getAsJsonArray("signs").get(0).getAsJsonObject();
		assertEquals(1001, stored.get("uid").getAsInt());
		assertEquals("116.404,39.915", stored.get("location").getAsString());
		assertEquals("东门岗亭", stored.get("note").getAsString());
	}

	@Test
	public void worktopListsSixItemsAndMySignInsNewestFirst() throws Exception {
		JsonArray signs = HomeRoutes.data(backend).getAsJsonArray("signs");
		signs.add(JsonParser.parseString("{uid:1001,location:'1,1',address:'北门',note:'早班',signTime:1733040000000}"));
		signs.add(JsonParser.parseString("{uid:1002,location:'2,2',address:'他人',note:'',signTime:1733041000000}"));
		signs.add(JsonParser.parseString("{uid:1001,location:'3,3',address:'南门',note:'晚班',signTime:1733050000000}"));
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		main.findViewById(R.id.main_more_ll).performClick();
		WorktopActivity worktop = next(main, WorktopActivity.class);
		GridItemView grid = worktop.findViewById(R.id.tfw_grid_item_listview);
		List<MenuItem> items = ((GridItemListAdapter) grid.getAdapter()).getItems();
		assertEquals(9, items.size());
		String[] names = { "实时督导", "勤务统计报表", "任务管理", "人员分布", "考勤管理", "签到记录" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], items.get(i).getName());
		}
		grid.performItemClick(null, 0, 0);
		Intent h5 = shadowOf(worktop).getNextStartedActivity();
		assertEquals(H5CordovaActivity.class.getName(), h5.getComponent().getClassName());
		assertEquals("/mobile/super/supervisor.html", h5.getStringExtra("url"));
		grid.performItemClick(null, 3, 3);
		assertEquals(PersonnelDistributionActivity.class.getName(),
				shadowOf(worktop).getNextStartedActivity().getComponent().getClassName());
		grid.performItemClick(null, 6, 6);
		assertNull(shadowOf(worktop).getNextStartedActivity());

		grid.performItemClick(null, 5, 5);
		SignListActivity list = next(worktop, SignListActivity.class);
		ListView lv = list.findViewById(R.id.listview);
		await(() -> lv.getAdapter() != null);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("南门", ((TextView) row(lv, 0).findViewById(R.id.tv_addr)).getText().toString());
		assertEquals("早班", ((TextView) row(lv, 1).findViewById(R.id.tv_note)).getText().toString());
	}

	@Test
	public void worktopEditModeReordersAndDeletes() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		main.findViewById(R.id.main_more_ll).performClick();
		WorktopActivity worktop = next(main, WorktopActivity.class);
		GridItemView grid = worktop.findViewById(R.id.tfw_grid_item_listview);
		GridItemListAdapter adapter = (GridItemListAdapter) grid.getAdapter();
		shadowOf(android.os.Looper.getMainLooper()).idle();

		assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0));
		assertTrue(grid.isDragEditMode());
		View third = grid.getChildAt(2);
		drag(grid, MotionEvent.ACTION_MOVE, third.getLeft() + third.getWidth() / 2f, third.getTop() + third.getHeight() / 2f);
		drag(grid, MotionEvent.ACTION_UP, third.getLeft() + third.getWidth() / 2f, third.getTop() + third.getHeight() / 2f);
		assertEquals("勤务统计报表", adapter.getItems().get(0).getName());
		assertEquals("实时督导", adapter.getItems().get(2).getName());

		shadowOf(android.os.Looper.getMainLooper()).idle();
		View delete = grid.getChildAt(0).findViewById(R.id.ed_title);
		assertEquals(View.VISIBLE, delete.getVisibility());
		android.graphics.Rect r = new android.graphics.Rect();
		delete.getDrawingRect(r);
		grid.offsetDescendantRectToMyCoords(delete, r);
		drag(grid, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
		drag(grid, MotionEvent.ACTION_UP, r.centerX(), r.centerY());
		assertEquals("任务管理", adapter.getItems().get(0).getName());
		assertEquals(6, adapter.getCount());

		// a tap in edit mode only leaves it
		grid.performItemClick(null, 0, 0);
		assertFalse(grid.isDragEditMode());
		assertNull(shadowOf(worktop).getNextStartedActivity());
	}

	@Test
	public void noticePushOpensNoticesWithReadMarks() throws Exception {
		HomeRoutes.data(backend).getAsJsonObject("announcementReads").add("1001", JsonParser.parseString("[2]"));
		homeSynced(mainScreen(USER, PASSWORD));
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"109\"}");
		NoticeListActivity notices = open(nextFromApp(), NoticeListActivity.class);
		ListView lv = notices.findViewById(R.id.tfw_notice_listview_clv);
		await(() -> lv.getAdapter().getCount() == 2
				&& ((Announcement) lv.getAdapter().getItem(0)).isRead());
		// newest first: 2 (read) then 1 (unread, with a link)
		Announcement second = (Announcement) lv.getAdapter().getItem(1);
		assertEquals(1, second.getId());
		assertFalse(second.isRead());
		View unread = row(lv, 1);
		assertEquals(View.VISIBLE, unread.findViewById(R.id.tfw_notice_listitem_isread).getVisibility());
		unread.findViewById(R.id.tfw_notice_listitem_content).performClick();
		Intent h5 = shadowOf(notices).getNextStartedActivity();
		assertEquals(H5CordovaActivity.class.getName(), h5.getComponent().getClassName());
		assertEquals("/mobile/notice/notice_detail.html?id=1", h5.getStringExtra("url"));
		await(() -> HomeRoutes.data(backend).getAsJsonObject("announcementReads").getAsJsonArray("1001").size() == 2);
		assertEquals(1, HomeRoutes.data(backend).getAsJsonArray("announcements").get(0).getAsJsonObject().get("readCount").getAsInt());
		await(() -> LocalDbHelper.getInstance(notices).findById(Announcement.class, 1L).isRead());

		row(lv, 0).findViewById(R.id.tfw_notice_listitem_content).performClick();
		assertEquals("此公告无更多详情内容", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void inboxPullsMessagesOpensReferencesAndDeletes() throws Exception {
		mainScreen(USER, PASSWORD);
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"105\"}");
		InboxMessageActivity inbox = open(nextFromApp(), InboxMessageActivity.class);
		CustomListview lv = inbox.findViewById(R.id.tfw_inbox_listview);
		assertEquals(0, items(lv));

		pullDown(lv);
		await(() -> items(lv) == 3);
		// newest first
		InboxMessage task = (InboxMessage) lv.getAdapter().getItem(3);
		assertEquals(1, task.getMsgId());
		click(lv, 3);
		Intent detail = shadowOf(inbox).getNextStartedActivity();
		assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(3L, detail.getLongExtra("taskId", 0));
		await(() -> inboxOf(1001).get(0).getAsJsonObject().get("status").getAsInt() == 2);
		assertEquals(2, LocalDbHelper.getInstance(inbox).findById(InboxMessage.class, 1L).getStatus());

		click(lv, 2);
		open(shadowOf(inbox).getNextStartedActivity(), NoticeListActivity.class);

		assertTrue(lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, 1), 1, 1));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> inboxOf(1001).size() == 2);
		assertNull(LocalDbHelper.getInstance(inbox).findById(InboxMessage.class, 3L));
		assertEquals(2, items(lv));
	}

	@Test
	public void inboxDescriptionClearsLocalMessages() throws Exception {
		mainScreen(USER, PASSWORD);
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"105\"}");
		await(() -> local(InboxMessage.class) == 3);
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"105\"}");
		InboxMessageActivity inbox = open(nextFromApp(), InboxMessageActivity.class);
		inbox.findViewById(R.id.tfw_contacts_topbar_tv_right).performClick();
		InboxMessageDescActivity desc = next(inbox, InboxMessageDescActivity.class);
		desc.findViewById(R.id.tfw_inbox_desc_clean_local_iv).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, local(InboxMessage.class));
		assertEquals(0, SPManager.SystemInfo.getInboxMaxId());
		assertEquals(3, inboxOf(1001).size());
	}

	@Test
	public void moreMenuSettingsUpdateAndAbout() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		main.findViewById(R.id.main_tab_person).performClick();
		ListView more = openMore(main);
		assertEquals(4, more.getAdapter().getCount());
		click(more, 1);
		SettingsActivity settings = next(main, SettingsActivity.class);
		List<CheckBox> boxes = views(settings.getWindow().getDecorView(), CheckBox.class);
		boxes.get(1).performClick();
		assertEquals(false, SPUtils.get(Constant.IS_VIBRATE, true));
		ListView sounds = views(settings.getWindow().getDecorView(), ListView.class).get(0);
		assertEquals(11, sounds.getAdapter().getCount());
		row(sounds, 3).findViewById(R.id.btn_play).performClick();
		click(sounds, 3);
		assertEquals(3, SPUtils.get(Constant.SOUND_ID, 1));
		click(sounds, 0);
		assertEquals(false, SPUtils.get(Constant.IS_SOUND, true));
		assertEquals(3, SPUtils.get(Constant.SOUND_ID, 1));

		click(openMore(main), 2);
		assertEquals("没有更新", ShadowToast.getTextOfLatestToast());

		click(openMore(main), 3);
		AboutActivity about = next(main, AboutActivity.class);
		assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
	}

	@Test
	public void dataToolsBackUpAndCleanThenRestart() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		File kept = new File(main.getFilesDir(), "kept.txt");
		Files.write(kept.toPath(), "巡防".getBytes(StandardCharsets.UTF_8));

		FuncGoto.backupAppData(main);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals("执行完成，应用即将重启", ShadowToast.getTextOfLatestToast());
		File copy = new File(Environment.getExternalStorageDirectory(), "towermanagement/backup/files/kept.txt");
		assertEquals("巡防", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
		assertEquals(LaunchActivity.class.getName(), nextFromApp().getComponent().getClassName());
		assertTrue(main.isFinishing());

		FuncGoto.cleanDataActivity(main);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertFalse(kept.exists());
		assertTrue(copy.exists());
	}

	// ---- inbox sync and push routing ----

	@Test
	public void inboxSyncFetchesOnlyNewMessagesPageByPage() throws Exception {
		JsonArray mine = inboxOf(1001);
		for (int id = 4; id <= 25; id++) {
			mine.add(JsonParser.parseString("{msgId:" + id + ",senderName:'系统',content:'消息" + id
					+ "',sendTime:" + (1733050000000L + id) + ",status:1,type:105,subtype:1}"));
		}
		mainScreen(USER, PASSWORD);
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"105\"}");
		// 25 messages: a first page of 20, then the next page through INBOX_SYNC
		await(() -> SPManager.SystemInfo.getInboxMaxId() == 25);
		assertEquals(25, local(InboxMessage.class));
		assertEquals(25, InboxMessageActivity.getUnreadCount());

		mine.add(JsonParser.parseString("{msgId:26,senderName:'系统',content:'新',sendTime:1733060000000,status:1,type:105,subtype:1}"));
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"101\"}");
		await(() -> SPManager.SystemInfo.getInboxMaxId() == 26);
		assertEquals(26, local(InboxMessage.class));
	}

	@Test
	public void receivedNotificationsSyncTheInboxOnlyForTasksAndCommands() throws Exception {
		mainScreen(USER, PASSWORD);
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"103\"}");
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"abc\"}");
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{}");
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, local(InboxMessage.class));
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"101\"}");
		await(() -> local(InboxMessage.class) == 3);
	}

	@Test
	public void openedNotificationsGoToTheScreenOfTheirTypeOrSender() throws Exception {
		mainScreen(USER, PASSWORD);
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"109\"}");
		Intent notices = nextFromApp();
		assertEquals(NoticeListActivity.class.getName(), notices.getComponent().getClassName());
		assertEquals("update", notices.getStringExtra("update"));
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"110\"}");
		assertEquals(InboxMessageActivity.class.getName(), nextFromApp().getComponent().getClassName());

		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"101\",\"from\":\"101\",\"id\":42}");
		Intent task = nextFromApp();
		assertEquals(TaskDetailActivity.class.getName(), task.getComponent().getClassName());
		assertEquals(42L, task.getLongExtra("taskId", 0));
		assertTrue(task.getBooleanExtra("isReceiver", false));
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"from\":\"103\"}");
		assertEquals(ScoutsCalendarActivity.class.getName(), nextFromApp().getComponent().getClassName());
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "");
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"from\":\"999\"}");
		assertNull(nextFromApp());
	}

	@Test
	public void noticeRefreshMessageDeletesOneNoticeOrReloadsThem() throws Exception {
		homeSynced(mainScreen(USER, PASSWORD));
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"response\":\"110\"}");
		await(() -> local(Announcement.class) == 2);
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"response\":\"110\",\"id\":1}");
		await(() -> local(Announcement.class) == 1);
		List<Announcement> left = LocalDbHelper.getInstance(app()).findAll(Announcement.class);
		assertEquals(1, left.size());
		assertEquals(2, left.get(0).getId());
	}

	// ---- helpers ----

	static int items(ListView lv) {
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** Rows of the signed-in user's local table; none while the table is not made yet. */
	static int local(Class<?> type) {
		List<?> rows = LocalDbHelper.getInstance(app()).findAll(type);
		return rows == null ? 0 : rows.size();
	}

	JsonArray inboxOf(int uid) {
		return HomeRoutes.data(backend).getAsJsonObject("inbox").getAsJsonArray(String.valueOf(uid));
	}

	/** Pulls the list down past its header and lets go, as a finger would. */
	static void pullDown(CustomListview lv) {
		drag(lv, MotionEvent.ACTION_DOWN, 100, 10);
		drag(lv, MotionEvent.ACTION_MOVE, 100, 20);
		drag(lv, MotionEvent.ACTION_MOVE, 100, 2000);
		drag(lv, MotionEvent.ACTION_UP, 100, 2000);
	}

	/** 我的 → top right: the MorePop's list. */
	static ListView openMore(MainActivityV2 main) {
		main.findViewById(R.id.scan_right).performClick();
		return shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.more_lv);
	}
}
