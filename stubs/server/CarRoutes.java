/*
 * Backend stand-in: vehicle collection. collect/cars/save stores a collected vehicle with its photo;
 * download/dxTowerAppLib serves a jar holding the PlateRecognize stand-in (download/libBaiduPOI is the
 * seeded file files/download/libBaiduPOI).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

class CarRoutes {

	static final int BAD_REQUEST = 10114001;
	static final String ENGINE_CLASS = "com/valnotix/android/graphics/PlateRecognize.class";

	static void register(Backend b) {
		b.db.add("cars", new JsonArray());
		b.files.put("download/dxTowerAppLib", engineJar());
		b.route("collect/cars/save", (p, uid) -> save(b, p, uid));
	}

	/**
	 * data: the record as JSON (plateNumber, plateColor, lat, lnt, addr, note, captureTime, uid, orgzId,
	 * uuid); images: the stored photo. A record sent again under its uuid replaces the stored one.
	 */
	private static JsonObject save(Backend b, Map<String, String> p, Integer uid) {
		JsonObject car;
		try {
			car = JsonParser.parseString(p.getOrDefault("data", "")).getAsJsonObject();
		} catch (RuntimeException e) {
			return Backend.fail(BAD_REQUEST, "数据格式错误");
		}
		if (text(car, "plateNumber").isEmpty() || text(car, "uuid").isEmpty()) {
			return Backend.fail(BAD_REQUEST, "车牌号码或编号为空");
		}
		String photo = p.get("images");
		try {
			if (photo == null || b.file(photo).length == 0) {
				return Backend.fail(BAD_REQUEST, "请上传车辆照片");
			}
		} catch (IOException e) {
			return Backend.fail(BAD_REQUEST, "请上传车辆照片");
		}
		car.addProperty("picture", b.address() + photo);
		car.addProperty("collector", uid);
		JsonArray cars = b.db.getAsJsonArray("cars");
		for (int i = 0; i < cars.size(); i++) {
			if (text(cars.get(i).getAsJsonObject(), "uuid").equals(text(car, "uuid"))) {
				cars.remove(i);
				break;
			}
		}
		cars.add(car);
		return Backend.ok(car);
	}

	private static String text(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** A jar with the compiled PlateRecognize stand-in, as the engine download. */
	private static byte[] engineJar() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = CarRoutes.class.getClassLoader().getResourceAsStream(ENGINE_CLASS);
				JarOutputStream jar = new JarOutputStream(bytes)) {
			jar.putNextEntry(new JarEntry(ENGINE_CLASS));
			jar.write(in.readAllBytes());
			jar.closeEntry();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}
}
