/*
 * Collects one monitoring-room record on a form and posts it to the server with the text fields, a
 * location fix, the ids of a chosen police station and community, and three photos. initData wires
 * the listeners, fills in the default values, loads the station list (type 3) and then the
 * community list (type 4), and asks for a location fix. Photos are kept in resItemList, which
 * backs the grid. Tapping a tile opens SelectMediaDialog, and onActivityResult then adds or
 * replaces a photo, or applies a location chosen on the map. The two list popups share
 * organAllList and the static type and id fields, and uploadCommitData validates the form before
 * building the request.
 */
package com.valnotix.app.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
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
import com.valnotix.app.dialog.DateDialogFragment;
import com.valnotix.app.dialog.SelectMediaDialog;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.MnitoringGatherSendData;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetOrganizationDataBean;
import com.valnotix.app.patrol.core.MixLocationService;
import com.valnotix.app.utils.DensityUtil;
import com.valnotix.app.view.MyGridView;
import com.valnotix.app.widget.TopBarLayout;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 监控室采集
 */
public class MonitoringGatherActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Request codes for startActivityForResult; onActivityResult branches on TAKEPHOTO, PHOTO and
	 * SELECT_LOCATION.
	 */
	public static final int TAKEPHOTO = 1;// 拍照结果
	public static final int PHOTO = 2;
	public static final int RECEIVER = 10001;
	public static final int SELECT_LOCATION = 11001;
	@ViewInject(R.id.monitoring_name_ed)
    private EditText monitoringNameEd;
	@ViewInject(R.id.location_ed)
    private EditText locationEd;
	@ViewInject(R.id.encoding_ed)
    private EditText encodingEd;
	@ViewInject(R.id.number_ed)
    private EditText numberEd;
	@ViewInject(R.id.normal_numbered)
    private EditText normalNumberEd;
	@ViewInject(R.id.install_time_ed)
	private TextView installTimeEd;
	@ViewInject(R.id.mount_guard_ed)
    private EditText mountGuardEd;
	@ViewInject(R.id.responsibility_ed)
    private EditText responsibilityEd;
	@ViewInject(R.id.responsibility_phone_ed)
    private EditText responsibilityPhoneEd;
	@ViewInject(R.id.comment_ed)
    private EditText commentEd;
	@ViewInject(R.id.rusher_btn)
    private Button rusherBtn;//定位
	@ViewInject(R.id.hand)
	private Button handBtn;
	@ViewInject(R.id.uploading_btn)
    private Button uploadingBtn;
	@ViewInject(R.id.police_substation_txv)
    private TextView policeSubstationTxv;
	@ViewInject(R.id.community_txv)
    private TextView communityTxv;
	@ViewInject(R.id.location_txv)
	private EditText locationTxv;
	@ViewInject(R.id.location_img)
	private ImageView locationImg;
	@ViewInject(R.id.install_time_ll)
	private LinearLayout installTimeLl;
	@ViewInject(R.id.police_substation_ll)
	private LinearLayout policeSubstationLL;
	@ViewInject(R.id.community_ll)
	private LinearLayout communityLL;
	
	/**
	 * Holds the most recently shown date dialog from getYearMonthData.
	 */
	private DateDialogFragment frag;
	
    private ResGridAdapter resAdapter;
    private MyGridView resMgv;
    /**
     * Passed to SelectMediaDialog; reset to Pic when a result comes back not OK and fileUrl is
     * empty.
     */
    private SelectMediaDialog.ShowItemTypeEnum showType = SelectMediaDialog.ShowItemTypeEnum.Pic; // 用于标记是视频，还是图片
	private BaseAdapter mPopAdapter;
	private PopupWindow pop;
	private String IMAGE_PHOTO="image/*";
	private List<String> fileUrl=new ArrayList<String>();
	/**
	 * Placeholder "add" tile with an empty path; the same instance is appended again whenever
	 * there is room for another photo.
	 */
	private ResItemBean resItemNull = new ResItemBean("", ResItemBean.FileTypeEnum.MyNull);
	/**
	 * Chosen photos in tap order, followed by resItemNull while fewer than picTotal photos exist,
	 * so it holds one to three entries: [] starts as [null], one photo gives [p1, null], three
	 * give [p1, p2, p3] with no placeholder.
	 */
	List<ResItemBean> resItemList = new ArrayList<ResItemBean>();
	/**
	 * Grid position of the last tap; onActivityResult reads it to decide between appending and
	 * replacing, because the result arrives later.
	 */
	private int clickPostion = -1;
	private int picTotal = 3;
	/**
	 * Rewritten in onCheckTackPic to a fresh .jpg path; the TAKEPHOTO branch uses it as the photo
	 * path because the camera writes to that file.
	 */
	private String picUrl= Environment.getExternalStorageDirectory()+"/";
	/**
	 * Null means no fix yet; getLocation uses this to choose between requesting a fix and opening
	 * the map picker, and the upload sends lat/lng only when it is set.
	 */
	private BDLocation myBDLocation=null;	
	/**
	 * Longitude and latitude joined as "lng,lat"; it is only logged.
	 */
	private String locationStr="";
	/**
	 * 3 selects police stations and 4 selects communities; being static, the value is shared by
	 * all instances of this activity.
	 */
	private static int type = 0;
	/**
	 * organThreeList is filled by the type 3 request and organFourList by the type 4 request;
	 * organAllList is the list the popup adapter is bound to, refilled from one of them on each
	 * tap.
	 */
	public List<GetOrganizationDataBean.OrganizationData> organThreeList = new ArrayList<GetOrganizationDataBean.OrganizationData>();
	public List<GetOrganizationDataBean.OrganizationData> organFourList = new ArrayList<GetOrganizationDataBean.OrganizationData>();
	public List<GetOrganizationDataBean.OrganizationData> organAllList = new ArrayList<GetOrganizationDataBean.OrganizationData>();
	/**
	 * orgIds of the chosen station and community, sent as stationId and orgId; they are static and
	 * onDestroy does not reset them, so they carry over to later instances.
	 */
	private static int orangId=0;
	private static int orangFourId=0;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rusher_btn:
			// The fix is cleared so getLocation requests a new one instead of opening the picker;
			// the hand button keeps the fix, so it opens the picker once a fix exists.
			myBDLocation=null;
			getLocation(null);
			break;
		case R.id.hand:
			getLocation(v);
			break;
		case R.id.uploading_btn://提交数据
			uploadCommitData();
			break;
		case R.id.install_time_ll://显示日期
			getYearMonthData();
			break;
		case R.id.police_substation_ll:
			// organAllList is emptied and refilled with the stations before showing, so if the
			// type 3 request has not returned yet the popup is empty.
			if(organAllList!=null&&organAllList.size()>0){
				organAllList.clear();
			}
			if(organThreeList!=null&&organThreeList.size()>0){
				organAllList.addAll(organThreeList);
			}
			// Set before showPopMenu so the popup's item handler writes the station fields.
			type = 3;
			showPopMenu(v,type);
			break;
		case R.id.community_ll:
			if(organAllList!=null&&organAllList.size()>0){
				organAllList.clear();
			}
			if(organFourList!=null&&organFourList.size()>0){
				organAllList.addAll(organFourList);
			}
			type = 4;
			showPopMenu(v,type);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		// Must run before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_system_gather);

	}

	@Override
	protected void initData() {
		
		
		TopBarLayout mTbContent=(TopBarLayout)findViewById(R.id.topbar);
		mTbContent.setTitle("监控室采集");
		mTbContent.setRightLLVisibility();
		mTbContent.setRightViewIcon(R.drawable.menu1);
		// The right icon of the top bar opens MonitoringGatherManagerActivity.
		mTbContent.setRightLLOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				showActivity(MonitoringGatherActivity.this, MonitoringGatherManagerActivity.class);
			}
			
		});
		

		Constant.isCaptureBg=true;
		resMgv = (MyGridView) findViewById(R.id.mgv_gridview); // 资源展示区域
		// The grid starts with only the placeholder, so the first tap appends a photo.
		resItemList.add(resItemNull);
		resAdapter = new ResGridAdapter(MonitoringGatherActivity.this,
				resItemList);
		resMgv.setAdapter(resAdapter);
		resMgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is saved before the dialog opens, since the chosen image comes back
				// in onActivityResult.
				clickPostion = position;
				onPic4();
			}
		});
		policeSubstationLL.setOnClickListener(this);
		uploadingBtn.setOnClickListener(this);
		communityLL.setOnClickListener(this);
		installTimeLl.setOnClickListener(this);
		rusherBtn.setOnClickListener(this);
		handBtn.setOnClickListener(this);
		setMonitoringInitValue();
		// Only the type 3 request starts here; its success handler requests type 4, so the two
		// lists load one after the other.
		type = 3;
		getPoliceSubstationData(type);
		// myBDLocation is still null at this point, so this call requests a fix rather than
		// opening the picker.
		getLocation(null);

	}
	/**
	 * 监控室输出编码默认值
	 */
	public void setMonitoringInitValue(){
		// Default values; encoding is sent only when non-empty, and the install time must be
		// non-empty to pass validation.
		encodingEd.setText("440307");
		installTimeEd.setText("2014-11-01");
		
	}
	/**
	 * 弹出对话框显示
	 */
	public void getYearMonthData() {
		// Passed to the dialog as the initial date; the listener updates it after each pick.
		Calendar now = Calendar.getInstance();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		frag = DateDialogFragment.newInstance(this,
				new DateDialogFragment.DateDialogFragmentListener() {
					@Override
					public void updateChangedDate(int year, int month, int day) {
						// DatePicker months are 0-based, hence month+1; nothing is zero-padded, so
						// month 2, day 5 gives "-3-5" while the default text uses "11-01".
						installTimeEd.setText(String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+day);
						now.set(year, month, day);
						
					}
				}, now);
		frag.show(ft, "DateDialogFragment");
	}

	/**
	 * Depth-first search of the view tree that returns the first DatePicker found, or null when
	 * the group is null or has none.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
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
	 * 提交数据上传
	 */
	public void uploadCommitData(){
		String monitoringName= monitoringNameEd.getText().toString();//监控室名称
		String location =locationEd.getText().toString();//监控室位置
		String encoding = encodingEd.getText().toString();//输出编码
		String number = numberEd.getText().toString();//摄像头数量
		String normalNumber = normalNumberEd.getText().toString();//正常摄像头数量
		String installTime = installTimeEd.getText().toString();//安装时间
		String mountGuard = mountGuardEd.getText().toString();//值守人员
		String responsibility = responsibilityEd.getText().toString();//责任人
		String responsibilityPhone = responsibilityPhoneEd.getText().toString();//责任人电话
		String policeSubstation = policeSubstationTxv.getText().toString();//所属派出所
		String community = communityTxv.getText().toString();//所属社区
		String comment = commentEd.getText().toString();//备注
		//检验提交的数据
		if (resItemList.get(resItemList.size()-1).type == ResItemBean.FileTypeEnum.MyNull ){
			showToast("请选择三张图片");
		}else if("".equals(monitoringName)){
		   showToast("监控室名称不能为空");
		}else if("".equals(location)){
			showToast("监控室位置不能为空");
		}else if("".equals(number)){
			showToast("摄像头数量不能为空");
		}else if("".equals(normalNumber)){
			showToast("正常摄像头数量不能为空");
		}else if("".equals(installTime)){
			showToast("摄像头安装时间不能为空");
		}else if("".equals(responsibility)){
			showToast("责任人不能为空");
		}else if("".equals(responsibilityPhone)){
			showToast("责任人电话不能为空");
		}else if("".equals(policeSubstation)){
			showToast("请选择所属派出所");
		}else if("".equals(community)){
			showToast("请选择所属社区");
		}else{
			//上传采集信息
			MnitoringGatherSendData sendData = new MnitoringGatherSendData();
			sendData.setName(monitoringName);
			sendData.setLocation(location);
			if(myBDLocation!=null){
				sendData.setLat(myBDLocation.getLatitude());
				sendData.setLng(myBDLocation.getLongitude());
			}
			// Optional fields (encoding, guard count, comment) are set only when filled in.
			if(!"".equals(encoding)){
				sendData.setCode(encoding);
			}
			// These fields are only checked for emptiness, so text that is not an integer makes
			// parseInt throw NumberFormatException.
			sendData.setAmount(Integer.parseInt(number));
			sendData.setAmountAvailable(Integer.parseInt(normalNumber));	
			sendData.setBuildTime(installTime);
			if(!"".equals(mountGuard)){
				sendData.setMembers(Integer.parseInt(mountGuard));
			}
			sendData.setLeader(responsibility);
			sendData.setLeaderPhone(responsibilityPhone);
			// Validation above already rejected empty station and community texts, so both ids are
			// always set on this path.
			if(!"".equals(policeSubstation)){
				sendData.setStationId(orangId);
			}
			if(!"".equals(community)){
				sendData.setOrgId(orangFourId);
			}
			if(!"".equals(comment)){
				sendData.setNote(comment);
			}
			// Works on a copy so that removing a trailing entry with an empty or null path does
			// not change the list behind the grid.
			List<ResItemBean> uploadList = new ArrayList<ResItemBean>(resItemList);
			String reslast = uploadList.get(uploadList.size()-1).filePath;
			if (reslast == null || "".equals(reslast)){
				 uploadList.remove( uploadList.size()-1);
			}
			// Posts the fields and the files; on success only code 0 shows a toast and closes the
			// activity, and any other code in onSuccess does nothing here.
			BaseNetEntity.getInstance().sendPostParamsFile(MonitoringGatherActivity.this, "上传中....", true, new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
		        @Override
		        public void onSuccess(BaseNetBean bean) {
		        	if(bean.getCode() == 0){
		        		MonitoringGatherActivity.this.showToast("上传成功!");
		        		MonitoringGatherActivity.this.finish();
		        	}
		        }
				@Override
				public void onResponeFailure(BaseNetBean baseBean) {
					super.onResponeFailure(baseBean);
					int code = baseBean.getCode();
					switch (code) {
					case 10100024:
						 Toast.makeText(MonitoringGatherActivity.this, "缺少必选参数  请输入输入提交 ", Toast.LENGTH_LONG).show();
						break;
					case 10100025:
						Toast.makeText(MonitoringGatherActivity.this, "监控室采集上传失败 ", Toast.LENGTH_LONG).show();
						break;
					default:
						break;
					}
				}
			}, sendData, uploadList,CSUrl.MONITORING_COMMIT);		
		}

	}
	/**
	 * 获取定位位置
	 */
	public void getLocation(View view){
		// Without a fix it asks MixLocation for one and fills the address field from the result;
		// with a fix it opens LocationSelectActivity with the current coordinates and address, and
		// the answer returns as SELECT_LOCATION.
		if(myBDLocation==null){
			// 混合定位
			MixLocation.getLocation(MonitoringGatherActivity.this,
					new MixLocationService.MixBDLocationLisener() {
						@Override
						public void onLocationChanged(BDLocation location) {
							locationEd.setText(location.getAddress().address);
							myBDLocation = location;
							//显示位置信息
							locationStr = location.getLongitude()+","+location.getLatitude();
							Log.i("locationStr", locationStr);
						}
					}, true);
		}else{
			Intent intent = new Intent(this,LocationSelectActivity.class);
			MyLocationBean location = new MyLocationBean(myBDLocation.getLongitude(), myBDLocation.getLatitude());
			intent.putExtra("location", location);
			intent.putExtra("address", locationEd.getText().toString().trim());
			startActivityForResult(intent, SELECT_LOCATION);
		}
		
	}
	/**
	 * 获取派出所或社区列表
	 * @param type
	 */
	public void getPoliceSubstationData(final int type) {
		// Issues a GET with orgType as a query parameter, so type 3 requests "?orgType=3"; the
		// community list is requested only after the station request succeeds with code 0, and
		// addAll appends, so each successful call adds to the list.
		BaseNetEntity.getInstance().sendGetParams(this, "", false,
				new AsyncHttpResponseCallback<GetOrganizationDataBean>(GetOrganizationDataBean.class) {

					@Override
					public void onSuccess(GetOrganizationDataBean bean) {
						if(bean!=null&&bean.getCode()==0){
							if(type==3){
								organThreeList.addAll(bean.getData());
								getPoliceSubstationData(4);
							}else{
								organFourList.addAll(bean.getData());
							}
						}
							
					}
				}, CSUrl.MONITORING_MANAGES_ORGZES + "?orgType=" + type);
	}
	// 显示或隐藏弹出列表
	private void showPopMenu(View v, int type) {
		// The popup is rebuilt for the tapped row whenever it is not showing, so it always
		// matches the type of the current click.
		if (pop == null || !pop.isShowing()) {
			initPopMenu(type);
		}
		// A second tap while the popup is showing dismisses it instead of rebuilding it.
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
			pop.showAsDropDown(v);
		}
	}
	// 初始化弹出下来列表
	private void initPopMenu(final int type) {
		View view = LayoutInflater.from(this).inflate(R.layout.class_pop_show,
				null);
		ListView mCmLv = (ListView) view.findViewById(R.id.cm_lv);
		// Bound to organAllList, which onClick has refilled for the tapped row before this runs.
		mPopAdapter = new CommonAdapter<GetOrganizationDataBean.OrganizationData>(this,organAllList,R.layout.class_cmpop_items) {
			@Override
			public void convert(ViewHolder helper, GetOrganizationDataBean.OrganizationData item) {
				helper.setText(R.id.cm_content_txv,item.getName());
			}
		};

		mCmLv.setAdapter(mPopAdapter);
		mCmLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Cleared so the next tap builds a new popup for whichever row is tapped.
				pop.dismiss();
				pop = null;
				//填充内容显示
				if(type==3){
					orangId=organAllList.get(position).getOrgId();
					policeSubstationTxv.setText(organAllList.get(position).getName());
				}else{
					orangFourId=organAllList.get(position).getOrgId();
					communityTxv.setText(organAllList.get(position).getName());
				}
				
			}
		});
		pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// A background drawable is set along with outside-touchable and focusable, so touches
		// outside the popup can dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		// The popup is as wide as the row it drops from.
		if (type == 3) {
			pop.setWidth(policeSubstationLL.getWidth());
		} else {
			pop.setWidth(communityLL.getWidth());
		}
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		pop.setTouchable(true);
		view.setFocusableInTouchMode(true);
		// The menu key closes the popup; returning false still lets the key event reach other
		// handlers.
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_MENU) {
						if (pop != null && pop.isShowing()) {
							pop.dismiss();
						}
					}
				}
				return false;
			}
		});

	}
	
	// 接收位置和照片数据
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// A cancelled or failed result leaves the grid and location as they are.
			if (resultCode != RESULT_OK ) {
				if(fileUrl==null||fileUrl.size()<=0){
					showType = SelectMediaDialog.ShowItemTypeEnum.Pic; 
				}
			} else if(requestCode == SELECT_LOCATION){
				// The address text, locationStr and the fix whose coordinates the upload sends
				// change here.
				LatLng latLag= data.getParcelableExtra("xmLatLng");
				String address = data.getStringExtra("address");
				if(latLag!=null){
					locationEd.setText(address);
					myBDLocation.setLatitude(latLag.latitude);
					myBDLocation.setLongitude(latLag.longitude);
					// Stored with eight decimal places, so a longitude of 113.9 becomes
					// "113.90000000".
					locationStr = getEightDouble(latLag.longitude)+","+getEightDouble(latLag.latitude);
					Log.i("locationStr", locationStr);
				}
			} else {
				if (requestCode == PHOTO) {// 相册选取结果
					Uri uri = data.getData();
					Cursor cursor = getContentResolver().query(uri, null, null,
							null, null);
					// A null cursor returns early, skipping the grid refresh and the super call.
					if (cursor == null)
						return;
					cursor.moveToFirst();
					// The data column of the returned media row is read as the file path.
					String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					cursor.close();
					final ResItemBean itembean = new ResItemBean(filePath,
							ResItemBean.FileTypeEnum.Pic);
					// Tapping the placeholder appends the photo; tapping an existing photo
					// replaces it in place. From [p1, null], a tap at 1 removes the placeholder
					// and adds p2, then size 2 < 3 adds it back: [p1, p2, null].
					ResItemBean clickBean = resItemList.get(clickPostion);
					if (clickBean.type == ResItemBean.FileTypeEnum.MyNull) {
						resItemList.remove(resItemList.size() - 1);
						resItemList.add(itembean);
						if (resItemList.size() < picTotal) {
							resItemList.add(resItemNull);
						}
					} else {
						resItemList.set(clickPostion, itembean);
					}
				}
				if (requestCode == TAKEPHOTO) {// 拍照结果
						// The returned intent is not read; the photo is taken from picUrl, where
						// the camera was told to write it.
						String filePath = picUrl;
						final ResItemBean itembean = new ResItemBean(filePath,
								ResItemBean.FileTypeEnum.Pic);
						ResItemBean clickBean = resItemList.get(clickPostion);
						if (clickBean.type == ResItemBean.FileTypeEnum.MyNull) {
							resItemList.remove(resItemList.size() - 1);
							resItemList.add(itembean);
							if (resItemList.size() < picTotal) {
								resItemList.add(resItemNull);
							}
						} else {
							resItemList.set(clickPostion, itembean);
						}
					}
					// The grid is refreshed after either photo branch.
					resAdapter.resetData(resItemList);
					resAdapter.notifyDataSetChanged();
				// Reached only for OK results that are not location picks.
				super.onActivityResult(requestCode, resultCode, data);
			}

		}
		/**
		 * The pattern "#.00000000" always gives eight fraction digits, rounding half-even, and
		 * prints no integer digit for values under 1, so 0.5 becomes ".50000000".
		 */
		public String getEightDouble(double d1) {
			java.text.DecimalFormat df = new DecimalFormat("#.00000000");
			return df.format(d1);
		}
		// 选择图片功能
		private void onPic4() {
			// Only the camera and gallery callbacks act; the audio, video and cancel callbacks do
			// nothing.
			SelectMediaDialog mediaDialog = new SelectMediaDialog(this,
					new SelectMediaDialog.MediaSellectListener() {

					@Override
						public void onCheckTackPic() {
							// 拍照获取图片
							   picUrl=Environment.getExternalStorageDirectory()+"/"+System.currentTimeMillis()+".jpg";//图片存储地址
							   showType = SelectMediaDialog.ShowItemTypeEnum.Pic;
							   Intent intent=new Intent( "android.media.action.IMAGE_CAPTURE");
							   intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(picUrl)));
							   startActivityForResult(intent, TAKEPHOTO);
						}

						@Override
						public void onCheckPhoto() {
							showType = SelectMediaDialog.ShowItemTypeEnum.Pic;				
							// Opens a picker over external images of any image type; the chosen
							// content URI comes back in onActivityResult as PHOTO.
							Intent intent =new Intent(Intent.ACTION_PICK,null);
							intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,IMAGE_PHOTO);
							startActivityForResult(intent, PHOTO);				

						}

						@Override
						public void onCheckAudio() {
						}

						@Override
						public void onCheckVideo() {
						}

						@Override
						public void onCancel() {

						}
					},showType);
			mediaDialog.show();
			setPlateDialogPlace(mediaDialog, 0,DensityUtil.dip2px(this, 91));
		}
		/**
		 * Pins the dialog window to the bottom centre of the screen and stretches it to the full
		 * width.
		 */
		private void setPlateDialogPlace(Dialog dg, int x, int y) {
			Window dialogWindow = dg.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
			dialogWindow.setAttributes(lp);
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Empties the organization lists when the activity is destroyed.
			if(organThreeList!=null&&organThreeList.size()>0){
				organThreeList.clear();
			}
			if(organFourList!=null&&organFourList.size()>0){
				organFourList.clear();
			}
			if(organAllList!=null&&organAllList.size()>0){
				organAllList.clear();
			}
			
		}

		/**
		 * Date dialog whose title shows only the year and month, updated on each change; month
		 * index 0 is shown as 1月.
		 */
		private class CustomerDatePickerDialog extends DatePickerDialog {
			public CustomerDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener callBack, int year,
					int monthOfYear, int dayOfMonth) {
				super(context, callBack, year, monthOfYear, dayOfMonth);
			}

			// 标题只显示年月
			@Override
			public void onDateChanged(DatePicker view, int year, int month, int day) {
				super.onDateChanged(view, year, month, day);
				setTitle(year + "年" + (month + 1) + "月");
			}
		}
		
}
