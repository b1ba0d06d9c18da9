package com.valnotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnotix.app.activity.AttendanceManagementActivity;
import com.valnotix.app.activity.AttendanceStatisticsActivity;
import com.valnotix.app.activity.CellPhoneClockActivity;
import com.valnotix.app.activity.ChangeShiftManagement;
import com.valnotix.app.activity.ClassManagerActivity;
import com.valnotix.app.activity.MainActivityV2;
import com.valnotix.app.activity.MyAttendanceActivity;
import com.valnotix.app.activity.ScoutsCalendarActivity;
import com.valnotix.app.activity.TaskSelectOrgActivity;
import com.valnotix.app.adapter.OrgTreeAdapter;
import com.valnotix.app.attn.logic.AttendanceModelHelper;
import com.valnotix.app.attn.logic.DateFlagUtils;
import com.valnotix.app.attn.model.WorkShift;
import com.valnotix.app.basic.utils.DateUtil;
import com.valnotix.app.constant.Constant;
import com.valnotix.app.dialog.LoadingDialog;
import com.valnotix.app.fragment.AutoMaticFragment;
import com.valnotix.app.fragment.ChangeShiftFragment;
import com.valnotix.app.service.CheckInService;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.CheckInUtils;
import com.valnotix.app.utils.TimeUtils;
import com.zhy.tree.bean.Node;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Attendance: clock-in, automatic check-in, my attendance, statistics, the shift calendar and shift changes. */
public class AttendanceTest extends AppTest {

	/** Inside grid 1 (城东一号网格), where the seeded shifts of 张伟 are; and outside it. */
	static final double[] INSIDE = {28.200, 112.950}, OUTSIDE = {28.300, 112.950};

	MainActivityV2 main;

	@Before
	public void signIn() throws Exception {
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
				source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
		// The helper and the service flag are process-wide; each test starts as a fresh app would.
		ReflectionHelpers.setStaticField(AttendanceModelHelper.class, "instance", null);
		CheckInService.isRunning = false;
		Constant.checkInArrays.getData().clear();
		main = mainScreen(USER, PASSWORD);
	}

	<T extends android.app.Activity> T open(int button, Class<T> type) {
		main.findViewById(button).performClick();
		return next(main, type);
	}

