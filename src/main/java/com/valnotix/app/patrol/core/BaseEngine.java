/*
 * Base for patrol location engines: subclasses implement init, startWork and stopWork, and this
 * class forwards the initial location, route data and elapsed time to a list of callbacks. The
 * list is registered from outside with registCallBack, and each update method calls every callback
 * in order, doing nothing while none is registered. It also keeps the route id and a
 * system-recovery flag, and it can bring the patrol screen to the front.
 */
package com.valnotix.app.patrol.core;

import android.content.Context;
import android.content.Intent;

import com.valnotix.app.patrol.model.LocPoint;
import com.valnotix.app.patrol.model.RouteData;
import com.valnotix.app.patrol.service.IMainServiceCallback;
import com.valnotix.app.patrol.ui.activity.PatrolBaiduActivity;

import java.util.List;

public abstract class BaseEngine {
	protected Context mContext;

	private List<IMainServiceCallback> mIMainServiceCallBack;

	/**
	 * 巡更ID
	 */
	protected long routeId;
	
	/**
	 * 是系统恢复后重启的巡更,false表示是正常启动的任务
	 */
	private boolean mIsSystemRecover;

	public abstract void init(Context context);

	/**
	 * 启动定位工作
	 */
	public abstract void startWork();

	public abstract void stopWork();

	/**
	 * 定位点初始化
	 * 
	 * @param location
	 */
	public void initLocation(LocPoint location) {
		if (mIMainServiceCallBack != null) {
			for (IMainServiceCallback c : mIMainServiceCallBack) {
				c.initLocation(location);
			}
		}
	}

	/**
	 * 将收集的轨迹数据通知所有回调
	 * 
	 * @param routeData
	 */
	public void updateRouteDate(RouteData routeData) {
		if (null != mIMainServiceCallBack) {
			for (IMainServiceCallback c : mIMainServiceCallBack) {
				c.onReceiveLocation(routeData);
			}
		}
	}

	/**
	 * 更新巡更时长
	 * 
	 * @param totalTime
	 */
	public void updateTotalTime(long totalTime) {
		if (null != mIMainServiceCallBack) {
			for (IMainServiceCallback c : mIMainServiceCallBack) {
				c.updateTotalTime(totalTime);
			}
		}
	}

	protected List<IMainServiceCallback> getCallBack() {
		return mIMainServiceCallBack;
	}

	public boolean getIsSystemRecover() {
		return mIsSystemRecover;
	}

	public long getSportsID() {
		return routeId;
	}

	/**
	 * 注册回调
	 */
	public void registCallBack(List<IMainServiceCallback> c) {
		// The list itself is stored, not copied, so later changes by the caller show up here.
		mIMainServiceCallBack = c;
	}

	/**
	 * 将巡更界面切换至前台，激活用户界面
	 */
	public void setAppForeground() {
		Intent mIntent = new Intent(Intent.ACTION_MAIN);
		mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mIntent.setClass(mContext, PatrolBaiduActivity.class);
		// NEW_TASK lets a context that is not an Activity start the activity, and
		// RESET_TASK_IF_NEEDED with the launcher action brings back an existing task.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		mContext.startActivity(mIntent);
	}

	/**
	 * 系统恢复后重启的巡更
	 * 
	 * @param isSystemRecover
	 */
	public void setIsSystemRecover(boolean isSystemRecover) {
		mIsSystemRecover = isSystemRecover;
	}

	public void unRegistCallBack() {
		if (null != mIMainServiceCallBack) {
			// Clearing empties the same list the caller passed in, not only this reference.
			mIMainServiceCallBack.clear();
			mIMainServiceCallBack = null;
		}
	}
}
