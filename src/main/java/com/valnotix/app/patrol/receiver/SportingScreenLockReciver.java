/*
 * Turns screen-on and screen-off broadcasts from the service into handler messages, and opens the
 * patrol lock-screen activity when the screen comes on while the keyguard is active. onReceive
 * stores the context and posts a message. LockHandler checks the shared poped flag, the keyguard
 * state and the screen state before acting. A screen-off clears poped so that the next screen-on
 * can show the activity again. It also sends the finish_lock_screen_activity broadcast.
 */
package com.valnotix.app.patrol.receiver;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.valnotix.app.patrol.service.MainService;
import com.valnotix.app.patrol.ui.activity.PatrolLockScreenActivity;

/**
 * 检测开屏事件，弹出运动界面
 */
public class SportingScreenLockReciver extends BroadcastReceiver {
	private KeyguardManager mKeyguardManager;
	private Handler handler;
	private static final int SCREEN_ON_MSG = 0x10CB; // 屏幕开启
	private static final int SCREEN_OFF_MSG = 0x10FF; // 屏幕灭掉
	private static final int DELAY_TIME = 2000; // 恢复运动运行画面的延迟


	private MainService mainService;
	private PowerManager powerManager;

	/**
	 * Once set, this blocks both message kinds until the next screen-off broadcast clears it in
	 * onReceive.
	 */
	private boolean poped = false; // 是否已经弹出运动画面
	public static KeyguardManager.KeyguardLock sLastLock = null;
	private Context mContext;

	/**
	 * 构造方法
	 */
	public SportingScreenLockReciver(MainService srv) {
		// A Handler built with no arguments is bound to the looper of the constructing thread, so
		// every message posted by onReceive is handled there.
		handler = new LockHandler();
		this.mainService = srv;
		powerManager = (PowerManager) mainService.getSystemService(Context.POWER_SERVICE);
		mKeyguardManager = (KeyguardManager) mainService
				.getSystemService(Context.KEYGUARD_SERVICE);
	}
	

	/**
	 * 当前屏幕是否开启
	 */
	@SuppressLint("NewApi")
	private boolean isScreenOn() {
		// isInteractive exists from API 20, so older levels fall back to isScreenOn.
		if (Build.VERSION.SDK_INT < 20)
			return powerManager.isScreenOn();
		else
			return powerManager.isInteractive();
	}

	/**
	 * 是否允许显示运动画面
	 * 
	 * @return（true，允许显示，false, 禁止显示）
	 */
	private boolean isSettingSwitchOn() {
		return true;
	}

	/**
	 * 弹出运动画面
	 */
	private void startLock(Context context) {
		// The activity is not started while the service's phone-state listener reports a ringing
		// or active call.
		if (!mainService.isCalling()) {//不是通话的状态
			Intent intent = new Intent(context,
					PatrolLockScreenActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * 是否锁屏
	 */
	public boolean isScreenLocked() {
		return mKeyguardManager.inKeyguardRestrictedInputMode();
	}

	/*
	 * 如果手机锁屏,弹出运动界面
	 */
	private class LockHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (poped) { // 已弹出运动画面
				return;
			}
			if (msg.what == SCREEN_ON_MSG && isScreenLocked()) { // 弹出运动界面
				poped = true;
				startLock(mainService);
			} else if (msg.what == SCREEN_OFF_MSG && !isScreenOn()) {
				if (mContext != null) {
					mContext.sendBroadcast(new Intent("finish_lock_screen_activity"));
				}
			}
		}
	}

	/**
	 * 开屏广播处理
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		if (isSettingSwitchOn()) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				// Cleared before posting, so the screen-off message always passes the poped check.
				poped = false;
				handler.sendEmptyMessage(SCREEN_OFF_MSG);
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				// The lock test runs DELAY_TIME (2000 ms) later and reads the keyguard state at
				// that moment. A screen-off arriving in between does not remove this message.
				handler.sendEmptyMessageDelayed(SCREEN_ON_MSG, DELAY_TIME);
			}
		}
		if (!intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
		}
	}
}
