package com.valnotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonParser;
import com.valnotix.app.activity.LaunchActivity;
import com.valnotix.app.activity.MainActivityV2;
import com.valnotix.app.basic.db.LocalDbHelper;
import com.valnotix.app.basic.utils.FuncGoto;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.patrol.core.PatrolBaseEngine;
import com.valnotix.app.patrol.model.LocPoint;
import com.valnotix.app.patrol.model.RouteData;
import com.valnotix.app.patrol.service.MainService;
import com.valnotix.app.patrol.ui.activity.PatrolBaiduActivity;
import com.valnotix.app.patrol.ui.activity.PatrolHistoryActivity;
import com.valnotix.app.patrol.ui.activity.PatrolLockScreenActivity;
import com.valnotix.app.patrol.ui.activity.PatrolMainListActivity;
import com.valnotix.app.patrol.ui.fragment.PatrolGridListFragment;
import com.valnotix.app.patrol.ui.fragment.PatrolHistoryListFragment;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.PatrolUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;

/**
 * Patrol: areas, a patrol with its live track, resuming, the lock screen summary and the history. The
 * patrol classes read the clock that the main looper's fake time drives, as a device's clock runs.
 */
@Config(instrumentedPackages = "com.valnotix.app.patrol")
public class PatrolTest extends AppTest {

	Application app;

	@Before
	public void grantLocation() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	/** The reference of the seeded inbox message (msgId 3 of "inbox" in seed.json). */
	static final String REFERENCE = "{\"activity\": \"com.valnotix.app.patrol.ui.activity.PatrolMainListActivity\"}";

	MainActivityV2 main;

	/** The seeded inbox message's reference opens the patrol list, as the inbox does. */
	PatrolMainListActivity patrolList() throws InterruptedException {
		if (main == null) {
			main = mainScreen(USER, PASSWORD);
			// xUtils keeps the signed-in user's database open across tests: start each test on an empty one
			LocalDbHelper.clear(app);
		}
		assertTrue(FuncGoto.to(main, REFERENCE));
		return next(main, PatrolMainListActivity.class);
	}

