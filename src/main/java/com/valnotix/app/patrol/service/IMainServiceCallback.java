/*
 * Listener interface that clients register with the service, which hands the list to its engine;
 * it receives location, route data, elapsed-time and GPS-signal updates.
 */
package com.valnotix.app.patrol.service;

import com.valnotix.app.patrol.model.LocPoint;
import com.valnotix.app.patrol.model.RouteData;

public interface IMainServiceCallback {
	/**
	 * 初始化位置
	 */
	public abstract void initLocation(LocPoint point);

	/**
	 * 运动数据返回
	 * 
	 * @param data
	 */
	public abstract void onReceiveLocation(RouteData data);

	/**
	 * 更新时间
	 * 
	 * @param time
	 */
	public abstract void updateTotalTime(long time);
	
	/**
	 * 获取到GPS的状态
	 */
	public abstract void onReceivedGPSSignal(LocPoint point);
	
	public abstract void onResume(RouteData curRouteData);
}
