/*
 * Route record that xUtils stores in table l_patrol_route, keyed by routeId. Only fields marked
 * @Column map to the table, so pointList, the delete and non-GPS lists, the last and pause points
 * and the non-GPS counter stay in memory only. Call buidPointsStr before saving to copy pointList
 * into points, and call loadPointListFromStr after loading to rebuild pointList.
 */
package com.valnotix.app.patrol.model;

import android.text.TextUtils;

import com.valnotix.app.utils.TypeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "l_patrol_route")
public class RouteData implements Serializable {

	private static final long serialVersionUID = 7887796383386311209L;

	/**
	 * Because autoGen is false, no id is generated, so the caller sets it before saving.
	 */
	@Column(name = "routeId", isId = true, autoGen = false)
	private long routeId;// 轨迹id；
	@Column(name = "totalCostTime")
	private long totalCostTime; // 运动总时间
	@Column(name = "totalDistance")
	private float totalDistance;// 运动总里程
	@Column(name = "startTime")
	private long startTime;// 运动开始时间
	@Column(name = "averageSpeed")
	private float averageSpeed;// 平均速度
	@Column(name = "maxSpeed")
	private float maxSpeed;// 最大速度
	@Column(name = "points")
	private String points;// 轨迹点
	@Column(name = "status")
	private int status; // 运动状态
	@Column(name = "uploadFlag")
	private int isUpload = 0; //上传标记
	private List<LocPoint> deleteLocList = new ArrayList<LocPoint>();

	public List<LocPoint> pointList = new ArrayList<LocPoint>();

	private LocPoint lastLocation; //上一个位置点
	private LocPoint pausePoint; //停留点
	public List<LocPoint> nonGpsList = new ArrayList<LocPoint>(20); //非GPS点
	private int nonGpsAccuracyLess50 = 0;


	public LocPoint getPausePoint() {
		return pausePoint;
	}

	/**
	 * Copies whatever lastLocation holds now, so call it after setLastLocation; if no last
	 * location was set, the pause point becomes null.
	 */
	public void setPausePoint() {
		this.pausePoint = lastLocation;
	}

	public RouteData() {
		super();
	}

	public long getRouteId() {
		return routeId;
	}

	public void setRouteId(long routeId) {
		this.routeId = routeId;
	}

	public long getTotalCostTime() {
		return totalCostTime;
	}

	public void setTotalCostTime(long totalCostTime) {
		this.totalCostTime = totalCostTime;
	}

	public float getTotalDistance() {
		return totalDistance;
	}

	public void setTotalDistance(float totalDistance) {
		this.totalDistance = totalDistance;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public float getAverageSpeed() {
		return averageSpeed;
	}

	public void setAverageSpeed(float averageSpeed) {
		this.averageSpeed = averageSpeed;
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public void setMaxSpeed(float maxSpeed) {
		// Keeps only the largest value: setMaxSpeed(3.2f) then setMaxSpeed(2.5f) leaves 3.2, and
		// no negative value replaces the starting 0.
		if (this.maxSpeed < maxSpeed) {
			this.maxSpeed = maxSpeed;
		}
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setIsUpload(int isUpload) {
		this.isUpload = isUpload;
	}

	public List<LocPoint> getDeleteLocList() {
		return deleteLocList;
	}

	public void addDeleteLocList(LocPoint deleteLocPoint) {
		this.deleteLocList.add(deleteLocPoint);
	}

	public void clearDeleteLocList() {
		this.deleteLocList.clear();
	}

	public LocPoint getLastLocation() {
		return lastLocation;
	}

	public void setLastLocation(LocPoint lastLocation) {
		this.lastLocation = lastLocation;
	}

	// 轨迹点序列化为 "经度,纬度,秒;" 格式
	public void buidPointsStr() {
		// Rebuilds the string from scratch, so an empty pointList gives an empty string.
		StringBuilder sb = new StringBuilder();
		for (LocPoint point : pointList) {
			sb.append(point.getLongitude()).append(",");
			sb.append(point.getLatitude()).append(",");
			// Integer division cuts the time to whole seconds, so 1500 ms is stored as 1.
			sb.append(point.getTime() / 1000).append(";");
		}
		points = sb.toString();
	}

	/**
	 * When points is null or empty, nothing happens and pointList is left as it was; otherwise its
	 * contents are replaced.
	 */
	public void loadPointListFromStr() {
		if (!TextUtils.isEmpty(points)) {
			pointList.clear();
			String[] strPoints = points.split(";");
			for (String strPoint : strPoints) {
				// Empty pieces, such as the one between ";;", are skipped.
				if (TextUtils.isEmpty(strPoint)) {
					continue;
				}
				String[] strSubPoint = strPoint.split(",");
				// A piece without exactly three comma fields is dropped with no error.
				if (strSubPoint.length == 3) {
					LocPoint point = new LocPoint();
					point.setLongitude(TypeUtil.parseDouble(strSubPoint[0]));
					point.setLatitude(TypeUtil.parseDouble(strSubPoint[1]));
					// Turns seconds back into milliseconds, so a point saved at 1500 ms comes back
					// as 1000 ms.
					point.setTime(TypeUtil.parseLong(strSubPoint[2]) * 1000);
					pointList.add(point);
				}
			}
		}
	}

	public int getNonGpsAccuracyLess50() {
		return nonGpsAccuracyLess50;
	}

	public void setNonGpsAccuracyLess50(int nonGpsAccuracyLess50) {
		this.nonGpsAccuracyLess50 = nonGpsAccuracyLess50;
	}

}
