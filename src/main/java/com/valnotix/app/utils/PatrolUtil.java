/*
 * Packs a track of "a,b,time" points separated by semicolons into a shorter delta form and
 * restores it. It also turns a track into map points, finds the track's bounding corners and
 * center, and checks whether a location fix has plausible coordinates and a recent time. zip keeps
 * the first point as written and stores each later point as the previous value minus the current
 * one, with coordinates scaled by 1000000 and cut to whole numbers. unzip reverses this point by
 * point.
 */
package com.valnotix.app.utils;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.valnotix.app.basic.utils.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 巡检轨迹相关算法
 */
public final class PatrolUtil {

	private static final Integer LAT_MAX = 90;

	private static final Integer LNG_MAX = 180;

	private static final BigDecimal MULTIPLE = new BigDecimal("1000000");

	/**
	 * 坐标压缩
	 * 
	 * @param coordinates
	 *            需要压缩的坐标串, 格式为:lng,lat,time;lng,lat,time;...;lng,at,time
	 * @return 压缩后的坐标串
	 */
	public static String zip(String coordinates) {
		// 根据";"拆坐标
		String result = null;
		StringBuffer buffer = new StringBuffer();
		// Null or empty input returns null. A point with fewer than three comma fields throws
		// ArrayIndexOutOfBoundsException, and a non-numeric field throws NumberFormatException.
		if (null == coordinates || 0 == coordinates.length()) {
			return result;
		}
		String[] points = coordinates.split(";");
		String[] tempElement = points[0].split(",");
		// 前一个坐标点
		BigDecimal tempLat = new BigDecimal(tempElement[0]);// 上一个点纬度
		BigDecimal tempLng = new BigDecimal(tempElement[1]);// 上一个点经度
		Long tempTime = Long.parseLong(tempElement[2]);// 上一个点定时时间
		// 后一个坐标点
		BigDecimal lat;
		BigDecimal lng;
		Long time;
		buffer.append(points[0]).append(";");
		for (int i = 1; i < points.length; i++) {
			// 根据","拆坐标
			String[] tempPoints = points[i].split(",");
			lat = new BigDecimal(tempPoints[0]);
			lng = new BigDecimal(tempPoints[1]);
			time = Long.parseLong(tempPoints[2]);

			// 计算差值
			BigDecimal result1 = tempLat.subtract(lat).multiply(MULTIPLE);
			// intValue drops the fraction, which limits precision to six decimal places: previous
			// 30.1234567 and current 30.1234500 give 6.7, stored as 6.
			int latDiff = result1.intValue();
			buffer.append(latDiff).append(",");
			result1 = tempLng.subtract(lng).multiply(MULTIPLE);
			int lngDiff = result1.intValue();
			buffer.append(lngDiff).append(",");
			// Time is stored as previous minus current, so rising times give negative deltas: 1000
			// then 1060 stores -60.
			buffer.append(tempTime - time).append(";");

			// 赋值
			tempLat = tempLat.subtract(new BigDecimal(latDiff).divide(MULTIPLE));
			tempLng = tempLng.subtract(new BigDecimal(lngDiff).divide(MULTIPLE));
			tempTime = time;
		}
		result = buffer.substring(0, buffer.length() - 1);
		return result;
	}

	/**
	 * 坐标解压缩
	 * 
	 * @param coordinates
	 *            需要解压缩的坐标串, 格式为:lng,lat,time;lng,lat,time;...;lng,at,time
	 * @return 解压缩后的坐标串
	 */
	public static String unzip(String coordinates) {
		// 根据";"拆坐标
		String result = null;
		StringBuffer buffer = new StringBuffer();
		if (null == coordinates || 0 == coordinates.length()) {
			return result;
		}
		String[] points = coordinates.split(";");
		String[] tempElement = points[0].split(",");
		// 前一个坐标点
		BigDecimal tempLat = new BigDecimal(tempElement[0]);// 上一个点纬度
		BigDecimal tempLng = new BigDecimal(tempElement[1]);// 上一个点经度
		Long tempTime = Long.parseLong(tempElement[2]);// 上一个点定时时间
		// 后一个坐标点
		BigDecimal lat;
		BigDecimal lng;
		Long time;
		buffer.append(points[0]).append(";");
		for (int i = 1; i < points.length; i++) {
			// 根据","拆坐标
			String[] tempPoints = points[i].split(",");
			BigDecimal latTemp = new BigDecimal(tempPoints[0]);
			BigDecimal lngTemp = new BigDecimal(tempPoints[1]);
			// Previous minus delta restores the time: 1000 - (-60) = 1060.
			time = tempTime - Long.parseLong(tempPoints[2]);

			// 由差值还原坐标
			lat = tempLat.subtract(latTemp.divide(MULTIPLE));
			// Values are written with Double.toString, so a restored coordinate may read
			// differently from the original text, such as 30.12 for 30.120000.
			buffer.append(lat.doubleValue()).append(",");
			lng = tempLng.subtract(lngTemp.divide(MULTIPLE));
			buffer.append(lng.doubleValue()).append(",");
			buffer.append(time).append(";");

			// 赋值
			tempLat = lat;
			tempLng = lng;
			tempTime = time;
		}
		result = buffer.substring(0, buffer.length() - 1);
		return result;
	}