	static void fix(double[] place, boolean gpsOn) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = app.getSystemService(LocationManager.class);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, gpsOn);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(place[0]);
		l.setLongitude(place[1]);
		l.setTime(System.currentTimeMillis());
		l.setAccuracy(10f);
		shadowOf(lm).simulateLocation(l);
	}

	/** Taps the menu entry of the MenuDialog that is showing; it takes taps a second after it opens. */
	static void menu(String entry) throws InterruptedException {
		Dialog dialog = ShadowDialog.getLatestDialog();
		Thread.sleep(1100);
		ViewGroup root = dialog.findViewById(R.id.rl_root);
		for (int i = 0; i < root.getChildCount(); i++) {
			TextView label = root.getChildAt(i).findViewById(R.id.tv_item);
			if (label != null && entry.equals(label.getText().toString())) {
				root.getChildAt(i).findViewById(R.id.ll_menu_item).performClick();
				return;
			}
		}
		throw new AssertionError("no menu entry " + entry);
	}

	static void await(String toast) throws InterruptedException {
		try {
			await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		} catch (AssertionError e) {
			throw new AssertionError("no toast " + toast + ", the last: " + ShadowToast.getTextOfLatestToast());
		}
	}

	CellPhoneClockActivity clockScreen(double[] place, boolean gpsOn) throws InterruptedException {
		fix(place, gpsOn);
		CellPhoneClockActivity clock = open(R.id.hitcard_iv, CellPhoneClockActivity.class);
		await(() -> text(clock, R.id.start_end_time).contains("00:00 - 23:59"));
		return clock;
	}

	// ---- clock in ----

	@Test
	public void clockInInsideTheGridPunches() throws Exception {
		CellPhoneClockActivity clock = clockScreen(INSIDE, true);
		await(() -> "有效区域".equals(text(clock, R.id.area)));
		View button = clock.findViewById(R.id.hitcard_iv);
		assertTrue(button.isClickable());
		button.performClick();
		await("打卡成功");
		ListView records = clock.findViewById(R.id.listView_checkin);
		String now = TimeUtils.convertMillSecondsToTimeStr(System.currentTimeMillis()).substring(0, 13);
		await(() -> records.getAdapter() != null && records.getAdapter().getCount() > 0
				&& records.getAdapter().getItem(0).toString().startsWith(now));

		// Reloading the grids replaces the polygons rather than adding to them.
		java.util.List<?> places = ReflectionHelpers.getField(clock, "workPlaceList");
		assertEquals(1, places.size());
		clock.findViewById(R.id.update).performClick();
		await(() -> !((Dialog) ReflectionHelpers.getField(clock, "loadingDialog")).isShowing());
		assertEquals(1, places.size());
	}

	@Test
	public void clockInOutsideTheGridOrWithGpsOffIsRefused() throws Exception {
		CellPhoneClockActivity clock = clockScreen(OUTSIDE, true);
		await(() -> "无效区域".equals(text(clock, R.id.area)));
		View button = clock.findViewById(R.id.hitcard_iv);
		assertFalse(button.isClickable());
		button.performClick();
		assertEquals("不在有效区域内", ShadowToast.getTextOfLatestToast());

		fix(OUTSIDE, false);
		button.performClick();
		assertEquals("请先打开GPS定位", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tickingOffWorkRecordsTheEarlyPunchAndStopsCheckIn() throws Exception {
		CellPhoneClockActivity clock = clockScreen(INSIDE, true);
		await(() -> "有效区域".equals(text(clock, R.id.area)));
		clock.findViewById(R.id.hitcard_iv).performClick();
		await("打卡成功");
		View offWork = clock.findViewById(R.id.xiaban_ll);
		await(() -> offWork.getVisibility() == View.VISIBLE);
		((CheckBox) clock.findViewById(R.id.xiaban_cb)).setChecked(true);
		ShadowToast.reset();
		clock.findViewById(R.id.hitcard_iv).performClick();
		await("打卡成功");
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(CheckInService.class.getName(), stopped.getComponent().getClassName());
		assertTrue(SPManager.checkin.getSp().getBoolean("isXiaBanEarly", false));
		assertFalse(clock.findViewById(R.id.hitcard_iv).isClickable());
	}

	@Test
	public void clockButtonWaitsForTheShift() throws Exception {
		fix(INSIDE, true);
		CellPhoneClockActivity clock = Robolectric.buildActivity(CellPhoneClockActivity.class).create().get();
		assertFalse(clock.findViewById(R.id.hitcard_iv).isClickable());
	}

	@Test
	public void clockScreenChecksThePlaceAgainAfterAPause() throws Exception {
		fix(OUTSIDE, true);
		ActivityController<CellPhoneClockActivity> clock = Robolectric.buildActivity(CellPhoneClockActivity.class).setup();
		await(() -> "无效区域".equals(text(clock.get(), R.id.area)));
		clock.pause().resume();
		fix(INSIDE, true);
		await(() -> "有效区域".equals(text(clock.get(), R.id.area)));
	}

	@Test
	public void recreatedClockScreenLoadsItsRecentPunches() throws Exception {
		fix(INSIDE, true);
		ActivityController<CellPhoneClockActivity> clock = Robolectric.buildActivity(CellPhoneClockActivity.class).setup();
		clock.recreate();
		ListView records = clock.get().getSupportFragmentManager().getFragments().get(0).getView()
				.findViewById(R.id.listView_checkin);
		await(() -> records.getAdapter() != null);
	}

	// ---- automatic check-in ----

	@Test
	public void automaticCheckInUploadsAFullBatch() throws Exception {
		CellPhoneClockActivity clock = clockScreen(INSIDE, true);
		await(() -> "有效区域".equals(text(clock, R.id.area)));
		clock.findViewById(R.id.hitcard_iv).performClick();
		await("打卡成功");
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(CheckInService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(CheckInService.class, started).create();
		ShadowAlarmManager alarms = shadowOf(clock.getSystemService(AlarmManager.class));
		// Each alarm asks for a fix, which the device then delivers.
		for (int batch = 1; batch <= 2; batch++) {
			int n = batch;
			alarms.getNextScheduledAlarm().operation.send();
			shadowOf(android.os.Looper.getMainLooper()).idle();
			fix(INSIDE, true);
			await(() -> Constant.checkInArrays.getData().size() == n);
		}
		alarms.getNextScheduledAlarm().operation.send();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		fix(INSIDE, true);
		await(() -> Constant.checkInArrays.getData().isEmpty() && AutoMaticFragment.checkInAdapter.getCount() > 0);
		String today = TimeUtils.convertMillSecondsToTimeStr(System.currentTimeMillis()).substring(0, 10);
		assertTrue(AutoMaticFragment.checkInAdapter.getItem(0).startsWith(today));
		assertFalse(SPManager.Checkin.getAutoCheckInRecord().isEmpty());
	}

	// ---- my attendance, statistics ----

	@Test
	public void myAttendanceByMonthPagesToTheEnd() throws Exception {
		AttendanceManagementActivity mine = open(R.id.kaoqing_iv, AttendanceManagementActivity.class);
		ListView list = mine.findViewById(R.id.attendance_listview);
		// Today is on the all-day shift and not punched yet.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals(TimeUtils.getMonthZQOne(0).substring(0, 7), text(mine, R.id.main_year_month));

		mine.findViewById(R.id.img_zuo).performClick();
		String last = TimeUtils.getMonthZQOne(-1);
		assertEquals(last.substring(0, 7), text(mine, R.id.main_year_month));
		await(() -> list.getAdapter().getCount() == 10 && ((com.valnotix.app.net.response.GetMyAttendanceDataBean.Attendance)
				list.getAdapter().getItem(0)).getDate().startsWith(last.substring(0, 7)));
		for (int i = 0; i < 5 && !"已经没有更多内容了".equals(ShadowToast.getTextOfLatestToast()); i++) {
			int shown = list.getAdapter().getCount();
			mine.onFooterRefresh(null);
			await(() -> list.getAdapter().getCount() > shown || "已经没有更多内容了".equals(ShadowToast.getTextOfLatestToast()));
		}
		assertTrue(list.getAdapter().getCount() > 10);
		assertEquals("已经没有更多内容了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pullingUpOfflineSkipsNoPage() throws Exception {
		AttendanceManagementActivity mine = open(R.id.kaoqing_iv, AttendanceManagementActivity.class);
		ListView list = mine.findViewById(R.id.attendance_listview);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// Last month has at least 20 working days: two full pages.
		mine.findViewById(R.id.img_zuo).performClick();
		await(() -> list.getAdapter().getCount() == 10 && ((com.valnotix.app.net.response.GetMyAttendanceDataBean.Attendance)
				list.getAdapter().getItem(0)).getDate().startsWith(TimeUtils.getMonthZQOne(-1).substring(0, 7)));
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		mine.onFooterRefresh(null);
		shadowOf(cm).setActiveNetworkInfo(online);
		mine.onFooterRefresh(null);
		await(() -> list.getAdapter().getCount() > 10 || "已经没有更多内容了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(20, list.getAdapter().getCount());
	}

	@Test
	public void statisticsCountTheOrganisationAndReloadForAnother() throws Exception {
		AttendanceManagementActivity mine = open(R.id.kaoqing_iv, AttendanceManagementActivity.class);
		mine.findViewById(R.id.img_sc_dialog).performClick();
		menu("考勤统计");
		AttendanceStatisticsActivity stats = next(mine, AttendanceStatisticsActivity.class);
		await(() -> stats.findViewById(R.id.ll_show).getVisibility() == View.VISIBLE);
		// Today 张伟 and 王强 are on the all-day shift with no punch: at least two absences in 城东一分队.
		int absent = Integer.parseInt((String) ReflectionHelpers.getField(stats.findViewById(R.id.cv_absenteeism), "mText"));
		assertTrue(absent >= 2);

		stats.findViewById(R.id.detail_ll).performClick();
		MyAttendanceActivity detail = next(stats, MyAttendanceActivity.class);
		ListView people = detail.findViewById(R.id.attendance_listview);
		await(() -> people.getAdapter() != null && people.getAdapter().getCount() == 3);
		int sum = 0;
		for (int i = 0; i < 3; i++) {
			sum += ((com.valnotix.app.net.response.GetAttendanceStatisticsOrDetailDataBean.AttendanceStatistics) people
					.getAdapter().getItem(i)).getAllAbsenteeism();
		}
		assertEquals(absent, sum);

		Thread.sleep(350);
		stats.findViewById(R.id.organization_rl).performClick();
		Intent pick = shadowOf(stats).getNextStartedActivityForResult().intent;
		while (!pick.getComponent().getClassName().equals(TaskSelectOrgActivity.class.getName())) {
			pick = shadowOf(stats).getNextStartedActivityForResult().intent;
		}
		OrgTreeAdapter.orgMap.put(1, new Node(1, 0, "城东巡防中队"));
		shadowOf(stats).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent());
		await(() -> "城东巡防中队".equals(text(stats, R.id.as_jg_txv)));
		await(() -> "0".equals(ReflectionHelpers.getField(stats.findViewById(R.id.cv_late), "mText")));
	}

	// ---- shift calendar and shift changes ----

	ScoutsCalendarActivity calendar() throws InterruptedException {
		ScoutsCalendarActivity cal = open(R.id.seeking_iv, ScoutsCalendarActivity.class);
		await(() -> text(cal, R.id.txv_today).contains("特班"));
		return cal;
	}

	@Test
	public void shiftCalendarShowsTheMonthAndTheChosenDay() throws Exception {
		ScoutsCalendarActivity cal = calendar();
		assertEquals("今天:特班(00:00~23:59)", text(cal, R.id.txv_today));
		assertEquals("位置:城东一号网格", text(cal, R.id.txv_location));
		assertEquals("队员:张伟,王强", text(cal, R.id.txv_duiyuan));

		cal.findViewById(R.id.img_you).performClick();
		Date next = DateUtil.addMonth(DateUtil.getFirstDayOfMonth(new Date()), 1);
		String title = new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(next);
		await(() -> title.equals(text(cal, R.id.main_year_month)));
		android.widget.GridView grid = cal.findViewById(R.id.shift_calendar_gv);
		int monday = 0;
		Calendar c = Calendar.getInstance();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Date day = ((WorkShift) grid.getAdapter().getItem(i)).getEffectDate();
			c.setTime(day);
			if (!day.before(next) && c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY && c.get(Calendar.DAY_OF_MONTH) > 1) {
				monday = i;
				break;
			}
		}
		assertEquals("中", ((WorkShift) grid.getAdapter().getItem(monday)).getShortName());
		grid.performItemClick(null, monday, monday);
		assertEquals("今天:中班(08:00~16:00)", text(cal, R.id.txv_today));
		assertEquals("位置:城东一号网格", text(cal, R.id.txv_location));
	}

	@Test
	public void applyForAShiftChange() throws Exception {
		ScoutsCalendarActivity cal = calendar();
		cal.findViewById(R.id.img_sc_dialog).performClick();
		menu("申请调班");
		ClassManagerActivity apply = next(cal, ClassManagerActivity.class);
		assertEquals("特班   (00:00~23:59)", text(apply, R.id.txv_cm_zzw));
		apply.findViewById(R.id.txv_cm_ok).performClick();
		assertEquals("审批人员不能为空,请选择", ShadowToast.getTextOfLatestToast());

		// A list closed without a pick leaves the other list free to open.
		pick(apply, R.id.txv_cm_dh, null);
		pick(apply, R.id.txv_cm_sp, "李娜");
		pick(apply, R.id.txv_cm_dh, "王强");
		assertEquals("提交（换班）", text(apply, R.id.txv_cm_ok));
		Thread.sleep(350);
		apply.findViewById(R.id.txv_cm_ok).performClick();
		await("申请调班成功!");
		assertTrue(apply.isFinishing());
	}

	/** Opens the field's list of people and picks one, or closes the list when name is null. */
	static void pick(ClassManagerActivity apply, int field, String name) throws InterruptedException {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		PopupWindow before = app.getLatestPopupWindow();
		// xUtils drops a click that comes within 300 ms of the one before.
		Thread.sleep(350);
		apply.findViewById(field).performClick();
		await(() -> app.getLatestPopupWindow() != before && app.getLatestPopupWindow().isShowing());
		if (name == null) {
			app.getLatestPopupWindow().dismiss();
			return;
		}
		ListView people = app.getLatestPopupWindow().getContentView().findViewById(R.id.cm_lv);
		for (int i = 0; i < people.getAdapter().getCount(); i++) {
			View row = people.getAdapter().getView(i, null, people);
			if (name.equals(((TextView) row.findViewById(R.id.cm_content_txv)).getText().toString())) {
				people.performItemClick(row, i, i);
				assertEquals(name, text(apply, field));
				return;
			}
		}
		throw new AssertionError(name + " not offered");
	}

	@Test
	public void applyingWithNoDayChosenIsRefused() throws Exception {
		ScoutsCalendarActivity cal = calendar();
		String now = text(cal, R.id.main_year_month);
		cal.findViewById(R.id.img_you).performClick();
		cal.findViewById(R.id.img_you).performClick();
		await(() -> !now.equals(text(cal, R.id.main_year_month)) && ShadowDialog.getLatestDialog() != null);
		cal.findViewById(R.id.img_sc_dialog).performClick();
		menu("申请调班");
		await(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
		assertEquals("请在日历中选择调班日期", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
	}

	ChangeShiftManagement shiftChanges(ScoutsCalendarActivity cal) throws InterruptedException {
		cal.findViewById(R.id.img_sc_dialog).performClick();
		menu("调班管理");
		return next(cal, ChangeShiftManagement.class);
	}

	/** The list of the given tab (0 我的申请, 1 待我审批, loaded 2 s after it is built) once it shows rows. */
	static ListView tab(ChangeShiftManagement screen, int index) throws InterruptedException {
		android.support.v4.view.ViewPager pager = screen.findViewById(R.id.csm_viewPager);
		pager.setCurrentItem(index);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		ListView list = page(screen, index).getView().findViewById(R.id.changeshift_lv);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	static ChangeShiftFragment page(ChangeShiftManagement screen, int index) {
		android.support.v4.view.ViewPager pager = screen.findViewById(R.id.csm_viewPager);
		return (ChangeShiftFragment) pager.getAdapter().instantiateItem(pager, index);
	}

	@Test
	public void shiftChangesOpenWithoutHoldingTheScreen() throws Exception {
		ScoutsCalendarActivity cal = calendar();
		cal.findViewById(R.id.img_sc_dialog).performClick();
		menu("调班管理");
		long opened = System.currentTimeMillis();
		ChangeShiftManagement screen = next(cal, ChangeShiftManagement.class);
		assertNotNull(page(screen, 1).getView());
		assertTrue(System.currentTimeMillis() - opened < 2000);
	}

	@Test
	public void approvingChangesTheShift() throws Exception {
		ScoutsCalendarActivity cal = calendar();
		ListView waiting = tab(shiftChanges(cal), 1);
		View request = row(waiting, waiting.getAdapter().getCount() - 1);
		assertEquals("待审批", ((TextView) request.findViewById(R.id.sp_txv)).getText().toString());
		assertEquals("王强", ((TextView) request.findViewById(R.id.name_cf_txv)).getText().toString());
		request.findViewById(R.id.btn_cs_ok).performClick();
		await("已经通过");
		await(() -> waiting.getAdapter().getCount() > 0 && "已通过".equals(((TextView) row(waiting,
				waiting.getAdapter().getCount() - 1).findViewById(R.id.sp_txv)).getText().toString()));

		// The calendar, refreshed, shows the shift without 王强 and the change it went through.
		ViewGroup topbar = cal.findViewById(R.id.topbar);
		topbar.getChildAt(topbar.getChildCount() - 1).performClick();
		await(() -> "队员:张伟".equals(text(cal, R.id.txv_duiyuan)));
		assertEquals("王强调休", text(cal, R.id.txv_class_today));
	}

	@Test
	public void approvingAfterPullingPastTheLastPageReloadsTheFirst() throws Exception {
		ChangeShiftManagement screen = shiftChanges(calendar());
		ListView waiting = tab(screen, 1);
		page(screen, 1).onFooterRefresh(null);
		assertEquals("已经没有更多内容了", ShadowToast.getTextOfLatestToast());
		row(waiting, waiting.getAdapter().getCount() - 1).findViewById(R.id.btn_cs_ok).performClick();
		await("已经通过");
		await(() -> waiting.getAdapter().getCount() > 0 && "已通过".equals(((TextView) row(waiting,
				waiting.getAdapter().getCount() - 1).findViewById(R.id.sp_txv)).getText().toString()));
	}

	@Test
	public void rejectingAsksForANote() throws Exception {
		ListView waiting = tab(shiftChanges(calendar()), 1);
		View request = row(waiting, 0);
		request.findViewById(R.id.btn_cs_bf).performClick();
		Dialog note = ShadowDialog.getLatestDialog();
		note.findViewById(R.id.btn_comment_ok).performClick();
		assertEquals("请输入你的备注信息", ShadowToast.getTextOfLatestToast());

		request.findViewById(R.id.btn_cs_bf).performClick();
		note = ShadowDialog.getLatestDialog();
		((TextView) note.findViewById(R.id.ed_comment)).setText("当天人手不足");
		note.findViewById(R.id.btn_comment_ok).performClick();
		await("驳回");
		await(() -> waiting.getAdapter().getCount() > 0 && "已驳回".equals(((TextView) row(waiting, 0).findViewById(R.id.sp_txv)).getText().toString()));
		assertEquals("当天人手不足", ((TextView) row(waiting, 0).findViewById(R.id.sq_txv)).getText().toString());
	}

	// ---- the rules the jobs rest on ----

	@Test
	public void aLoadingDialogWithATimeoutClosesOnBackOnlyOnceItHasPassed() throws Exception {
		LoadingDialog loading = LoadingDialog.createDialog(Robolectric.buildActivity(Activity.class).setup().get());
		loading.setTimeout(100);
		loading.show();
		loading.onBackPressed();
		assertTrue(loading.isShowing());
		Thread.sleep(150);
		loading.onBackPressed();
		assertFalse(loading.isShowing());
	}

	static WorkShift shift(Date day, String start, String end) {
		WorkShift s = new WorkShift();
		s.setEffectDate(day);
		s.setStartTime(WorkShift.parseTime(start));
		s.setEndTime(WorkShift.parseTime(end));
		return s;
	}

	@Test
	public void currentShiftIsTheOneWhoseWindowHoldsNow() {
		AttendanceModelHelper helper = AttendanceModelHelper.getInstance();
		long h = 3600_000L;
		WorkShift day = shift(new Date(), "08:00:00", "16:00:00");
		// With "now" counted from yesterday's midnight, today's 08–16 shift runs 06:00 to 18:00 today.
		assertTrue(helper.isValidCheckTime(day, 24 * h + 7 * h, 1));
		assertFalse(helper.isValidCheckTime(day, 24 * h + 19 * h, 1));
		assertFalse(helper.isValidCheckTime(day, 24 * h + 7 * h, 0));
		WorkShift night = shift(new Date(), "22:00:00", "06:00:00");
		// Yesterday's night shift still holds 07:00 today, within two hours of its end.
		assertTrue(helper.isValidCheckTime(night, 24 * h + 7 * h, 0));
		assertFalse(helper.isValidCheckTime(night, 24 * h + 9 * h, 0));
	}

	@Test
	public void workDayPatternsRunByWeekMonthOrCycle() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		// 2026-12-14 is a Monday, 2026-12-19 a Saturday.
		assertTrue(DateFlagUtils.checkWorkDay(f.parse("2026-12-14"), "1111100"));
		assertFalse(DateFlagUtils.checkWorkDay(f.parse("2026-12-19"), "1111100"));
		String month = "0111111111111111111111111111111";
		assertFalse(DateFlagUtils.checkWorkDay(f.parse("2026-12-01"), month));
		assertTrue(DateFlagUtils.checkWorkDay(f.parse("2026-12-02"), month));
	}

	@Test
	public void checkInWindowRunsFromTwoHoursBeforeTheShiftToItsEnd() {
		long now = System.currentTimeMillis(), h = 3600_000L;
		schedule(now + h, 4);
		assertTrue(CheckInUtils.isBeforeOnDutyTwoHour());
		assertFalse(CheckInUtils.isOnDutyTime());
		schedule(now - 5 * h, 4);
		assertFalse(CheckInUtils.isBeforeOnDutyTwoHour());
		assertTrue(CheckInUtils.isOffWorkTime());
		schedule(now + 3 * h, 4);
		assertFalse(CheckInUtils.isBeforeOnDutyTwoHour());
		assertFalse(CheckInUtils.isOffWorkTime());
	}

	/** Stores a shift as sign-in and the clock screen do: its day, and its start and end times of day. */
	static void schedule(long start, int hours) {
		SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
		SPManager.profile.getSp().edit().putLong("scheduleDate", DateUtil.dayBegin(new Date(start)).getTime())
				.putString("startTime", hms.format(new Date(start)))
				.putString("endTime", hms.format(new Date(start + hours * 3600_000L))).commit();
	}
}
