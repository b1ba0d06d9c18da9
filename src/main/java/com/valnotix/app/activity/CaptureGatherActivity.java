/*
 * Drives a form for recording a surveillance camera: its monitoring room, position, type,
 * condition, optional details and up to three photos, which are either cached in a local database
 * or uploaded together with the photos. Selections from radio groups and popup lists are stored as
 * numeric codes in static fields, and text fields are copied into member strings by
 * setParamsIsNull before setAllParamsToReqBean builds the request from them. Photos live in
 * resItemList, which backs the grid and ends with a placeholder cell while fewer than picTotal
 * photos are chosen. Each upload first saves a cached copy, deletes it on a success response and
 * restores the grid placeholder on failure. Location comes from a location service callback or a
 * map picker activity, and photos come back from the camera or gallery through onActivityResult.
 */
package com.valnotix.app.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.valnotix.app.R;
import com.valnotix.app.adapter.CommonAdapter;
import com.valnotix.app.adapter.ResGridAdapter;
import com.valnotix.app.adapter.ViewHolder;
import com.valnotix.app.basic.core.MixLocation;
import com.valnotix.app.bean.MyLocationBean;
import com.valnotix.app.bean.ResItemBean;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.constant.Constant;
import com.valnotix.app.dialog.CaptureGatherPop;
import com.valnotix.app.dialog.DateDialogFragment;
import com.valnotix.app.dialog.SelectMediaDialog;
import com.valnotix.app.hx.self.bean.CaptureGatherBean;
import com.valnotix.app.hx.self.dao.CaptureGatherDao;
import com.valnotix.app.hx.self.framework.DaoManagerFactory;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.CaptureGatherReqData;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetMonitorNameRespDataBean;
import com.valnotix.app.patrol.core.MixLocationService;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.DensityUtil;
import com.valnotix.app.view.MyGridView;
import com.valnotix.app.widget.TopBarLayout;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.xutils.view.annotation.ViewInject;

/**摄像头采集信息Activity**/

public class CaptureGatherActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener{
	public static final int RECEIVER = 10001;
	/**
	 * Request code for the map picker; onActivityResult checks it before any photo handling and
	 * returns right after.
	 */
	public static final int SELECT_LOCATION = 11001;
	public static final int TAKEPHOTO = 1;/** 拍照 **/
	public static final int PHOTO = 2;/** 相册 **/
	
	@ViewInject(R.id.monitoring_ll)private LinearLayout monitoringLl;
	@ViewInject(R.id.location_ed)private EditText locationEd;
	@ViewInject(R.id.rusher_btn)private Button rusherBtn;
	@ViewInject(R.id.hand)private Button handBtn;
	@ViewInject(R.id.encoding_ed)private EditText encodingEd;
	@ViewInject(R.id.direction_txv)private TextView directionTxv;
	@ViewInject(R.id.direction_ll)private LinearLayout directionLL;
	@ViewInject(R.id.time_txv)private TextView timeTxv;
	@ViewInject(R.id.time_ll)private LinearLayout timeLL;
	@ViewInject(R.id.rg_ji)private RadioGroup mRgJi;
	@ViewInject(R.id.one_radio)private RadioButton oneRadio;
	@ViewInject(R.id.two_radio)private RadioButton twoRadio;
	@ViewInject(R.id.three_radio)private RadioButton threeRadio;
	@ViewInject(R.id.type_txv)private TextView typeTxv;
	@ViewInject(R.id.type_ll)private LinearLayout typeLL;
	@ViewInject(R.id.video_txv)private TextView videoTxv;
	@ViewInject(R.id.video_ll)private LinearLayout videoLL;
	@ViewInject(R.id.normal_rb)private RadioButton normalRb;
	@ViewInject(R.id.no_normal_rb)private RadioButton notNormalRb;
	@ViewInject(R.id.no_bf_rb)private RadioButton noBfRb;
	@ViewInject(R.id.radio_environment)private RadioGroup radioEnvironment;
	@ViewInject(R.id.indoor_rb)private RadioButton indoorRb;
	@ViewInject(R.id.outdoor_rb)private RadioButton outdoorRb;
	@ViewInject(R.id.comment_ed)private EditText commentEd;
	@ViewInject(R.id.radio_type)private RadioGroup mRgType;/** 球或枪**/
	@ViewInject(R.id.strong_txv)private RadioButton strongRb;
	@ViewInject(R.id.ball_txv)private RadioButton ballRb;
	@ViewInject(R.id.radio_gp_normal)private RadioGroup mRgNormal;/**摄像头是否正常**/
	@ViewInject(R.id.monitoring_txv)private TextView monitoringTxv;
	@ViewInject(R.id.responsibility_ed)private EditText responsibilityEd;
	@ViewInject(R.id.responsibility_phoneed)private EditText responsibilityPhoneEd;
	@ViewInject(R.id.production_ed)private EditText productionEd;
	@ViewInject(R.id.unit_ed)private EditText unitEd;
	@ViewInject(R.id.draw_money_ed)private EditText drawMoneyEd;
	@ViewInject(R.id.slow_btn)private Button slowBtn;
	@ViewInject(R.id.uploading_btn)private Button uploadingBtn;
	@ViewInject(R.id.ck_scrap)private ImageView mCkScrap;
	