	public static List<LatLng> changeLatLngList(String coordinates) {
		// 根据";"拆坐标
		List<LatLng> latLngList = new ArrayList<LatLng>();
		if (null == coordinates || 0 == coordinates.length()) {
			return latLngList;
		}
		String[] points = coordinates.split(";");

		for (String point : points) {
			String[] p = point.split(",");
			// The second field becomes latitude and the first longitude.
			latLngList.add(new LatLng(Double.parseDouble(p[1]), Double.parseDouble(p[0])));
		}

		return latLngList;
	}

	public static LatLng getMaxLatLng(List<LatLng> points) {
		// An empty list throws IndexOutOfBoundsException. The maximum is taken per component, so
		// the result need not be an actual point: (30,121) and (31,120) give (31,121).
		Double lat = points.get(0).latitude;
		Double lng = points.get(0).longitude;
		for (int i = 1; i < points.size(); i++) {
			LatLng latLng = points.get(i);
			if (latLng.latitude > lat) {
				lat = latLng.latitude;
			}
			if (latLng.longitude > lng) {
				lng = latLng.longitude;
			}
		}
		return new LatLng(lat, lng);
	}

	public static LatLng getMinLatLng(List<LatLng> points) {
		Double lat = points.get(0).latitude;
		Double lng = points.get(0).longitude;
		for (int i = 1; i < points.size(); i++) {
			LatLng latLng = points.get(i);
			if (latLng.latitude < lat) {
				lat = latLng.latitude;
			}
			if (latLng.longitude < lng) {
				lng = latLng.longitude;
			}
		}
		return new LatLng(lat, lng);
	}

	public static LatLng getCenterLatLng(LatLng minLatLng, LatLng maxLatLng) {
		// Midpoint of each component: corners (30,120) and (31,121) give (30.5,120.5). Halving a
		// BigDecimal always terminates, so divide needs no rounding mode.
		Double lat = new BigDecimal(minLatLng.latitude).add(new BigDecimal(maxLatLng.latitude)).divide(new BigDecimal(2))
				.doubleValue();
		Double lng = new BigDecimal(minLatLng.longitude).add(new BigDecimal(maxLatLng.longitude))
				.divide(new BigDecimal(2)).doubleValue();
		return new LatLng(lat, lng);
	}

	/**
	 * 检验经纬度是否为非法坐标点
	 * >
	 * <pre>经度范围:0 ~ 180
	 * 纬度范围:0 ~ 90</pre>
	 * <p>
	 * 定位时间距离检验时间时间相差不能超过10分钟
	 * </p>
	 *
	 * @param loc 定位信息
	 * @return 为非法坐标点, true:合法, false:非法
	 */
	public static Boolean checkLegalBDLocation(BDLocation loc) {
		Boolean result = false;
		if (null != loc && checkLegalLatLng(loc.getLatitude(), loc.getLongitude())) {
			String locTime = loc.getTime();
			// 60 * 10000 is 600000 milliseconds, ten minutes. A fix time in the future gives a
			// negative difference and also passes.
			if (!TextUtils.isEmpty(locTime) && (System.currentTimeMillis() - DateUtil.parseDateTime(locTime).getTime()) <= (60 * 10000)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 判断一个经纬度对象是否为非法经纬度
	 * >
	 * <pre>经度范围:0 ~ 180
	 * 纬度范围:0 ~ 90</pre>
	 *
	 * @param latLng 同意经纬度对象
	 * @return 为非法坐标点, true:合法, false:非法
	 */
	public static Boolean checkLegalLatLng(LatLng latLng) {
		if (null == latLng) {
			return false;
		} else {
			return checkLegalLatLng(latLng.latitude, latLng.longitude);
		}
	}

	/**
	 * 检验一个经度或者维度是否为非法经纬度
	 * >
	 * <pre>经度范围:0 ~ 180
	 * 纬度范围:0 ~ 90</pre>
	 *
	 * @param latittude	纬度
	 * @param longitude 经度
	 * @return 为合法经纬度, true:合法, false:非法
	 */
	private static Boolean checkLegalLatLng(Double latittude, Double longitude) {
		Boolean result = false;
		// Bounds are exclusive, so 0, 90 and 180 fail, as does any negative latitude or longitude.
		if (latittude > 0 && latittude < LAT_MAX && longitude > 0 && longitude < LNG_MAX) {
			result = true;
		}
		return result;
	}

}
