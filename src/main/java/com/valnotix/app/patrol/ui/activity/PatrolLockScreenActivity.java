/*
 * Shows a panel over the keyguard with the running patrol's distance, elapsed time and a paused or
 * active title. It binds to the main service in onStart and unbinds in onStop. On connection it
 * reads the current route data once; after that, the service callback pushes distance and time
 * updates. A double tap within 800 ms opens the map activity and finishes this one, and the close
 * button just finishes it. A FINISH_LOCK_SCREEN_ACTIVITY broadcast lets other components dismiss
 * it.
 */
package com.valnotix.app.patrol.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnotix.app.MyApplication;
import com.valnotix.app.R;
import com.valnotix.app.basic.utils.DateUtil;
import com.valnotix.app.basic.utils.DimUtil;
import com.valnotix.app.patrol.model.LocPoint;
import com.valnotix.app.patrol.model.RouteData;
import com.valnotix.app.patrol.service.IMainService;
import com.valnotix.app.patrol.service.IMainServiceCallback;
import com.valnotix.app.patrol.service.MainServiceConnecter;

public class PatrolLockScreenActivity extends Activity implements View.OnClickListener {
	/**
	 * The receiver for this action is registered from onCreate until onDestroy, so the broadcast
	 * can close the activity even while it is stopped.
	 */
	public static final String FINISH_LOCK_SCREEN_ACTIVITY = "finish_lock_screen_activity";
	
	private View mainView;
	private Context mContext;

	private Button close;
	private ImageView gpsSignal;
	private TextView time,distance,title;

	private long preTime;
	private long timeCurrentProgress;

	private MainServiceConnecter mMainServiceConnecter;

	private PresentReciver presentReciver;
	private IntentFilter presentFilter;

	private class PresentReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (FINISH_LOCK_SCREEN_ACTIVITY.equals(intent.getAction())) {
				finish();
			}
		}
	}

	/**
	 * 绑定服务回调函数
	 */
	private MainServiceConnecter.ServiceConnectionListener mServiceConnectionListener = new MainServiceConnecter.ServiceConnectionListener() {

		@Override
		public void onServiceConnected(IMainService mainservice) {
			if (null != mMainServiceConnecter) {
				// Distance and time are refreshed only if a patrol is running and its data is
				// non-null. The title is set in every case.
				if (mMainServiceConnecter.getMainService()!=null
						 && mMainServiceConnecter
						.getMainService().getSportsIsRuning()) {
					// 正在巡逻状态
					RouteData sd = mMainServiceConnecter
							.getMainService()
							.getRuningSportsData();
					if (null != sd) {
						// The total distance is divided by 1000 before it reaches the kilometre
						// formatter.
						distance.setText(DimUtil
								.getDistance_KM_Format(sd
										.getTotalDistance() / 1000));
						time.setText(DateUtil
								.getSportShowTime(sd
										.getTotalCostTime(),true));
					}
				}
				setTitle(mMainServiceConnecter.isPauseSport());
			}
		}
	};

	private void setTitle(boolean paused) {
		if (paused) {
			title.setText("已暂停");
		} else {
			title.setText("巡逻中");
		}
	}

	/**
	 * 服务回调函数
	 */
	private IMainServiceCallback mCallBack = new IMainServiceCallback() {

		@Override
		public void onResume(RouteData sportsdata) {
			if (sportsdata != null) {
				distance.setText(DimUtil
						.getDistance_KM_Format(sportsdata
								.getTotalDistance() / 1000));
				time.setText(DateUtil
						.getSportShowTime(sportsdata
								.getTotalCostTime(),true));
			}
		}

		@Override
		public void initLocation(LocPoint point) {
		}

		@Override
		public void onReceiveLocation(RouteData sportsdata) {
			updateDisatance(sportsdata);
		}

		@Override
		public void updateTotalTime(long timeTotal) {
			timeCurrentProgress = timeTotal;
			// The gap is measured from the previous callback, not from the previous redraw. For
			// example, a callback 600 ms after the last one redraws, but one 300 ms after does
			// not. timeCurrentProgress keeps the latest value either way.
			if (Math.abs(System.currentTimeMillis() - preTime) >= 500) {
				// 限制更新速度
				time.setText(DateUtil
						.getSportShowTime(timeCurrentProgress,true));
			}
			preTime = System.currentTimeMillis();
		}

		@Override
		public void onReceivedGPSSignal(LocPoint point) {
		}

		
	};

	private void updateDisatance(RouteData sportsdata) {
		distance.setText(DimUtil.getDistance_KM_Format(sportsdata
				.getTotalDistance() / 1000));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sreen_lock_main_ll:
			// 800ms 内双击进入巡逻地图页面
			if (clickTime == 0) {
				clickTime = System.currentTimeMillis();
				mHandler.postDelayed(mRunnable, 800);
			} else {
				// For example, taps at 0 ms and 500 ms open the map. After mRunnable has reset
				// clickTime, the next tap starts a new pair.
				if (System.currentTimeMillis() - clickTime <= 800) {
					mHandler.post(mEnterRunnable);
					clickTime = 0;
					finish();
				}
			}
			break;
		case R.id.screen_lock_close:
			finish();
			break;
		}
	}

	private long clickTime = 0;
	private Handler mHandler = new Handler();

	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			clickTime = 0;
		}
	};

	private Runnable mEnterRunnable = new Runnable() {

		@Override
		public void run() {
			// The application's flag is set before startActivity, so it is already true when the
			// map activity starts. Only this runnable sets it to true.
			MyApplication.getInstance().setFromLockScreen(true);
			Intent toIdentity = new Intent(mContext,
					PatrolBaiduActivity.class);
			startActivity(toIdentity);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Lets this window appear above the keyguard.
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.tfw_patrol_screen_lock);

		mContext = this;
		mainView = findViewById(R.id.sreen_lock_main_ll);
		mainView.setOnClickListener(this);
		close = (Button) findViewById(R.id.screen_lock_close);
		gpsSignal = (ImageView) findViewById(R.id.screen_lock_gps_iv);
		time = (TextView) findViewById(R.id.screen_lock_time_value);
		distance = (TextView) findViewById(R.id.screen_lock_distance_value);
		title = (TextView) findViewById(R.id.screen_lock_title);

		close.setOnClickListener(this);

		mMainServiceConnecter = new MainServiceConnecter(mContext);
		presentReciver = new PresentReciver();
		presentFilter = new IntentFilter();
		presentFilter.addAction(FINISH_LOCK_SCREEN_ACTIVITY);
		registerReceiver(presentReciver, presentFilter);
		// The flag is cleared here and again in onDestroy, so it only stays true after a double
		// tap opens the map.
		MyApplication.getInstance().setFromLockScreen(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Binding in onStart and unbinding in onStop ties the service callbacks to the period when
		// the activity is visible.
		mMainServiceConnecter.bindService(mCallBack,
				mServiceConnectionListener);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mMainServiceConnecter.unBindService();
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration made in onCreate.
		unregisterReceiver(presentReciver);
		MyApplication.getInstance().setFromLockScreen(false);
		super.onDestroy();
	}

}
