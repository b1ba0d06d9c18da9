package com.valnotix.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
import android.provider.MediaStore;
import android.widget.EditText;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Vehicle collection: photo, plate, colour and place; cache, batch upload and the record lists. */
@Config(shadows = CarTest.HostGeocoder.class)
public class CarTest extends AppTest {

	private static final String PLACE = "北京市东城区东长安街1号";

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
	private static void fix(InformationCollectionActivity form) throws InterruptedException {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(39.9087);
		location.setLongitude(116.3975);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) form.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		TextView place = form.findViewById(R.id.location_txt);
		await(() -> PLACE.equals(place.getText().toString()));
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
}
