/*
 * Draws a patrol route on a Baidu map and manages its markers and camera. loadRouteData is the
 * main path: it takes an ordered list of location points, sets the start, end and current-location
 * state, and splits the points by flag into solid blue segments and grey connector lines, each
 * added as a Polyline kept in mLines. Every drawn point is also fed into boundsBuilder, which
 * selfAdaptionMapView later uses to fit the whole route on screen, while noRoute decides whether
 * to fit bounds or just center. drawColorLine, addCacheColorLine and cleanCacheColorRoute form a
 * separate path that joins consecutive same-color segments into one polyline. reset replaces
 * boundsBuilder and removes the markers, so bounds do not carry over to the next route.
 */
package com.valnotix.app.patrol.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.valnotix.app.R;
import com.valnotix.app.patrol.model.GPSMilePoint;
import com.valnotix.app.patrol.model.LocPoint;
import com.valnotix.app.sys.SPManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class BaiduMapHelper {
	private static String TAG = BaiduMapHelper.class.getName();
	public static final int ZOOM_LEVEL_DEFAULT = 14;

	private Context mContext;
	private BaiduMap mAmap;
	
	private BitmapDescriptor markerBitmap;
	private Marker locationMarker;
	
	private Overlay whiteLayout;

	/** 是否存在历史轨迹数据 */
	private boolean noRoute = true;

	private Marker startMarker;
	private Marker endmaker;
	private Marker netMarker;
	private List<Polyline> mLines = new ArrayList<Polyline>();

	private String endText;

	private List<Polyline> preLines = new ArrayList<Polyline>();

	/** 以当前位置为中心显示地图 */
	private LatLng mapCenterLocation;

	/***********************line color******************************/
	private LatLng locationMarkerPoint;
	/**
	 * Bounding box of every point passed to computeRouteRange; all four stay null until the first
	 * point arrives.
	 */
	private Double latMin;
	private Double lngMin;
	private Double latMax;
	private Double lngMax;
	private int bWidth;
	private int boundHeight;

	private LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
	private List<LatLng> colorRouteCache = new ArrayList<LatLng>();

	public BaiduMapHelper(Context chxt, BaiduMap amap) {
		mContext = chxt;
		mAmap = amap;
	}

	/**
	 * 两条定位线段范围的更新
	 * 
	 * @param latLng
	 */
	private void computeRouteRange(LatLng latLng) {

		// A null lngMin means no point has been seen yet, so the first point sets min and max on
		// both axes to itself; later points only widen the box.
		if (null == lngMin) {

			latMin = latMax = latLng.latitude;
			lngMin = lngMax = latLng.longitude;
		} else {
			if (latLng.longitude < lngMin) {
				lngMin = latLng.longitude;
			}
			if (latLng.longitude > lngMax) {
				lngMax = latLng.longitude;
			}
			if (latLng.latitude < latMin) {
				latMin = latLng.latitude;
			}
			if (latLng.latitude > latMax) {
				latMax = latLng.latitude;
			}
		}
	}

	/**
	 * 清除定位
	 */
	public void clearLocation() {
		// Only this field and the net marker are cleared; the start and end markers stay on the
		// map.
		locationMarker = null;
		if (null != markerBitmap)
			markerBitmap.recycle();

		if (null != netMarker) {
			netMarker.remove();
			netMarker = null;
		}
	}

	/**
	 * 根据速度，生成不同的颜色
	 * 
	 * @param speed
	 * @return
	 */
	public int generateSymbol(int speed) {
		return ColorUtil.getColor(speed);
	};

	/**
	 * 初始化地图
	 * 
	 * @param latitude
	 * @param longitude
	 * @param needMoveToCenter
	 */
	public void initLocation(double latitude, double longitude,
			boolean needMoveToCenter) {
		mapCenterLocation = new LatLng(latitude, longitude);
		// The net marker is placed or moved before any camera move.
		setNetPoint(mapCenterLocation);
		if (needMoveToCenter) {
			moveToCenterAndChangeZoomLevel(mapCenterLocation);
		}
		// Marks that no route is drawn, so selfAdaptionMapView centers on this point instead of
		// fitting route bounds.
		noRoute = true;
	}

	/**
	 * 点转换成坐标点
	 * 
	 * @param locdata
	 * @return
	 */
	public LatLng getLatLng(LocPoint locdata) {
		LatLng coord = new LatLng(locdata.getLatitude(),
				locdata.getLongitude());
		return coord;
	}

	/**
	 * 根据是否开启标记指定绘制路线
	 * 
	 * @param locdatas
	 * @param mark2Opened
	 * @param moveToCenter
	 */
	public synchronized void loadRouteData(List<LocPoint> locdatas,
			boolean mark2Opened, boolean moveToCenter) {
		// Nothing is drawn, cleared or moved when marking is off or the list is empty.
		if (mark2Opened == false) {
			return;
		}
		if (locdatas.size() == 0) {
			return;
		}
		
		this.clearLocation();

		final LocPoint currentPoint = locdatas.get(locdatas.size() - 1);
		final LatLng current = getLatLng(currentPoint);

		// The camera snaps to the newest point with the zoom reset when there is one point, the
		// newest point is a restart, or no polyline exists yet. mLines is checked here, before
		// copyPreLines empties it, so it reflects the previous draw. Otherwise the caller's
		// moveToCenter decides.
		boolean fixed = false;
		if (locdatas.size() == 1
				|| currentPoint.getFlag() == LocPoint.FLAG_RESTART) {
			fixed = true;
		}else if(mLines.size() == 0){//如果没有polyline一律重置到地图中心位置
			fixed = true;
		}else {
			fixed = moveToCenter;
		}
		setLocation(current, fixed);

		// 绘制起点
		LocPoint start = locdatas.get(0);
		setStarPoint(getLatLng(start));
		//清理之前的线
		this.copyPreLines();
		
		// 正式绘制
		ArrayList<LatLng> tmp = new ArrayList<LatLng>();
		// tmp buffers the current run of points; each flush draws it and then seeds the next run
		// with its last point, so segments stay joined.
		LatLng realPoint;
		for (LocPoint p : locdatas) {
			realPoint = getLatLng(p);
			this.computeRouteRange(realPoint);
			
			// An end point closes the run: for points A and B(end), A-B is drawn and tmp is left
			// as [B].
			if(p.getFlag() == LocPoint.FLAG_END){
				tmp.add(realPoint);
				//添加缓存中的线段
				this.addLine(tmp);
				//清空缓存
				tmp.clear();
				tmp.add(realPoint);
			}else if(p.getFlag() == LocPoint.FLAG_RESTART){
				//绘制前一个点到本次点的虚线
				if(tmp.size() > 1){
					// A restart with two or more buffered points first flushes them as a solid
					// line and keeps only the last one, so the check below then sees one point.
					LatLng lastP = tmp.get(tmp.size() -1);
					if(tmp.size() > 1){
						this.addLine(tmp);
						tmp.clear();
						tmp.add(lastP);
					}
				}
				// With one buffered point, a grey connector runs from it to the restart point,
				// which then starts the next run: tmp [B] followed by restart C draws grey B-C and
				// leaves [C]. If tmp is empty, as when the first point is a restart, the restart
				// point is not buffered.
				if(tmp.size() == 1){
					//保存定位点至缓存
					tmp.add(realPoint);
					this.addDotLine(tmp);
					tmp.clear();
					tmp.add(realPoint);
				}
			}else{
				tmp.add(realPoint);
			}
		}
		// A trailing run of two or more points is drawn; a single leftover point draws nothing.
		if(tmp.size() > 1){
			this.addLine(tmp);
		}
		
		// The end marker goes at the newest point, the same point passed to setLocation.
		this.setEndPoint(current,false);
		// With noRoute false, selfAdaptionMapView fits the route bounds. The previous lines, moved
		// aside by copyPreLines, are removed only after the new ones are on the map.
		noRoute = false;
		//清理缓存中的旧线
		this.clearPreLines();
	}

	/**
	 * 自适应地图显示
	 * 
	 * @param mark2Opened
	 */
	public void selfAdaptionMapView(boolean mark2Opened) {
		// Without a route the map centers on the initLocation point, or else on a stored location
		// parsed from "lat,lng", so "30.5,114.3" gives LatLng(30.5, 114.3). With neither, nothing
		// moves.
		if (noRoute) {

			if (null != mapCenterLocation) {
				moveToCenter(mapCenterLocation);
			} else {
				// 以定位点为中心
				String startLoaction = SPManager.Patrol.getLocation();
				if (null != startLoaction && startLoaction.length() > 0) {
					String[] items = startLoaction.split(",");
					moveToCenter(new LatLng(Double.parseDouble(items[0]),
							Double.parseDouble(items[1])));
				}
			}

		} else {
			
			// The fit area is computed once, and only when marking is off: the screen size minus
			// 100 dp across and 300 dp down, so 1080x1920 at density 3 gives 780x1020. Once
			// boundHeight is nonzero the earlier size is reused; it is zero until first computed.
			if (!mark2Opened && boundHeight == 0) {
				// 根据手机分辨率计算
				DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
				bWidth = dm.widthPixels - (int)(100 * dm.density);
				boundHeight = dm.heightPixels
						- (int)(300 * dm.density);
			}

			// Fits every point collected in boundsBuilder since the last reset into that pixel
			// area.
			MapStatusUpdate cu = MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build(),
					bWidth, boundHeight);
			mAmap.setMapStatus(cu);
		}
	}

	public void setCenter(LatLng l) {
		moveToCenter(l);
	}

	public void setEndText(String endText) {
		setOverText(endText);
	}

	/**
	 * 重置拖动之后的定位点
	 */
	public void resetLocation() {
		// Re-centers with a zoom change on the last point given to setLocation; does nothing if
		// none was set.
		setLocation(locationMarkerPoint, true);
	}
	

	/**
	 * 在轨迹坐标系上设置新的定位点坐标，并在指定时转移中心点到该定位点.
	 * @param locatePo
	 */
	public void setLocation(LatLng locatePo, boolean moveToCenter) {

		if (null != locatePo) {
			// Only stores the point and draws no marker. When moving, the zoom also resets to
			// zoomLevel.
			locationMarkerPoint = locatePo;
			if(moveToCenter){
				moveToCenter(locationMarkerPoint, true);
			}
		}
	}
	
	/**
	 * 定点(目标)所在的直线AB上取一点C
	 * 
	 * @param targetLat
	 *            定点纬度
	 * @param targetLng
	 *            定点经度
	 * @param locationLat
	 *            名称定位点纬度
	 * @param locationLng
	 *            名称定位经度
	 * @param totalDistance
	 *            两点总距离
	 * @param distance
	 *            相距距离
	 * @return 所取得的点的纬度和经度
	 */
	public static double[] locate_exact_spot(double targetLat,
			double targetLng, double locationLat, double locationLng,
			double totalDistance, double distance) {
		// Linear interpolation from target toward location by distance/totalDistance. Target (30,
		// 120), location (31, 121), total 100 and distance 25 give slope 0.25 and the point
		// (30.25, 120.25).
		double slope = distance / totalDistance;
		return new double[] { targetLat + ((locationLat - targetLat) * slope),
				targetLng + (locationLng - targetLng) * slope };
	}

	public static float getKiloMarkerZoomLevel(int kilometer) {
		// Each doubling of kilometer lowers the zoom by one from 14: 1 gives 14, 4 gives 12 and 8
		// gives 11.
		return (float) (ZOOM_LEVEL_DEFAULT - Math.log(kilometer) / Math.log(2));
	}

	private void addCacheColorLine(List<LatLng> points, int colorH) {

		// Fewer than two points draws nothing and leaves the cache as it is.
		if (null != points && points.size() >= 2) {
			
			Iterator<LatLng> iterator = points.iterator();
			while (iterator.hasNext()) {
				LatLng latLng2 = iterator.next();
				 //设置line的范围
				this.boundsBuilder.include(latLng2);
			}
			PolylineOptions lineOptions = new PolylineOptions();
			lineOptions.points(points);
			lineOptions.zIndex(7);
			lineOptions.width((int) lineWidth);
			lineOptions.color(colorH);
			Polyline line = (Polyline) mAmap.addOverlay(lineOptions);
			this.mLines.add(line);
			// The last point is read before the cache is cleared because points is usually
			// colorRouteCache itself. Keeping it as the first cached point lets the next color run
			// start where this one ended.
			LatLng latLng = points.get(points.size()-1);
			this.colorRouteCache.clear();
			this.colorRouteCache.add(latLng);
		}
	}

	/**
	 * Stroke width in pixels shared by the solid and color lines; the grey connectors use it plus
	 * 1 or minus 3.
	 */
	private float lineWidth = 10;
	private int getDefaultColor() {
		return Color.argb(255, 0, 158, 224);
	}

	private BitmapDescriptor markerMileBitmap(GPSMilePoint gpsMilePoint) {

		// The label is the zero-based index plus one. From 100 up the text shrinks from 16 to 13
		// scaled units so that three digits fit.
		String mile = String.valueOf((gpsMilePoint.index + 1));

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		if (gpsMilePoint.index + 1 >= 100) {
			paint.setTextSize(getFontRate(mContext) * 13);
		} else {
			paint.setTextSize(getFontRate(mContext) * 16);
		}

		Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.tfw_map_mile_marker);

		int screenPartWidth = bmp.getWidth();
		// Scales the icon to a square as wide as the icon, so width and height both equal
		// screenPartWidth.
		bmp = Bitmap.createScaledBitmap(bmp, screenPartWidth, screenPartWidth,
				false);

		Bitmap bmpCopy = Bitmap.createBitmap(screenPartWidth, screenPartWidth,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmpCopy);

		canvas.drawColor(0);
		// x centers the text horizontally. y puts the baseline about half the text size below the
		// middle, less a few pixels, to center it vertically.
		float x = (bmp.getWidth() - paint.measureText(mile)) / 2;
		float y;
		if (gpsMilePoint.index + 1 >= 100) {
			y = (screenPartWidth + getFontRate(mContext) * 13) / 2 - 3;
		} else {
			y = (screenPartWidth + getFontRate(mContext) * 16) / 2 - 4;
		}

		canvas.drawBitmap(bmp, 0, 0, paint);
		canvas.drawText(mile, x, y, paint);

		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();

		return BitmapDescriptorFactory.fromBitmap(bmpCopy);
	}


	public static float getFontRate(Context mContext) {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// Scale factor relative to a 480-pixel-wide screen: 1080 px gives 2.25, so size 16 becomes
		// 36 px text.
		float currentSize = (float) dm.widthPixels / 480;
		return currentSize;
	}

	public void addCacheColorLineWhenPausePoint() {

		// Flushes a pending color run of two or more points in the last used color and empties the
		// cache, so the next run starts without a join point. A null cache, as
		// cleanCacheColorRoute leaves it, is skipped.
		if (null != colorRouteCache && colorRouteCache.size() >= 2) {

			PolylineOptions lineOptions = new PolylineOptions();
			lineOptions.points(colorRouteCache);
			Iterator<LatLng> iterator = colorRouteCache.iterator();
			while (iterator.hasNext()) {
				LatLng latLng2 = iterator.next();
				// 设置线段的范围
				boundsBuilder.include(latLng2);
			}

			lineOptions.zIndex(7);
			lineOptions.width((int) lineWidth);
			lineOptions.color(preColorRouteH);
			Polyline line = (Polyline) mAmap.addOverlay(lineOptions);
			mLines.add(line);

			colorRouteCache.clear();
		}

	}

	/**
	 * 添加BackGroundRetangle
	 */
	public void addDarkOverLay(LatLng overLayPoint) {
		// A half-transparent black square reaching 20 degrees each way from the point, drawn at
		// z-index 5, below the route lines at 7.
		Stroke s = new Stroke(0, Color.argb(128, 0, 0, 00));
		mAmap.addOverlay(
				new PolygonOptions().points(getBackGroundRetangle(overLayPoint))
						.zIndex(5).fillColor(Color.argb(128, 0, 0, 0))
						.stroke(s));
	}
	
	/**
	 * 绘制起点到终点的虚线
	 * @param start
	 * @param end
	 */
	public void addDotLine(LatLng start, LatLng end){
		// Connector between two points at z-index 15, above the route lines and one pixel wider;
		// both ends widen the fit bounds.
		if(null == start || null == end)return ;
		
		boundsBuilder.include(start);
		boundsBuilder.include(end);
		PolylineOptions lineOptions = new PolylineOptions();
		List<LatLng> lineOverlayPoints = new ArrayList<LatLng>();
		lineOverlayPoints.add(start);
		lineOverlayPoints.add(end);
		lineOptions.points(lineOverlayPoints);
		lineOptions.width((int) lineWidth +1);//虚线需要更粗点
		lineOptions.dottedLine(false);
		lineOptions.color(Color.parseColor("#78BBBBBB"));
		lineOptions.zIndex(15);
		mLines.add((Polyline) mAmap.addOverlay(lineOptions));
	}
	/**
	 * 绘制集合起点到终点的虚线
	 * @param lineOverlayPoints
	 */
	public void addDotLine(List<LatLng> lineOverlayPoints){
		if(null == lineOverlayPoints || lineOverlayPoints.size() < 2){
			return ;
		}
		// Two identical leading points draw nothing, as for a restart at the same spot as the
		// buffered point.
		if(lineOverlayPoints.get(0).equals(lineOverlayPoints.get(1))){
			return ;
		}
		for (LatLng latLng2 : lineOverlayPoints) {
			boundsBuilder.include(latLng2);
		}
		
		PolylineOptions lineOptions = new PolylineOptions();
		lineOptions.points(lineOverlayPoints);
		// Drawn 3 px narrower than the route lines, in translucent grey with dotted rendering off,
		// at the same z-index 7.
		lineOptions.width((int) lineWidth -3);//指定虚线太细
		lineOptions.dottedLine(false);
		lineOptions.color(Color.parseColor("#78BBBBBB"));
		lineOptions.zIndex(7);
		mLines.add((Polyline) mAmap.addOverlay(lineOptions));
	}

	/**
	 * 轨迹两点实线连接
	 * 
	 * @param start
	 * @param end
	 */
	public void addLine(LatLng start, LatLng end) {
		// Arrays.asList gives a fixed-size two-point list, which goes straight to the list
		// overload.
		List<LatLng> p = Arrays.asList(start, end);
		this.addLine(p);
	}

	/**
	 * 轨迹两点实线连接
	 * 
	 * @param points
	 */
	public void addLine(List<LatLng> points) {
		// Draws the points as one blue line of width lineWidth at z-index 7 and widens the fit
		// bounds by each point; the list size is not checked.
		PolylineOptions lineOptions = new PolylineOptions();
		lineOptions.points(points);
		Iterator<LatLng> iterator = points.iterator();
		while (iterator.hasNext()) {
			LatLng latLng2 = iterator.next();
			// 设置线段的范围
			boundsBuilder.include(latLng2);
		}

		lineOptions.zIndex(7);
		lineOptions.color(this.getDefaultColor());
		lineOptions.width((int) lineWidth);
		Polyline line = (Polyline) mAmap.addOverlay(lineOptions);
		mLines.add(line);
	}

	/**
	 * 添加透明绘图层
	 */
	public void addWhiteOverLay(final LatLng overLayPoint) {
		Stroke s = new Stroke(0, Color.argb(128, 0, 0, 0));
		whiteLayout = mAmap.addOverlay(new PolygonOptions()
				.points(getBackGroundRetangle(overLayPoint)).zIndex(5)
				.fillColor(Color.GRAY).stroke(s));

		// Added hidden; setWhiteCanvasVisible shows or hides it later.
		whiteLayout.setVisible(false);
	}

	/**
	 * 清理前一条颜色线段
	 */
	public void cleanCacheColorRoute() {
		// Flushes any pending run in its color, then nulls the cache and resets the color to -1,
		// so the next drawColorLine starts a fresh run.
		if(null != colorRouteCache){
			this.addCacheColorLine(this.colorRouteCache, this.preColorRouteH);
			this.colorRouteCache.clear();
			this.colorRouteCache = null;
		}
		this.preColorRouteH = -1;
	}

	/**
	 *  轨迹绘制有两个数据集合, 一是用于绘制的点集，二是属性描述的集合。
	 */
	public void clearLines() {
		// 清空绘制轨迹线段

		for (Polyline line : mLines) {
			// A removal error is printed and skipped so that the remaining polylines are still
			// removed.
			try {
				line.remove();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mLines.clear();
	}

	/**
	 * 清理旧的线段
	 */
	public void clearPreLines() {
		for (Polyline line : preLines) {
			try {
				line.remove();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		preLines.clear();
	}

	/**
	 * 将已绘制过的线段移至旧线段队列
	 */
	public void copyPreLines() {
		// Moves the drawn lines to preLines without removing them from the map; clearPreLines
		// removes them later.
		for (Polyline line : mLines) {
			try {
				preLines.add(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mLines.clear();
	}

	/**
	 * Color of the current color run; -1 means no run has started.
	 */
	private int preColorRouteH = -1;

	/**
	 * 绘制彩色线段
	 * 
	 * @param point1
	 * @param point2
	 * @param h
	 *            颜色值
	 */
	
	public void drawColorLine(LatLng point1, LatLng point2, int h) {
		// Consecutive segments of one color are joined into one polyline. Calls (p1,p2,3) and
		// (p2,p3,3) give the cache [p1,p2,p3]; then (p3,p4,5) draws that run in color 3, leaves
		// [p3] and adds p4.
		if (this.preColorRouteH == -1) {
			this.preColorRouteH = h;
		}
		if (null == this.colorRouteCache) {
			this.colorRouteCache = new ArrayList<LatLng>();
		}
		// 首先判断前一个点的颜色是否与当前颜色相同
		if (this.preColorRouteH == h) {
			// point1 is added only to an empty cache; otherwise it is taken to equal the last
			// cached point.
			if (this.colorRouteCache.size() == 0) {
				colorRouteCache.add(point1);
			}
		} else {
			// 将缓存的不同颜色的线段绘制，并且清理缓存
			this.addCacheColorLine(this.colorRouteCache, this.preColorRouteH);
		}

		// 将第二个点缓存至队列中
		colorRouteCache.add(point2);

		// 更新前一个点的颜色值
		this.preColorRouteH = h;
	}

	/**
	 * 获取以指定点(为空时以当前定位点)为中心的矩形区域，通过四个经纬度的点来表示
	 * 
	 * @param center
	 * @return
	 */
	public List<LatLng> getBackGroundRetangle(LatLng center) {
		if(null != center){
			// A square of ±20 degrees latitude and longitude around the point, listed corner by
			// corner; with a null center the map's current location data is used.
			return Arrays.asList(new LatLng(center.latitude + 20, center.longitude
					+ 20), new LatLng(center.latitude + 20, center.longitude
					- 20), new LatLng(center.latitude - 20, center.longitude
					- 20), new LatLng(center.latitude - 20, center.longitude + 20));
		}else{
			MyLocationData myLocData =  mAmap.getLocationData();
			LatLng retangle1 = new LatLng(myLocData.latitude
					+ 20, myLocData.longitude
					+ 20), retangle2 = new LatLng(myLocData.latitude
					+ 20, myLocData.longitude
					- 20), retangle3 = new LatLng(myLocData.latitude
					- 20, myLocData.longitude
					- 20), retangle4 = new LatLng(myLocData.latitude
					- 20, myLocData.longitude + 20);
			
			return Arrays.asList(retangle1,retangle2,retangle3,retangle4);
		}
	}

	/**
	 * 当前缩放层级
	 * 
	 * @return
	 */
	public float getZoomLevel() {
		return mAmap.getMapStatus().zoom;
	}

	/**
	 * 将地图中心设置到指定的点
	 * 
	 * @param locatePo
	 */
	public void moveToCenter(LatLng locatePo) {
		moveToCenter(locatePo, false);
	}

	public void moveToCenterAndChangeZoomLevel(LatLng locatePo) {
		moveToCenter(locatePo, true);
	}

	public void moveToCenter(LatLng locatePo, boolean isChangeZoomLevel) {
		MapStatusUpdate mapU;
		if (isChangeZoomLevel) {
			// With a zoom change the camera goes to zoomLevel, which is 16.
			mapU = MapStatusUpdateFactory.newLatLngZoom(locatePo, zoomLevel);
		} else {
			mapU = MapStatusUpdateFactory.newLatLng(locatePo);
		}
		mAmap.setMapStatus(mapU);
	}

	private float zoomLevel = 16;

	/**
	 * 清理地图对象资源
	 */
	public void reset() {
		// mAmap.clear removes the overlays. The marker references are then dropped and
		// boundsBuilder is replaced, so the next fit ignores the old route.
		mAmap.clear();
		/*********************point**********************/
		if(null != this.endmaker){
			this.endmaker.remove();
			this.endmaker = null;
		}
		if(null != this.startMarker){
			this.startMarker.remove();
			this.startMarker = null;
		}
		if(null != this.netMarker){
			this.netMarker.remove();
			this.netMarker = null;
		}
		/*********************bounds**********************/
		if(null != this.boundsBuilder){
			this. boundsBuilder = null;
		}
		this.boundsBuilder = new LatLngBounds.Builder();
	}

	/**
	 * 设置终点
	 * 
	 * @param endPoint
	 * @param isHistory
	 */
	public void setEndPoint(LatLng endPoint, boolean isHistory) {
		// An existing end marker is only moved; the icon, anchor and isHistory choice apply only
		// when it is first created.
		if (this.endmaker != null) {
			this.endmaker.setPosition(endPoint);
		} else {

			int resouceId = R.drawable.tfw_icon_patrol_end_point;
			if (isHistory) {
				resouceId = R.drawable.tfw_ic_patrol_history_end_marker;
			}

			MarkerOptions endOptions = new MarkerOptions();
			endOptions.position(endPoint);
			endOptions.perspective(true);
			endOptions.draggable(true);
			endOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
					.decodeResource(mContext.getResources(), resouceId)));
			endmaker = (Marker) mAmap.addOverlay(endOptions);

			if (isHistory) {
				// 历史轨迹
				this.endmaker.setAnchor(.5f, 1f);
				this.endmaker.setTitle(endText);

			} else {

				// The live marker is centered on the point. The cast below requires mContext to be
				// an Activity, or it throws ClassCastException.
				this.endmaker.setAnchor(.5f, .5f);

				((Activity) mContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
					}
				});
			}

		}
	}

	public void setNetPoint(LatLng netPoint) {
		// Reused when present; otherwise created with the start icon, centered and draggable.
		// clearLocation and reset remove it.
		if (this.netMarker != null) {
			this.netMarker.setPosition(netPoint);
		} else {
			MarkerOptions netOptions = new MarkerOptions();
			netOptions.position(netPoint);
			netOptions.perspective(true);
			netOptions.draggable(true);
			netOptions
					.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
							.decodeResource(mContext.getResources(),
									R.drawable.tfw_icon_patrol_start_point)));
			netMarker = (Marker) mAmap.addOverlay(netOptions);
			netMarker.setAnchor(.5f, .5f);
		}
	}

	public void setOverText(String t) {
		// Stored so that an end marker created later gets the title too.
		endText = t;
		if (endmaker != null)
			endmaker.setTitle(t);
	}

	/**
	 * 设置起点位置
	 * 
	 * @param latLng
	 * @param moveToCenterFlag
	 *            为false时将中心点移到起点
	 */
	public void setStarPoint(LatLng latLng, boolean moveToCenterFlag) {
		// Always recreates the start marker, so its position widens the fit bounds; the camera
		// moves only when moveToCenterFlag is false.
		if (startMarker != null) {
			try {
				startMarker.remove();
			} catch (Exception e) {
				e.printStackTrace();
			}
			startMarker = null;
		}
		setStarMarker(latLng);
		if (!moveToCenterFlag) {
			// 定位中心点
			moveToCenter(latLng);
		}
	};

	/**
	 * 设置起点
	 * 
	 * @param latLng
	 */
	public void setStarPoint(LatLng latLng) {

		if (startMarker != null) {
			// Moving an existing marker does not add the new position to the fit bounds; only a
			// newly created marker does.
			startMarker.setPosition(latLng);
		} else {
			setStarMarker(latLng);
		}
	}

	private void setStarMarker(LatLng latLng) {
		boundsBuilder.include(latLng);
		MarkerOptions starOptions = new MarkerOptions();
		starOptions.position(latLng);
		starOptions.perspective(true);
		starOptions.draggable(true);
		starOptions
				.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
						.decodeResource(mContext.getResources(),
								R.drawable.tfw_icon_patrol_start_point)));
		startMarker = (Marker) mAmap.addOverlay(starOptions);
		// Anchored at its bottom center.
		startMarker.setAnchor(.5f, 1f);
	}

	public void setWhiteCanvasVisible(boolean mark2Opened) {
		if(null != whiteLayout){
			whiteLayout.setVisible(mark2Opened);
		}
	}

	public void zoomTo(float amount) {
		// Changes the zoom by amount relative to the current level.
		MapStatusUpdate mapU = MapStatusUpdateFactory.zoomBy(amount);
		mAmap.setMapStatus(mapU);
	}

	/**
	 * 清除地图上覆盖物
	 */
	public void clear() {
		mAmap.clear();
	}
}