	private DateDialogFragment frag;
	/**
	 * Passed to SelectMediaDialog each time it opens; set back to Pic when a photo is chosen or
	 * when a result is cancelled while fileUrl is empty.
	 */
	private SelectMediaDialog.ShowItemTypeEnum showType = SelectMediaDialog.ShowItemTypeEnum.Pic;
	private String IMAGE_PHOTO = "image/*";
	
	/**
	 * These codes are static, so all instances of this activity share them; setCaptureInitValue
	 * resets them to match the default radio buttons and onCheckedChanged updates them afterwards.
	 */
	private static int cameraType = 0;		//摄像头类型
	private static int cameraAvaiable = 0;	//摄像头是否可用
	private static int cameraClassType = 0;//摄像头等级
	private static int cameraEnvironment = 0;	//摄像头的环境
	/**
	 * Photo paths indexed by the grid position that was tapped; a new position appends and an
	 * existing one is overwritten.
	 */
	private List<String> fileUrl = new ArrayList<String>();

	private ResGridAdapter resAdapter;
	/**
	 * A single placeholder instance is reused as the trailing add cell of the grid; code
	 * recognises it by its MyNull type rather than by identity.
	 */
	private ResItemBean resItemNull = new ResItemBean("",ResItemBean.FileTypeEnum.MyNull);
	private MyGridView resMgv;
	/**
	 * Holds the chosen photos in order plus, while fewer than picTotal are chosen, the placeholder
	 * at the end; e.g. two photos give [p1, p2, placeholder] and three give [p1, p2, p3].
	 */
	List<ResItemBean> resItemList = new ArrayList<ResItemBean>();
	/**
	 * Grid position tapped last; onActivityResult uses it to decide whether a photo is appended at
	 * the placeholder or replaces an existing photo.
	 */
	private int clickPostion = -1;
	/**
	 * Upper bound on grid cells; once the list reaches this size no placeholder is added.
	 */
	private int picTotal = 3;
	/**
	 * Target file for the camera; onCheckTackPic replaces it with a timestamped name before each
	 * shot and the TAKEPHOTO result reads it back.
	 */
	private String picUrl = Environment.getExternalStorageDirectory()+"/";
	/**
	 * Null until the location callback delivers a reading; getLocation uses null to choose between
	 * requesting a location and opening the map picker.
	 */
	private BDLocation myBDLocation = null;
	private String locationStr = "";
	/**
	 * Static room id taken from the key of the chosen monitor list entry; setAllParamsToReqBean
	 * sends it only when it is not -1.
	 */
	private static int mRoomId;
	private PopupWindow pop;
	private BaseAdapter mPopAdapter;
	/**
	 * Filled by getMonitorNameListData and shared directly with the popup adapter, so the popup
	 * shows whatever the list holds when it is built.
	 */
	private List<GetMonitorNameRespDataBean.MonitorName> mMonitorList = new ArrayList<GetMonitorNameRespDataBean.MonitorName>();
	/**
	 * These hold codes sent in place of display text: site type and direction store the list
	 * position plus one, while storage time stores the number of days.
	 */
	private static int mSiteTypePosition ;
	private static int mTimePosition ;
	private static int mDirectionPosition ;
	//场所类型
	public List<String> mSiteTypeList = Arrays.asList("公安视频", "酒店旅馆", "餐饮", "医院", "学校", "银行及ATM",
				"公交车站/城际大巴", "地铁站/火车站", "网吧", "酒吧", "加油站", "广场/公园", "停车场", "居民小区",
				"政府事业单位", "商场/超市", "娱乐场所", "物流", "金银珠宝", "其他");
	//录像存储时间
	public List<String> mTimeList = Arrays.asList("3天","5天","15天","30天");
	public List<String> mDirectionList = Arrays.asList("东","东南","南","西南","西","西北","北","东北");

	/**
	 * DAO for cached capture records; inserts happen on every cache or upload and deletes only
	 * after a successful upload.
	 */
	private CaptureGatherDao cDao = DaoManagerFactory.getDaoManager()
			.getDataHelper(CaptureGatherDao.class, CaptureGatherBean.class);
	/**
	 * Set just before an upload starts and cleared when its response arrives.
	 */
	private boolean isUploadIsClick = false;/**为了防止重复回调**/

	/**
	 * Snapshot of the form text, refreshed by setParamsIsNull; setAllParamsToReqBean and
	 * saveCaptureDateToDb read these values, so they are stale unless setParamsIsNull ran first.
	 */
	private String monitoringName = "";
	private String location = "" ;
	private String encoding = "" ;
	private String direction = "" ;
	private String time = "" ;
	private String type = "" ;
	private String storageTime = "" ;
	private String responsibility = "" ;
	private String responsibilityPhone = "" ;
	private String production = "" ;
	private String unit = "" ;
	private String drawMoney = "" ;
	private String comment = "" ;
	/**
	 * The record most recently written by saveCaptureDateToDb; the upload success path uses its
	 * uuid to delete that same cached row.
	 */
	private CaptureGatherBean captureBean = null;
	private CaptureGatherBean captureDbBean;


