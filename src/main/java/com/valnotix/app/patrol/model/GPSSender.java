package com.valnotix.app.patrol.model;

import java.util.List;

/**
 * Mutable holder of track statistics; unlike most models here, it is not Serializable.
 */
public class GPSSender {
	public LocPoint prePoint;// 上一个点数据
	public double speed;// 间距速度 速度
	public float maxbetweenSpeed;// 瞬时最大速度 最大速度
	public float averageSpeed;// 平均速度
	public double totalDistance;// 总里程
	public double altitude;// 高程
	public double minaltitude;// 最小高程
	public double maxaltitude;// 最大高程
	public double climbaltitude;// 爬升高程
	public double latitude;// 纬度
	public double longitude;// 经度
	public int pointflag;// 点标记
	public float betweenSpeed;// 间距速度
	/**
	 * Raw List: element types are unchecked, so readers must cast.
	 */
	public List energys;// 能耗
	public long startTime;
	public LocPoint pausePoint;// 停留点
	public int minuesIndex;// 上一个点的索引位置
	public long id;
	public boolean addPointsContainsStartPoint;// 添加的点中是否含有起始点
	public boolean isStartPoint; // 是否是开始点
}
