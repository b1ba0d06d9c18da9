/*
 * Runs a background service that, on each alarm tick, gets the device location and buffers a
 * check-in record holding the user id and the current time, then posts the whole buffer once it
 * reaches a configured size. onCreate reads the interval and batch size from manifest metadata,
 * registers AlarmReceiver and schedules the first alarm. Each broadcast calls getAutoMaticNet,
 * which may stop the service, log out, or request a location whose listener feeds uploadLocation.
 * Static fields and the list in Constant.checkInArrays carry state between ticks. onDestroy
 * unregisters the receiver and cancels the same PendingIntent it scheduled.
 */
package com.valnotix.app.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.valnotix.app.basic.core.MixLocation;
import com.valnotix.app.basic.logic.Auth;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.constant.Constant;
import com.valnotix.app.fragment.AutoMaticFragment;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.NewspapersJsonArrayData;
import com.valnotix.app.net.request.NewspapersSendData;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.NewspapersGetDataBean;
import com.valnotix.app.patrol.core.MixLocationService;
import com.valnotix.app.patrol.model.LocPoint;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.CheckInUtils;
import com.valnotix.app.utils.MyComparator;
import com.valnotix.app.utils.TimeUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CheckInService extends Service {
	private static Object key = new Object();
	/**
	 * True from onCreate until onDestroy.
	 */
	public static boolean isRunning = false;
	/**
	 * 闹钟响应间隔时间
	 */
	private static long mtimeLenth ;
	/**
	 * 上传打卡记录条数
	 */
	private static long uploadNumber ;
	/**
	 * 用户id
	 */
	private static int uid ;
	/**
	 * Kept so that onDestroy unregisters the exact instance registered in registerExactAlarm.
	 */
	private AlarmReceiver alarmReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		isRunning = true;
		// initData must run first, because registerExactAlarm uses mtimeLenth as the repeat period
		// below API 19.
		initData();
		registerExactAlarm();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		return super.onStartCommand(intent, flags, startId);
	}

	@SuppressLint("NewApi")
	private void registerExactAlarm(){
		// 注册
		alarmReceiver = new AlarmReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AlarmReceiver.INTENT_FILTER);
		registerReceiver(alarmReceiver, intentFilter);
		// 创建间隔性重复操作
		Intent intent = new Intent(AlarmReceiver.INTENT_FILTER);
		// The same action and request code 0 are rebuilt in onReceive and cancleAlarm, so each
		// gets a PendingIntent matching this one; that is what lets setExact replace the pending
		// alarm and am.cancel remove it.
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		int SDK_INT = Build.VERSION.SDK_INT;
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// The trigger time is now, so the first tick, and with it the first location request,
		// fires right after the service starts.
		long triggerAtTime = System.currentTimeMillis();
		// Below API 19 one setRepeating call with period mtimeLenth drives every later tick.
		if (SDK_INT < 19) {
			am.setRepeating(AlarmManager.RTC_WAKEUP,
					triggerAtTime, mtimeLenth, sender);
		} else if (SDK_INT >= 19) {
			am.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, sender);
		}
	}

	/**
	 * An inner, non-static class, so getSystemService, getAutoMaticNet and mtimeLenth resolve
	 * against the enclosing service.
	 */
	public class AlarmReceiver extends WakefulBroadcastReceiver {
		public static final String INTENT_FILTER = "myfilter";

		@SuppressLint("NewApi")
		@SuppressWarnings("static-access")
		@Override
		public void onReceive(Context context, Intent intent) {
			// 真正实现网络获取
			getAutoMaticNet();
			// 4.4及以上setExact只触发一次，需要重新设置下一次闹钟
			if (Build.VERSION.SDK_INT >= 19) {
				// This also runs after getAutoMaticNet has called stopSelf; cancleAlarm in
				// onDestroy then removes the alarm set here.
				Intent sintent = new Intent(AlarmReceiver.INTENT_FILTER);
				PendingIntent sender = PendingIntent.getBroadcast(context, 0,
						sintent, PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
				// The gap is measured from after getAutoMaticNet returns, e.g. handled at time t
				// with mtimeLenth 60000 gives t+60000.
				long triggerAtTime = System.currentTimeMillis() + mtimeLenth;
				am.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime,
						sender);
			}
		}
	}
