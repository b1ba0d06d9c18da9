/*
 * Android service that hosts the patrol engine and keeps it running in the foreground. Binding
 * creates a MainServiceBinder if none exists yet. The first onStartCommand does the same and also
 * calls startSport. startSport shows the ongoing notification, builds and starts a
 * PatrolBaseEngine with the shared callback list, registers the screen receiver and takes a dim
 * wake lock. Alongside this, the service loops a sound, tracks call state for the screen receiver
 * and stores the battery level while a patrol runs. stopSports and onDestroy release these
 * resources.
 */
package com.valnotix.app.patrol.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.valnotix.app.MyApplication;
import com.valnotix.app.R;
import com.valnotix.app.activity.LaunchActivity;
import com.valnotix.app.patrol.core.PatrolBaseEngine;
import com.valnotix.app.patrol.model.LocPoint;
import com.valnotix.app.patrol.model.RouteData;
import com.valnotix.app.patrol.receiver.SportingScreenLockReciver;
import com.valnotix.app.sys.SPManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动引擎主要类
 */
public class MainService extends Service {
	static String TAG = MainService.class.getName();
	private boolean isBind = false;
	private MainServiceBinder mBinder;
	/**
	 * Handed to each engine that startSport creates; registerCallBack and unRegisterCallBack edit
	 * this list.
	 */
	private List<IMainServiceCallback> mainServiceCallbackList = new ArrayList<IMainServiceCallback>();

	private void startGuardService() {
		Intent intent = new Intent(this, PatrolGuardService.class);
		startService(intent);		
	}
	
	private void stopGuardService() {
		Intent intent = new Intent(this, PatrolGuardService.class);
		stopService(intent);		
	}
	
	private SportingScreenLockReciver mScreenLockReceiver;	
	/**
	 * Screen on/off broadcasts reach only receivers registered at runtime, so this one is
	 * registered here rather than in the manifest.
	 */
	private void registLockScreenReciver() {
		IntentFilter screenLockFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenLockFilter.addAction(Intent.ACTION_SCREEN_OFF);
		mScreenLockReceiver = new SportingScreenLockReciver(this);
		registerReceiver(mScreenLockReceiver, screenLockFilter);
	}
	
	private void unRegistLockScreenReciver() {
		// Does nothing unless a receiver from registLockScreenReciver is still registered.
		if (mScreenLockReceiver != null) {
			unregisterReceiver(mScreenLockReceiver);
			mScreenLockReceiver = null;
		}
	}
	
