package com.valnotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnotix.app.activity.CaptureGatherActivity;
import com.valnotix.app.activity.CustomMadeCollectActivity;
import com.valnotix.app.activity.GatherInformationManagerActivity;
import com.valnotix.app.activity.LocationSelectActivity;
import com.valnotix.app.activity.MainActivityV2;
import com.valnotix.app.activity.MonitoringGatherActivity;
import com.valnotix.app.activity.MonitoringGatherManagerActivity;
import com.valnotix.app.hx.self.bean.CaptureGatherBean;
import com.valnotix.app.hx.self.dao.CaptureGatherDao;
import com.valnotix.app.hx.self.framework.DaoManagerFactory;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.service.GatherInformationManagerService;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.view.MyGridView;
import com.valnotix.app.utils.NumberCircleProgressBar;
import com.valnotix.app.view.PullToRefreshView;
import com.baidu.mapapi.model.LatLng;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Information gathering (信息采集 on the home grid): rooms, cameras, the cache and its upload. */
@Config(shadows = CarTest.HostGeocoder.class)
public class GatheringTest extends AppTest {

	/** Paths of the requests whose answers the app has handled. */
	final Set<String> answered = ConcurrentHashMap.newKeySet();
	CaptureGatherDao cache;
	MainActivityV2 main;
	CustomMadeCollectActivity custom;

	@Before
	public void lastFix() {
		// The phone's last fix, as the location service leaves it.
		SPManager.Location.setLocation(System.currentTimeMillis(), 22.54, 114.05, "深南大道1号");
	}

	/** Signs in and taps 信息采集 on the home grid; the local cache starts empty. */
	CustomMadeCollectActivity gathering() throws Exception {
		main = mainScreen(USER, PASSWORD);
		BaseNetEntity.getInstance().getRequestQueue(main)
				.addRequestFinishedListener(r -> answered.add(r.getUrl().replace(backend.address(), "").split("\\?")[0]));
		cache = DaoManagerFactory.getDaoManager().getDataHelper(CaptureGatherDao.class, CaptureGatherBean.class);
		for (CaptureGatherBean b : cache.queryAllList()) {
			cache.deletePerson(b);
		}
		main.findViewById(R.id.right_iv).performClick();
		return custom = next(main, CustomMadeCollectActivity.class);
	}

	<T extends Activity> T open(int row, Class<T> type) throws Exception {
		gathering();
		custom.findViewById(row).performClick();
		return next(custom, type);
	}

	void awaitAnswer(String path) throws InterruptedException {
		await(() -> answered.contains(path));
	}

	static void topRight(Activity activity) {
		((ViewGroup) activity.findViewById(R.id.topbar)).getChildAt(2).performClick();
	}

