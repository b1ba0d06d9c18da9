/*
 * Keeps MainService alive with a watchdog that runs every 10 seconds. Each check looks for
 * MainService among the running services and, if it is missing and no pause broadcast is in
 * effect, starts it again with the restart action. A main-looper Handler runs the loop, which
 * onCreate starts. A broadcast receiver flips the shared paused flag that the loop reads.
 * onDestroy removes the pending loop and unregisters the receiver.
 */
package com.valnotix.app.patrol.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.List;

public class PatrolGuardService extends Service{
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, android.content.Intent intent) {
			String str = intent.getAction();
			if(str.equals(ACTION_SPORTSPAUSE)){
				mIsSportsPaused = true;
			}
			
			if(str.equals(ACTION_SPORTSCONTINUE)){
				mIsSportsPaused = false;
			}
		}

	};
	
	public static String ACTION_SPORTSPAUSE = "com.valnotix.app.patrol.service.PatrolGuardService.pause";
	public static String ACTION_SPORTSCONTINUE = "com.valnotix.app.patrol.service.PatrolGuardService.continue";
	public static String RestartAction = "com.valnotix.app.patrol.service.PatrolGuardService.restart";
	
	private Handler mTimeHandler = new Handler(Looper.getMainLooper());
	private boolean mIsSportsPaused = false;
	
	
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The first check runs as soon as the main looper is free. After that, run() reschedules
		// itself.
		mTimeHandler.postDelayed(mRunnable, 0);
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(ACTION_SPORTSPAUSE);
		intentfilter.addAction(ACTION_SPORTSCONTINUE);
		registerReceiver(mReceiver, intentfilter);
	}
	
	@Override
	public void onDestroy() {
		try {
			if (mTimeHandler != null) {
				mTimeHandler.removeCallbacks(mRunnable);
			}
			unregisterReceiver(mReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, so the watchdog
		// loop restarts through onCreate.
		return START_STICKY;
	}
	
	private int mCount = 0;
	private Runnable mRunnable = new Runnable() {
		
		@Override
		public void run() {
			// isServiceRunning compares class names as exact strings, so this must be
			// MainService's fully qualified name.
			boolean issrunning = isServiceRunning(PatrolGuardService.this, "com.valnotix.app.patrol.service.MainService");
			if (!issrunning && !mIsSportsPaused){
				Intent intent = new Intent(PatrolGuardService.this, MainService.class);
				intent.setAction(RestartAction);
				startService(intent);
			}
			// This is reposted whatever the outcome, so the loop only stops when onDestroy removes
			// the callback.
			mTimeHandler.postDelayed(this, 10 * 1000);
		}
	};
	
	public static  boolean isServiceRunning(Context mContext,String className) {
		
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager)
		mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList
		= activityManager.getRunningServices(100);
		if (!(serviceList.size()>0)) {
			return false;
		}
		for (int i=0; i<serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
		}
	

}
