package com.valnotix.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnotix.app.activity.MainActivityV2;
import com.valnotix.app.carcollection.DbHelper;
import com.valnotix.app.carcollection.DbManager;
import com.valnotix.app.carcollection.InformationCollectionActivity;
import com.valnotix.app.carcollection.InformationCollectionBean;
import com.valnotix.app.carcollection.InformationCollectionDetailActivity;
import com.valnotix.app.carcollection.NetworkChangedReceive;
import com.valnotix.app.carcollection.PlateRecognizeProxy;
import com.valnotix.app.sys.SPManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.Backend;

/** Vehicle collection: photo, plate, colour and place; cache, batch upload and the record lists. */
@Config(shadows = CarTest.HostGeocoder.class)
public class CarTest extends AppTest {

	static final String PLACE = "北京市东城区东长安街1号";

	@Before
	public void host() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	/** The host's geocoding service: every point lies at PLACE. */
	@Implements(Geocoder.class)
	public static class HostGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.CHINA);
			address.setAddressLine(0, PLACE);
			return Collections.singletonList(address);
		}
	}

	/** The app's singletons outlive a test in this JVM, as they would not outlive the app's process. */
	@After
	public void endProcess() throws Exception {
		if (DbHelper.instance != null) {
			DbHelper.instance.close();
			DbHelper.instance = null;
		}
		PlateRecognizeProxy.destoryInstance();
		Field service = Class.forName("com.valnotix.app.carcollection.BatchUploadService").getDeclaredField("instance");
		service.setAccessible(true);
		service.set(null, null);
	}

	private InformationCollectionActivity open() throws InterruptedException {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		main.findViewById(R.id.car_iv).performClick();
		return next(main, InformationCollectionActivity.class);
	}

	/** The camera writes a JPEG to the file the screen asked for; the stand-in engine finds no plate. */
	private static File photo(InformationCollectionActivity form) throws Exception {
		form.findViewById(R.id.collection_img).performClick();
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
		TextView tips = form.findViewById(R.id.license_plate_tips);
		await(() -> "无法自动识别，请手动输入".equals(tips.getText().toString()));
		return file;
	}

	/** A GPS fix; the location stand-in asks the Geocoder for its address. */
	static void fix(Activity form) throws InterruptedException {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(39.9087);
		location.setLongitude(116.3975);
		location.setAccuracy(10);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) form.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		await(() -> withText(form.findViewById(android.R.id.content), PLACE) != null);
	}

	private static void plateAndColour(InformationCollectionActivity form, String plate) {
		((EditText) form.findViewById(R.id.license_plate_edit)).setText(plate);
		form.findViewById(R.id.color_img).performClick();
		ListView colours = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
		colours.performItemClick(null, 2, 2);
	}

	/** A full form: photo, fix, plate and colour 黄牌. */
	private static File fill(InformationCollectionActivity form, String plate) throws Exception {
		File file = photo(form);
		fix(form);
		plateAndColour(form, plate);
		return file;
	}

	private static String message() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView text = dialog == null ? null : dialog.findViewById(R.id.dialog_message);
		return text == null ? "" : text.getText().toString();
	}

	private static List<InformationCollectionBean> stored(int type) {
		return new DbManager().getUpLoadDb().queryTowerPlate(RuntimeEnvironment.getApplication(), type);
	}

	private JsonArray cars() {
		return backend.db.getAsJsonArray("cars");
	}

	private static void network(int type, NetworkInfo.State state) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
				? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, state));
	}

	@Test
	public void collectVehicleUploadsRecordWithPhoto() throws Exception {
		InformationCollectionActivity form = open();
		File file = fill(form, "京A12345");
		form.findViewById(R.id.upload_btn).performClick();
		await(() -> "上传成功.".equals(message()));

		assertEquals(1, cars().size());
		JsonObject car = cars().get(0).getAsJsonObject();
		assertEquals("京A12345", car.get("plateNumber").getAsString());
		assertEquals(2, car.get("plateColor").getAsInt());
		assertEquals(PLACE, car.get("addr").getAsString());
		assertTrue(car.get("plateNumberRcgz").isJsonNull());
		String picture = car.get("picture").getAsString();
		assertTrue(picture.startsWith(backend.address() + "upload/"));
		try (InputStream in = new URL(picture).openStream()) {
			assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
		}
		List<InformationCollectionBean> sent = stored(InformationCollectionDetailActivity.TYPE_UPLOAD);
		assertEquals(1, sent.size());
		assertEquals(car.get("uuid").getAsString(), sent.get(0).getUuid());
		assertEquals(0, stored(InformationCollectionDetailActivity.TYPE_CACHE).size());
		assertEquals("", ((EditText) form.findViewById(R.id.license_plate_edit)).getText().toString());
		// the engine downloads reached the phone
		File libs = form.getDir("libs", Context.MODE_PRIVATE);
		assertTrue(new File(libs, "libBaiduPOI.so").length() > 0);
		assertTrue(new File(libs, "dxTowerAppLib.jar").length() > 0);
	}

	@Test
	public void cachedRecordsGoUpInOneBatchFromDetailScreen() throws Exception {
		InformationCollectionActivity form = open();
		fill(form, "京A12345");
		form.findViewById(R.id.cache_btn).performClick();
		assertEquals("缓存成功！", message());
		form.findViewById(R.id.information_btn).performClick();
		InformationCollectionDetailActivity detail = next(form, InformationCollectionDetailActivity.class);
		ListView list = detail.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());

		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		detail.findViewById(R.id.fragment).findViewById(R.id.upload_btn).performClick();
		assertEquals("开始上传.", message());
		await(() -> list.getAdapter().getCount() == 0);
		assertEquals(1, cars().size());
		assertEquals("京A12345", cars().get(0).getAsJsonObject().get("plateNumber").getAsString());
		assertEquals(2, cars().get(0).getAsJsonObject().get("orgzId").getAsInt()); // the user's organisation
		assertEquals(1, stored(InformationCollectionDetailActivity.TYPE_UPLOAD).size());
	}

	@Test
	public void detailTabsListSentAndCachedRecords() throws Exception {
		InformationCollectionActivity form = open();
		fill(form, "京A12345");
		form.findViewById(R.id.upload_btn).performClick();
		await(() -> "上传成功.".equals(message()));
		fill(form, "沪B67890");
		form.findViewById(R.id.cache_btn).performClick();
		form.findViewById(R.id.information_btn).performClick();
		InformationCollectionDetailActivity detail = next(form, InformationCollectionDetailActivity.class);

		assertRow(detail, "沪B67890, 黄牌");
		detail.findViewById(R.id.upload_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertRow(detail, "京A12345, 黄牌");
	}

	private static void assertRow(InformationCollectionDetailActivity detail, String plate) {
		ListView list = detail.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(plate, ((TextView) row.findViewById(R.id.cars_item_adapter_plate)).getText().toString());
		assertEquals(PLACE, ((TextView) row.findViewById(R.id.cars_item_adapter_addr)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.cars_item_adapter_capture_time)).getText().toString()
				.matches("\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertNotNull(((ImageView) row.findViewById(R.id.cars_item_adapter_icon)).getDrawable());
	}

	@Test
	public void wifiConnectingUploadsCachedRecords() throws Exception {
		InformationCollectionActivity form = open();
		fill(form, "京A12345");
		form.findViewById(R.id.cache_btn).performClick();
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(NetworkChangedReceive.NETWORK_CHANGED_ACTION));
		await(() -> cars().size() == 1);
		await(() -> stored(InformationCollectionDetailActivity.TYPE_CACHE).isEmpty());
	}

	@Test
	public void formChecksPlateColourPlaceAndPhoto() throws Exception {
		InformationCollectionActivity form = open();
		form.findViewById(R.id.upload_btn).performClick();
		assertEquals("车牌号码为空！", message());
		((EditText) form.findViewById(R.id.license_plate_edit)).setText("京A1234");
		form.findViewById(R.id.upload_btn).performClick();
		assertEquals("车牌号码错误！", message());
		((EditText) form.findViewById(R.id.license_plate_edit)).setText("京a12345");
		form.findViewById(R.id.cache_btn).performClick();
		assertEquals("车牌号码错误！", message());
		((EditText) form.findViewById(R.id.license_plate_edit)).setText("京A12345");
		form.findViewById(R.id.upload_btn).performClick();
		assertEquals("车牌颜色为空！", message());
		plateAndColour(form, "京A12345");
		form.findViewById(R.id.upload_btn).performClick();
		assertEquals("采集地址为空！", message());
		fix(form);
		form.findViewById(R.id.cache_btn).performClick();
		assertEquals("请拍照！", message());
		assertEquals(0, cars().size());
		assertEquals(0, stored(InformationCollectionDetailActivity.TYPE_CACHE).size());
	}

	@Test
	public void refusedUploadKeepsOneCachedRecordAcrossRetries() throws Exception {
		InformationCollectionActivity form = open();
		fill(form, "京A12345");
		// the session ends on the server, as a sign-out elsewhere ends it
		HttpURLConnection logout = (HttpURLConnection) new URL(backend.address() + "index/app_ajax_logout").openConnection();
		logout.setRequestProperty("Cookie", "JSESSIONID=" + SPManager.App.getSessionId());
		assertEquals(200, logout.getResponseCode());
		uploadFails(form);
		backend.stop(); // then the server cannot be reached at all
		uploadFails(form);
		assertEquals(1, stored(InformationCollectionDetailActivity.TYPE_CACHE).size());
		assertEquals(0, cars().size());
	}

	@Test
	public void newPhotoAfterFailedUploadIsCachedAsItsOwnRecord() throws Exception {
		InformationCollectionActivity form = open();
		fill(form, "京A12345");
		backend.stop();
		uploadFails(form);
		Thread.sleep(1100); // one photo file a second
		fill(form, "京B54321");
		form.findViewById(R.id.cache_btn).performClick();
		assertEquals(2, stored(InformationCollectionDetailActivity.TYPE_CACHE).size());
	}

	@Test
	public void connectivityChangeOnPhoneWithoutWifi() throws Exception {
		InformationCollectionActivity form = open();
		fill(form, "京A12345");
		form.findViewById(R.id.cache_btn).performClick();
		ConnectivityManager cm = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(NetworkChangedReceive.NETWORK_CHANGED_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, stored(InformationCollectionDetailActivity.TYPE_CACHE).size());
	}

	private static void uploadFails(InformationCollectionActivity form) throws InterruptedException {
		int shown = ShadowDialog.getShownDialogs().size();
		form.findViewById(R.id.upload_btn).performClick();
		await(() -> ShadowDialog.getShownDialogs().size() > shown + 1 && "上传失败.".equals(message()));
	}

	@Test
	public void engineMissingOnServerLeavesPlateToHandAndUploadWorks() throws Exception {
		// the server lacks the engine jar: its download answers 404
		Field files = Backend.class.getDeclaredField("files");
		files.setAccessible(true);
		((Map<?, ?>) files.get(backend)).remove("download/dxTowerAppLib");
		InformationCollectionActivity form = open();
		fill(form, "京A12345");
		form.findViewById(R.id.upload_btn).performClick();
		await(() -> "上传成功.".equals(message()));
		assertEquals(1, cars().size());
	}

	@Test
	public void batchStopsAtFirstFailureAndNeedsNetwork() throws Exception {
		InformationCollectionActivity form = open();
		for (String plate : new String[] {"京A00001", "京A00002", "京A00003"}) {
			File file = fill(form, plate);
			if (plate.endsWith("2")) {
				Files.write(file.toPath(), new byte[0]); // the stand-in refuses a record without a picture
			}
			form.findViewById(R.id.cache_btn).performClick();
			Thread.sleep(1100); // one photo file a second
		}
		form.findViewById(R.id.information_btn).performClick();
		InformationCollectionDetailActivity detail = next(form, InformationCollectionDetailActivity.class);
		View upload = detail.findViewById(R.id.fragment).findViewById(R.id.upload_btn);
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
		network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
		upload.performClick();
		assertEquals("网络未连接.", message());
		assertEquals(0, cars().size());

		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		upload.performClick();
		ListView list = detail.findViewById(R.id.listview);
		await(() -> list.getAdapter().getCount() == 2);
		assertEquals(1, cars().size());
		assertEquals("京A00001", cars().get(0).getAsJsonObject().get("plateNumber").getAsString());
		assertEquals(2, stored(InformationCollectionDetailActivity.TYPE_CACHE).size());
	}
}