	@Override
	public void onClick(View v) {
		// All form rows and buttons share this single listener and are told apart by view id.
		switch (v.getId()) {
		case R.id.monitoring_ll:	//监控室
			// With no monitoring rooms loaded there is nothing to choose, so the user is offered
			// the room capture screen instead of an empty popup.
			if (mMonitorList == null || mMonitorList.size() <= 0) {
				showSysDialogToMonitoring();
			} else {
				showPopMenu(v);
			}
			break;
			//重定位
		case R.id.rusher_btn:
			// Clearing the reading makes getLocation request a new one rather than open the map
			// picker.
			myBDLocation = null;
			getLocation(null);
			break;
			
		case R.id.hand:		//地图选点
			// Opens the map picker only when a location reading already exists; otherwise this
			// requests one, like the relocate button.
			getLocation(v);
			break;
		case R.id.direction_ll:	//方向
			getDirectionList(v);
			break;
		case R.id.time_ll:
			getYearMonthData();
			break;
		case R.id.type_ll:
			getSiteTypeList(v);
			break;
		case R.id.video_ll:
			getStorageTimeList(v);
			break;
		case R.id.uploading_btn:		//扩展信息--->提交数据
			uploadCommitData();
			break;
		case R.id.slow_btn:		//扩展信息--->缓存数据
			if (setParamsIsNull()) {
				// While an upload is in flight, caching is blocked. The flag is cleared when the
				// upload returns.
				if (!isUploadIsClick) {
					// Building the request also strips the trailing placeholder from resItemList,
					// so the joined path string stores only real photo paths.
					CaptureGatherReqData bean = setAllParamsToReqBean();
					saveCaptureDateToDb(bean,listToString(resItemList));
					// After caching, the grid is reset to just the placeholder so the next record
					// starts with no photos.
					if (resItemList != null && resItemList.size()>0) {
						resItemList.clear();
						resItemList.add(resItemNull);
						resAdapter.resetData(resItemList);
						resAdapter.notifyDataSetChanged();
					}
					showToast("缓存成功!");
				}
			}
			break;
		default:
			break;
		}
	}
	
	

	@Override
	protected void initView() {
		// The title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture_gather);
	}