	/**
	 * 电量变化广播.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
					// The battery level is stored only while a binder and an engine exist and the
					// engine reports a running patrol.
					if (mBinder != null && mBinder.getSportsBaseEngine() != null
							&& mBinder.getSportsBaseEngine().gettSportsIsRuning()) {
						int batteryy = 0;
						int current = intent.getIntExtra("level", 0);
						int total = intent.getIntExtra("scale", 100);
						// Converts the level to a percentage. For example, level 45 with scale 50
						// gives 45*100/50 = 90. Multiplying first keeps integer division from
						// truncating to 0.
						batteryy = current * 100 / total;
						SPManager.Patrol.saveBattery(batteryy);
					}
				}
			}
		}
	};
	
	@Override
	public IBinder onBind(Intent intent) {
		// Reuses a binder made by an earlier bind or by onStartCommand, so every client and the
		// started path share one binder.
		if (mBinder == null) {
			mBinder = new MainServiceBinder(intent == null);
		}
		isBind = true;
		Log.d("kevin","mainservice onBind");
		return mBinder;
	}

	/**
	 * 唤醒
	 */
	private PowerManager.WakeLock wakeLock;
	PowerManager powerManager;
	/**
	 * Releases the wake lock when the delayed message posted by wakeReceiver arrives.
	 */
	private Handler closeWakeHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			closeWakeLock();
		}
	};
	private BroadcastReceiver wakeReceiver  = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each alarm broadcast replaces the wake lock with a fresh one and schedules its
			// release 15000 ms later.
			closeWakeLock();
			openWakeLock();
			closeWakeHandler.sendEmptyMessageDelayed(0, 15000);
		}
	};
	private PendingIntent pendingIntent;
	private void startAlarmWakeLock() {
		IntentFilter mipFilter = new IntentFilter();
        mipFilter.addAction("ALARM_WAKE_LOCK_MAIN_SERVICE");
        registerReceiver(wakeReceiver, mipFilter);
        Intent intentt = new Intent("ALARM_WAKE_LOCK_MAIN_SERVICE");
        pendingIntent = PendingIntent.getBroadcast(this, 0, intentt,0);
        AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP fires now and then every 60000 ms, waking the device if it is asleep, so each
        // minute starts a 15 s dim-screen hold.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60000, pendingIntent);
	}
	
	private void stopAlarmWakeLock() {
		unregisterReceiver(wakeReceiver);
		AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
        am.cancel(pendingIntent);
        closeWakeLock();
	}
	
	public void openWakeLock(){
		if (powerManager == null)
			powerManager =(PowerManager)getSystemService(Context.POWER_SERVICE);
		// A lock is acquired only when none is held, so repeated calls keep a single lock until
		// closeWakeLock runs.
		if (wakeLock == null) {
			wakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, MainService.class.getName());
			wakeLock.acquire();
		}
	}
	
	public void closeWakeLock(){
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		// Clearing powerManager makes the next openWakeLock fetch the system service again.
		if (powerManager != null)
			powerManager = null;
	}

	/**
	 * 是否正在通话（始终返回false）
	 */
	public boolean getIsCalling() {
		return false;
	}

	/**
	 * 运动是否暂停
	 */
	public boolean getSportsIsPaused() {
		// Returns false before any bind or start has created the binder.
		return (mBinder != null && mBinder.getSportsBaseEngine() != null) ? mBinder
				.getSportsBaseEngine().getSportsIsPaused() : false;
	}

	/**
	 * 运动是否正在运行
	 */
	public boolean getSportsIsRuning() {
		return (mBinder != null && mBinder.getSportsBaseEngine() != null) ? mBinder
				.getSportsBaseEngine().gettSportsIsRuning() : false;
	}

	/**
	 * The one object returned from onBind and used by onStartCommand. MainServiceConnecter casts
	 * the IBinder straight to IMainService, which succeeds because in-process binding hands back
	 * this same object.
	 */
	private class MainServiceBinder extends IMainGuardService.Stub implements
			IMainService {

		private PatrolBaseEngine baseEngine;
 		/**
 		 * Starts with an engine that has not been started, so the getters below have an object to
 		 * query before startSport.
 		 */
 		public MainServiceBinder(boolean restart) {
 			if (baseEngine == null) {
 				baseEngine = new PatrolBaseEngine();
 			}
		}

		/**
		 * 获取引擎类的对象
		 */
		public PatrolBaseEngine getSportsBaseEngine() {
			return baseEngine;
		}

		/**
		 * 获取当前点
		 * 
		 * @return LocationPoint
		 */
		@Override
		public LocPoint getCurrentLocation() {
			return baseEngine.getCurrentLocation();
		}
		
		/**
		 * 获得是否有gps信号
		 */
		public boolean getIsReceivedGPSSignal(){
			return baseEngine.getIsReceivedGPSSignal();
		}

		/**
		 * 获得当前运行运动的数据
		 */
		@Override
		public RouteData getRuningSportsData() {
			return baseEngine.getRuningSportsData();
		}

		/**
		 * 获得运动ID
		 */
		@Override
		public long getSportsId() {
			return baseEngine.getSportsID();
		}

		/**
		 * 运动是否暂停
		 */
		@Override
		public boolean getSportsIsPaused() {
			return baseEngine.getSportsIsPaused();
		}

		/**
		 * 运动是否正在运行
		 */
		@Override
		public boolean getSportsIsRuning() {
			return baseEngine == null ? false : baseEngine.gettSportsIsRuning();
		}

		/**
		 * 获得当前运行的轨迹距离
		 * 
		 * @return 实时距离
		 */
		@Override
		public double getTotalDistance() {
			return baseEngine.getTotalDistance();
		}

		@Override
		public double getTotalDistanceSender() {
			return baseEngine.getTotalDistanceSender();
		}

		@Override
		public void keepAlive() {
		}

		/**
		 * 恢复运动
		 */
		@Override
		public void ReStartSports() {
			baseEngine.continueWork();
		}

		/**
		 * 暂停运动
		 */
		@Override
		public void PauseSports() {
			baseEngine.pauseWork();
		}

		/**
		 * 停止运动
		 */
		@Override
		public void stopSports() {
			// Leaves the foreground and releases the wake lock, stops the engine only if it is
			// running, and drops the screen receiver. stopSelf then lets the service be destroyed
			// once no client is bound, and onDestroy finds these already released.
			MainService.this.stopForeground(true);
			closeWakeLock();
			if (baseEngine.gettSportsIsRuning())
				baseEngine.stopWork();
			// This does nothing unless startSport registered the screen receiver in this service
			// instance.
			unRegistLockScreenReciver();
			baseEngine.getCurrentLocation();
			MainService.this.stopSelf();
		}

		/**
		 * 删除运动
		 */
		@Override
		public boolean DeleteSportsRecord() {
			return false;
		}

		/**
		 * 保存运动
		 * 
		 * @param isUploadToServer
		 *            是否立即上传
		 */
		@Override
		public void SaveSportsRecord(boolean isUploadToServer) {
			baseEngine.saveSportsData();
		}

		@Override
		public void PlayCompleteSound() {
		}

		/**
		 * 开始运动
		 */
		@Override
		public void startSport() {
			showNotifiaction();
			// A running engine is left in place, so a repeated startSport only refreshes the
			// notification. Otherwise a new engine replaces the idle or stopped one.
			if (baseEngine == null || !baseEngine.gettSportsIsRuning()) {// 运动尚未开始
				baseEngine = new PatrolBaseEngine();
				baseEngine.registCallBack(mainServiceCallbackList);
				baseEngine.init(MainService.this);
				baseEngine.startWork();
				registLockScreenReciver();
				openWakeLock();
			}
		}

		@Override
		public void registerCallBack(IMainServiceCallback callback) {
			mainServiceCallbackList.add(callback);
		}

		@Override
		public void unRegisterCallBack(IMainServiceCallback callback) {
			mainServiceCallbackList.remove(callback);
		}
		
	}

	@Override
	public boolean onUnbind(Intent intent) {
		isBind = false;
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		((MyApplication) getApplicationContext()).setMainService(this);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		intentFilter.setPriority(1000);
		registerReceiver(mReceiver, intentFilter);
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(this.TELEPHONY_SERVICE);
		// Call state feeds isCalling, which the screen receiver checks before opening the
		// lock-screen activity.
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);//监听电话状态
		
		// The looping sound starts with the service, whether or not a patrol is running, and plays
		// until onDestroy.
		mLooper = new LoopPlayer(this);
		mLooper.init();
		mLooper.start();//循环播放
	}
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only the first start command on a service with no binder starts a patrol. If a bind
		// already created the binder, startSport is not called here.
		if (mBinder == null) {
			mBinder = new MainServiceBinder(intent == null);
			mBinder.startSport();
		}
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, hence the catch.
		try {
			unregisterReceiver(mReceiver);
		} catch (Exception e) {
		}
		((MyApplication) getApplicationContext()).setMainService(null);
		SPManager.Patrol.setPatrolStatus(0);
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		// Stops a running engine and detaches its callbacks before the binder reference is
		// dropped.
		if (mBinder != null && mBinder.getSportsBaseEngine() != null) {
			if (mBinder.getSportsBaseEngine().gettSportsIsRuning())
				mBinder.getSportsBaseEngine().stopWork();
			mBinder.getSportsBaseEngine().unRegistCallBack();
			mBinder = null;
		}
		unRegistLockScreenReciver();
		closeWakeLock();
		if(mLooper!=null)
			mLooper.stop();
	}
	
	private LoopPlayer mLooper;
	
	private PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			// Ringing and off-hook both count as calling, so the lock screen is held back while a
			// call rings or is in progress.
			case TelephonyManager.CALL_STATE_IDLE:
				isCalling = false;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				isCalling = true;
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				isCalling = true;
			}
		}
	};
	private boolean isCalling;

	public boolean isCalling() {
		return isCalling;
	}
	public void setAppForeground(){
		// Forwards only when both a binder and an engine exist; otherwise the call has no effect.
		if (mBinder!=null&&mBinder.getSportsBaseEngine()!=null){
			mBinder.getSportsBaseEngine().setAppForeground();
		}
	}
	
	@SuppressLint("NewApi")
	protected void showNotifiaction(){
        Intent nfIntent = new Intent(Intent.ACTION_MAIN);
        nfIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        nfIntent.setClass(this,LaunchActivity.class);
		// Tapping the notification opens LaunchActivity as a launcher entry; FLAG_UPDATE_CURRENT
		// refreshes an existing matching PendingIntent instead of creating another.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
				new NotificationChannel("patrol", "巡逻", NotificationManager.IMPORTANCE_LOW));
		Notification notification = new Notification.Builder(this, "patrol").setSmallIcon(R.drawable.logo)
				.setContentTitle("群防通").setContentText("正在执行巡逻任务").setContentIntent(contentIntent).build();
        // Assigning replaces any flags the builder set; FLAG_NO_CLEAR and FLAG_ONGOING_EVENT keep
        // the user from dismissing the notification.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR
                | Notification.FLAG_FOREGROUND_SERVICE;  
        // Using the same id on each call updates the one foreground notification instead of adding
        // a second.
        startForeground(19172439, notification);
	}
}
