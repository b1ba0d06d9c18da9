package com.valnotix.app.patrol.service;

import com.valnotix.app.patrol.model.LocPoint;
import com.valnotix.app.patrol.model.RouteData;

/**
 * Operations a bound client uses to drive a patrol session. MainService implements them in its own
 * process, so the calls run on the caller's thread.
 */
public interface IMainService {
	/**
	 * 获取当前点
	 * 
	 * @return LocationPoint
	 */
	public LocPoint getCurrentLocation();

	/**
	 * 获得是否有gps信号
	 */
	public boolean getIsReceivedGPSSignal();

	/**
	 * 获得当前运行运动的数据
	 */
	public RouteData getRuningSportsData();

	/**
	 * 获得运动ID
	 */
	public long getSportsId();

	/**
	 * 运动是否暂停
	 */
	public boolean getSportsIsPaused();

	/**
	 * 运动是否正在运行
	 */
	public boolean getSportsIsRuning();

	/**
	 * 获得当前运行的轨迹距离
	 * 
	 * @return 实时距离
	 */
	public double getTotalDistance();

	/**
	 * 获取发送中的实时距离
	 */
	public double getTotalDistanceSender();

	/**
	 * 恢复运动
	 */
	public void ReStartSports();

	/**
	 * 暂停运动
	 */
	public void PauseSports();

	/**
	 * 停止运动
	 */
	public void stopSports();

	/**
	 * 删除运动
	 */
	public boolean DeleteSportsRecord();

	/**
	 * 保存运动
	 * 
	 * @param isUploadToServer
	 *            是否立即上传
	 */
	public void SaveSportsRecord(boolean isUploadToServer);

	/**
	 * 播放完成音乐
	 */
	public void PlayCompleteSound();

	/**
	 * 开始运动
	 */
	public void startSport();

	/**
	 * 服务注册数据
	 */
	public void registerCallBack(IMainServiceCallback callback);

	/**
	 * 服务解除注册数据
	 */
	public void unRegisterCallBack(IMainServiceCallback callback);
}
