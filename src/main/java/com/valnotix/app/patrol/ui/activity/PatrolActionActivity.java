/*
 * Abstract patrol screen that drives a background MainService through start, pause, continue and
 * complete, and shows the service's route data in a three-slot data panel while subclasses supply
 * the map. onCreate finds the views, builds the map through createMapView, registers broadcast
 * receivers and then posts initPatrolData, which may call startPatrol, then changeUIwhileStart,
 * then startMainService to start and bind the service. The service then pushes data through
 * mCallBack into dataMap, and setSportDataToUI reads dataMap in the order of
 * showDataByDataTypeList, so that list decides which value lands in which slot. The lock
 * animations are only created in the first onResume post, and lockScreen and unlock dereference
 * them through setAnimTime, so they rely on that post having run.
 */
package com.valnotix.app.patrol.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valnotix.app.MyApplication;
import com.valnotix.app.R;
import com.valnotix.app.activity.BaseActivity;
import com.valnotix.app.basic.db.LocalDbHelper;
import com.valnotix.app.basic.utils.DateUtil;
import com.valnotix.app.basic.utils.DimUtil;
import com.valnotix.app.basic.utils.TypeFaceUtil;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.PatrolSaveSendDataBean;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.patrol.core.PatrolModelHelper;
import com.valnotix.app.patrol.model.DataType;
import com.valnotix.app.patrol.model.LocPoint;
import com.valnotix.app.patrol.model.RouteData;
import com.valnotix.app.patrol.service.IMainService;
import com.valnotix.app.patrol.service.IMainServiceCallback;
import com.valnotix.app.patrol.service.MainService;
import com.valnotix.app.patrol.service.MainServiceConnecter;
import com.valnotix.app.patrol.ui.dialog.PatrolConfirmDialog;
import com.valnotix.app.patrol.ui.dialog.SportsStartWaitingDialog;
import com.valnotix.app.patrol.ui.view.BlockEventView;
import com.valnotix.app.patrol.ui.view.PatrolLockView;
import com.valnotix.app.patrol.ui.view.PatrolOperateView;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.PatrolUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base screen for a patrol session; subclasses implement the abstract map hooks (create, pause,
 * resume, clean, route drawing, first location), and this class owns the panels, lock overlay,
 * dialogs and service binding.
 */