	@Override
	protected void initData() {
		//摄像头标题布局
		TopBarLayout mTbContent = (TopBarLayout) findViewById(R.id.topbar);
		mTbContent.setTitle("摄像头采集");
		mTbContent.setRightLLVisibility();
		mTbContent.setRightViewIcon(R.drawable.menu1);
		mTbContent.setRightLLOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showActivity(CaptureGatherActivity.this, GatherInformationManagerActivity.class);
			}
		});
		resMgv = (MyGridView) findViewById(R.id.mgv_gridview);
		Constant.isCaptureBg = true;
		// The grid starts with only the placeholder cell, which setParamsIsNull reads as no photo
		// chosen.
		resItemList.add(resItemNull);
		resAdapter = new ResGridAdapter(this, resItemList);
		resMgv.setAdapter(resAdapter);
		resMgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Saved before the media dialog opens, because the chosen photo only arrives later
				// in onActivityResult.
				clickPostion = position;
				onPic4();
			}
		});
		
		mRgJi.setOnCheckedChangeListener(this);
		mRgNormal.setOnCheckedChangeListener(this);
		mRgType.setOnCheckedChangeListener(this);
		radioEnvironment.setOnCheckedChangeListener(this);
		
		uploadingBtn.setOnClickListener(this);
		slowBtn.setOnClickListener(this);
		monitoringLl.setOnClickListener(this);
		typeLL.setOnClickListener(this);
		directionLL.setOnClickListener(this);
		videoLL.setOnClickListener(this);
		timeLL.setOnClickListener(this);
		rusherBtn.setOnClickListener(this);
		handBtn.setOnClickListener(this);
		//初始化页面值
		setCaptureInitValue();
		getMonitorNameListData();
		getLocation(null);
	}

	
	
	/**设置页面默认值*/
	public void setCaptureInitValue(){
		// Each default radio button is paired with the code onCheckedChanged would give it, so the
		// static codes match the screen even if they held another instance's values.
		strongRb.setChecked(true);
		cameraType = 0;
		normalRb.setChecked(true);
		cameraAvaiable = 0;
		directionTxv.setText("东");
		// "东" is position 0 in mDirectionList, so its code is 0 + 1 = 1.
		mDirectionPosition = 1;
		encodingEd.setText("440307");
		timeTxv.setText("2014-11-01");
		twoRadio.setChecked(true);
		cameraClassType = 2;
		typeTxv.setText("居民小区");
		// "居民小区" is position 13 in mSiteTypeList, so its code is 13 + 1 = 14, matching what
		// getSiteTypeList would store.
		mSiteTypePosition = 14;
		videoTxv.setText("3天");
		// Storage time codes are day counts, so "3天" stores 3 rather than a list position.
		mTimePosition = 3;
		outdoorRb.setChecked(true);
		cameraEnvironment = 2;
	}
	
	/**
	 * 获取类型列表
	 */
	public void getSiteTypeList(View v){
		//场所类型
		CaptureGatherPop cPop = new CaptureGatherPop(this, mSiteTypeList, new CaptureGatherPop.setCaptureGatherListenter() {
			@Override
			public void setCaptureGatherValue(String captureValue,int position) {
				typeTxv.setText(captureValue);
				// Codes are one-based: picking the first entry at position 0 stores 1.
				mSiteTypePosition = position + 1;
			}
		}, v);
		cPop.showPopupWindow(v);
	}
	
	/**
	 * 获取年月日
	 */
	public void getYearMonthData(){
		// The dialog opens on today's date, and the listener writes each confirmed date back into
		// this same Calendar.
		Calendar now = Calendar.getInstance();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		frag = DateDialogFragment.newInstance(CaptureGatherActivity.this,
				new DateDialogFragment.DateDialogFragmentListener() {
					@Override
					public void updateChangedDate(int year, int month, int day) {
						// The month arrives zero-based and nothing is padded, so year 2015, month
						// 2, day 7 displays as "2015-3-7".
						timeTxv.setText(String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+day);
						now.set(year, month, day);
					}
				}, now);
		
		frag.show(ft, "DateDialogFragment");
	}
	
	/*DatePicker*/ 
	private DatePicker findDatePicker(ViewGroup group) {
		// Depth-first search of the view tree, returning the first DatePicker found or null when
		// the group is null or holds none.
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}
	
	/**
	 * 获取方向列表
	 */
	public void getDirectionList(View v){
		CaptureGatherPop cPop = new CaptureGatherPop(this, mDirectionList, new CaptureGatherPop.setCaptureGatherListenter() {
			@Override
			public void setCaptureGatherValue(String captureValue, int position) {
				directionTxv.setText(captureValue);
				mDirectionPosition = position + 1;
			} 
		}, v);
		cPop.showPopupWindow(v);
	}
	
	/**获取录像存储时间列表*/
	public void getStorageTimeList(View v){
		CaptureGatherPop cPop = new CaptureGatherPop(this, mTimeList, new CaptureGatherPop.setCaptureGatherListenter() {
			@Override
			public void setCaptureGatherValue(String captureValue,int position) {
				videoTxv.setText(captureValue);
				// Maps the list position to days: 0 to 3, 1 to 5, 2 to 15, and anything else to
				// 30.
				if (position == 0) {
					mTimePosition = 3;
				} else if (position == 1) {
					mTimePosition = 5;
				} else if (position == 2) {
					mTimePosition = 15;
				} else {
					mTimePosition = 30;
				}
			}
		}, v);
		cPop.showPopupWindow(v);
	}

	/** 摄像头采集checkBox监听 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// One listener serves all four radio groups; the switch works because every button id is
		// distinct across the groups.
		switch (checkedId) {
		case R.id.strong_txv://号0代表强，号1代表球 
			cameraType = 0;break;
		case R.id.ball_txv:
			cameraType = 1;break;
			
		case R.id.normal_rb: //号0正常、号1异常、号2不好分辨 
			cameraAvaiable = 0;break;
		case R.id.no_normal_rb:
			cameraAvaiable = 1;break;
		case R.id.no_bf_rb:
			cameraAvaiable = 2;break;
		
		case R.id.one_radio://1,2,3：一级方进，二级防进，三级防进
			cameraClassType = 1;break;
		case R.id.two_radio:
			cameraClassType = 2;break;
		case R.id.three_radio:
			cameraClassType = 3;break;
			
		case R.id.indoor_rb://摄像头的环境 1：室内  2： 户外
			cameraEnvironment = 1;break;
		case R.id.outdoor_rb:
			cameraEnvironment = 2;break;
		default:
			break;
		}
	}

	/**---------------------------摄像头数据上传------------------------**/
	
	/**
	 * 为所有字段赋值并校验必填项
	 */
	public boolean setParamsIsNull() {
		// Returns true when the form is valid, despite its name, and also copies all text fields
		// into the member strings as a side effect.
		boolean isNull = false;
		monitoringName = monitoringTxv.getText().toString();
		location = locationEd.getText().toString();
		encoding = encodingEd.getText().toString();
		
		direction = directionTxv.getText().toString();
		time = timeTxv.getText().toString();
		type = typeTxv.getText().toString();
		storageTime = videoTxv.getText().toString();
		responsibility = responsibilityEd.getText().toString();
		responsibilityPhone = responsibilityPhoneEd.getText().toString();
		production = productionEd.getText().toString();
		unit = unitEd.getText().toString();
		drawMoney = drawMoneyEd.getText().toString();
		comment = commentEd.getText().toString();
		
		// Only the placeholder means no photo: [placeholder] has size 1 and fails, [p1,
		// placeholder] has size 2 and passes; checks stop at the first failure and show one toast.
		if (resItemList != null && resItemList.size() <= 1) { /**只有占位项时表示未选图片**/
			showToast("请选择一张图片");
		} else if ("".equals(monitoringName)) {
			showToast("监控室名称不能为空");
		} else if (!strongRb.isChecked() && !ballRb.isChecked() ) {
			showToast("请选择摄像头类型");
		} else if (!normalRb.isChecked() && !notNormalRb.isChecked() && !noBfRb.isChecked()) {
			showToast("请选择摄像头是否正常");
		} else if ("".equals(location)) {
			showToast("摄像头位置不能为空");
		} else {
			isNull = true;
		}
		return isNull;
	}
	
	/**
	 * 为ReqBean类赋值
	 */
	public CaptureGatherReqData setAllParamsToReqBean() {
		CaptureGatherReqData sendData = new CaptureGatherReqData();
		// Optional values are set only when present, so an empty field leaves the request's own
		// default in place.
		if (mRoomId != -1) {
			sendData.setRoomId(mRoomId);
		}
		sendData.setType(cameraType);
		sendData.setAvaiable(cameraAvaiable);
		sendData.setLocation(location);
		// Coordinates come from the location fix. myBDLocation is set only by the location
		// callback, so without a fix the request keeps its default lat and lng.
		if (myBDLocation != null) {
			sendData.setLat(myBDLocation.getLatitude());
			sendData.setLng(myBDLocation.getLongitude());
		}
		if (!"".equals(encoding)) {
			sendData.setCode(encoding);
		}
		if (!"".equals(direction)) {
			// Direction, site type and storage time send the numeric codes kept in the static
			// fields, not the displayed text.
			sendData.setDirection(mDirectionPosition);
		}
		if (!"".equals(time)) {
			sendData.setBuildTime(time);
		}
		if (oneRadio.isChecked() || twoRadio.isChecked() || threeRadio.isChecked()) {
			sendData.setCategory(cameraClassType);
		}
		if (!"".equals(type)) {
			sendData.setSiteType(mSiteTypePosition);
		}
		if (!"".equals(storageTime)) {
			sendData.setStorageTime(mTimePosition);
		}
		if (indoorRb.isChecked() || outdoorRb.isChecked()) {
			sendData.setEnvironment(cameraEnvironment);
		}
		if (!"".equals(responsibility)) {
			sendData.setLeader(responsibility);
		}
		if (!"".equals(responsibilityPhone)) {
			sendData.setLeaderPhone(responsibilityPhone);
		}
		if (!"".equals(production)) {
			sendData.setVendor(production);
		}
		if (!"".equals(unit)) {
			sendData.setConstruction(unit);
		}
		if (!"".equals(drawMoney)) {
			sendData.setAtmCode(drawMoney);
		}
		if (!"".equals(comment)) {
			sendData.setNote(comment);
		}
		
		// Removes the trailing placeholder so the upload and the saved path string contain only
		// photos; with three photos there is no placeholder and nothing is removed.
		String reslast = resItemList.get(resItemList.size() - 1).filePath;
		if (reslast == null || "".equals(reslast)) {
			resItemList.remove(resItemList.size() - 1);
		}
		return sendData;
	}

	/**上传数据*/
	public void uploadCommitData(){
		// Order matters: validation refreshes the strings, the request is built from them, and
		// then the record is cached before sending.
		if (setParamsIsNull()) { //为true时,赋值
			CaptureGatherReqData sendData = setAllParamsToReqBean();
			isUploadIsClick = true;
			// Caching before sending leaves a stored copy of the record if the upload fails.
			saveCaptureDateToDb(sendData,listToString(resItemList));
			BaseNetEntity.getInstance().sendPostParamsFile(this, "上传中....", true, new AsyncHttpResponseCallback<BaseNetBean>(
					BaseNetBean.class) {

				@Override
				public void onSuccess(BaseNetBean bean) {
					// Only code 0 counts as success here; it clears the busy flag, deletes the
					// cached copy and resets the grid.
					if (bean.getCode() == 0) {
						showToast("上传成功!");
						isUploadIsClick = false;
						// Gives captureBean the uuid generated when the record was inserted, so
						// the delete matches that row.
						captureBean.setUuid(captureDbBean.getUuid());
						/**上传成功后删除数据库相对数据**/
						try {
							cDao.deletePerson(captureBean);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (resItemList != null && resItemList.size()>0) {
							resItemList.clear();
							resItemList.add(resItemNull);
							resAdapter.resetData(resItemList);
							resAdapter.notifyDataSetChanged();
						}
					}
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					// Transport failure: clears the busy flag and puts the placeholder back so
					// more photos can be added.
					restoreAfterFailedUpload();
				}

				@Override
				public void onResponeFailure(BaseNetBean baseBean) {
					super.onResponeFailure(baseBean);
					// Server rejection: restores the grid first, then shows a long toast only for
					// the two codes handled below.
					restoreAfterFailedUpload();
					int code = baseBean.getCode();
					switch (code) {
					case 10100026:
						Toast.makeText(CaptureGatherActivity.this, "缺少必选参数  请输入输入提交 ",
								Toast.LENGTH_LONG).show();
						break;
					case 10100027:
						Toast.makeText(CaptureGatherActivity.this, "摄像头采集上传失败 ",
								Toast.LENGTH_LONG).show();
						break;
					default:
						break;
					}
				}
			}, sendData, resItemList, CSUrl.CAPTURE_COMMIT);
		}
	}
	
	private void restoreAfterFailedUpload() {
		isUploadIsClick = false;
		// Adds the placeholder back only when there is room and it is missing: [p1, p2] gets one,
		// [p1, p2, p3] and [p1, placeholder] are left unchanged.
		if (resItemList.size() < picTotal && (resItemList.isEmpty()
				|| resItemList.get(resItemList.size() - 1).type != ResItemBean.FileTypeEnum.MyNull)) {
			resItemList.add(resItemNull);
			resAdapter.resetData(resItemList);
			resAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 将list转化为string
	 */
	public static String listToString(List<ResItemBean> stringList) {
		// Joins the filePath of each item with commas, e.g. ["/a.jpg", "/b.jpg"] gives
		// "/a.jpg,/b.jpg"; an empty list gives "" and a null list gives null.
		if (stringList != null) {
			StringBuilder result = new StringBuilder();
			boolean flag = false;
			for (ResItemBean string : stringList) {
				if (flag) {
					result.append(",");
				} else {
					flag = true;
				}
				result.append(string.filePath);
			}
			return result.toString();
		}
		return null;
	}
	
	/**
	 * 获取当前时间
	 */
	public static String refFormatNowDate() {
		// Formats the current device time as year-month-day hours:minutes:seconds on a 24-hour
		// clock, used as the save time of cached records.
		Date nowTime = new Date(System.currentTimeMillis());
		SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdFormatter.format(nowTime);
	}
	
	/**
	 * 缓存数据
	 */
	public void saveCaptureDateToDb(CaptureGatherReqData bean,String photoUrl){
		// Copies every request field plus the room name and the joined photo paths into a new
		// record, then inserts it with a fresh random uuid, the current user id and a timestamp.
		captureBean = new CaptureGatherBean();
		captureBean.setRoomId(bean.getRoomId());
		captureBean.setRoomname(monitoringName);
		captureBean.setType(bean.getType());
		captureBean.setAvaiable(bean.getAvaiable());
		captureBean.setLocation(bean.getLocation());
		captureBean.setLng(bean.getLng());
		captureBean.setLat(bean.getLat());
		captureBean.setCode(bean.getCode());
		captureBean.setDirection(bean.getDirection());
		captureBean.setBuildTime(bean.getBuildTime());
		captureBean.setCategory(bean.getCategory());
		captureBean.setSiteType(bean.getSiteType());
		captureBean.setStorageTime(bean.getStorageTime());
		captureBean.setEnvironment(bean.getEnvironment());
		captureBean.setLeader(bean.getLeader());
		captureBean.setLeaderPhone(bean.getLeaderPhone());
		captureBean.setVendor(bean.getVendor());
		captureBean.setConstruction(bean.getConstruction());
		captureBean.setAtmCode(bean.getAtmCode());
		captureBean.setNote(bean.getNote());
		captureBean.setPhotoUrl(photoUrl);
		// Each call generates a new uuid, so caching the same form twice stores two separate
		// records.
		captureBean.setUuid(UUID.randomUUID().toString());
		captureBean.setUid(SPManager.Profile.getUid());
		captureBean.setSystime(refFormatNowDate());
		// Both fields refer to the same object; the upload callback reads the uuid from it.
		captureDbBean = captureBean;
		try {
			// Insert errors are caught and printed, and the method returns normally either way.
			cDao.InsertPersonInformation(captureBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取当前地点
	 * @param v
	 */
	public  void getLocation(View v){
		// With no reading yet, asks the location service for one; the callback fills the address
		// field and stores the reading.
		if (myBDLocation == null) {
			MixLocation.getLocation(this, new MixLocationService.MixBDLocationLisener() {
				@Override
				public void onLocationChanged(BDLocation location) {
					locationEd.setText(location.getAddress().address);
					myBDLocation = location;
					// Kept as "longitude,latitude", e.g. 113.9 and 22.5 give "113.9,22.5".
					locationStr = location.getLongitude() + "," + location.getLatitude();
					Log.i("locationStr", locationStr);
				}
			}, true);
		} else {
			// Passes the current coordinates and address text to the map picker; its answer comes
			// back under SELECT_LOCATION.
			Intent intent = new Intent(this, LocationSelectActivity.class);
			MyLocationBean location = new MyLocationBean(myBDLocation.getLongitude(),myBDLocation.getLatitude());
			intent.putExtra("location", location);
			intent.putExtra("address", locationEd.getText().toString().trim());
			startActivityForResult(intent, SELECT_LOCATION);	//地图选点
		}
	}
	
	
	//-------------------------获取监控室列表----------------------------//
	/**
	 * 获取监控室列表
	 */
	public void getMonitorNameListData(){
		BaseNetEntity.getInstance().sendGetParams(
				this, 
				"",  
				false,
				new AsyncHttpResponseCallback<GetMonitorNameRespDataBean>(GetMonitorNameRespDataBean.class){
						@Override
						public void onSuccess(GetMonitorNameRespDataBean bean) {
							// Entries are appended, so each successful load adds to whatever the
							// list already holds.
							if(bean.getCode()==0){
								if (bean.getData().size()>0 && bean != null) {
									mMonitorList.addAll(bean.getData());
								}
							}
						}

						@Override
						public void onResponeFailure(BaseNetBean baseBean) {
							super.onResponeFailure(baseBean);
							int code = baseBean.getCode();
							// Only one known error code gets its own toast; others get only the
							// base class handling.
							switch (code) {
							case 10100028:
								Toast.makeText(CaptureGatherActivity.this, "获取监控室列表失败 ", Toast.LENGTH_LONG).show();
								break;
							default:
								break;
							}
						}
				},
				CSUrl.MONITORING_LIST);
	}
	/**
	 * 监控室采集
	 */
	public void showSysDialogToMonitoring(){
		// The OK button opens the monitoring room capture screen and the cancel button only closes
		// the dialog.
		new AlertDialog.Builder(CaptureGatherActivity.this)
		.setTitle("提示")
		.setMessage("你还没有已采集的监控室，请先采集监控室  ，点确定后自动跳转到监控室采集界面!")
		.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						showActivity(CaptureGatherActivity.this, MonitoringGatherActivity.class);
					}
				})
				.setNegativeButton(
						"取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	
	
	/**
	 * 显示监控室列表
	 */
	private void showPopMenu(View v){
		// The popup is built on first use and after each selection; a tap while it is showing
		// closes it.
		if (pop == null){							//新建
			initPopMenu();
		}
		if (pop.isShowing()){					//显示则隐藏
			pop.dismiss();
		} else {								//隐藏则显示
			pop.showAsDropDown(v);
		}
	}
	/**
	 * PopupWindow ：监控室选择
	 */
	private void initPopMenu(){
		View view = LayoutInflater.from(this).inflate(R.layout.class_pop_show, null);
		ListView mCmLv = (ListView) view.findViewById(R.id.cm_lv);
		// The adapter uses mMonitorList directly, so the rows reflect the list as it is when the
		// popup is built.
		mPopAdapter = new CommonAdapter<GetMonitorNameRespDataBean.MonitorName>(CaptureGatherActivity.this, mMonitorList, R.layout.class_cmpop_items) {
			@Override
			public void convert(ViewHolder helper, GetMonitorNameRespDataBean.MonitorName item) {
				helper.setText(R.id.cm_content_txv,item.getValue());
			}
		};
		mCmLv.setAdapter(mPopAdapter);
		mCmLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				pop.dismiss();
				// Dropping the popup after a selection makes the next open rebuild it with the
				// current list and row width.
				pop = null;
				// The entry's key becomes the room id sent with the request and its value becomes
				// the displayed name.
				mRoomId = mMonitorList.get(arg2).getKey();
				monitoringTxv.setText(mMonitorList.get(arg2).getValue());
			}
		});
		pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// A background drawable is set so that outside touches and back presses can dismiss the
		// popup on older Android versions.
		pop.setBackgroundDrawable(new BitmapDrawable());
		// Uses the row's width measured at build time so the dropdown lines up with the room row.
		pop.setWidth(monitoringLl.getWidth());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		pop.setTouchable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The menu key also closes the popup; returning false lets other handlers still
				// see the key event.
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_MENU)
						&& (pop != null && pop.isShowing())) {
					pop.dismiss();
				}
				return false;
			}
		});
	}
	

	
	// --------------------------以下为图片选择-----------------------//
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On cancel or failure nothing changes, except that showType goes back to Pic when no
		// photo has been recorded yet.
		if (resultCode != RESULT_OK) {
			if(fileUrl==null||fileUrl.size()<=0)
				showType = SelectMediaDialog.ShowItemTypeEnum.Pic;
			return;
		}
		// A map pick updates the address text, locationStr and the fix that setAllParamsToReqBean
		// sends as lat and lng.
		if (requestCode == SELECT_LOCATION) {
			LatLng latLag = data.getParcelableExtra("xmLatLng");
			String address = data.getStringExtra("address");
			if (latLag != null) {
				locationEd.setText(address);
				// myBDLocation is non-null here because getLocation opens the map picker only when
				// a reading exists; it is updated in place so the next request sends the picked
				// point.
				myBDLocation.setLatitude(latLag.latitude);
				myBDLocation.setLongitude(latLag.longitude);
				// Picked coordinates are kept with eight decimals in "longitude,latitude" order.
				locationStr = getEightDouble(latLag.longitude) + "," + getEightDouble(latLag.latitude);
				Log.i("locationStr", locationStr);
			}
			return;
		}
		String filePath ="";
		
		if (requestCode == PHOTO) {
			Uri uri;
			uri = data.getData();

			ContentResolver cr = this.getContentResolver();
			// The gallery result is a content URI; a null cursor ends handling without changing
			// the grid.
			Cursor cursor = cr.query(uri, null, null, null, null);
			if (cursor == null)
				return;
			cursor.moveToFirst();
			// The data column of the returned row is taken as the file path. Only the first row is
			// read.
			filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			cursor.close();
			ResItemBean itembean = new ResItemBean(filePath,ResItemBean.FileTypeEnum.Pic);
			ResItemBean clickBean = resItemList.get(clickPostion);
			// Tapping the placeholder appends: [p1, placeholder] becomes [p1, p2] and then gains a
			// new placeholder because 2 < 3; tapping an existing photo replaces it at that
			// position.
			if (clickBean.type == ResItemBean.FileTypeEnum.MyNull) {
				resItemList.remove(resItemList.size()-1);
				resItemList.add(itembean);
				if (resItemList.size() < picTotal) {
					resItemList.add(resItemNull);
				}
			}else{
				resItemList.set(clickPostion, itembean);
			}
		}if (requestCode == TAKEPHOTO) {
			filePath = picUrl;
			ResItemBean itembean = new ResItemBean(filePath,ResItemBean.FileTypeEnum.Pic);
			ResItemBean clickBean = resItemList.get(clickPostion);
			if (clickBean.type == ResItemBean.FileTypeEnum.MyNull) {
				resItemList.remove(resItemList.size()-1);
				resItemList.add(itembean);
				if (resItemList.size() < picTotal) {
					resItemList.add(resItemNull);
				}
			}else{
				resItemList.set(clickPostion, itembean);
			}
		}
		if (filePath != null && !"".equals(filePath)) {
			// Keeps fileUrl in step with the grid positions: a tapped existing slot is overwritten
			// and a new one is appended.
			if (clickPostion < fileUrl.size()) {
				fileUrl.set(clickPostion, filePath);
			} else {
				fileUrl.add(filePath);
			}
		}
		resAdapter.resetData(resItemList);
		resAdapter.notifyDataSetChanged();
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 将获取的经纬度转换成小数点后8位
	 * @param d1
	 * @return
	 */
	public String getEightDouble(double d1){
		// "#.00000000" always prints eight decimals, e.g. 113.9 gives "113.90000000", and the
		// optional integer digit means 0.5 gives ".50000000".
		DecimalFormat df = new DecimalFormat("#.00000000");
		return df.format(d1);
	}

	private void onPic4() {
		final SelectMediaDialog mediaDialog = new SelectMediaDialog(this,new SelectMediaDialog.MediaSellectListener() {
			@Override
			public void onCheckVideo() {
			}
			
			@Override
			public void onCheckTackPic() {
				// A timestamped file name keeps each shot from overwriting the previous one.
				picUrl = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + ".jpg";
				showType = SelectMediaDialog.ShowItemTypeEnum.Pic;
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(picUrl)));
				startActivityForResult(intent, TAKEPHOTO);
			}
			
			@Override
			public void onCheckPhoto() {
				showType = SelectMediaDialog.ShowItemTypeEnum.Pic;
				// Opens the gallery filtered to images; the chosen URI returns under the PHOTO
				// request code.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,IMAGE_PHOTO);
				startActivityForResult(intent,
						PHOTO);
			}
			
			@Override
			public void onCheckAudio() {
			}
			@Override
			public void onCancel() {
			}
		}, showType);
		mediaDialog.show();
		// The dialog is shown first so that its window exists before it is repositioned.
		setPlateDialogPlace(mediaDialog, 0, DensityUtil.dip2px(this, 91));
	}
	
	private void setPlateDialogPlace(Dialog dg,int x,int y){
		Window dialogWindow = dg.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Places the dialog at the bottom centre of the screen at full screen width.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the shared monitor list when the activity is destroyed.
		if (mMonitorList != null && mMonitorList.size() > 0) {
			mMonitorList.clear();
		}
	}

	/**
	 * 带年份的datePicker
	 */
	private class CustomerDatePickerDialog extends DatePickerDialog {
		/**
		 * DatePickerDialog that keeps its title on the year and month currently being picked.
		 */
		public CustomerDatePickerDialog(Context context,
				OnDateSetListener callBack, int year, int monthOfYear,
				int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
		}

		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {
			super.onDateChanged(view, year, month, day);
			// Called on every picker change, so the title tracks the selection; the zero-based
			// month is shown plus one, e.g. month 0 shows as 1月.
			setTitle(new StringBuilder().append(year).append("年")
					.append(month + 1).append("月"));
		}
	}

}