	static ListView page(FragmentActivity activity, Class<? extends Fragment> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f.getView().findViewById(R.id.basic_listview_clv);
			}
		}
		throw new AssertionError(type.getSimpleName() + " not shown");
	}

	static String row(ListView list, int position, int textId) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
	}

	static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	PatrolBaiduActivity patrolScreen() throws InterruptedException {
		PatrolMainListActivity list = patrolList();
		list.findViewById(R.id.patrol_mainlist_tab2_rl).performClick();
		ListView grids = page(list, PatrolGridListFragment.class);
		await(() -> grids.getAdapter() != null && grids.getAdapter().getCount() > 2);
		tap(grids, 2);
		return next(list, PatrolBaiduActivity.class);
	}

	/**
	 * The host's part: Android creates the service the app starts and binds, hands the app its
	 * binder and delivers the start command. The click is the user's step that starts it.
	 */
	MainService hostService(Runnable click) {
		Intent bind = new Intent(app, MainService.class);
		ServiceController<MainService> controller = Robolectric.buildService(MainService.class, bind).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MainService.class),
				controller.get().onBind(bind));
		click.run();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(MainService.class.getName(), started.getComponent().getClassName());
		while (shadowOf(app).getNextStartedService() != null) {
			// the binding is recorded as well
		}
		controller.withIntent(started).startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	MainService start(PatrolBaiduActivity patrol) {
		return hostService(() -> patrol.findViewById(R.id.patrol_operate_pause_btn).performClick());
	}

	/** A started patrol that has taken GPS fixes at these latitudes, 30 s apart. */
	PatrolBaiduActivity patrolling(double... lats) throws InterruptedException {
		PatrolBaiduActivity patrol = patrolScreen();
		start(patrol);
		for (double lat : lats) {
			fix(LocationManager.GPS_PROVIDER, lat, 114.025, 5f);
		}
		return patrol;
	}

	/** A fix from the device's location source, 30 s after the previous one; the panel redraws each second. */
	void fix(String provider, double lat, double lng, float accuracy) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setAccuracy(accuracy);
		l.setTime(ShadowSystem.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@SuppressWarnings("unchecked")
	static List<Polyline> lines(BaiduMap map) throws Exception {
		Field f = BaiduMap.class.getDeclaredField("overlays");
		f.setAccessible(true);
		List<Polyline> lines = new ArrayList<>();
		for (Object o : (List<Object>) f.get(map)) {
			if (o instanceof Polyline) {
				lines.add((Polyline) o);
			}
		}
		return lines;
	}

	@SuppressWarnings("unchecked")
	static List<LatLng> points(Polyline line) throws Exception {
		Field f = Polyline.class.getDeclaredField("points");
		f.setAccessible(true);
		return (List<LatLng>) f.get(line);
	}

	@Test
	public void patrolAreasAreGroupedAndOpenThePatrolMap() throws Exception {
		PatrolMainListActivity list = patrolList();
		list.findViewById(R.id.patrol_mainlist_tab2_rl).performClick();
		ListView grids = page(list, PatrolGridListFragment.class);
		await(() -> grids.getAdapter() != null && grids.getAdapter().getCount() > 2);
		String[] shown = new String[grids.getAdapter().getCount() - 2];
		for (int i = 0; i < shown.length; i++) {
			shown[i] = row(grids, i + 1, R.id.textViewGridName);
		}
		assertEquals("[巡区, 东湖社区巡区, 翠竹公园巡区, 巡段, 滨河路巡段, 自由, 自由巡逻]", java.util.Arrays.toString(shown));
		assertFalse(grids.getAdapter().isEnabled(1));

		tap(grids, 5);
		PatrolBaiduActivity patrol = next(list, PatrolBaiduActivity.class);
		assertEquals("114.031,22.548", patrol.getIntent().getStringExtra("_coordinateMark"));
		assertTrue(list.isFinishing());
	}

	@Test
	public void patrolBuildsItsTrackPausesAndSavesTheRoute() throws Exception {
		PatrolBaiduActivity patrol = patrolScreen();
		MainService service = start(patrol);
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals(LaunchActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		fix(LocationManager.GPS_PROVIDER, 22.546, 114.025, 5f);
		fix(LocationManager.GPS_PROVIDER, 22.547, 114.025, 5f);
		fix(LocationManager.GPS_PROVIDER, 22.548, 114.025, 5f);
		assertEquals("里程", text(patrol, R.id.data_top_title_1));
		assertEquals("0.22", text(patrol, R.id.data_top_content_1));
		// three fixes 30 s apart; the panel's one-second tick may not have shown the last second yet
		assertTrue(text(patrol, R.id.data_top_content_2).matches("01:(29|30)"));
		assertEquals("精度", text(patrol, R.id.data_title_3));
		assertTrue(text(patrol, R.id.data_content_3).endsWith(":5.0"));
		MapView map = (MapView) ((android.view.ViewGroup) patrol.findViewById(R.id.map_layout)).getChildAt(0);
		assertEquals(3, points(lines(map.getMap()).get(0)).size());

		patrol.findViewById(R.id.patrol_operate_pause_btn).performClick();
		assertTrue(service.getSportsIsPaused());
		fix(LocationManager.GPS_PROVIDER, 22.549, 114.025, 5f);
		assertEquals("0.22", text(patrol, R.id.data_top_content_1));

		patrol.findViewById(R.id.patrol_operate_complete_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("你确认结束此次巡逻吗？", ((TextView) dialog.findViewById(R.id.patrol_dlg_title)).getText());
		dialog.findViewById(R.id.patrol_dlg_btn_cancel).performClick();
		assertTrue(patrol.isFinishing());
		List<RouteData> routes = LocalDbHelper.getInstance().findAll(RouteData.class);
		assertEquals(1, routes.size());
		assertEquals(222f, routes.get(0).getTotalDistance(), 2f);
		assertEquals(3, routes.get(0).getPoints().split(";").length);
		assertEquals(0L, SPManager.Patrol.getRunningRouteId());
	}

	@Test
	public void endingAfterCancelKeepsThePatrolRunningAndATooShortPatrolAsksFirst() throws Exception {
		PatrolBaiduActivity patrol = patrolScreen();
		MainService service = start(patrol);
		fix(LocationManager.GPS_PROVIDER, 22.546, 114.025, 5f);
		patrol.findViewById(R.id.patrol_operate_pause_btn).performClick();
		patrol.findViewById(R.id.patrol_operate_complete_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("此次运动距离太短，无法保存\n是否结束本次巡逻？",
				((TextView) dialog.findViewById(R.id.patrol_dlg_title)).getText());
		dialog.findViewById(R.id.patrol_dlg_btn_cancel).performClick();
		assertFalse(service.getSportsIsPaused());

		// the middle button pauses again; it does not start a new patrol
		patrol.findViewById(R.id.patrol_operate_pause_btn).performClick();
		assertTrue(service.getSportsIsPaused());
		assertNull(shadowOf(app).getNextStartedService());
		patrol.findViewById(R.id.patrol_operate_complete_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.patrol_dlg_btn_confirm).performClick();
		assertTrue(patrol.isFinishing());
		assertFalse(service.getSportsIsRuning());
	}

	@Test
	public void patrolPausedBeforeItsFirstFixDrawsTheTrackOnContinuing() throws Exception {
		PatrolBaiduActivity patrol = patrolScreen();
		start(patrol);
		patrol.findViewById(R.id.patrol_operate_pause_btn).performClick();
		patrol.findViewById(R.id.patrol_operate_continue_btn).performClick();
		fix(LocationManager.GPS_PROVIDER, 22.546, 114.025, 5f);
		fix(LocationManager.GPS_PROVIDER, 22.547, 114.025, 5f);
		assertEquals("0.11", text(patrol, R.id.data_top_content_1));
	}

	/** A patrol of three fixes as a killed app leaves it: the points its engine stored each minute. */
	void interruptedRoute() throws InterruptedException {
		patrolling(22.546, 22.547, 22.548);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		// a restarted process has no service running
		((MyApplication) app).setMainService(null);
	}

	@Test
	public void interruptedPatrolIsResumed() throws Exception {
		interruptedRoute();
		PatrolBaiduActivity patrol = Robolectric.buildActivity(PatrolBaiduActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("有被中断的巡逻，是否需要恢复？", ((TextView) dialog.findViewById(R.id.patrol_dlg_title)).getText());
		assertEquals("恢复", ((TextView) dialog.findViewById(R.id.patrol_dlg_btn_cancel)).getText());
		hostService(() -> dialog.findViewById(R.id.patrol_dlg_btn_cancel).performClick());
		assertEquals("0.22", text(patrol, R.id.data_top_content_1));
		fix(LocationManager.GPS_PROVIDER, 22.549, 114.025, 5f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("0.33", text(patrol, R.id.data_top_content_1));
	}

	@Test
	public void givingUpAnInterruptedPatrolClearsIt() throws Exception {
		interruptedRoute();
		Robolectric.buildActivity(PatrolBaiduActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.patrol_dlg_btn_confirm).performClick();
		assertEquals(0L, SPManager.Patrol.getRunningRouteId());
		assertTrue(LocalDbHelper.getInstance().findAll(LocPoint.class) == null
				|| LocalDbHelper.getInstance().findAll(LocPoint.class).isEmpty());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void lockedScreenShowsThePatrolSummaryAndDoubleTapOpensThePatrol() throws Exception {
		PatrolBaiduActivity patrol = patrolling(22.546, 22.547, 22.548);
		shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
		shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(true);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		PatrolLockScreenActivity lock = next(patrol, PatrolLockScreenActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("巡逻中", text(lock, R.id.screen_lock_title));
		assertEquals("0.22", text(lock, R.id.screen_lock_distance_value));
		assertTrue(text(lock, R.id.screen_lock_time_value).matches("00:01:\\d\\d"));
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		lock.findViewById(R.id.sreen_lock_main_ll).performClick();
		lock.findViewById(R.id.sreen_lock_main_ll).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lock.isFinishing());
		assertEquals(PatrolBaiduActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** The history tab, once it lists the rows (header and footer included). */
	static ListView history(PatrolMainListActivity list, int rows) throws InterruptedException {
		list.findViewById(R.id.patrol_mainlist_tab3_rl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView history = page(list, PatrolHistoryListFragment.class);
		await(() -> history.getAdapter() != null && history.getAdapter().getCount() == rows);
		return history;
	}

	@Test
	public void historyListsPatrolsAndOpensEachTrack() throws Exception {
		PatrolMainListActivity list = patrolList();
		ListView history = history(list, 5);
		assertEquals("0.52", row(history, 1, R.id.textViewDistanceValue));
		assertEquals("00:30:00", row(history, 1, R.id.textViewDuringTime));

		tap(history, 1);
		PatrolHistoryActivity track = next(list, PatrolHistoryActivity.class);
		assertEquals(503, track.getIntent().getIntExtra("trackId", 0));
		await(() -> !linesOf(track).isEmpty());
		List<LatLng> points = points(linesOf(track).get(0));
		assertEquals(5, points.size());
		assertEquals(22.5431, points.get(4).latitude, 1e-9);
		assertEquals(114.0436, points.get(4).longitude, 1e-9);
		assertEquals("0.52 km", text(track, R.id.distance_text_view));

		tap(history, 3);
		assertEquals(501, next(list, PatrolHistoryActivity.class).getIntent().getIntExtra("trackId", 0));
	}

	@Test
	public void patrolListComesBackAfterTheScreenIsRecreated() throws Exception {
		mainScreen(USER, PASSWORD);
		ActivityController<PatrolMainListActivity> list = Robolectric.buildActivity(PatrolMainListActivity.class).setup();
		history(list.get(), 5);
		list.recreate();
		history(list.get(), 5);
	}

	@Test
	public void trackWithoutPointsOpensOnTheDefaultMap() throws Exception {
		Set<String> answered = ConcurrentHashMap.newKeySet();
		BaseNetEntity.getInstance().getRequestQueue(mainScreen(USER, PASSWORD))
				.addRequestFinishedListener(r -> answered.add(r.getUrl().replace(backend.address(), "").split("\\?")[0]));
		backend.db.getAsJsonObject("patrolTracks").getAsJsonArray("1001")
				.add(JsonParser.parseString("{\"trackId\": 504, \"coordinates\": \"\"}"));
		PatrolHistoryActivity track = Robolectric.buildActivity(PatrolHistoryActivity.class,
				new Intent(app, PatrolHistoryActivity.class).putExtra("trackId", 504)).setup().get();
		await(() -> answered.contains("patrol/get_patrol_history_details"));
		assertTrue(linesOf(track).isEmpty());
	}

	/** A patrol through the fixes, paused, ended and saved. */
	void walk(double... lats) throws InterruptedException {
		PatrolBaiduActivity patrol = patrolling(lats);
		patrol.findViewById(R.id.patrol_operate_pause_btn).performClick();
		patrol.findViewById(R.id.patrol_operate_complete_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.patrol_dlg_btn_cancel).performClick();
	}

	@Test
	public void finishedPatrolsReachTheHistoryWithTheirOwnFigures() throws Exception {
		walk(22.546, 22.547, 22.548);
		walk(22.550, 22.5545);
		// the server has both before the history asks
		await(() -> backend.db.getAsJsonObject("patrolTracks").getAsJsonArray("1001").size() == 5);
		PatrolMainListActivity list = patrolList();
		ListView history = history(list, 7);
		assertEquals("0.50", row(history, 1, R.id.textViewDistanceValue));
		assertEquals("00:00:30", row(history, 1, R.id.textViewDuringTime));
		assertEquals("0.22", row(history, 2, R.id.textViewDistanceValue));
		assertEquals("00:01:00", row(history, 2, R.id.textViewDuringTime));
		tap(history, 2);
		PatrolHistoryActivity track = next(list, PatrolHistoryActivity.class);
		await(() -> !linesOf(track).isEmpty());
		assertEquals(22.548, points(linesOf(track).get(0)).get(2).latitude, 1e-9);
	}

	static List<Polyline> linesOf(PatrolHistoryActivity track) {
		try {
			return lines(((MapView) track.findViewById(R.id.bmapView)).getMap());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	PatrolBaseEngine engine() {
		PatrolBaseEngine engine = new PatrolBaseEngine();
		engine.init(app);
		engine.startWork();
		return engine;
	}

	@Test
	public void engineDropsShortGpsStepsAndKeepsTheBestNetworkFix() {
		RouteData data = engine().getRuningSportsData();
		fix(LocationManager.GPS_PROVIDER, 22.546, 114.025, 5f);
		fix(LocationManager.GPS_PROVIDER, 22.547, 114.025, 5f);
		fix(LocationManager.GPS_PROVIDER, 22.54709, 114.025, 5f);
		fix(LocationManager.GPS_PROVIDER, 22.54718, 114.025, 5f);
		assertEquals(3, data.pointList.size());
		assertEquals(22.54718, data.pointList.get(2).getLatitude(), 1e-9);
		assertEquals(131, data.getTotalDistance(), 1);

		fix(LocationManager.NETWORK_PROVIDER, 22.548, 114.025, 80f);
		fix(LocationManager.NETWORK_PROVIDER, 22.5481, 114.025, 40f);
		fix(LocationManager.NETWORK_PROVIDER, 22.5482, 114.025, 30f);
		assertEquals(3, data.pointList.size());
		fix(LocationManager.NETWORK_PROVIDER, 22.5483, 114.025, 45f);
		assertEquals(4, data.pointList.size());
		assertEquals(22.5482, data.pointList.get(3).getLatitude(), 1e-9);
	}

	@Test
	public void fixesWhilePausedAreDroppedAndTheContinuePointAddsNoDistance() {
		PatrolBaseEngine engine = engine();
		RouteData data = engine.getRuningSportsData();
		fix(LocationManager.GPS_PROVIDER, 22.546, 114.025, 5f);
		fix(LocationManager.GPS_PROVIDER, 22.547, 114.025, 5f);
		engine.pauseWork();
		fix(LocationManager.GPS_PROVIDER, 22.548, 114.025, 5f);
		assertEquals(2, data.pointList.size());
		engine.continueWork();
		fix(LocationManager.GPS_PROVIDER, 22.549, 114.025, 5f);
		assertEquals(3, data.pointList.size());
		assertEquals(2, data.pointList.get(2).getFlag());
		assertEquals(111, data.getTotalDistance(), 1);
		// measured from the continue point, not across the gap from the pause point
		fix(LocationManager.GPS_PROVIDER, 22.550, 114.025, 5f);
		assertEquals(222, data.getTotalDistance(), 1);
	}

	@Test
	public void networkContinuePointAddsNoDistanceThoughABetterFixWasBufferedBeforeThePause() {
		PatrolBaseEngine engine = engine();
		RouteData data = engine.getRuningSportsData();
		fix(LocationManager.GPS_PROVIDER, 22.546, 114.025, 5f);
		fix(LocationManager.GPS_PROVIDER, 22.547, 114.025, 5f);
		fix(LocationManager.NETWORK_PROVIDER, 22.5475, 114.025, 30f);
		engine.pauseWork();
		engine.continueWork();
		fix(LocationManager.NETWORK_PROVIDER, 22.549, 114.025, 40f);
		fix(LocationManager.GPS_PROVIDER, 22.550, 114.025, 5f);
		assertEquals(222, data.getTotalDistance(), 1);
	}

	@Test
	public void packingKeepsEachPointOfATrackWithSevenDecimals() {
		String[] points = "114.025,22.546,0;114.0250015,22.5460015,30;114.025003,22.546003,60;114.0250045,22.5460045,90".split(";");
		String[] unpacked = PatrolUtil.unzip(PatrolUtil.zip(String.join(";", points))).split(";");
		for (int i = 0; i < points.length; i++) {
			assertEquals(Double.parseDouble(points[i].split(",")[0]), Double.parseDouble(unpacked[i].split(",")[0]), 1e-6);
		}
	}

	@Test
	public void unpackingRestoresTheTrackPointByPoint() {
		String unpacked = PatrolUtil.unzip("114.025,22.546,100;-1200,-500,-300;1300,-600,-300");
		assertEquals("114.025,22.546,100;114.0262,22.5465,400;114.0249,22.5471,700", unpacked);
		List<LatLng> points = PatrolUtil.changeLatLngList(unpacked);
		assertEquals(22.5465, points.get(1).latitude, 1e-9);
		assertEquals(114.0262, points.get(1).longitude, 1e-9);
		assertEquals(unpacked, PatrolUtil.unzip(PatrolUtil.zip(unpacked)));
		assertNull(PatrolUtil.unzip(""));
		assertTrue(PatrolUtil.changeLatLngList(null).isEmpty());
	}
}