public abstract class PatrolActionActivity extends BaseActivity implements
		View.OnClickListener {

	interface FragmentCreateListener {
		void onFragmentAdd(Fragment f);
	}

	/**
	 * Set by lockScreen and unlock; onResume re-applies it, and it is passed to the instrument
	 * view's event blocking.
	 */
	private boolean isLocked = false;// 是否锁屏

	/**
	 * Guards pushPanel against starting a second panel animation; the shared animator listener
	 * clears it on end, and startMainService resets it.
	 */
	private boolean animationPlay = false;// 是否正在播放面板动画

	/**
	 * Read from the launching intent; when true an interrupted patrol is resumed without asking.
	 */
	private boolean isResume = false;// 是否直接恢复巡逻

	/**
	 * Slot chosen by tapping a top data item (0 or 1); -1 means no slot is chosen, and
	 * changeShowDataList then ignores any selection. onDataChooseDismiss resets it to -1.
	 */
	private int dataWillChangeIndex = -1;// 需要改变的数据项的位置索引

	/**
	 * Height of the full data container minus the compact panel, captured once; it is how far the
	 * map, the pull button and the content container move in the panel animations.
	 */
	private int delta;

	private int dataPanelFullHeight;

	private int dataPanelZoomHeight;

	/**
	 * Map container height captured at the first pull; maxMapHeight adds delta to it, and the
	 * content container's y moves between the two.
	 */
	private int minMapHeight;

	private int maxMapHeight;

	/**
	 * True from startMainService until stopMainService; pushPanel does nothing while false, and
	 * the connection callback uses it to start the sport on a service that is not yet running.
	 */
	protected boolean hasStart = false;// 是否开始运动

	/**
	 * Written by pauseAnimation; animation end listeners read it to decide whether the lock or the
	 * charts button is shown, and the screen-off receiver skips locking while it is true.
	 */
	private boolean isPause = false;// 是否暂停中

	private boolean isPressedStop = false;// 是否已按下结束

	/**
	 * Flipped by pushPanel before its animator starts, so the shared listener's onAnimationStart
	 * already sees the target state.
	 */
	protected boolean isMapFull = false;

	public boolean isScreenOn = true;// 是否开启屏幕

	protected boolean isShowPerson = false;// 地图是否显示人物图标

	/**
	 * Set when the connection callback restores a running route and cleared in stopMainService.
	 */
	public boolean mIsloadCacheRoute = false;// 是否已加载恢复的运动数据，true表示已加载，false表示未加载

	protected boolean showPersonByButton = true;

	/**
	 * Display strings keyed by data type; filled by initDataToPanel, setDataToMap and
	 * updateTotalTime, and read only through the slot list.
	 */
	private Map<DataType, String> dataMap = new HashMap<DataType, String>();

	/**
	 * Slot titles keyed by data type, filled in initSportsDataPanelLayout.
	 */
	private Map<DataType, String> titleMap = new HashMap<DataType, String>();

	/**
	 * Position 0, 1 and 2 map to the three panel slots; positions 0 and 1 each feed both a main
	 * and a top view. The setters read indices 0 to 2, so the list must keep at least three
	 * entries.
	 */
	private List<DataType> showDataByDataTypeList = new ArrayList<DataType>();// 运动数据项目列表

	private Animation scaleFull;

	private Animation alphaFull;

	private Animation scaleGone;

	private Animation alphaGone;

	private Animation lockBtnVisible;

	private Animation lockBtnUp;

	private Animation lockBtnGone;

	private Animation lockBtnDown;

	/**
	 * Both animator sets are built lazily by initPanelPushAnimation on the first pull and reused
	 * afterwards.
	 */
	private AnimatorSet pullupAnimators;

	private AnimatorSet pulldownAnimators;

	protected DisplayMetrics metrics;

	private Thread signalChangeThread;

	/**
	 * Created by startMainService and set back to null by stopMainService, so it is null before a
	 * patrol starts; every service call here checks it first.
	 */
	protected MainServiceConnecter mMainServiceConnecter;

	// 地图缩放级别
	protected int zoomLevel = 16;

	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null when no patrol screen
	 * exists.
	 */
	private static PatrolActionActivity instance;

	/**
	 * Shared by both completion dialogs; each dialog's button listeners dismiss through this
	 * field.
	 */
	private Dialog completeNoRouteDialog;

	protected View dailogView;

	private RelativeLayout animationLayout;

	private RelativeLayout lockLayout;
	protected FrameLayout containerMap;

	protected RelativeLayout mapLayout;

	protected View map_mask;

	private LinearLayout containerContent;

	private RelativeLayout dataTopLayout1;

	/**
	 * Match-parent layout params built in onCreateView and kept for subclasses.
	 */
	protected RelativeLayout.LayoutParams mapParms;
	private RelativeLayout dataTopLayout2;

	protected ImageView lockAniBtn;

	protected ImageView operateLockBtn;

	protected ImageView scaleBtn;

	private RelativeLayout controlPanelAll;

	private TextView dataTitle1;

	private TextView dataTitle2;

	private TextView dataTitle3;

	private TextView dataTopTitle1;

	private TextView dataTopTitle2;

	private TextView dataContent1;

	private TextView dataTopContent1;

	private TextView dataContent2;

	private TextView dataTopContent2;

	private TextView dataContent3;
	protected ImageView operateChartsBtn;

	private PatrolLockView lockView;
	private TableLayout dataPanelAllBottom;

	private RelativeLayout dataPanelAllTop;

	private PatrolOperateView patrolOperateView;

	protected ImageView operateReportBtn;

	private RelativeLayout patrolInstrumentView;

	private RelativeLayout dataPanelSimple;

	/**
	 * Built by initFlashAnimation and started on the instrument view while the patrol is paused.
	 */
	private AlphaAnimation dataPauseFlashAnim;

	private ImageView gpsStatusIcon;

	private TextView gpsStatusTxt;

	protected ImageButton operateSettingBtn;

	private RelativeLayout gpsStatusLayout;

	protected PatrolActionActivity mContext;

	private ImageView mapPullBtn;

	/**
	 * Waiting dialog created in onCreateView; its start callback calls startPatrol.
	 */
	private SportsStartWaitingDialog startWaitingDialog;

	/**
	 * 对MainService回调接口的实现
	 */
	private MainServiceConnecter.ServiceConnectionListener mServiceConnectionListener = new MainServiceConnecter.ServiceConnectionListener() {

		@Override
		public void onServiceConnected(IMainService mainservice) {
			// The listener may fire after stopMainService has set the connecter back to null; in
			// that case the connection is ignored.
			if (mMainServiceConnecter == null) {
				return;
			}
			// On a fresh start the service does not yet report a running sport, so it is told to
			// start; on a reattach it is already running and is left alone.
			if (hasStart) {
				if (!mainservice.getSportsIsRuning()) {
					mainservice.startSport();
				}
			}
			if (mMainServiceConnecter.getMainService() == null) {
				return;
			}
			// When the service already has a running sport, its route is pushed into the panel and
			// map and the cached-route flag is set.
			if (mMainServiceConnecter.getMainService().getSportsIsRuning()) {
				RouteData data = mMainServiceConnecter.getMainService()
						.getRuningSportsData();
				resumeSportsData(data);
				mIsloadCacheRoute = true;
			}
		}

	};

	private IMainServiceCallback mCallBack = new IMainServiceCallback() {

		@Override
		public void initLocation(LocPoint location) {
			initMapLocation(location);
		}

		@Override
		public void onReceivedGPSSignal(LocPoint pt) {
			updateGpsStatus(pt);
		}

		@Override
		public void onResume(RouteData sportsdata) {
			resumeSportsData(sportsdata);
		}

		@Override
		public void onReceiveLocation(RouteData data) {
			// Only dataMap is updated here; the slot text is redrawn on the next updateTotalTime
			// or resume, both of which call setSportDataToUI.
			setDataToMap(data);
			updateGpsStatus(data.getLastLocation());
			updateRoute(data);
		}

		@Override
		public void updateTotalTime(long costTime) {
			// Replaces only the elapsed time, then redraws all three slots, which also shows any
			// distance or accuracy stored by onReceiveLocation since the last redraw.
			dataMap.put(DataType.SPEND_TIME,
					DateUtil.getSportShowTime(costTime, false));
			setSportDataToUI();
		}
	};

	/**
	 * Handler
	 */
	protected Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// One message code restarts signal tracking through startSignalStrength and another
			// calls noSignalDialogShow; any other code is ignored.
			switch (msg.what) {
			case 53585:
				startSignalStrength();
				break;
			case 53584:
				noSignalDialogShow();
				break;
			}
		};
	};

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			// The beginning action runs the full start flow (status flag, service stop, waiting
			// dialog), while the start message goes straight to startPatrol.
			if (intent.getAction().equals("ON_BEGINING_SPORT_ACTION")) {
				startPatrolAction();
			} else if (intent.getAction().equals(
					"ON_START_SPORTS_MESSAGE")) {
				startPatrol();
			}
		}
	};

	BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Screen-on needs no work; screen-off locks at once with zero-length animations unless
			// the patrol is paused.
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				// 开屏
			} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				// 锁屏
				if (!isPause) {
					lockScreen(0);
				}
			}
		}
	};

	/**
	 * 切换数据面板数据显示
	 * 
	 * @param toFullMap
	 *            是否切换到全屏地图
	 */
	private void changeDataPanel(boolean toFullMap) {
		// Full-map mode keeps only the compact panel; the normal mode shows the top and bottom
		// data panels and the control panel.
		if (toFullMap) {
			dataPanelSimple.setVisibility(View.VISIBLE);
			dataPanelAllTop.setVisibility(View.GONE);
			dataPanelAllBottom.setVisibility(View.GONE);
			controlPanelAll.setVisibility(View.GONE);
		} else {
			// The compact panel is made INVISIBLE rather than GONE, so it stays laid out and
			// initPanelPushAnimation can read its height.
			dataPanelSimple.setVisibility(View.INVISIBLE);
			dataPanelAllTop.setVisibility(View.VISIBLE);
			dataPanelAllBottom.setVisibility(View.VISIBLE);
			controlPanelAll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 交换数据项类型索引，并在参数索引位置设置新类型
	 * 
	 * @param dataType
	 *            新的数据项类型
	 */
	private void changeShowDataList(DataType dataType) {
		// Swaps the chosen type into the selected slot so each type appears at most once. With
		// [DISTANCE, SPEND_TIME, ACCURACY] and slot 0 chosen, picking ACCURACY (index 2) gives
		// [ACCURACY, SPEND_TIME, DISTANCE]; picking SPEED (index -1, not listed) only overwrites
		// slot 0, giving [SPEED, SPEND_TIME, ACCURACY].
		int index = showDataByDataTypeList.indexOf(dataType);
		if (dataWillChangeIndex < 0 || index == dataWillChangeIndex) {
			// 项目没改变
			return;
		} else if (dataWillChangeIndex >= showDataByDataTypeList.size()) {
			return;
		}
		if (index != -1) {
			DataType oldDataType = showDataByDataTypeList
					.get(dataWillChangeIndex);
			showDataByDataTypeList.set(index, oldDataType);
		}
		showDataByDataTypeList.set(dataWillChangeIndex, dataType);

		// Titles and values are both redrawn because the slot order changed.
		setSportDataTitle();
		setSportDataToUI();
	}

	/**
	 * Switches the volume keys to the music stream, puts the map in patrol mode, zeroes the panel
	 * values, writes titles, shows the patrol layout and updates the operate view's start button.
	 */
	public void changeUIwhileStart() {
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		changeMapSetting(true);
		initDataToPanel();
		setSportDataTitle();
		setSportLayoutShow();
		patrolOperateView.clickStartBtn(false);
	}

	/**
	 * 清理地图，重置界面，重新开始
	 */
	protected abstract void cleanMapRecreateLogic();

	/**
	 * 改变地图设置
	 * 
	 * @param flag
	 *            true:运动态设置 false:非运动态设置
	 */
	protected abstract void changeMapSetting(boolean flag);

	/**
	 * 创建地图
	 * 
	 * @param bundle
	 */
	protected abstract void createMapView(Bundle bundle);

	private void getLocalAds() {
	}

	private void initAnimation() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tfw_patrol_action_layout);
		// Only logs the coordinate-mark extra; nothing else here reads it.
		String msg = getIntent().getStringExtra("_coordinateMark");
		Log.i("---------", "----msg----" + msg);
		
		mContext = this;
		instance = this;
		
		isResume = getIntent().getBooleanExtra("isResume", false);
		
		// Must run before setTypeface and the animationLayout call below, since both dereference
		// views found in onCreateView.
		onCreateView();

		// 开启地图
		createMapView(savedInstanceState);
		setTypeface();// 设置字体
		initAnimation();
		
		// 添加广播过滤器并注册接收广播
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("ON_START_SPORTS_MESSAGE");
		iFilter.addAction("ON_BEGINING_SPORT_ACTION");
		// Priority 1000 places this receiver early when the actions arrive as ordered broadcasts.
		iFilter.setPriority(1000);
		// Registered on this activity and unregistered in onDestroy.
		mContext.registerReceiver(mReceiver, iFilter);

		WindowManager manager = mContext.getWindowManager();
		Display display = manager.getDefaultDisplay();
		// The density read here converts the 90dp slide distance in pauseAnimation into pixels.
		metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		animationLayout.setSelected(false);

		registerScreenReceiver();
		initAnim();

		// Posting to the main looper defers initPatrolData until onCreate has returned, so the
		// resume prompt and startPatrol run on a fully built screen.
		Handler temp = new Handler(Looper.getMainLooper());
		temp.post(new Runnable() {

			@Override
			public void run() {
				initPatrolData();
			}
		});

	}
	
	public void onCreateView() {
		// Starting is delayed behind this dialog when it reports a need to wait; its callback is
		// the only path from it into startPatrol.
		startWaitingDialog = new SportsStartWaitingDialog(mContext,
				new SportsStartWaitingDialog.StartCallBack() {

					@Override
					public void start() {
						startPatrol();
					}
				});

		lockView = (PatrolLockView) findViewById(R.id.patrol_lock_view);
		lockView.setVisibility(View.VISIBLE);
		// Sliding the lock view's unlock control starts the 200 ms unlock sequence.
		lockView.setSportStatueLisener(new PatrolLockView.SportLockLisener() {
			@Override
			public void unLock() {
				unlock(200);
			}
		});

		lockLayout = (RelativeLayout) findViewById(R.id.lock_layout);
		lockAniBtn = (ImageView) findViewById(R.id.lock_btn_animation);
		scaleBtn = (ImageView) findViewById(R.id.scale_btn);

		operateLockBtn = (ImageView) findViewById(R.id.patrol_operate_lock_iv);
		operateLockBtn.setOnClickListener(this);
		operateChartsBtn = (ImageView) findViewById(R.id.patrol_operate_charts_iv);
		operateChartsBtn.setOnClickListener(this);
		patrolOperateView = (PatrolOperateView) findViewById(R.id.botttom_pull_button);
		// The operate view's four buttons map directly onto the start, pause, continue and
		// complete actions of this class.
		patrolOperateView
				.setSportStatueLisener(new PatrolOperateView.SportStatueLisener() {
					@Override
					public void startAction() {
						startPatrolAction();
					}

					@Override
					public void pauseAction() {
						pausePatrolAction();
					}

					@Override
					public void continueAction() {
						continuePatrolAction();
					}

					@Override
					public void completeAction() {
						completePatrolAction();
					}
				});
		animationLayout = (RelativeLayout) findViewById(R.id.animation_layout);
		containerContent = (LinearLayout) findViewById(R.id.patrol_container_content);

		dataPanelSimple = (RelativeLayout) findViewById(R.id.patrol_data_panel_simple);
		dataPanelAllTop = (RelativeLayout) findViewById(R.id.patrol_data_panel_all_top);
		dataPanelAllBottom = (TableLayout) findViewById(R.id.patrol_data_panel_bottom_tl);
		controlPanelAll = (RelativeLayout) findViewById(R.id.patrol_panel_control_rl);
		operateReportBtn = (ImageView) findViewById(R.id.patrol_operate_report_iv);

		patrolInstrumentView = (RelativeLayout) findViewById(R.id.patrol_instrument_view);

		// 锁屏时拦截事件,不处理地图拖动事件
		((BlockEventView) patrolInstrumentView).setBlockEvent(false);

		// Built here so the flash animation exists before any pause or resume path starts it.
		initFlashAnimation();

		dataTopLayout1 = (RelativeLayout) findViewById(R.id.data_top_layout_1);
		dataContent1 = (TextView) findViewById(R.id.data_content_1);
		dataTopContent1 = (TextView) findViewById(R.id.data_top_content_1);
		dataTopLayout2 = (RelativeLayout) findViewById(R.id.data_top_layout_2);
		dataContent2 = (TextView) findViewById(R.id.data_content_2);
		dataTopContent2 = (TextView) findViewById(R.id.data_top_content_2);
		dataContent3 = (TextView) findViewById(R.id.data_content_3);

		dataTitle1 = (TextView) findViewById(R.id.data_title_1);
		dataTopTitle1 = (TextView) findViewById(R.id.data_top_title_1);
		dataTitle2 = (TextView) findViewById(R.id.data_title_2);
		dataTopTitle2 = (TextView) findViewById(R.id.data_top_title_2);
		dataTitle3 = (TextView) findViewById(R.id.data_title_3);

		// Tapping a top slot only records which slot will change; the new type arrives later
		// through onDataChoose.
		dataTopLayout1.setOnClickListener(this);
		dataTopLayout2.setOnClickListener(this);
		operateReportBtn.setOnClickListener(this);

		mapPullBtn = (ImageView) findViewById(R.id.patrol_map_pull_iv);
		mapPullBtn.setOnClickListener(this);

		// 初始化数据面板
		initSportsDataPanelLayout();
		// isMapFull starts false, so the full data panels are shown first.
		changeDataPanel(isMapFull);
		
		gpsStatusLayout = (RelativeLayout) findViewById(R.id.tfw_patrol_gps_rl);
		gpsStatusIcon = (ImageView) findViewById(R.id.tfw_patrol_gps_ic);
		gpsStatusTxt = (TextView) findViewById(R.id.tfw_patrol_gps_txt);
		operateSettingBtn = (ImageButton) findViewById(R.id.patrol_operate_setting_iv);
		mapLayout = (RelativeLayout) findViewById(R.id.map_layout);
		containerMap = (FrameLayout) findViewById(R.id.map_container);
		map_mask = findViewById(R.id.map_mask);
		mapParms = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	}
	
	@Override
	public void initView() { 
	}

	@Override
	public void initData() {
	}

	private void initAnim() {

	}

	/**
	 * 初始化巡逻数据，有被中断的巡逻时提示恢复
	 */
	private void initPatrolData() {
		// Three cases: the application's service is already running, so the screen reattaches; a
		// stored route id above 0 marks an interrupted patrol, resumed directly when isResume is
		// set and otherwise offered in a dialog; with neither, nothing starts until the user
		// presses start.
		if (isSportAlreadyRunning()) {
			startPatrol();
		} else if (SPManager.Patrol.getRunningRouteId() > 0L) {
			if (isResume) {
				startPatrol();
			} else {
				new PatrolConfirmDialog(mContext, "有被中断的巡逻，是否需要恢复？",
						"恢复", "放弃") {

					@Override
					public void onConfirm(View view) {
						startPatrol();
					}

					@Override
					public void onCancle(View view) {
						// Declining clears the stored route and resets the id to 0, so the next
						// launch no longer offers a resume.
						new PatrolModelHelper().clearRunningRoute();
						SPManager.Patrol.setRunningRouteId(0L);
					}
				};
			}
		}
	}

	private void initFlashAnimation() {
		// Fades between full and 20% opacity over 1000 ms, reversing forever, so the data pulses
		// until clearAnimation is called.
		dataPauseFlashAnim = new AlphaAnimation(1F, 0.2F);
		dataPauseFlashAnim.setDuration(1000);
		dataPauseFlashAnim.setRepeatMode(Animation.REVERSE);
		dataPauseFlashAnim.setRepeatCount(Animation.INFINITE);
	}

	/**
	 * 初始化滑动动画
	 */
	private void initPanelPushAnimation() {
		// Built once; the heights measured on the first pull are reused for every later animation.
		if (pulldownAnimators != null) {
			return;
		}
		// Example: a 600 px content container and a 150 px compact panel give delta 450; a 400 px
		// map container gives maxMapHeight 850, and the pull button moves from its top t to t +
		// 450.
		dataPanelFullHeight = containerContent.getHeight();
		dataPanelZoomHeight = dataPanelSimple.getHeight();
		delta = dataPanelFullHeight - dataPanelZoomHeight;
		minMapHeight = containerMap.getHeight();
		maxMapHeight = minMapHeight + delta;
		float temp = mapPullBtn.getTop();
		float minBtn = temp;
		float maxBtn = temp + (float) delta;
		// One listener serves both sets: at start it switches the panels to the new isMapFull
		// state, at end it enables the top slots only outside full-map mode and clears
		// animationPlay.
		class AnimationLisener implements Animator.AnimatorListener {
			@Override
			public void onAnimationStart(Animator animation) {
				changeDataPanel(isMapFull);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				animationLayout.clearAnimation();
				if (!isMapFull) {
					dataTopLayout1.setClickable(true);
					dataTopLayout2.setClickable(true);
				} else {
					dataTopLayout1.setClickable(false);
					dataTopLayout2.setClickable(false);
				}
				showTopPanel();
				animationPlay = false;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		}

		AnimationLisener animLisener = new AnimationLisener();
		// 开始向下拖动的动画效果的设置
		pulldownAnimators = new AnimatorSet();
		pulldownAnimators.setDuration(200);
		pulldownAnimators.setInterpolator(new DecelerateInterpolator());
		pulldownAnimators.addListener(animLisener);

		ObjectAnimator mapPullBtnDown = ObjectAnimator.ofFloat(mapPullBtn, "y",
				minBtn, maxBtn);
		// Pulling down slides the map from -delta to 0 while the content container drops from
		// minMapHeight to maxMapHeight, leaving the map the extra delta of space.
		ObjectAnimator animatorSetFull = ObjectAnimator.ofFloat(containerMap,
				"y", -delta, 0);
		ObjectAnimator containerContentDown = ObjectAnimator.ofFloat(
				containerContent, "y", minMapHeight, maxMapHeight);
		pulldownAnimators.play(animatorSetFull).with(containerContentDown)
				.with(mapPullBtnDown);

		// 开始向上推拖动的动画效果的设置
		pullupAnimators = new AnimatorSet();
		pullupAnimators.setDuration(200);
		pullupAnimators.setInterpolator(new DecelerateInterpolator());
		pullupAnimators.addListener(animLisener);

		// Pushing up runs the reverse: the map comes from +delta back to 0 and the content
		// container rises to minMapHeight.
		ObjectAnimator animatorSetZoom = ObjectAnimator.ofFloat(containerMap,
				"y", delta, 0);
		ObjectAnimator containerContentUp = ObjectAnimator.ofFloat(
				containerContent, "y", maxMapHeight, minMapHeight);
		ObjectAnimator mapPullBtnUp = ObjectAnimator.ofFloat(mapPullBtn, "y",
				maxBtn, minBtn);
		pullupAnimators.play(animatorSetZoom).with(containerContentUp)
				.with(mapPullBtnUp);
	}

	private void initSportsDataPanelLayout() {
		// Only these six types have titles; a slot holding another type gets a null title.
		titleMap.put(DataType.DISTANCE, "里程");
		titleMap.put(DataType.SPEND_TIME, "用时");
		titleMap.put(DataType.SPEED, "速度");
		titleMap.put(DataType.PACE, "");
		titleMap.put(DataType.AVERAGE_PACE, "平均速度");
		titleMap.put(DataType.ACCURACY, "精度");

		// 根据运动类型初始化数据面板
		setDataPanelBySportsType(mContext);
	}

	/**
	 * 初始化运动中的数据，并显示在数据面板
	 */
	private void initDataToPanel() {
		// Zeroed values for every type, so any type swapped into a slot has a string before the
		// first service update; heart rate shows a dash placeholder.
		dataMap.put(DataType.DISTANCE, "0.00");
		dataMap.put(DataType.SPEND_TIME, "00:00:00");
		dataMap.put(DataType.SPEED, "0.0");
		dataMap.put(DataType.PACE, "00'00\"");
		dataMap.put(DataType.AVERAGE_PACE, "00'00\"");
		dataMap.put(DataType.CALORIE, "0.0");
		dataMap.put(DataType.MAX_SPEED, "0.0");
		dataMap.put(DataType.AVERAGE_SPEED, "0.0");
		dataMap.put(DataType.DIFFERENCE_ALTITUDE, "0");
		dataMap.put(DataType.ALTITUDE, "0");
		dataMap.put(DataType.CLIMB_ALTITUDE, "0");
		dataMap.put(DataType.HEART_RATE, "--");
		setSportDataToUI();
	}

	private void interruptThread() {
		// Interrupts the thread if it is still running and drops the reference in either case.
		if (signalChangeThread != null) {
			if (!signalChangeThread.isInterrupted()) {
				signalChangeThread.interrupt();
			}
			signalChangeThread = null;
		}
	}

	/**
	 * 判断是否已开始
	 * 
	 * @return
	 */
	private boolean isSportAlreadyRunning() {
		// Asks the application's service reference rather than mMainServiceConnecter, so it can
		// answer before this screen has bound anything.
		MyApplication application = (MyApplication) mContext
				.getApplicationContext();
		MainService mainService = application.getMainService();
		if (mainService == null) {
			return false;
		}
		return mainService.getSportsIsRuning();
	}

	/**
	 * Sets all six lock animation durations, then lockBtnUp starts a chain (scale up, then show
	 * the lock view); a time of 0 makes the lock immediate. Events on the instrument view are
	 * blocked while locked.
	 */
	private void lockScreen(int time) {
		setAnimTime(time);
		lockAniBtn.startAnimation(lockBtnUp);
		patrolOperateView.lockAnimation();
		scaleBtn.startAnimation(alphaFull);
		isLocked = true;
		((BlockEventView) patrolInstrumentView).setBlockEvent(isLocked);
	}

	private void noSignalDialogShow() {
	}

	/**
	 * 暂停动画
	 * 
	 * @param isPlay
	 */
	private void pauseAnimation(boolean isPlay) {
		// The two slide animations are created on first use; 90dp at density 2 is 180 px. The
		// listener sits only on lockBtnGone, and at its end the buttons' visibility is set from
		// isPause.
		isPause = isPlay;
		if (lockBtnGone == null) {
			lockBtnGone = new TranslateAnimation(0F, 0F, 0F,
					(int) (90F * metrics.density));
			lockBtnGone.setDuration(200);
			lockBtnVisible = new TranslateAnimation(0, 0,
					(int) (90F * metrics.density), 0);
			lockBtnVisible.setDuration(200);
			Animation.AnimationListener animationListener = new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (isPause) {

						operateLockBtn.setVisibility(View.INVISIBLE);
						operateChartsBtn.setVisibility(View.VISIBLE);
					} else {
						operateChartsBtn.setVisibility(View.INVISIBLE);
						operateLockBtn.setVisibility(View.VISIBLE);
					}
				}
			};
			lockBtnGone.setAnimationListener(animationListener);
		}
		// Pausing flashes the data, slides the lock button out and the charts button in;
		// continuing clears the flash and slides the other way.
		if (isPlay) {
			patrolInstrumentView.startAnimation(dataPauseFlashAnim);
			operateLockBtn.startAnimation(lockBtnGone);
			operateChartsBtn.startAnimation(lockBtnVisible);
		} else {
			patrolInstrumentView.clearAnimation();
			operateLockBtn.startAnimation(lockBtnVisible);
			operateChartsBtn.startAnimation(lockBtnGone);
		}
	}

	/**
	 * Puts the operate view and data panel into the paused look without the button slide, for a
	 * route restored from a service that is already paused.
	 */
	private void pauseResultAnim() {
		patrolOperateView.animationBtn(true);
		patrolInstrumentView.startAnimation(dataPauseFlashAnim);
	}

	private void refreshSettingDialog() {
	}

	private void registerScreenReceiver() {
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentfilter.addAction(Intent.ACTION_SCREEN_ON);
		try {
			// Registered on the base context; a failure is only logged, so the screen works
			// without auto-lock.
			getBaseContext().registerReceiver(mScreenReceiver, intentfilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void resumeSportsData(RouteData sportsdata) {
		// A null route is ignored; otherwise the map, panel and route are refreshed before the
		// paused state is checked.
		if (sportsdata != null) {
			setDataToMap(sportsdata);
			setSportDataToUI();
			updateRoute(sportsdata);
			// The paused look is only applied when the bound service reports a pause, keeping the
			// buttons consistent with it.
			if (mMainServiceConnecter != null
					&& mMainServiceConnecter.getMainService() != null
					&& mMainServiceConnecter.getMainService()
							.getSportsIsPaused()) {
				pauseResultAnim();
				operateLockBtn.setVisibility(View.INVISIBLE);
				operateChartsBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	protected abstract void mapPause();

	protected abstract void mapResume();

	/**
	 * 绘制地图轨迹
	 * 
	 * @param sportsdata
	 */
	protected abstract void updateRoute(RouteData sportsdata);

	protected abstract void initMapLocation(LocPoint point);

	private void finishPatrol(boolean isNeedSave) {
		// Saving must come before stopMainService, since saveSportAction reads the route through
		// the connecter that stopMainService unbinds and nulls.
		if (isNeedSave) {
			saveSportAction();
		}
		stopMainService(false);
		finish();
	}

	private void setAnimTime(int time) {
		// These six animations are created in the first onResume post, so this must not run before
		// that post has executed.
		lockBtnUp.setDuration(time);
		lockBtnDown.setDuration(time);
		alphaGone.setDuration(time);
		alphaFull.setDuration(time);
		scaleFull.setDuration(time);
		scaleGone.setDuration(time);

	}

	/**
	 * 初始化运动界面的数据面板
	 * 
	 * @param context
	 */
	private void setDataPanelBySportsType(Context context) {
		// Default slots: distance, elapsed time and accuracy.
		showDataByDataTypeList.add(0, DataType.DISTANCE);
		showDataByDataTypeList.add(1, DataType.SPEND_TIME);
		showDataByDataTypeList.add(2, DataType.ACCURACY);
	}

	/**
	 * Posts the running route to the server, which lists it in the history; the stored route is
	 * marked uploaded once the server has it.
	 */
	protected void saveSportAction() {
		// pointList must hold at least one point, since its first and last entries supply the
		// start and end times. Distance is rounded to a whole number and the points are packed
		// with PatrolUtil.zip.
		final RouteData data = mMainServiceConnecter.getMainService()
				.getRuningSportsData();
		data.buidPointsStr();
		PatrolSaveSendDataBean bean = new PatrolSaveSendDataBean();
		bean.startTime = data.pointList.get(0).getTime();
		bean.endTime = data.pointList.get(data.pointList.size() - 1).getTime();
		bean.distance = Math.round(data.getTotalDistance());
		bean.coordinates = PatrolUtil.zip(data.getPoints());
		BaseNetEntity.getInstance().sendPost(this, "正在保存巡逻轨迹", false,
				new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
					@Override
					public void onSuccess(BaseNetBean result) {
						// Only the success path is handled here: the route is flagged uploaded (1)
						// and written back to the local database.
						data.setIsUpload(1);
						LocalDbHelper.getInstance().saveOrUpdate(
								Collections.singletonList(data));
					}
				}, bean, CSUrl.PATROL_SAVE);
	}

	private void setDataToMap(RouteData sportsdata) {
		if (sportsdata == null) {
			return;
		}
		// Total distance is divided by 1000 before formatting, so 2500 becomes 2.5.
		dataMap.put(DataType.DISTANCE,
				DimUtil.getDistance_KM_Format(sportsdata.getTotalDistance() / 1000));
		dataMap.put(DataType.SPEND_TIME,
				DateUtil.getSportShowTime(sportsdata.getTotalCostTime(), false));
		if (sportsdata.getLastLocation() != null) {
			// Accuracy is shown as location type, a colon and accuracy to one decimal: type T with
			// 12.34 gives "T:12.3". It is left unchanged when there is no last location.
			dataMap.put(DataType.ACCURACY, sportsdata.getLastLocation().getLocType()+":"+new DecimalFormat("0.0").format(sportsdata.getLastLocation()
					.getAccuracy()));
		}

		// Speed and pace are reset to fixed zero strings on every update, and the average-pace
		// entry receives the average speed.
		dataMap.put(DataType.SPEED, "0.0");
		dataMap.put(DataType.PACE, "00'00\"");
		dataMap.put(DataType.AVERAGE_PACE, new DecimalFormat("0.0")
				.format(sportsdata.getAverageSpeed()));
		dataMap.put(DataType.MAX_SPEED, new DecimalFormat("0.0")
				.format(sportsdata.getMaxSpeed()));
	}
	

	private void updateGpsStatus(LocPoint loc) {
			String	tmpStr = "";
			// An empty location type falls back to "gps" for the label.
			if( TextUtils.isEmpty(loc.getLocType())) {
				tmpStr = "gps";
			}else{
				tmpStr = loc.getLocType();
			}
			
		gpsStatusTxt.setText(tmpStr+":"+new DecimalFormat("0.0").format(loc.getAccuracy()));
		
		// Accuracy above 100 shows the weak icon, above 50 up to 100 the medium one, and 50 or
		// less the strong one; 75 gives medium, exactly 100 medium, exactly 50 strong.
		if (loc.getAccuracy() > 100.0f) {
			gpsStatusIcon
					.setImageResource(R.drawable.tfw_ic_sport_gps_connect_weak);
		} else if (loc.getAccuracy() > 50.0f) {
			gpsStatusIcon
					.setImageResource(R.drawable.tfw_ic_sport_gps_connect_mid);
		} else {
			gpsStatusIcon.setImageResource(R.drawable.tfw_ic_sport_gps_connect);
		}
	}	

	/**
	 * 设置运动界面数据面板Title
	 */
	private void setSportDataTitle() {
		// Slot titles follow the current slot order; indices 0 to 2 must exist.
		dataTitle1.setText(titleMap.get(showDataByDataTypeList.get(0)));
		dataTopTitle1.setText(titleMap.get(showDataByDataTypeList.get(0)));
		dataTitle2.setText(titleMap.get(showDataByDataTypeList.get(1)));
		dataTopTitle2.setText(titleMap.get(showDataByDataTypeList.get(1)));
		dataTitle3.setText(titleMap.get(showDataByDataTypeList.get(2)));
	}

	/**
	 * 设置运动界面数据面板数据
	 */
	private void setSportDataToUI() {
		// Values follow the same slot order as the titles, so a swap moves title and value
		// together.
		dataContent1.setText(dataMap.get(showDataByDataTypeList.get(0)));
		dataTopContent1.setText(dataMap.get(showDataByDataTypeList.get(0)));
		dataContent2.setText(dataMap.get(showDataByDataTypeList.get(1)));
		dataTopContent2.setText(dataMap.get(showDataByDataTypeList.get(1)));
		dataContent3.setText(dataMap.get(showDataByDataTypeList.get(2)));
	}

	/**
	 * 显示运动状态下的界面布局
	 */
	private void setSportLayoutShow() {
		// 运动状态下，需要显示的布局
		mapPullBtn.setVisibility(View.VISIBLE);
		// The cast needs mapLayout's layout params to be FrameLayout params; the height is set to
		// fill the parent in patrol mode.
		FrameLayout.LayoutParams layoutParms = (FrameLayout.LayoutParams) mapLayout.getLayoutParams();
		layoutParms.height = FrameLayout.LayoutParams.MATCH_PARENT;
		mapLayout.setLayoutParams(layoutParms);
		animationLayout.setVisibility(View.VISIBLE);
		containerContent.setVisibility(View.VISIBLE);
		patrolOperateView.setVisibility(View.VISIBLE);
	}

	private void setTypeface() {
		// Only the value views get the numeric typeface; titles keep the default.
		Typeface numTypeface = TypeFaceUtil.getNumTypeFace();
		dataContent1.setTypeface(numTypeface);
		dataContent2.setTypeface(numTypeface);
		dataContent3.setTypeface(numTypeface);
		dataTopContent1.setTypeface(numTypeface);
		dataTopContent2.setTypeface(numTypeface);
	}

	private void showTopPanel() {
	}

	private void startSignalStrength() {
		interruptThread();
	}

	private void unlock(int time) {
		// Starts scaleGone, whose listeners hide the lock view at start and at end restore the
		// operate view, fade the scale button and slide the lock button down.
		setAnimTime(time);
		scaleBtn.startAnimation(scaleGone);
		isLocked = false;
		((BlockEventView) patrolInstrumentView).setBlockEvent(isLocked);
	}

	private void unregisterScreenReceiver() {
		try {
			// A failure is only logged, so teardown continues even if the receiver was never
			// registered.
			unregisterReceiver(mScreenReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pausePatrolAction() {
		// The service is only paused when bound, but the pause animation runs in every case.
		if (mMainServiceConnecter != null
				&& mMainServiceConnecter.getMainService() != null) {
			mMainServiceConnecter.getMainService().PauseSports();
		}
		pauseAnimation(true);
	}

	public void continuePatrolAction() {
		if (mMainServiceConnecter != null
				&& mMainServiceConnecter.getMainService() != null) {
			mMainServiceConnecter.getMainService().ReStartSports();
		}
		pauseAnimation(false);
	}

	public void completePatrolAction() {
		// A second press while isPressedStop is set shows no further dialog.
		if (!isPressedStop) {
			showSportsDialog();
		}
	}

	private void showSportsDialog() {
		// Without a bound service there is no distance to check, so no dialog is shown.
		if (mMainServiceConnecter == null
				|| mMainServiceConnecter.getMainService() == null) {
			return;
		}
		isPressedStop = true;
		mMainServiceConnecter.getMainService().PlayCompleteSound();
		// The threshold is 10 / 1000.00 = 0.01; a total of 0.005 opens the too-short dialog, 0.02
		// the save dialog.
		if (mMainServiceConnecter.getMainService().getTotalDistanceSender() < 10
				/ 1000.00) {
			completeDiaglogShowDis();
		} else {
			completeDiaglogShow();
		}
		isPressedStop = false;
	}

	/**
	 * Confirmation dialog for a route long enough to save: the button labelled to end and save
	 * calls finishPatrol(true), and the one labelled cancel continues the patrol and resets the
	 * operate view.
	 */
	private void completeDiaglogShow() {
		dailogView = LayoutInflater.from(mContext).inflate(
				R.layout.tfw_patrol_dialog, null);
		completeNoRouteDialog = null;
		completeNoRouteDialog = new Dialog(mContext, R.style.tfw_dialog_full);
		completeNoRouteDialog.setContentView(dailogView);
		// Not cancelable, so the back key cannot close it without a choice.
		completeNoRouteDialog.setCancelable(false);
		completeNoRouteDialog.show();
		// Dismissal clears isPressedStop so the complete button works again.
		completeNoRouteDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						isPressedStop = false;
					}
				});
		Button btnCancel = (Button) dailogView
				.findViewById(R.id.patrol_dlg_btn_confirm);
		Button btnConfirm = (Button) dailogView
				.findViewById(R.id.patrol_dlg_btn_cancel);
		TextView txtTitle = (TextView) dailogView
				.findViewById(R.id.patrol_dlg_title);
		txtTitle.setText("你确认结束此次巡逻吗？");
		btnConfirm.setText("结束并保存");
		btnCancel.setText("取消");
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				continuePatrolAction();
				completeNoRouteDialog.dismiss();
				patrolOperateView.resetView();
			}
		});
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishPatrol(true);
				completeNoRouteDialog.dismiss();
			}
		});
	}

	/**
	 * Dialog for a route too short to save: ending calls finishPatrol(false), which stops the
	 * service without uploading, and continuing resumes the patrol.
	 */
	private void completeDiaglogShowDis() {
		dailogView = LayoutInflater.from(mContext).inflate(
				R.layout.tfw_patrol_dialog, null);
		completeNoRouteDialog = null;

		completeNoRouteDialog = new Dialog(mContext, R.style.tfw_dialog_full);
		completeNoRouteDialog.setContentView(dailogView);
		completeNoRouteDialog.setCancelable(false);
		completeNoRouteDialog.show();

		completeNoRouteDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						isPressedStop = false;
					}
				});

		Button btnCancel = (Button) dailogView
				.findViewById(R.id.patrol_dlg_btn_cancel);
		Button btnConfirm = (Button) dailogView
				.findViewById(R.id.patrol_dlg_btn_confirm);
		TextView txtTitle = (TextView) dailogView
				.findViewById(R.id.patrol_dlg_title);

		txtTitle.setText("此次运动距离太短，无法保存\n是否结束本次巡逻？");
		btnConfirm.setText("结束运动");
		btnCancel.setText("继续运动");
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				continuePatrolAction();
				completeNoRouteDialog.dismiss();
				patrolOperateView.resetView();
			}
		});
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishPatrol(false);
				completeNoRouteDialog.dismiss();
			}
		});
	}

	/**
	 * Freezes the operate buttons, switches the UI to patrol mode, then starts and binds the
	 * service.
	 */
	private void startPatrol() {
		patrolOperateView.freezOperate();
		changeUIwhileStart();
		startMainService();
	}

	private void startPatrolAction() {
		// Records patrol status 1 and stops any running MainService, so the new patrol starts on a
		// fresh service.
		SPManager.Patrol.setPatrolStatus(1);
		Intent stopIntent = new Intent(mContext, MainService.class);
		mContext.stopService(stopIntent);
		//调试模式不需要显示对话框，直接进入
		if (SPManager.Patrol.getPatrolDebug()) {
			startPatrol();
		} else {
			// Outside debug mode the waiting dialog is shown only when it reports a need to wait;
			// its callback then calls startPatrol.
			if (startWaitingDialog.needWaiting()) {
				startWaitingDialog.show();
			} else {
				startPatrol();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.patrol_map_pull_iv:
			pushPanel();
			break;
		case R.id.patrol_operate_lock_iv:
			lockScreen(200);
			break;
		case R.id.data_top_layout_1:
			dataWillChangeIndex = 0;
			break;
		case R.id.data_top_layout_2:
			dataWillChangeIndex = 1;
			break;
		case -333:
			startPatrolAction();
			break;
		}
	}

	/**
	 * Applies the chosen type to the slot recorded by the last top-slot tap.
	 */
	public void onDataChoose(DataType type) {
		changeShowDataList(type);
	}

	public void onDataChooseDismiss() {
		dataWillChangeIndex = -1;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// When launched from the lock screen, the window shows over the keyguard and dismisses it;
		// clearing the flag limits this to one launch.
		if (MyApplication.getInstance().isFromLockScreen()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			MyApplication.getInstance().setFromLockScreen(false);
		}
	}

	@Override
	public void onDestroy() {
		// Only unbinds; the started service keeps running, and a later launch finds it through
		// isSportAlreadyRunning.
		instance = null;
		// 注销广播
		mContext.unregisterReceiver(mReceiver);

		if (mMainServiceConnecter != null) {
			mMainServiceConnecter.unBindService();
		}
		unregisterScreenReceiver();

		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		refreshSettingDialog();
		getLocalAds();
		mapResume();

		if (map_mask != null) {
			map_mask.setVisibility(View.INVISIBLE);
		}

		// Posted to the instrument view so it runs after layout, when the getTop values used for
		// the lock slide distances are valid.
		patrolInstrumentView.post(new Runnable() {
			public void run() {
				// The lock animations are built once and kept for the life of the screen.
				if (lockBtnUp == null) {
					int height = operateLockBtn.getTop();
					// lockBtnUp starts at the operate lock button's position relative to
					// lockAniBtn and slides to 0: parent top 1500, button top 20 and lockAniBtn
					// top 800 give a 720 px start offset.
					lockBtnUp = new TranslateAnimation(0, 0, ((View) operateLockBtn
							.getParent()).getTop()
							+ height - lockAniBtn.getTop(), 0);
					height = operateLockBtn.getTop();
					lockBtnDown = new TranslateAnimation(0, 0, 0, ((View) operateLockBtn
							.getParent()).getTop()
							+ height - lockAniBtn.getTop());
					alphaGone = new AlphaAnimation(1.0f, 0.0f);
					alphaFull = new AlphaAnimation(0.0f, 1.0f);

					// Enlarges the scale button fivefold about its centre; fillAfter keeps it
					// enlarged until scaleGone runs.
					scaleFull = new ScaleAnimation(1f, 5f, 1f, 5f,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					scaleFull.setFillAfter(true);
					scaleFull.setInterpolator(new AccelerateInterpolator());
					scaleGone = new ScaleAnimation(5f, 1f, 5f, 1f,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					scaleGone.setInterpolator(new DecelerateInterpolator());
					scaleGone.setFillAfter(true);
					// Lock chain: hide the operate lock button, then at the end of lockBtnUp start
					// scaleFull and show the clickable animated lock button.
					Animation.AnimationListener animationListener = new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							operateLockBtn.setVisibility(View.INVISIBLE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							scaleBtn.startAnimation(scaleFull);
							lockAniBtn.setVisibility(View.VISIBLE);
							lockAniBtn.setClickable(true);
						}
					};
					lockBtnUp.setAnimationListener(animationListener);
					Animation.AnimationListener animationListener1 = new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						// Once the lock button has slid back, it is shown only when the patrol is
						// not paused.
						@Override
						public void onAnimationEnd(Animation animation) {
							if (isPause) {
								operateLockBtn.setVisibility(View.INVISIBLE);
							} else {
								operateLockBtn.setVisibility(View.VISIBLE);
							}
						}
					};
					lockBtnDown.setAnimationListener(animationListener1);
					Animation.AnimationListener animationListener2 = new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						// The lock view and lock layout become usable only after scaleFull has
						// finished.
						@Override
						public void onAnimationEnd(Animation animation) {
							lockLayout.setClickable(true);
							lockView.setVisibility(View.VISIBLE);
						}
					};
					scaleFull.setAnimationListener(animationListener2);

					// Unlock chain: controls are disabled at start, then the operate view is
					// restored and the lock button slides back down.
					Animation.AnimationListener animationListener3 = new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							lockLayout.setClickable(false);
							lockAniBtn.setClickable(false);
							lockView.setVisibility(View.INVISIBLE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							patrolOperateView.unlockAnimation();
							scaleBtn.startAnimation(alphaGone);
							lockAniBtn.startAnimation(lockBtnDown);
							lockAniBtn.setVisibility(View.INVISIBLE);
						}
					};
					scaleGone.setAnimationListener(animationListener3);
				}

				// Reapplies the lock state after resume with zero-length animations. If the screen
				// was locked, it locks again; otherwise the unlocked state is restored.
				if (isLocked) {
					lockScreen(0);
				} else {
					unlock(0);
				}
				// The operate view is made clickable after the lock state has been re-applied.
				patrolOperateView.clickAble(true);
			}
		});
	}

	/**
	 * Builds the animators on first use; the pull is ignored before the patrol starts or while an
	 * animation is running. isMapFull is flipped before start so the listener sees the target
	 * state.
	 */
	protected void pushPanel() {
		initPanelPushAnimation();
		if (!animationPlay && hasStart) {
			animationPlay = true;
			if (!isMapFull) {
				isMapFull = true;
				pulldownAnimators.start();
				mapPullBtn
						.setImageResource(R.drawable.tfw_ic_sport_screenback);
			} else {
				isMapFull = false;
				pullupAnimators.start();
				mapPullBtn.setImageResource(R.drawable.tfw_ic_sport_fullscreen);
			}
		}
	}

	public void startMainService() {

		// Runs only once per patrol; later calls do nothing until stopMainService clears hasStart.
		if (!hasStart) {
			// The screen is kept on unless power saving is enabled.
			if (!SPManager.Patrol.getSettingIsSavePower()) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 屏幕常亮
			}
			animationPlay = false;

			// The map is cleared before the service starts so no old route remains under the new
			// one.
			cleanMapRecreateLogic();
			Intent inteMainService = new Intent(this, MainService.class);
			startService(inteMainService);
			// hasStart is set before binding so the connection callback sees it and starts the
			// sport.
			hasStart = true;
			// Binding uses the application context, and the callbacks then feed mCallBack.
			mMainServiceConnecter = new MainServiceConnecter(
					mContext.getApplicationContext());
			// 绑定后台服务以及回掉函数
			mMainServiceConnecter.bindService(mCallBack,
					mServiceConnectionListener);
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
	}

	private void stopMainService(boolean isPause) {
		// The isPause parameter here hides the field of the same name; only when it is true is the
		// record saved before shutdown.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (mMainServiceConnecter != null) {
			if (mMainServiceConnecter.getMainService() != null) {
				mMainServiceConnecter.getMainService().stopSports();
				if (isPause) {
					mMainServiceConnecter.getMainService()
							.SaveSportsRecord(true);
				}
				mIsloadCacheRoute = false;
			}
			// Unbinds, stops the service and drops the connecter, so later service calls in this
			// class see null and do nothing.
			mMainServiceConnecter.unBindService();
			stopService(new Intent(getApplicationContext(), MainService.class));
			mMainServiceConnecter = null;
		}
		hasStart = false;
		// Volume keys go back to the ring stream once the patrol ends.
		setVolumeControlStream(AudioManager.STREAM_RING);
	}

	/**
	 * Returns the live patrol screen, or null when none exists.
	 */
	public static PatrolActionActivity getInstance() {
		return instance;
	}
	
}