	/** Taps the grid's add cell, takes a picture with the camera and hands it back. */
	static void takePhoto(Activity form) throws Exception {
		MyGridView grid = form.findViewById(R.id.mgv_gridview);
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(null, add, add);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_pic).performClick();
		Intent capture = shadowOf(form).peekNextStartedActivityForResult().intent;
		File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(form).receiveResult(capture, Activity.RESULT_OK, new Intent());
	}

	/** Opens the drop-down of the row and picks its entry. */
	static void pick(Activity form, int row, int entry) {
		form.findViewById(row).performClick();
		ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.cm_lv);
		list.performItemClick(null, entry, entry);
	}

	JsonArray stored(String table) {
		return backend.db.has(table) ? backend.db.getAsJsonArray(table) : new JsonArray();
	}

	/** A room the user recorded earlier, as the stand-in holds it. */
	void roomOnServer(int id, int uid, String name) {
		if (!backend.db.has("monitorRooms")) {
			backend.db.add("monitorRooms", new JsonArray());
		}
		backend.db.getAsJsonArray("monitorRooms").add(JsonParser.parseString(
				"{\"id\":" + id + ",\"uid\":" + uid + ",\"name\":\"" + name + "\",\"location\":\"深南大道1号\","
						+ "\"createTime\":\"2024-05-0" + id + " 09:00:00\",\"status\":" + (id % 3) + "}"));
	}

	CaptureGatherActivity cameraForm() throws Exception {
		CaptureGatherActivity form = open(R.id.camera_rl, CaptureGatherActivity.class);
		awaitAnswer("app/monitor_rooms");
		return form;
	}

	@Test
	public void recordMonitoringRoomWithStationCommunityAndThreePictures() throws Exception {
		SPManager.Location.setLocation(0, 0, 0); // no fix yet: the form asks for its own
		MonitoringGatherActivity form = open(R.id.monitoring_rl, MonitoringGatherActivity.class);
		CarTest.fix(form);
		await(() -> form.organThreeList.size() == 2 && form.organFourList.size() == 2);
		type(form, R.id.monitoring_name_ed, "东湖社区监控室");
		type(form, R.id.number_ed, "8");
		type(form, R.id.normal_numbered, "7");
		type(form, R.id.responsibility_ed, "李明");
		type(form, R.id.responsibility_phone_ed, "13900000000");
		takePhoto(form);
		takePhoto(form);
		form.findViewById(R.id.uploading_btn).performClick();
		assertEquals("请选择三张图片", ShadowToast.getTextOfLatestToast());
		takePhoto(form);
		form.findViewById(R.id.uploading_btn).performClick();
		assertEquals("请选择所属派出所", ShadowToast.getTextOfLatestToast());

		pick(form, R.id.police_substation_ll, 0);
		pick(form, R.id.community_ll, 1);
		assertEquals("城东派出所", text(form, R.id.police_substation_txv));
		form.findViewById(R.id.uploading_btn).performClick();
		awaitToast("上传成功!");
		assertTrue(form.isFinishing());
		JsonObject room = stored("monitorRooms").get(0).getAsJsonObject();
		assertEquals("东湖社区监控室", room.get("name").getAsString());
		assertEquals(8, room.get("amount").getAsInt());
		assertEquals(31, room.get("stationId").getAsInt());
		assertEquals(42, room.get("orgId").getAsInt());
		assertEquals(CarTest.PLACE, room.get("location").getAsString());
		assertEquals(3, room.get("photos").getAsString().split(",").length);
	}

	@Test
	public void recordCameraInChosenRoomAtMapPlace() throws Exception {
		roomOnServer(1, 1001, "东湖社区监控室");
		roomOnServer(2, 1002, "他人的监控室");
		CaptureGatherActivity form = cameraForm();
		pick(form, R.id.monitoring_ll, 0);
		assertEquals("东湖社区监控室", text(form, R.id.monitoring_txv));
		takePhoto(form);
		type(form, R.id.location_ed, "");
		form.findViewById(R.id.uploading_btn).performClick();
		assertEquals("摄像头位置不能为空", ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.hand).performClick();
		Intent map = shadowOf(form).peekNextStartedActivityForResult().intent;
		assertEquals(LocationSelectActivity.class.getName(), map.getComponent().getClassName());
		shadowOf(form).receiveResult(map, Activity.RESULT_OK,
				new Intent().putExtra("xmLatLng", new LatLng(22.55, 114.06)).putExtra("address", "东湖路8号"));
		form.findViewById(R.id.uploading_btn).performClick();
		awaitToast("上传成功!");
		JsonObject camera = stored("monitors").get(0).getAsJsonObject();
		assertEquals(1, camera.get("roomId").getAsInt());
		assertEquals("东湖路8号", camera.get("location").getAsString());
		assertEquals(22.55, camera.get("lat").getAsDouble(), 1e-9);
		assertEquals(1, camera.get("photos").getAsString().split(",").length);
		assertEquals(0, cache.queryAllList().size());
	}

	@Test
	public void cameraUploadsBeforeTheFirstFix() throws Exception {
		SPManager.Location.setLocation(0, 0, 0); // no fix yet
		roomOnServer(1, 1001, "东湖社区监控室");
		CaptureGatherActivity form = cameraForm();
		pick(form, R.id.monitoring_ll, 0);
		takePhoto(form);
		type(form, R.id.location_ed, "东湖路8号");
		form.findViewById(R.id.uploading_btn).performClick();
		awaitToast("上传成功!");
		assertEquals("东湖路8号", stored("monitors").get(0).getAsJsonObject().get("location").getAsString());
	}

	@Test
	public void cameraWithoutRoomLeadsToRoomForm() throws Exception {
		roomOnServer(1, 1002, "他人的监控室");
		CaptureGatherActivity form = cameraForm();
		form.findViewById(R.id.monitoring_ll).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		next(form, MonitoringGatherActivity.class);
	}

	/** Caches a camera record from the form, with one picture. */
	static void cacheCamera(CaptureGatherActivity form, String place) throws Exception {
		pick(form, R.id.monitoring_ll, 0);
		takePhoto(form);
		type(form, R.id.location_ed, place);
		form.findViewById(R.id.slow_btn).performClick();
		assertEquals("缓存成功!", ShadowToast.getTextOfLatestToast());
	}

	GatherInformationManagerActivity cacheManager(CaptureGatherActivity form) {
		topRight(form);
		return next(form, GatherInformationManagerActivity.class);
	}

	void wifi() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Taps upload and runs the service the screen starts. */
	static void upload(GatherInformationManagerActivity manager) {
		manager.findViewById(R.id.upload_img).performClick();
		Intent start = shadowOf(manager).getNextStartedService();
		assertEquals(GatherInformationManagerService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(GatherInformationManagerService.class, start).create().startCommand(0, 1);
	}

	@Test
	public void cachedCamerasListWithCountAndUploadOneByOne() throws Exception {
		roomOnServer(1, 1001, "东湖社区监控室");
		CaptureGatherActivity form = cameraForm();
		cacheCamera(form, "东湖路8号");
		cacheCamera(form, "东湖路9号");
		assertEquals(0, stored("monitors").size());
		GatherInformationManagerActivity manager = cacheManager(form);
		assertEquals(2, ((ListView) manager.findViewById(R.id.gathre_listview)).getAdapter().getCount());
		assertEquals(" 2", GatherInformationManagerActivity.badgeHcTxv.getText().toString());
		assertTrue(GatherInformationManagerActivity.badgeHcTxv.isShown());

		wifi();
		upload(manager);
		awaitToast("上传成功!");
		assertEquals(2, stored("monitors").size());
		assertEquals(0, cache.queryAllList().size());
		assertEquals(View.GONE, manager.findViewById(R.id.upload_fl).getVisibility());
		manager.findViewById(R.id.upload_img).performClick();
		assertEquals("您暂时还没有缓存数据哦！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void uploadedCamerasAndRoomsArePagedWithReviewStatus() throws Exception {
		backend.db.add("monitors", new JsonArray());
		for (int i = 1; i <= 12; i++) {
			backend.db.getAsJsonArray("monitors").add(JsonParser.parseString("{\"uid\":1001,\"roomId\":1,\"type\":"
					+ (i % 2) + ",\"location\":\"东湖路" + i + "号\",\"createTime\":\"2024-05-01 09:" + (10 + i)
					+ ":00\",\"status\":" + (i % 3) + "}"));
		}
		roomOnServer(1, 1001, "东湖社区监控室");
		roomOnServer(2, 1001, "桂园社区监控室");
		CaptureGatherActivity form = cameraForm();
		GatherInformationManagerActivity manager = cacheManager(form);
		manager.findViewById(R.id.upload_gather_rl).performClick();
		ListView list = manager.findViewById(R.id.gathre_listview);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("东湖路12号", ((TextView) newest.findViewById(R.id.loaction_txv)).getText().toString());
		assertEquals("枪机", ((TextView) newest.findViewById(R.id.monitoring_txv)).getText().toString());
		assertEquals("待审核", ((TextView) newest.findViewById(R.id.status_txv)).getText().toString());
		manager.onFooterRefresh((PullToRefreshView) manager.findViewById(R.id.main_pull_refresh_view));
		await(() -> list.getAdapter().getCount() == 12);

		custom.findViewById(R.id.monitoring_rl).performClick();
		MonitoringGatherActivity roomForm = next(custom, MonitoringGatherActivity.class);
		topRight(roomForm);
		MonitoringGatherManagerActivity rooms = next(roomForm, MonitoringGatherManagerActivity.class);
		ListView roomList = rooms.findViewById(R.id.gathre_listview);
		await(() -> roomList.getAdapter() != null && roomList.getAdapter().getCount() == 2);
		View first = roomList.getAdapter().getView(0, null, roomList);
		assertEquals("桂园社区监控室", ((TextView) first.findViewById(R.id.monitoring_txv)).getText().toString());
		assertEquals("审核不通过", ((TextView) first.findViewById(R.id.status_txv)).getText().toString());
	}

	/** A cached camera record, as the camera form stores it. */
	void cached(int roomId, String place, String systime) throws Exception {
		CaptureGatherBean b = new CaptureGatherBean();
		b.setRoomId(roomId);
		b.setRoomname("东湖社区监控室");
		b.setType(0);
		b.setAvaiable(0);
		b.setLocation(place);
		b.setDirection(1);
		b.setCategory(2);
		b.setSiteType(14);
		b.setStorageTime(3);
		b.setEnvironment(2);
		b.setPhotoUrl(writePhoto(place).getPath());
		b.setUuid(place);
		b.setUid(SPManager.Profile.getUid());
		b.setSystime(systime);
		cache.InsertPersonInformation(b);
	}

	static File writePhoto(String name) throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name.hashCode() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return photo;
	}

	@Test
	public void cacheIsPagedTenAtATimeWithoutRepeats() throws Exception {
		roomOnServer(1, 1001, "东湖社区监控室");
		CaptureGatherActivity form = cameraForm();
		for (int i = 1; i <= 25; i++) {
			cached(1, "东湖路" + i + "号", String.format("2024-05-01 09:%02d:00", i));
		}
		GatherInformationManagerActivity manager = cacheManager(form);
		ListView list = manager.findViewById(R.id.gathre_listview);
		assertEquals(10, list.getAdapter().getCount());
		manager.onFooterRefresh((PullToRefreshView) manager.findViewById(R.id.main_pull_refresh_view));
		assertEquals(20, list.getAdapter().getCount());
		Set<String> places = new HashSet<>();
		for (int i = 0; i < 20; i++) {
			places.add(((CaptureGatherBean) list.getAdapter().getItem(i)).getLocation());
		}
		assertEquals(20, places.size());
		assertTrue(places.contains("东湖路15号"));
		assertEquals("20", GatherInformationManagerActivity.badgeHcTxv.getText().toString());
	}

	@Test
	public void uploadSkipsRefusedRecordSendsTheRestOnceAndKeepsTheRefusedCached() throws Exception {
		roomOnServer(1, 1001, "东湖社区监控室");
		CaptureGatherActivity form = cameraForm();
		cached(1, "东湖路1号", "2024-05-01 09:01:00");
		cached(9, "东湖路2号", "2024-05-01 09:02:00");
		cached(1, "东湖路3号", "2024-05-01 09:03:00");
		GatherInformationManagerActivity manager = cacheManager(form);
		wifi();
		upload(manager);
		awaitToast("上传成功!");
		assertEquals(2, stored("monitors").size());
		assertEquals(1, cache.queryAllList().size());
		assertEquals("东湖路2号", cache.queryAllList().get(0).getLocation());
		assertEquals(3, ((NumberCircleProgressBar) manager.findViewById(R.id.upload_img)).getProgress());
	}

	@Test
	public void refusedLastRecordIsNotReportedAsUploaded() throws Exception {
		roomOnServer(1, 1001, "东湖社区监控室");
		CaptureGatherActivity form = cameraForm();
		cached(1, "东湖路1号", "2024-05-01 09:01:00");
		cached(9, "东湖路2号", "2024-05-01 09:02:00");
		GatherInformationManagerActivity manager = cacheManager(form);
		wifi();
		upload(manager);
		awaitToast("部分记录上传失败!");
		assertEquals(1, stored("monitors").size());
	}

	@Test
	public void threeRefusalsStopTheUploadWithProgressAtTheRecordsDone() throws Exception {
		roomOnServer(1, 1001, "东湖社区监控室");
		CaptureGatherActivity form = cameraForm();
		for (int i = 1; i <= 4; i++) {
			cached(9, "东湖路" + i + "号", "2024-05-01 09:0" + i + ":00");
		}
		GatherInformationManagerActivity manager = cacheManager(form);
		wifi();
		upload(manager);
		NumberCircleProgressBar progress = manager.findViewById(R.id.upload_img);
		await(() -> progress.getProgress() >= 3);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, progress.getProgress());
		assertEquals(0, stored("monitors").size());
		assertEquals(4, cache.queryAllList().size());
		assertEquals("部分记录上传失败!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, manager.findViewById(R.id.upload_fl).getVisibility());
	}

	@Test
	public void unreachableServerEndsTheUploadWithTheRecordsCached() throws Exception {
		roomOnServer(1, 1001, "东湖社区监控室");
		CaptureGatherActivity form = cameraForm();
		cached(1, "东湖路1号", "2024-05-01 09:01:00");
		cached(1, "东湖路2号", "2024-05-01 09:02:00");
		GatherInformationManagerActivity manager = cacheManager(form);
		wifi();
		backend.stop();
		upload(manager);
		awaitToast("部分记录上传失败!");
		assertEquals(2, cache.queryAllList().size());
		assertEquals(View.GONE, manager.findViewById(R.id.upload_fl).getVisibility());
	}
}
