/*
 * Runs the phone punch-in screen: it loads the current work shift, shows its times, and builds the
 * list of polygon work areas from saved preferences, the local grid table or the server. After the
 * shift loads, a timer re-checks every 3 seconds, on the UI thread, whether the punch button
 * should be enabled, based on rest-day and off-work flags, the shift's valid check window and
 * whether the last location lies inside an area. A tap on the button runs the same gates again,
 * posts the location, and on success refreshes records and starts or stops CheckInService. A
 * two-tab ViewPager with a sliding cursor line shares the screen.
 */
package com.valnotix.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.valnotix.app.MyApplication;
import com.valnotix.app.R;
import com.valnotix.app.attn.logic.AttendanceModelHelper;
import com.valnotix.app.attn.model.WorkShift;
import com.valnotix.app.basic.UIValueCallBack;
import com.valnotix.app.basic.db.LocalDbHelper;
import com.valnotix.app.basic.utils.DateUtil;
import com.valnotix.app.clock.model.Grid;
import com.valnotix.app.clock.model.GridRespBean;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.dialog.LoadingDialog;
import com.valnotix.app.fragment.AutoMaticFragment;
import com.valnotix.app.fragment.ClockInFragment;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.HitcardReqBean;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.service.CheckInService;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.CheckInUtils;
import com.valnotix.app.utils.CommonUtils;
import com.valnotix.app.utils.DensityUtil;
import com.valnotix.app.utils.LocationService;
import com.valnotix.app.utils.PatrolUtil;
import com.valnotix.app.utils.TypeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.db.sqlite.WhereBuilder;

public class CellPhoneClockActivity extends BaseActivity {
	private static final String TAG = CellPhoneClockActivity.class.getName();
	public LocationService locationService;
	private ViewPager viewPager;
	private ImageView imageView;
	private TextView recentRecordsTab, autoCheckInTab;
	private ImageView updateImg;
	private LinearLayout xiabanLL;
	private CheckBox xiabanCb;
	private List<Fragment> fragments;
	private int selectedColor;
	private int unSelectedColor;
	private static final int pageSize = 2;// 这里只用到了二个选项页面
	private int offset = 0;// 滑动图片的偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 横线图片宽度
	private AttendanceModelHelper modelHelper;
	private WorkShift curWorkShift;
	private TextView startEndTime;
	private TextView area;
	private ImageView hitcardIv;
	private LoadingDialog loadingDialog;
	private MediaPlayer mediaPlayer;
	private LocationClient locationClient;
	private Timer statusCheckTimer;
	private TimerTask statusCheckTask;
	/**
	 * Monitor for the punch-success handler, so two overlapping successes run their service and
	 * preference updates one after the other.
	 */
	private Object lock = new Object();

	// 有效区域坐标集合
	private List<List<LatLng>> workPlaceList = new ArrayList<List<LatLng>>();

	@Override
	protected void initView() {
		setContentView(R.layout.cellphoneclock_activity);
		initViewTwo();
	}

	@Override
	protected void initData() {
	}

	/**
	 * Set true only by loadWorkPlace, when the shift names no grid ids; nothing in this class sets
	 * it back to false. While true, freshCheckStatus enables the button whatever the polygon check
	 * gave.
	 */
	private Boolean unlimited = false;