/**
 * 获取配置文件的配置信息
 */
	public void initData(){
		// Missing metadata, an absent key (getString gives null), an empty value or non-numeric
		// text all land in the catch. The static fields then keep their previous values, which are
		// 0 in a fresh process, and a failure on the interval also skips reading the number.
		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
			//自动打卡的间隔时间
			String intervalTime = appInfo.metaData.getString("AUTO_CHECKIN_INTERVAL");
			// The last character is dropped before parsing, so 60000 followed by one extra
			// character parses to 60000.
			intervalTime=intervalTime.substring(0, intervalTime.length() - 1);
			mtimeLenth=Long.parseLong(intervalTime);
			//自动打卡的上传个数
			String number = appInfo.metaData.getString("AUTO_CHECKIN_NUMBER");
			number=number.substring(0, number.length() - 1);
			uploadNumber=Long.parseLong(number);
			Log.i("checkIn", number);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Read outside the try, so uid is refreshed even when the metadata read fails.
		uid=SPManager.Profile.getUid();
	}
	/**
	 * 重新登录
	 */
	private void relogin(){
		Auth.logout(getBaseContext());
	}

	private void getAutoMaticNet() {
		//如果当前时间超过下班两个小时则停止当前服务，本地记录保留20条
		if (CheckInUtils.isAfterOffWorkTwoHour()) {
			SPManager.Checkin.clearRecordRetainSize(20);
			// No location is requested on this tick.
			stopSelf();
		}else{
			//从本地取得信息，如果信息丢失则直接退出并重新登录
			String sessionId=SPManager.App.getSessionId();
			// An empty session id or a uid of 0 logs out without a location request, and the alarm
			// keeps firing.
			if (TextUtils.isEmpty(sessionId)) {
				relogin();
			}else{
				if (uid==0) {
					relogin();
				}else{
					// 得到经纬度后上传
					MixLocation.getLocationWithoutAddrImmediately(new MixLocationService.MixLocationLisener() {
						@Override
						public void onLocationChanged(LocPoint location) {
							uploadLocation(location.getLatitude(),location.getLongitude());
						}
					});
				}
			}
		}
	}
	private void uploadLocation(double lat,double lng) {
		// 创建对象，拼装json格式数据
		NewspapersJsonArrayData jaData = new NewspapersJsonArrayData();
		NewspapersJsonArrayData.TradesItem ti= jaData.new TradesItem();
		// 上传uid
		ti.setUid(uid);
		String currentTime=TimeUtils.convertMillSecondsToTimeStr(System.currentTimeMillis());
		ti.setStartTime(currentTime);
		ti.setLat(lat);
		ti.setLng(lng);
		// 签到类型
		ti.setType(0);
		// 加入待上传的打卡记录
		List<NewspapersJsonArrayData.TradesItem>data=Constant.checkInArrays.getData();
		data.add(ti);
		// 如果记录中的条数达到上传个数，即把数据传完
		if (data.size()>=uploadNumber) {
			String str= new Gson().toJson(data);
			NewspapersSendData sendData = new NewspapersSendData();
			sendData.setData(str);
			// A refused or failed post leaves data as it is, so its records are sent again
			// together with the next tick's record.
			BaseNetEntity.getInstance().sendPost(CheckInService.this, null, false,new AsyncHttpResponseCallback<NewspapersGetDataBean>(NewspapersGetDataBean.class) {
						@Override
						public void onSuccess(NewspapersGetDataBean bean) {
							//成功上传后，要将打卡记录更新到本地，同时将本地记录小于最大值
                            Set<String> records=new TreeSet<String>();
							// Start-time strings serve as record keys, and the TreeSet drops
							// identical times before they are merged into the stored set.
							for (NewspapersJsonArrayData.TradesItem titem : data) {
								String startTime=titem.getStartTime();
								records.add(startTime);
							}
							//获取之前的所有记录
							final Set<String> autoCheckInRecord=SPManager.Checkin.getAutoCheckInRecord();
							//添加新增的数据
							autoCheckInRecord.addAll(records);
							//再次添加进去
							SPManager.Checkin.setAutoCheckInRecord(autoCheckInRecord);
							//将本地记录保留19条
							SPManager.Checkin.clearRecordRetainSize(19);
							//适配器更新数据
							if (AutoMaticFragment.checkInAdapter!=null) {
								//当添加新数据前先清除所有数据
								AutoMaticFragment.checkInAdapter.clear();
								// Strings are parsed to milliseconds first, so MyComparator orders
								// time values rather than text.
								TreeSet<Long>timeStampSet=new TreeSet<Long>(new MyComparator());
								for (String record : autoCheckInRecord) {
									long timeStamp = TimeUtils.getTime(record);
									timeStampSet.add(timeStamp);
								}
								for (Long l : timeStampSet) {
                                    // Milliseconds are divided by 1000 for this seconds-based
                                    // formatter, e.g. 1500000000000 becomes 1500000000.
                                    String convertSecondsToTimeStr = TimeUtils.convertSecondsToTimeStr(l/1000);
									AutoMaticFragment.checkInAdapter.add(convertSecondsToTimeStr); 
								}
								AutoMaticFragment.checkInAdapter.notifyDataSetChanged();
							}
						    //上传成功后清除集合记录
							data.clear();
						}
						@Override
						public void onResponeFailure(BaseNetBean baseBean) {
							super.onResponeFailure(baseBean);
						}
						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
						}
					}, sendData, CSUrl.SJ_NEWSPAPERS);
		}
	}

	@Override
	public void onDestroy() {
		Log.i("CheckInService", "onDestroy");
		// 停止重复
		unregisterReceiver(alarmReceiver); // 取消注册广播接收者
		isRunning = false;
		cancleAlarm();
		super.onDestroy();
	}
	private void cancleAlarm() {
		// The intent repeats the action and request code 0 used when scheduling, so am.cancel
		// matches the pending alarm.
		Intent intent = new Intent(AlarmReceiver.INTENT_FILTER);
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) this
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);

	}
}