	@Override
	protected void onStart() {
		super.onStart();
		// The location client is built once per activity instance but started on every onStart,
		// because onStop stops it.
		modelHelper = AttendanceModelHelper.getInstance();
		if (locationClient == null) {
			locationClient = new LocationClient(CellPhoneClockActivity.this,
					getLocationClientOption());
		}
		locationClient.start();
	
    
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new dialog is created on each resume; the update button and the grid download dismiss
		// whichever one this field holds at that moment.
		loadingDialog = LoadingDialog.createDialog(this);
		loadingDialog.setMessage("加载排班信息");
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		// A cancelled Timer cannot be scheduled again, so a new one is built whenever onPause or
		// onStop has nulled this field; the shift load below schedules it.
		if (statusCheckTimer == null) {
			statusCheckTimer = new Timer();
			statusCheckTask = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							freshCheckStatus();
						}
					});
				}
			};
		}
		new UIValueCallBack<List<WorkShift>>(this) {
			@Override
			protected void run() {
				// The list passed to onSuccess is not used; the shift is read from the helper with
				// getCurrentShift instead.
				modelHelper.waitLoadData(this);
			}

			@Override
			public void onSuccess(List<WorkShift> value) {
				curWorkShift = modelHelper.getCurrentShift();
				if (curWorkShift != null) {
					StringBuffer titleText = new StringBuffer();
					titleText.append(DateUtil.formatTime(curWorkShift
							.getStartTime()));
					titleText.append(" - ");
					// An end offset smaller than the start offset means an overnight shift. For
					// example, start 79,200,000 ms (22:00) and end 21,600,000 ms (06:00) gives
					// "22:00 - 明天06:00".
					if (curWorkShift.getEndTime() < curWorkShift.getStartTime()) {
						titleText.append("明天");
					}
					titleText.append(DateUtil.formatTime(curWorkShift
							.getEndTime()));
					startEndTime.setText(titleText.toString());
					SharedPreferences.Editor edit = SPManager.profile.getSp()
							.edit();
					// The shift times are offsets that are added to the effect date's milliseconds
					// to get wall-clock times. Those times are stored under startTime, endTime and
					// scheduleDate; commit writes them synchronously.
					long scheduleDate = curWorkShift.getEffectDate().getTime();
					edit.putString(
							"startTime",
							DateUtil.formatHHMMSS(curWorkShift.getStartTime()
									+ scheduleDate));
					edit.putString("endTime", DateUtil
							.formatHHMMSS(curWorkShift.getEndTime()
									+ scheduleDate));
					edit.putLong("scheduleDate", scheduleDate);
					edit.commit();

					loadWorkPlace(curWorkShift);
					if (statusCheckTimer != null && statusCheckTask != null) {
						// The first check runs at once and then every 3000 ms, the same period as
						// the location scan span. A task is scheduled once; a load started before a
						// pause and resume finds it already taken.
						statusCheckTimer.schedule(statusCheckTask, 0, 3000);
						statusCheckTask = null;
					}
				} else {
					startEndTime.setText(" - ");
				}
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}

			}

			@Override
			public void onError(int code, String message) {
				startEndTime.setText(" - ");
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				Toast.makeText(getBaseContext(), "加载班次失败。", Toast.LENGTH_SHORT)
						.show();
			}
		}.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
    	// The timer is locked on itself, cancelled and purged, then nulled so that onResume builds
    	// a fresh Timer and TimerTask.
    	if (statusCheckTimer != null) {
            synchronized (statusCheckTimer) {
                statusCheckTimer.cancel();
                statusCheckTimer.purge();
                statusCheckTimer = null;
            }
        }
	}

	/**
	 * 从服务器获取区域信息
	 * 
	 * @param gridIds
	 *            逗号分隔的区域id
	 */
	private void loadGridFromServer(String gridIds) {
		// gridIds is the comma-separated list from getGridIds, appended as is to the query string.
		String requstUrl = CSUrl.PATROL_GRID + "?gridIds=" + gridIds;
		BaseNetEntity.getInstance().sendGetParams(this, "获取区域信息", false,
				new AsyncHttpResponseCallback<GridRespBean>(GridRespBean.class) {

					@Override
					public void onSuccess(GridRespBean bean) {
						List<Grid> gridList = bean.getData();
						if (gridList != null) {
							// The cached Grid table is wiped whenever the list is non-null, even
							// if it is empty. An empty list therefore clears the cache but leaves
							// workPlaceList and the polygons in memory unchanged.
							LocalDbHelper.getInstance().clearAll(Grid.class);
							if(gridList != null && !gridList.isEmpty()){
								LocalDbHelper.getInstance().save(gridList);
								workPlaceList.clear();
								setWorkPlace(gridList);
							} 
						}
						// The dialog is dismissed whether or not the response carries a data list.
						loadingDialog.dismiss();
					}

					// 业务失败
					@Override
					public void onResponeFailure(BaseNetBean baseBean) {
						super.onResponeFailure(baseBean);
						loadingDialog.dismiss();
					}

					// 网络失败
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						loadingDialog.dismiss();
					}

				}, requstUrl);
	}

	/**
	 * Parses each grid's coordinates, written as "lat,lng;lat,lng;...", into one polygon;
	 * "30.1,120.2;30.3,120.4" yields two points. A piece that does not split into exactly two
	 * parts is logged and skipped. Polygons are appended, so callers clear workPlaceList first.
	 */
	private void setWorkPlace(List<Grid> gridList) {
		for (Grid grid : gridList) {
			List<LatLng> place = new ArrayList<LatLng>();
			String[] LatLngStrs = grid.getCoordinates().split(";");
			for (String latLngStr : LatLngStrs) {
				String[] latLngArray = latLngStr.split(",");
				if (latLngArray.length != 2) {
					Log.e(TAG, "invalid point: " + latLngStr);
					continue;
				}
				double latitude = TypeUtil.parseDouble(latLngArray[0]);
				double longitude = TypeUtil.parseDouble(latLngArray[1]);
				LatLng lg = new LatLng(latitude, longitude);
				place.add(lg);
			}
			workPlaceList.add(place);
		}
	}
	
	/**
	 * A non-zero single placeId wins over the placeIds list. Null is returned when there is no
	 * shift, or when neither field is set, and callers read null as "no area limit".
	 */
	private String getGridIds(WorkShift workShift){
		String gridIds = null;
		// 没有班次时不限区域
		if (workShift == null) {
			return null;
		}
		if (workShift.getPlaceId() != 0) {
			gridIds = String.valueOf(workShift.getPlaceId());
		} else if (workShift.getPlaceIds() != null
				&& workShift.getPlaceIds().length() > 0) {
			gridIds = workShift.getPlaceIds();
		}
		return gridIds;
	}

	private void loadWorkPlace(WorkShift workShift) {
		// Shifts with a positive shiftId take their polygons from the grid strings saved in the
		// profile, in the same "lat,lng;..." format. If that set is empty, the method shows a
		// toast and keeps the current polygons.
		if(workShift.getShiftId() > 0){
			Set<String> gridSet = SPManager.Profile.getGridList();
			if(gridSet == null || gridSet.size()==0){
				this.showToast("获取不到有效区域经纬度");
				return;
			}
			workPlaceList.clear();
			for (String grid : gridSet) {
				List<LatLng> place = new ArrayList<LatLng>();
				String[] LatLngStrs = grid.split(";");
				for (String latLngStr : LatLngStrs) {
					String[] latLngArray = latLngStr.split(",");
					if (latLngArray.length != 2) {
						Log.e(TAG, "invalid point: " + latLngStr);
						continue;
					}
					double latitude = TypeUtil.parseDouble(latLngArray[0]);
					double longitude = TypeUtil.parseDouble(latLngArray[1]);
					LatLng lg = new LatLng(latitude, longitude);
					place.add(lg);
				}
				workPlaceList.add(place);
			}
			return;
		}
		
    	// Otherwise the ids are looked up in the local table. For "3,7", the query is gridId=3 OR
    	// gridId=7. If the row count differs from the id count, the whole list is fetched from the
    	// server; if all rows are present, they are used directly. A non-numeric id makes
    	// Integer.parseInt throw NumberFormatException.
    	String gridIds = getGridIds(workShift);
		if (gridIds != null && gridIds.length() > 0) {
			String[] ids = gridIds.split(",");
			WhereBuilder builder = WhereBuilder.b("gridId", "=", Integer.parseInt(ids[0]));
			for (int i = 1; i < ids.length; i++) {
				builder.or("gridId", "=", Integer.parseInt(ids[i]));
			}
			List<Grid> result = LocalDbHelper.getInstance().queryAll(Grid.class, builder, "gridId", false);
			if (result.size() != ids.length) {
				loadGridFromServer(gridIds);
			} else {
				workPlaceList.clear();
				setWorkPlace(result);
			}
		} else {
			unlimited = true;
		}

	}
	
	/**
	 * Called from the timer through runOnUiThread, and synchronized on the activity. Checks run in
	 * a fixed order: rest day, early off-work punch, off-work punch, check-time window, then
	 * location. Each one that matches sets the area label and button state and skips the later
	 * checks.
	 */
	private synchronized void freshCheckStatus(){
      	//判断上班时间范围
		if (curWorkShift != null) {
    		if(!isHoliday()){
				if(isXiaBanEarly()){
					area.setText("已提前下班");
	            	area.setTextColor(getResources().getColor(R.color.text_red));
	            	hitcardIv.setBackgroundResource(R.drawable.tel_hitcard_copy);
					hitcardIv.setClickable(false);
				}else if(isXiaBan()){
					hitcardIv.setBackgroundResource(R.drawable.tel_hitcard_copy);
					hitcardIv.setClickable(false);			
				}else{
	            	area.setText("正在定位...");
	            	area.setTextColor(getResources().getColor(R.color.text_red));
					
		        	Date today = DateUtil.getToday();
		            // now is the number of milliseconds since today's midnight, moved into the
		            // shift's day. At 02:00 today, a shift dated yesterday gives 7,200,000 +
		            // DAY_MS = 93,600,000, so overnight shifts compare correctly against their
		            // offsets.
		            long now = System.currentTimeMillis() - today.getTime();
		        	if(curWorkShift.getEffectDate().getTime() < today.getTime()){
		    			now += AttendanceModelHelper.DAY_MS;
		    		}else if(curWorkShift.getEffectDate().getTime() > today.getTime()){
		    			now -= AttendanceModelHelper.DAY_MS;
		    		}
					// Outside the window, location updates stop, the label is cleared and the
					// button is disabled. A later tick inside the window restarts the client
					// below.
					if (!modelHelper.isValidCheckTime(curWorkShift, now, 0)) {
				    	locationClient.stop();
		            	area.setText("");
		            	area.setTextColor(getResources().getColor(R.color.text_red));
		  				hitcardIv.setBackgroundResource(R.drawable.tel_hitcard_copy);
		  				hitcardIv.setClickable(false);
		            }else{
			            BDLocation loc;
						// After a restart, the last known location is polled up to five more
						// times, 100 ms apart, so a fix has about half a second to arrive. An
						// interrupt just ends the wait.
						if (!locationClient.isStarted()) {
							locationClient.start();
							try {
								loc = locationClient.getLastKnownLocation();
								int count = 0;
								while (loc == null) {
									if (count++ < 5) {
										Thread.sleep(100);
										loc = locationClient
												.getLastKnownLocation();
									} else {
										break;
									}
								}
							} catch (InterruptedException e) {
							}
						}
						
				    	//检查位置有效
						if (workPlaceList.size() > 0) {
							loc = locationClient.getLastKnownLocation();
				        	if(!PatrolUtil.checkLegalBDLocation(loc)){
				            	area.setText("正在定位...");
				            	area.setTextColor(getResources().getColor(R.color.text_red));
				  				hitcardIv.setBackgroundResource(R.drawable.tel_hitcard_copy);
				  				hitcardIv.setClickable(false);
				        		return;
				        	}
				        	LatLng current = new LatLng(loc.getLatitude(), loc.getLongitude());
							if(checkWorkPlace(current)){
				            	area.setText("有效区域");
				            	area.setTextColor(getResources().getColor(R.color.tel_greed));
				      			hitcardIv.setBackgroundResource(R.drawable.tel_hitcard);
				      			hitcardIv.setClickable(true);
							}else{
			            		area.setText("无效区域");
				            	area.setTextColor(getResources().getColor(R.color.text_red));
					  			hitcardIv.setBackgroundResource(R.drawable.tel_hitcard_copy);
					  			hitcardIv.setClickable(false);
							}		
						}
						if(unlimited){
							area.setText("无区域限制");
			            	area.setTextColor(getResources().getColor(R.color.tel_greed));
				  			hitcardIv.setBackgroundResource(R.drawable.tel_hitcard);
				  			hitcardIv.setClickable(true);
						}        			     	
		            }
				} 
    		}
		}
	}
	

	/** 判断是否在有效的工作地点 */
	private boolean checkWorkPlace(LatLng current) {
		boolean isInPlace = false;
		for (List<LatLng> workPlace : workPlaceList) {
			// 判断点是否在多边形内
			if (SpatialRelationUtil.isPolygonContainsPoint(workPlace, current)) {
				isInPlace = true;
				break;
			}
		}
		return isInPlace;
	}

	/**
	 * 播放声音
	 */
	private void playSound() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		// Any earlier player is released first so that repeated punches do not hold several
		// players. An exception from prepare is ignored before start.
		mediaPlayer = MediaPlayer.create(this, R.raw.ttriumph);
		try {
			mediaPlayer.prepare();
		} catch (Exception e) {
		}
		mediaPlayer.start();
	}

	/**
	 * 初始化界面
	 */
	private void initViewTwo() {
		selectedColor = getResources().getColor(R.color.tel_txv_dk);// 选中
		unSelectedColor = getResources().getColor(R.color.tel_vp_color);// 未选中

		// 图片更新按钮
		updateImg = (ImageView) findViewById(R.id.update);
		// A manual refresh always goes to the server, bypassing the local grid cache. With no grid
		// ids to fetch, the dialog is closed at once.
		updateImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadingDialog.setMessage("加载区域信息");
				loadingDialog.setCancelable(true);
				loadingDialog.show();
				String gridIds = getGridIds(curWorkShift);
				if (gridIds != null && gridIds.length() > 0) {
					loadGridFromServer(gridIds);
				} else {
					loadingDialog.dismiss();
				}
			}
		});
		// InitImageView must run before InitViewPager: it finds xiabanLL, which the
		// ClockInFragment constructor receives, and it computes offset and bmpW, which
		// MyOnPageChangeListener reads when it is constructed.
		InitImageView();
		InitTextView();
		InitViewPager();
	}

	/**
	 * 初始化Viewpager页
	 */
	private void InitViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		fragments = new ArrayList<Fragment>();
		fragments.add(new ClockInFragment(xiabanLL));
		fragments.add(new AutoMaticFragment());
		viewPager.setAdapter(new myPagerAdapter(getSupportFragmentManager(),
				fragments));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 初始化头标
	 */
	private void InitTextView() {
		recentRecordsTab = (TextView) findViewById(R.id.text1);
		autoCheckInTab = (TextView) findViewById(R.id.text2);
		recentRecordsTab.setTextColor(selectedColor);
		autoCheckInTab.setTextColor(unSelectedColor);

		recentRecordsTab.setText("最近打卡记录");
		autoCheckInTab.setText("自动签到");

		// Tab taps recolor at once and switch the page; onPageSelected then recolors again and
		// moves the cursor.
		recentRecordsTab.setOnClickListener(new MyOnClickListener(0));
		autoCheckInTab.setOnClickListener(new MyOnClickListener(1));
	}

	/**
	 * 初始化动画偏移量
	 */
	private void InitImageView() {
		imageView = (ImageView) findViewById(R.id.cursor);
		hitcardIv = (ImageView) findViewById(R.id.hitcard_iv);
		xiabanCb = (CheckBox) findViewById(R.id.xiaban_cb);
		xiabanLL = (LinearLayout) findViewById(R.id.xiaban_ll);
		startEndTime = (TextView) findViewById(R.id.start_end_time);
		area = (TextView) findViewById(R.id.area);

		startEndTime.setText("-");
		hitcardIv.setBackgroundResource(R.drawable.tel_hitcard_copy);

		hitcardIv.setOnClickListener(new View.OnClickListener() {
			// The tap runs its own gates in order: rest day, early off-work punch already made,
			// GPS off, rooted phone, no valid location, and outside every polygon when any are
			// loaded. The first gate that matches shows a toast and stops the request.
			@Override
			public void onClick(View view) {
				if (isHoliday()) {
					showToast("今天休息");
				} else if (isXiaBanEarly()) {
					showToast("提前下班已打卡");
				} else {
					boolean isOpenGps = CommonUtils.isOPenGps(CellPhoneClockActivity.this);
	    			if (!isOpenGps) {
	    				showToast("请先打开GPS定位");
	    				return;
	    			}
	    			if (isRoot()) {
	    				showToast("root手机不能打卡");
	    				return;
	    			}
	    			if (!locationClient.isStarted()) {
	    				locationClient.start();
	    			}
	    			BDLocation loc = locationClient.getLastKnownLocation();
		        	if(!PatrolUtil.checkLegalBDLocation(loc)){
		        		showToast("定位失败，请确保手机能够接收到GPS信号。");
		        		return ;
		        	}
					LatLng current = new LatLng(loc.getLatitude(), loc.getLongitude());
					if (workPlaceList.size() > 0) {
						if (!checkWorkPlace(current)) {
							showToast("不在有效区域内");
							return;
						}
					}
					HitcardReqBean bean = new HitcardReqBean();
					int uid = SPManager.Profile.getUid();
					bean.setUid(uid);
					// The location is sent longitude first, the reverse of the "lat,lng" order
					// used in the grid coordinate strings.
					bean.setLocation(loc.getLongitude() + "," + loc.getLatitude());
					bean.setGridIds(getGridIds(curWorkShift));
					
					BaseNetEntity.getInstance()
							.sendPost(
									CellPhoneClockActivity.this,
									"正在打卡",
									true,
									new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {

										@Override
										public void onSuccess(BaseNetBean bean) {
											synchronized (lock) {
												showToast("打卡成功");
												playSound();
												// Assumes the first fragment the manager lists is
												// the ClockInFragment from InitViewPager.
												ClockInFragment fragment = (ClockInFragment) getSupportFragmentManager().getFragments().get(0);
												fragment.freshRecentlyRecords();
												Calendar c = Calendar.getInstance();
												int curHour = c.get(Calendar.HOUR_OF_DAY);
												int curYear = c.get(Calendar.YEAR);
												int curMonth = c.get(Calendar.MONTH);
												int curDay = c.get(Calendar.DAY_OF_MONTH);
												// A checked off-work box makes this an off-work
												// punch. It stops CheckInService, disables the
												// button, trims saved check-in records to 20, and
												// records the hour with the flag true. Otherwise,
												// the service is started when
												// CheckInUtils.isBeforeOnDutyTwoHour() holds and it
												// is not already running. Off-work time takes the
												// same stop path, recorded with the flag false.
												if (xiabanCb.isChecked()) {
													Intent i = new Intent(CellPhoneClockActivity.this, CheckInService.class);
													stopService(i);
													hitcardIv.setClickable(false);
													hitcardIv.setBackgroundResource(R.drawable.tel_hitcard_copy);
													SPManager.Checkin.clearRecordRetainSize(20);
													SPManager.Checkin.setOffWorkHitcardTime(curYear, curMonth, curDay, curHour, true);
												} else {
													Intent i = new Intent(CellPhoneClockActivity.this, CheckInService.class);
													if (CheckInUtils.isBeforeOnDutyTwoHour()) {
														if (!CheckInService.isRunning) {
															startService(i);
														}
													} else if (CheckInUtils.isOffWorkTime()) {
														stopService(i);
														hitcardIv.setClickable(false);
														hitcardIv.setBackgroundResource(R.drawable.tel_hitcard_copy);
														SPManager.Checkin.clearRecordRetainSize(20);
														SPManager.Checkin.setOffWorkHitcardTime(curYear, curMonth, curDay, curHour, false);
													}
												}
											}
										}

										@Override
										public void onResponeFailure(
												BaseNetBean baseBean) {
											// The application context is used, so the server's
											// message is still shown if the activity is finishing.
											Toast.makeText(
													MyApplication.applicationContext,
													baseBean.getMessage(),
													Toast.LENGTH_SHORT).show();
										}

									}, bean, CSUrl.HITCARD);
				}
			}
		});

		// setOnClickListener makes the view clickable, so it is disabled after it, until a shift loads.
		hitcardIv.setClickable(false);
		ImageView backView = (ImageView) findViewById(R.id.img);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// 取得横线图片宽度
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.tel_line)
				.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// The cursor line is centered under one tab: (screen width / 2 - line width) / 2. On a
		// 1080 px screen with a 200 px line, that is (540 - 200) / 2 = 170 px, then moved 8 dp to
		// the left.
		offset = (screenW / pageSize - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();// 根据像素差，动态设置边距
		int offset_8 = DensityUtil.dip2px(this, 8);
		matrix.postTranslate(offset - offset_8, 0);
		// imgview设置动画图片偏移矩阵
		imageView.setImageMatrix(matrix);
	}
	
	/**
	 * Treats the phone as rooted when an su binary exists in either of two standard system paths.
	 * An exception while checking is printed and leaves the result false.
	 */
	private boolean isRoot() {
		boolean root = false;
		try {
			if ((!new File("/system/bin/su").exists())
					&& (!new File("/system/xbin/su").exists())) {
				root = false;
			} else
				root = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return root;
	}

	@Override
	protected void onStop() {
	   	// Same timer teardown as onPause, since onStop can follow without a new onResume. Location
	   	// updates also stop here until the next onStart.
	   	if (statusCheckTimer != null) {
            synchronized (statusCheckTimer) {
                statusCheckTimer.cancel();
                statusCheckTimer.purge();
                statusCheckTimer = null;
            }
        }
		if (locationClient != null && locationClient.isStarted())
			locationClient.stop();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// The player is released and nulled so that a later playSound does not release it twice.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * 
	 * 描述：头部点击监听器
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int position) {
			index = position;
		}

		@Override
		public void onClick(View v) {
			// Index 2 marks both tabs unselected; only indexes 0 and 1 are assigned in
			// InitTextView.
			switch (index) {
			case 0:
				recentRecordsTab.setTextColor(selectedColor);
				autoCheckInTab.setTextColor(unSelectedColor);
				break;
			case 1:
				autoCheckInTab.setTextColor(selectedColor);
				recentRecordsTab.setTextColor(unSelectedColor);
				break;
			case 2:
				recentRecordsTab.setTextColor(unSelectedColor);
				autoCheckInTab.setTextColor(unSelectedColor);
				break;
			}
			viewPager.setCurrentItem(index);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * one is the distance between the cursor positions of adjacent tabs. With offset 170 and a
		 * 200 px line, one = 170 * 2 + 200 = 540, which is half of a 1080 px screen. The fields
		 * are set when the listener is built, after InitImageView has computed offset and bmpW.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageSelected(int index) {
			// The animation moves from the old tab's position to the new one's. fillAfter keeps
			// the cursor there, since the view itself is not moved.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* index, 0, 0);// 开启平移动画，从当前页卡位移到选中页卡
			currIndex = index;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			imageView.startAnimation(animation);// 开始动画
			switch (index) {
			case 0:
				recentRecordsTab.setTextColor(selectedColor);
				autoCheckInTab.setTextColor(unSelectedColor);
				break;
			case 1:
				autoCheckInTab.setTextColor(selectedColor);
				recentRecordsTab.setTextColor(unSelectedColor);
				break;
			case 2:
				recentRecordsTab.setTextColor(unSelectedColor);
				autoCheckInTab.setTextColor(unSelectedColor);
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/**
	 * 
	 * 描述：viewpager适配器
	 */
	class myPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragmentList;

		public myPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;
		}

		@Override
		public Fragment getItem(int position) {
			// A null or empty list makes getItem return null; otherwise position indexes straight
			// into the list.
			if (fragmentList != null && fragmentList.size() != 0) {
				return fragmentList.get(position);
			}
			return null;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}

		@Override
		public int getCount() {
			return fragmentList == null ? 0 : fragmentList.size();
		}

	}

	/**
	 * The scan span of 3000 ms matches the status timer's period. Results are in bd09ll
	 * coordinates, the values checkWorkPlace passes to SpatialRelationUtil.
	 */
	private LocationClientOption getLocationClientOption() {
		LocationClientOption mOption = new LocationClientOption();
		mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		mOption.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		mOption.setScanSpan(3000);// 设置发起定位请求的间隔时间为3000ms
		mOption.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		mOption.setIsNeedLocationDescribe(false);// 不需要地址描述
		mOption.setNeedDeviceDirect(false);// 不需要手机机头的方向
		mOption.setOpenGps(true);
		mOption.setLocationNotify(true);
		mOption.setIgnoreKillProcess(true);
		mOption.setIsNeedLocationDescribe(false);
		mOption.setIsNeedLocationPoiList(false);
		mOption.SetIgnoreCacheException(false);
		return mOption;
	}

	/**
	 * A shift whose start and end are both 0 counts as a rest day; with no shift, the result is
	 * false.
	 */
	private Boolean isHoliday() {
		Boolean result = false;
		if (curWorkShift != null) {
			if (curWorkShift.getStartTime() == 0
					&& curWorkShift.getEndTime() == 0) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Requires a non-null curWorkShift. It turns the shift's offsets into absolute times by adding
	 * the effect date, then asks the saved check-in state whether an early off-work punch falls in
	 * that span.
	 */
	private Boolean isXiaBanEarly() {
		Boolean result = false;
		Long begin = curWorkShift.getStartTime();
		Long end = curWorkShift.getEndTime();
		Date date = curWorkShift.getEffectDate();
		boolean xiaBanEarly = SPManager.Checkin.isXiaBanEarly(date.getTime()
				+ begin, date.getTime() + end);
		if (xiaBanEarly) {
			result = true;
		}
		return result;
	}

	/**
	 * Also requires a non-null shift; only the absolute end time is passed to the saved check-in
	 * state.
	 */
	private Boolean isXiaBan() {
		Boolean result = false;
		Long end = curWorkShift.getEndTime();
		Date date = curWorkShift.getEffectDate();
		boolean xiaBan = SPManager.Checkin.isXiaBan(date.getTime() + end);
		if (xiaBan) {
			result = true;
		}
		return result;
	}
}
