/*
 * Runs the helper's side of a one-key alarm after it has been accepted: a Baidu map with markers
 * for this user, the alarm raiser and other helpers, a list of handling messages, and a composer
 * for text, photos, audio, video or a shared position. Each outgoing action builds an
 * AlarmCenterReqBean and goes through upData, which stamps it with uid,
 * MyApplication.receiverAlarmId and the latest fix. On success, upData calls getData, whose reply
 * showList sorts by type into map markers and list entries. getLocation feeds myBDLocation. The
 * first call from initData starts a timed loop through mHandler that keeps posting this user's
 * position every updateTimes milliseconds until stopSupportUi, stopAlarmUi or onDestroy removes
 * the pending message. State is shared with the rest of the app through
 * MyApplication.receiverAlarmId and isHaveSuport, and through the static instance and isForeground
 * fields.
 */
package com.valnotix.app.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Text;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.valnotix.app.MyApplication;
import com.valnotix.app.R;
import com.valnotix.app.adapter.OneKeyAlarmAdapter;
import com.valnotix.app.adapter.ResGridAdapter;
import com.valnotix.app.basic.core.MixLocation;
import com.valnotix.app.bean.ResItemBean;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.constant.Constant;
import com.valnotix.app.dialog.ConfirmDialog;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.AlarmCenterReqBean;
import com.valnotix.app.net.response.AlamerCenterRespBean;
import com.valnotix.app.net.response.GetHandlerRespBean;
import com.valnotix.app.net.response.GetPoliceAffairsRespBean;
import com.valnotix.app.patrol.core.MixLocationService;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.CommonUtils;
import com.valnotix.app.view.MyGridView;
import com.valnotix.app.widget.TopBarLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 一键报警接受报警后的报警协助界面
 * 
 */
public class OneKeyAlarmSupportActivity extends BaseActivity {
	
	@ViewInject(R.id.mgv_gridview)
	public MyGridView resMgv;

	@ViewInject(R.id.topbar)
	public TopBarLayout topbarTBL;
	@ViewInject(R.id.bmapView)
	public MapView mMapView;
	@ViewInject(R.id.lv_info)
	public ListView infoLv;
	@ViewInject(R.id.iv_arrow)
	public ImageView arrowIv;
	@ViewInject(R.id.iv_call)
	public ImageView callIV;
	@ViewInject(R.id.tv_one_key_tel)
	public TextView oneKeyTelTv;
	@ViewInject(R.id.ll_res)
	public LinearLayout resLl;
	@ViewInject(R.id.rl_res_map)
	public RelativeLayout resMapRl;
	@ViewInject(R.id.btn_support)
	public Button supportBtn;
	@ViewInject(R.id.tv_support)
	public TextView supportTv;
	@ViewInject(R.id.edt_input)
	public EditText inputEdt;
	@ViewInject(R.id.ll_input)
	public LinearLayout inputLL;
	@ViewInject(R.id.ll_top1)
	public LinearLayout topLL;

	/**
	 * Injected from the same view id as infoLv, so both fields hold one list view; this name is
	 * used for its adapter, infoLv for its visibility.
	 */
	@ViewInject(R.id.lv_info)
	public ListView receiverLv;

	@ViewInject(R.id.tv_phone_title)
	public TextView phoneTitleTv;
	@ViewInject(R.id.tv_text)
	public TextView textTv;

	// 接受一键报警时的自己的个人信息
	private int uid = SPManager.Profile.getUid();// 用户id
	/**
	 * uid and uname are read once, when the activity object is built; uid is compared with
	 * incoming entries to recognise this user's own position, and uname prefixes the outgoing
	 * content strings.
	 */
	private String uname = SPManager.Profile.getUname();// 用户名

	private String TAG = OneKeyAlarmSupportActivity.class.getName();
	
	/**
	 * Type codes are compared with both server entries in showList and request types in upData;
	 * TYPE_1 entries move the alarm marker but stay in the list.
	 */
	public static final int TYPE_1 = 1;// 1 报警人报警类型
	public static final int TYPE_2 = 2;

	public static final int RECEIVER = 10001;

	/**
	 * The alarm raiser's phone number; getPhoneNumber strips separators from it in place, and
	 * while it is empty callPhone does nothing.
	 */
	private String onkeyTel = "";

	@Override
	protected void initView() {

		setContentView(R.layout.one_key_alarm_support_activity);
		getIntent();
		
		// The resource is a count of seconds turned into milliseconds, e.g. 30 becomes 30000; this
		// replaces the 60 * 1000 default set on the field.
		updateTimes = getResources().getInteger(R.integer.one_key_location_time)*1000;
		// Static reference to the latest instance, set on every creation and cleared in onDestroy
		// when it still points to this screen.
		instance = this;
	}
	/**
	 * 实例activity
	 */
	public static OneKeyAlarmSupportActivity instance = null;
	/**
	 * Taken from mMapView in initData; every marker and label overlay in this class is added to
	 * it.
	 */
	private BaiduMap mBaiduMap;

	// 照片类型
	private String IMAGE_PHOTO = "image/*";
	// 音频类型
	private String MEDIA_AUDIO = "audio/*";
	// 视频类型
	private String MEDIA_VIDEO = "video/*";

	/**
	 * Request codes for startActivityForResult, matched again in onActivityResult; they are a
	 * separate set from the TYPE_ codes even where the values coincide.
	 */
	public static final int TAKEPHOTO = 1;
	public static final int PHOTO = 2;
	public static final int VIDEO = 3;
	public static final int AUDIO = 4;

	// 请求最大个数
	private final int PAGE_SIZE = 500;

	/**
	 * Static so other classes can check it without an instance; true between onResume and onPause,
	 * and reset in onDestroy.
	 */
	public static boolean isForeground = false;

	/**
	 * Delay in milliseconds between the timed position updates that mHandlerStart schedules.
	 */
	private int updateTimes = 60 * 1000;

	@Override
	protected void initData() {
		Constant.isCaptureBg = false;
		// The title and the phone label use the raiser's name from MyApplication, and fall back to
		// generic wording when it is null or empty.
		topbarTBL.setTitle(MyApplication.alarmUname == null || MyApplication.alarmUname.equals("") ? "一键报警" : MyApplication.alarmUname + "发起的一键报警");
		phoneTitleTv.setText( MyApplication.alarmUname == null || MyApplication.alarmUname.equals("") ? "电话" : MyApplication.alarmUname + "的电话");

		onkeyTel = MyApplication.alarmMobile == null || MyApplication.alarmMobile.equals("") ? "" : MyApplication.alarmMobile + "";
		oneKeyTelTv.setText(onkeyTel);
		// The second setText replaces the first with the stripped number, e.g. "12 34-56|7" shows
		// as "1234567".
		oneKeyTelTv.setText(getPhoneNumber());

		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// Fixed starting zoom of 17; the map is centred only later, when setLatLng first draws
		// this user's marker.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
		mBaiduMap.setMapStatus(msu);
		
		// Double-tapping the map toggles the top panel, the list and the input bar; see
		// baiduMapDoubleClick.
		mBaiduMap.setOnMapDoubleClickListener(new BaiduMap.OnMapDoubleClickListener() {
			@Override
			public void onMapDoubleClick(LatLng latLng) {
				baiduMapDoubleClick(latLng);
			}
		});
		
		// A long press asks before removing that resource; returning true consumes the event so no
		// normal click follows.
		resMgv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				onPicLong(position);
				return true;
			}
		});

		// 多媒体图片
		resAdapter = new ResGridAdapter(OneKeyAlarmSupportActivity.this,resItemList);
		resMgv.setAdapter(resAdapter);

		// 如果支援过
		if (MyApplication.isHaveSuport) {
			// toSupport decides what to send by reading this label, so restoring it here makes the
			// next tap end the support rather than start it again.
			supportBtn.setText("结束支援");
		}
		// The first fix uses the timed-update path: it draws this user's marker, posts the
		// position and starts the mHandler loop, with a dialog shown while waiting.
		getLocation(true,true,true);
	}

	/**
	 * Latest device fix, null until the first location callback; upData refuses to send while it
	 * is null.
	 */
	private BDLocation myBDLocation;

	private OneKeyAlarmAdapter onekeyAdapter;

	/**
	 * Stays 1 in this class, so every request asks for the first page of up to PAGE_SIZE entries.
	 */
	private int page = 1;

	/**
	 * 获取最新的数据一键报警数据
	 * @param isShowDialog 是否显示dialog
	 */
	public void getData(final boolean isShowDialog) {
		if (receiverList != null && receiverList.size() > 0) {
			dataId = receiverList.get(0).getId();
		}
		// For example, with dataId 42 and alarm id 7 the query is
		// "?id=42&alarmId=7&pageNumber=1&pageSize=500".
		String url = CSUrl.GET_HANDLE_INFO + "?id=" + dataId + "&alarmId="+ MyApplication.receiverAlarmId+ "&pageNumber=" + page + "&pageSize="
						+ PAGE_SIZE;
		BaseNetEntity.getInstance().sendGetParams(OneKeyAlarmSupportActivity.this, "获取数据",isShowDialog,
				new AsyncHttpResponseCallback<GetHandlerRespBean>(
						GetHandlerRespBean.class) {

					@Override
					public void onSuccess(GetHandlerRespBean bean) {
						
						if (bean.getData() != null) {
							
							showList(bean.getData().getContent());
							
							Log.i("isShowDialog---getData", isShowDialog+"");
						}
					}
				}, url);
	}

	/**
	 * After the first batch this is the same list object the adapter was built with; later batches
	 * are inserted at its front.
	 */
	private List<GetHandlerRespBean.HandlerItemRespBean> receiverList;
	private boolean isNotFirst = false;
	/**
	 * Armed by each getLocation call and cleared by the first callback, so only one fix per
	 * request triggers an action; later fixes only refresh myBDLocation.
	 */
	private boolean isLocationRequst = true;

	/**
	 * 显示协助信息列表
	 * 
	 * @param apList
	 */
	private void showList(List<GetHandlerRespBean.HandlerItemRespBean> apList) {
		if (apList == null || apList.size() <= 0) {
			return;
		}

		// Each removal is followed by i-- so that the element shifted into slot i is still visited
		// on the next pass.
		for (int i = 0; i < apList.size(); i++) {
			GetHandlerRespBean.HandlerItemRespBean itemBean = apList.get(i);
			// 报警
			if (TYPE_1 == itemBean.getType()) {
				toAlarmLocationUpdate(itemBean.getLocation(),itemBean.getUid(),itemBean.getUname());
			} else if (TYPE_4 == itemBean.getType()) {
				// 报警人的位置
				toAlarmLocationUpdate(itemBean.getLocation(),itemBean.getUid(),itemBean.getUname());
				// The raiser's position reports only move the red marker and never appear as list
				// rows.
				apList.remove(i);
				i--;
			} else if (TYPE_5 == itemBean.getType()) {
				
				//位置消息不在列表中显示
				apList.remove(i);
				i--;
				
				//更新协助的位置
				toSupportLocationUpdate(itemBean.getLocation(),itemBean.getUid(),itemBean.getUname());
			}else if (TYPE_8 == itemBean.getType()) {
				// The end-of-alarm entry locks the screen but is still kept as a list row.
				stopAlarmUi();
			}
			
			// When the entry was just removed as a position message, slot i no longer holds it. The
			// id bookkeeping is then skipped for it.
			if(i >= 0 && apList.get(i) == itemBean){
			//去掉重复消息
				if(msgShowIds.contains(itemBean.getId()+"")){
					// Ids are compared as strings; msgShowIds only grows, so an id seen once is
					// dropped from every later batch for the life of this screen.
					apList.remove(i);
					i--;
				}else{
					msgShowIds.add(itemBean.getId()+"");
				}
			}
			
		}
		
		// If filtering removed everything, the adapter and receiverList are left untouched.
		if(apList.size() > 0){
			// The adapter is read back from the list view, so it is null only before the first
			// non-empty batch.
			onekeyAdapter = (com.valnotix.app.adapter.OneKeyAlarmAdapter) receiverLv.getAdapter();
			if (onekeyAdapter == null) {
				onekeyAdapter = new OneKeyAlarmAdapter(OneKeyAlarmSupportActivity.this,apList);
				// receiverList now aliases the batch list; later batches are added to this same
				// object.
				receiverList = apList;
				receiverLv.setAdapter(onekeyAdapter);
			} else {
				// The new batch goes before the existing rows in its own order, e.g. rows [5, 4]
				// plus batch [7, 6] become [7, 6, 5, 4], which keeps the head id used by getData
				// the newest.
				receiverList.addAll(0, apList);
				onekeyAdapter.resetData(receiverList);
				onekeyAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 获取电话
	 * @return
	 */
	public String getPhoneNumber() {
		// The character class removes spaces, '|' and '-', and the result is written back to
		// onkeyTel as well as returned.
		onkeyTel = onkeyTel.replaceAll("[ |-]", "");
		return onkeyTel;
	}
	
	/**
	 * 电话
	 */
	public void callPhone(View view) {
		// No call is placed once the alarm or the support has ended (isStop) or when no number is
		// known.
		if(!isStop && onkeyTel != null && !onkeyTel.equals("")){
			CommonUtils.callPhone(OneKeyAlarmSupportActivity.this,getPhoneNumber());
		}
	}
	
	/**
	 *协助
	 */
	public void toSupport(View view) {
		
		// Only the two known labels do anything; any other label leaves the tap ignored.
		String btnStr = supportBtn.getText().toString().trim();
		if("前往支援".equals(btnStr)){
			respSupport();
		}else if("结束支援".equals(btnStr)){
			stopSupport();
		}
	}
	
	/**
	 *隐藏地图
	 */
	public void hideMap(View view) {
		// Toggles the map area and flips the arrow icon to match.
		if (resMapRl.getVisibility() == View.GONE) {
			resMapRl.setVisibility(View.VISIBLE);
			arrowIv.setBackgroundResource(R.drawable.arrow_down2);
		} else {
			resMapRl.setVisibility(View.GONE);
			arrowIv.setBackgroundResource(R.drawable.arrow_up2);
		}
	}

	/**
	 *添加资源
	 */
	public void addRes(View view) {
		if (resLl.getVisibility() == View.VISIBLE) {
			resLl.setVisibility(View.GONE);
		} else {
			resLl.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 上传经纬度，资源
	 */
	public void send(View view) {
		// 判断上传内容
		String msg = inputEdt.getText().toString().trim();
		// Sending needs typed text or at least one chosen resource.
		if ("".equals(msg) && resItemList.size() <=0) {
			Toast.makeText(OneKeyAlarmSupportActivity.this,"请输入内容或添加资源", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Without a fix this asks for one with isShare false; its callback then calls upLoadMedia
		// and getData, so the send still happens once a location arrives.
		if(myBDLocation == null){
			getLocation(false);
			return;
		}
		
		upLoadMedia();
		
	}
	
	
	/**
	 * 拍照
	 */
	public void selectTakePhoto(View view) {
		// isResAdd enforces the video and count limits before the camera opens.
		if(isResAdd()){
			onCheckTackPic();
		}
	}
	/**
	 * 图库
	 */
	public void selectPhoto(View view) {
		if(isResAdd()){
			onCheckPhoto();
		}
	}
	/**
	 * 录音
	 */
	public void selectAudio(View view) {
		// Audio must be the only resource; onActivityResult also clears the list before adding a
		// recording.
		if(resItemList.size() > 0 ){
			Toast.makeText(OneKeyAlarmSupportActivity.this,"添加语音时，只允许添加一个资源", Toast.LENGTH_LONG).show();
		}else{
			onCheckAudio();
		}
	}
	/**
	 * 视频
	 */
	public void selectVideo(View view) {
		if(resItemList.size() > 0 ){
			Toast.makeText(OneKeyAlarmSupportActivity.this,"添加视频时，只允许添加一个资源", Toast.LENGTH_LONG).show();
		}else{
			onCheckVideo();
		}
	}
	
	/**
	 * 共享位置
	 */
	public void selectLocation(View view) {
		// Sharing the position drops the chosen resources; the fix that comes back with isShare
		// true leads to upLocation.
		resLl.setVisibility(View.GONE);
		resItemList.clear();
		getLocation(true);
	}
	
	/**
	 * Sent with a dialog, so upData does not treat it as a timed update, and on success it clears
	 * the composer and draws the reply with a gray icon.
	 */
	public void upLocation() {
		AlarmCenterReqBean cBean = new AlarmCenterReqBean();
		cBean.setType(TYPE_5);
		cBean.setContent(uname + " 开启位置共享");
		upData(cBean,"共享位置",true);
	}
	
	/**
	 * 跳转到录音界面
	 */
	public void onCheckAudio() {
		Intent intent = new Intent(OneKeyAlarmSupportActivity.this,
				AudioActivity.class);
		startActivityForResult(intent, AUDIO);
	}

	// 拍照保存的照片地址
	private String picUrl = Environment.getExternalStorageDirectory()+ "/";
	/**
	 * 选择拍照上传
	 */
	public void onCheckTackPic() {
		// A new name from the current milliseconds for each shot keeps earlier photos from being
		// overwritten; onActivityResult reads picUrl back, because the camera result carries no
		// path.
		picUrl = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the full image to this file instead of returning it
		// in the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picUrl)));
		startActivityForResult(intent, TAKEPHOTO);
	}

	/**
	 * 选择本地相册上传
	 */
	public void onCheckPhoto() {
		Intent picture = new Intent(Intent.ACTION_PICK, null);
		picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				IMAGE_PHOTO);
		startActivityForResult(picture, PHOTO);
	}
	
	/**
	 * 跳转到现场视频
	 */
	public void onCheckVideo(){
		
		Intent intent = new Intent(OneKeyAlarmSupportActivity.this,
				RecordVideoActivity.class);
		startActivityForResult(intent, VIDEO);
	}
	
	/**
	 * Shortcut for a one-off fix that uploads, rather than starting the timed loop, with a dialog
	 * shown.
	 */
	public void getLocation(boolean isShare) {
		getLocation(isShare,false,true);
	}
	
	/**
	 * 调用定位的位置
	 * @param isShare 是否要同步给大家 isUpDateLoca 本页定位更新
	 * @param isShowDialog 是否显示dialog
	 */
	public void getLocation(final boolean isShare,final boolean isUpDateLoca ,final boolean isShowDialog) {
		// Arms the one-shot flag checked in the callback below.
		isLocationRequst = true;
		MixLocation.getLocation(this,
				new MixLocationService.MixBDLocationLisener() {
					@Override
					public void onLocationChanged(BDLocation location) {
						// Every callback refreshes the stored fix, even after the one-shot action
						// has run.
						myBDLocation = location;

						if (isLocationRequst) {
							isLocationRequst = false;
							// The timed path draws and posts the position and then reschedules;
							// the other path uploads either a shared position or media and then
							// refreshes the list.
							if(isUpDateLoca){
								updateLocation();
							}else{
								if (myBDLocation != null) {
									if (isShare) {
										upLocation();
									} else {
										upLoadMedia();
									}
								}
								// The list is refreshed even when no fix arrived and nothing was
								// uploaded.
								getData(false);
							}
						}
					}
				},isShowDialog);
	}
	
	/**
	 * Only one message is pending at a time: the handler's fix leads to updateLocation, which
	 * calls this again, so the loop keeps going only while fixes keep arriving and stops when
	 * UPDATE_WHAT_1 is removed.
	 */
	public void mHandlerStart(){
		mHandler.sendEmptyMessageDelayed(UPDATE_WHAT_1,updateTimes);
	}
	
	/**
	 * 更新自己的位置
	 */
	public void updateLocation(){
		
		//更新地图位置
		toMyLocationUpdate();
		
		//更新网络位置
		upDateLocationToNet();
		
		//更新下一次的定位
		mHandlerStart();
	}
	
	/**
	 * 更新自己位置信息
	 */
	public void toMyLocationUpdate(){
		// The first call draws this user's marker through setLatLng; after that the existing
		// overlays are moved, which needs myBDLocation to be non-null.
		if(myLocationXmbean == null){
			setLatLng();
		}else{
			LatLng latLng = new LatLng(myBDLocation.getLatitude(),
					myBDLocation.getLongitude());
			myLocationXmbean.marker.setPosition(latLng);
			myLocationXmbean.text.setPosition(latLng);
			// Closes any open info window so that it does not stay attached to an old position.
			mBaiduMap.hideInfoWindow();
		}
	}
	
	/**
	 * Posted without a dialog, so upData marks it as a timed update and leaves the chosen
	 * resources and typed text alone.
	 */
	public void upDateLocationToNet(){
		AlarmCenterReqBean cBean = new AlarmCenterReqBean();
		cBean.setType(TYPE_5);
		cBean.setAlarmId(MyApplication.receiverAlarmId);
		cBean.setContent(uname + " 更新了位置");
		upData(cBean,"位置更新",false);
	}
	
	/**
	 * 用自己的位置信息画点
	 */
	private void setLatLng() {
		// Nothing is drawn until a fix exists.
		if (myBDLocation != null) {
			LatLng point = new LatLng(myBDLocation.getLatitude(),
					myBDLocation.getLongitude());

			// Only the first draw centres the map on this user; later moves do not recentre it.
			if (myLocationXmbean == null) {
				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.icon_location_sumy);
				// 构建MarkerOption，用于在地图上添加Marker
				OverlayOptions option = new MarkerOptions().position(point)
						.icon(bitmap);
				// 在地图上添加Marker，并显示
				OverlayOptions ooText = new TextOptions().text(uname)
						.position(point).fontSize(fontSize)
						.fontColor(fontColorSuportMy);
				Log.i(TAG, "uname:--" + uname);
				// addOverlay returns a generic overlay; the casts match the MarkerOptions and
				// TextOptions passed in.
				Marker maker = (Marker) (mBaiduMap.addOverlay(option));
				Text text = (Text) (mBaiduMap.addOverlay(ooText));
				MapStatusUpdate mapU = MapStatusUpdateFactory.newLatLng(point);
				mBaiduMap.setMapStatus(mapU);
				myLocationXmbean = new LocationXmBean(maker, text, uid, uname);
			} else {
				myLocationXmbean.marker.setPosition(point);
				myLocationXmbean.text.setPosition(point);
				mBaiduMap.hideInfoWindow();
			}
		}
	}
	
	/**
	 * 报警的位置信息
	 */
	public void toAlarmLocationUpdate(String locationStr,int suid,String suname){
		// A missing or malformed location string leaves the map unchanged.
		LatLng latLng = getLatLngByString(locationStr); 
		if(latLng == null){
			return;
		}
		
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_gcoding);
		
		// One alarm marker is created on the first report and moved after that; its uid and name
		// are recorded only when it is created.
		if(alarmLocationBean == null){
			OverlayOptions option = new MarkerOptions().position(latLng)
					.icon(bitmap);
			
			OverlayOptions ooText = new TextOptions().text(suname)
					.position(latLng).fontSize(fontSize).fontColor(fontColorAlarm);
			
			Marker maker = (Marker) (mBaiduMap.addOverlay(option));
			Text text = (Text) (mBaiduMap.addOverlay(ooText));
			
			alarmLocationBean = new LocationXmBean(maker, text, suid, suname);
		}else{
			alarmLocationBean.marker.setPosition(latLng);
			alarmLocationBean.text.setPosition(latLng);
			mBaiduMap.hideInfoWindow();
		}
	}
	
	
	/**
	 * 协助的位置更新
	 * @param bean
	 */
	public void toSupportLocationUpdate(AlamerCenterRespBean bean){
		// Used on the reply to a type 3 upload, with the location, uid and name taken from the
		// reply's data.
		toSupportLocationUpdate(bean.getData().getLocation(), bean.getData().getUid(),  bean.getData().getUname());
	}
	
	/**
	 * 协助的位置更新
	 */
	public void toSupportLocationUpdate(String locationStr,int suid,String suname){
		//去掉自己的位置点，不画两个点
		if( suid == uid){
			// This user's own reports move the own marker from the device fix and ignore
			// locationStr, so only one point is drawn for this user.
			toMyLocationUpdate();
		}else{//画其他同事的位置点
			
			LatLng latLng = getLatLngByString(locationStr); 
			if(latLng == null){
				return;
			}
			
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_location_blue);
			
			// locationMap keeps one marker per helper uid; an existing marker is moved and
			// switched back to the blue icon, undoing any gray icon.
			if(!locationMap.containsKey(suid)){
				OverlayOptions option = new MarkerOptions().position(latLng)
						.icon(bitmap);
				
				OverlayOptions ooText = new TextOptions().text(suname)
						.position(latLng).fontSize(fontSize).fontColor(fontColorSuport);
				
				Marker maker = (Marker) (mBaiduMap.addOverlay(option));
				Text text = (Text) (mBaiduMap.addOverlay(ooText));
				
				locationMap.put(suid, new LocationXmBean(maker, text,suid, suname));
			}else{
				locationMap.get(suid).marker.setPosition(latLng);
				locationMap.get(suid).marker.setIcon(bitmap);
				locationMap.get(suid).text.setPosition(latLng);
				mBaiduMap.hideInfoWindow();
			}
		}
	}
	
	/**
	 * Gray variant for plain values; the label has no font colour set, so it uses the default.
	 */
	public void updateGraySuport(String location,int suid,String suname){
		
		//去掉自己的位置点，不画两个点
		if( suid == uid){
			toMyLocationUpdate();
		}else{//画其他同事的位置点
			
			//经纬度转换
			LatLng latLng = getLatLngByString(location); 
			
			//如果图上没有点，更新信息，画点
			if(!locationMap.containsKey(suid)){
				// The gray icon is used only when the marker is first created here; an existing
				// marker keeps its current icon and is only moved.
				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.location_1);
				
				OverlayOptions option = new MarkerOptions().position(latLng)
						.icon(bitmap);
				
				OverlayOptions ooText = new TextOptions().text(suname)
						.position(latLng).fontSize(fontSize);
				
				Marker maker = (Marker) (mBaiduMap.addOverlay(option));
				Text text = (Text) (mBaiduMap.addOverlay(ooText));
				
				locationMap.put(suid, new LocationXmBean(maker, text,suid, suname));
			}else{
				locationMap.get(suid).marker.setPosition(latLng);
				locationMap.get(suid).text.setPosition(latLng);
			}
		}
	}
	
	/**
	 * 用灰色图标更新协助者的位置
	 * @param bean
	 */
	public void updateGraySuport(AlamerCenterRespBean bean){
		
		//去掉自己的位置点，不画两个点
		if( bean.getData().getUid() == uid){
			toMyLocationUpdate();
		}else{//画其他同事的位置点
			
			//经纬度转换
			LatLng latLng = getLatLngByString(bean.getData().getLocation()); 
			
			// An unparsable location leaves the map unchanged.
			if(latLng == null){
				return;
			}
			
			//如果图上没有点，更新信息，画点
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.location_1);
			
			if(!locationMap.containsKey(bean.getData().getUid())){
				
				OverlayOptions option = new MarkerOptions().position(latLng)
						.icon(bitmap);
				
				OverlayOptions ooText = new TextOptions().text(bean.getData().getUname())
						.position(latLng).fontSize(fontSize);
				
				Marker maker = (Marker) (mBaiduMap.addOverlay(option));
				Text text = (Text) (mBaiduMap.addOverlay(ooText));
				
				locationMap.put(bean.getData().getUid(), new LocationXmBean(maker, text,bean.getData().getUid(),bean.getData().getUname()));
			}else{
				locationMap.get(bean.getData().getUid()).marker.setPosition(latLng);
				// Unlike the other overload, an existing marker is switched to the gray icon here.
				locationMap.get(bean.getData().getUid()).marker.setIcon(bitmap);
				locationMap.get(bean.getData().getUid()).text.setPosition(latLng);
			}
		}
	}
	
	/**
	 * Expects "longitude,latitude" pairs, optionally several joined by ';', and reads only the
	 * first pair; e.g. "116.40,39.90;117.0,40.0" gives latitude 39.90 and longitude 116.40. A
	 * null, empty or comma-less string, or any parse failure, yields null.
	 */
	public LatLng getLatLngByString(String locationStr){
		LatLng latLng = null;
		if(locationStr == null || locationStr.equals("") || !locationStr.contains(",")){
			return latLng;
		}
		
		String [] mylocationStrs = locationStr.split(";");
		if(mylocationStrs.length <= 0){
			return latLng;
		}
		
		// 格式为 经度,纬度
		String [] locaStr = mylocationStrs[0].split(",");
		
		try {
			// LatLng takes latitude first, so the two parts are passed in swapped order.
			latLng = new LatLng(Double.parseDouble(locaStr[1].trim()),Double.parseDouble(locaStr[0].trim()));
		} catch (Exception e) {}
		
		return latLng;
	}
	
	@SuppressWarnings("serial")
	public class LocationXmBean implements Serializable{
		public Marker marker;
		public Text text;
		public int uid;
		public String uname;
		public LocationXmBean(Marker marker,Text ooText,int uid,String uname){
			this.marker = marker;
			this.text = ooText;
			this.uid = uid;
			this.uname = uname;
		}
	}
	
	/**
	 * A single video blocks any further resource, and three resources is the maximum; e.g. with
	 * two photos chosen one more is allowed, and the next attempt is refused.
	 */
	public boolean isResAdd(){
		boolean isRes = true;
		//资源
		if(resItemList.size() == 1 && 
				resItemList.get(0).type == ResItemBean.FileTypeEnum.Video){
    		Toast.makeText(OneKeyAlarmSupportActivity.this, "只能添加一个视频", Toast.LENGTH_SHORT).show();
    		isRes = false;
    	}else if(resItemList.size() == 3){
    		Toast.makeText(OneKeyAlarmSupportActivity.this, "已达到能添加的最大数量", Toast.LENGTH_SHORT).show();
    		isRes = false;
    	}
		return isRes;
	}
	
	/**
	 * Message code for the timed position loop; it is removed to stop the loop.
	 */
	private final int UPDATE_WHAT_1 = 1001; 
	
	//更多资源
	List<ResItemBean> resItemList = new ArrayList<ResItemBean>();
	// 多媒体Adapter
	private ResGridAdapter resAdapter;
	
	//定时更新自己的位置
	Handler mHandler = new Handler() { 
        // The no-argument Handler uses the looper of the thread that builds the activity, so this
        // runs on the main thread and can touch views.
        public void handleMessage(Message msg) { 
            switch (msg.what) { 
            case UPDATE_WHAT_1:
            	// The timed fix uses isUpDateLoca true and no dialog, which leads to
            	// updateLocation and the next scheduled message.
            	getLocation(false,true,false);
            	break;
            default: 
                break; 
            } 
        }
    };
    
    /**
	 * 上传多媒体资料
	 */
	private void upData(AlarmCenterReqBean cBean,final String msg,final boolean isShowDialog){
		
		// -1 is the value written by stopSupportUi and stopAlarmUi, so nothing is sent once the
		// alarm or the support has ended.
		if(MyApplication.receiverAlarmId == -1){
			return;
		}
		
		if(myBDLocation == null ){
			Toast.makeText(OneKeyAlarmSupportActivity.this, "没有定位信息", Toast.LENGTH_SHORT).show();
			return;
		}
		
		cBean.setUid(uid);
		cBean.setAlarmId(MyApplication.receiverAlarmId);
		// Written as "longitude,latitude", the same order getLatLngByString parses.
		cBean.setLocation(myBDLocation.getLongitude() + ","+ myBDLocation.getLatitude());
		
		// Final copies let the anonymous callback read the request and its kind.
		final AlarmCenterReqBean bean1 = cBean;
		// For example, upDateLocationToNet (type 5, no dialog) counts as timed; upLocation (type 5
		// with a dialog) and upLoadMedia (type 6) do not.
		final boolean isTimedUpdate = TYPE_5 == cBean.getType() && !isShowDialog;
		// resItemList goes along as the attached files, except for the timed position update, which
		// leaves the chosen resources and typed text alone. It is cleared only on success, so a failed
		// send keeps the chosen resources.
		BaseNetEntity.getInstance().sendPostParamsFile(OneKeyAlarmSupportActivity.this, msg + "中",isShowDialog,
				new AsyncHttpResponseCallback<AlamerCenterRespBean>(
						AlamerCenterRespBean.class) {

					@Override
					public void onSuccess(AlamerCenterRespBean bean) {
						// Only user-triggered sends reset the composer and bring the map back.
						if(!isTimedUpdate){
							setMapAndResShow(true);
							resLl.setVisibility(View.GONE);
							resItemList.clear();
							inputEdt.setText("");
						}
						// The reply's data is kept at the front of aCenterList, newest first.
						if(bean.getData() != null){
							aCenterList.add(0,bean.getData());
						}
						
						if(isShowDialog){
							Toast.makeText(OneKeyAlarmSupportActivity.this, msg + "成功", Toast.LENGTH_SHORT).show();
						}
						
						Log.i("isShowDialog---upData", isShowDialog+"");
						
						//上传资源成功并且重新获取接受到的报警信息
						getData(isShowDialog);
						
						// The reply's alarm id replaces receiverAlarmId, so later uploads use it;
						// the timed position loop already runs since initData.
						if (TYPE_3 == bean1.getType()) {// 3 协助
							// Switching the label makes the next toSupport tap send TYPE_7.
							supportBtn.setText("结束支援");
							MyApplication.isHaveSuport = true;
							
							// From here on, uploads use the alarm id returned in the reply.
							MyApplication.receiverAlarmId = bean.getData().getAlarmid();
							
							toSupportLocationUpdate(bean);
						}else if(TYPE_4 == bean1.getType()){// 报警人位置
							toAlarmLocationUpdate(bean.getData().getLocation(),bean.getData().getUid(),bean.getData().getUname());
						}else if(TYPE_5 == bean1.getType()){// 位置共享
							if(bean.getData() != null){
								// When the reply carries this user's uid, updateGraySuport moves
								// the own marker instead of drawing a gray one.
								updateGraySuport(bean);
							}
						}else if (TYPE_6 == bean1.getType()) {// 资源
						}else if(TYPE_7 == bean1.getType()){//协助者 结束支援
							// On a successful end of support the screen locks and the alarm id
							// becomes -1.
							stopSupportUi();
						}else if(TYPE_8 == bean1.getType()){//结束报警
							stopAlarmUi();
						}
					}
				}, cBean, isTimedUpdate ? new ArrayList<ResItemBean>() : resItemList, CSUrl.ALARM_CENTER);
	}
	
	/**
	 * 结束协助的UI
	 */
	public void stopSupportUi(){
		//UI操作
		supportBtn.setVisibility(View.GONE);
		// The status text replaces the button; its wording here is whatever the layout holds,
		// while stopAlarmUi sets it explicitly.
		supportTv.setVisibility(View.VISIBLE);
		inputLL.setVisibility(View.GONE);
		
		//设置报警状态 
		MyApplication.isHaveSuport = false;
		
		// Setting -1 makes later upData calls return without sending.
		MyApplication.receiverAlarmId = -1;
		
		//关闭协助者的 的定位
		mHandler.removeMessages(UPDATE_WHAT_1);
		
		// isStop blocks phone calls and keeps the input bar hidden when baiduMapDoubleClick
		// restores the panels.
		isStop = true;
	}
	
	private boolean isStop = false;
	/**
	 * 结束报警的UI
	 */
	public void stopAlarmUi(){
		Log.i(TAG,"报警人结束了报警");
		//UI操作
		supportBtn.setVisibility(View.GONE);
		supportTv.setVisibility(View.VISIBLE);
		// Unlike stopSupportUi, this also sets the status text.
		supportTv.setText("已结束");
		inputLL.setVisibility(View.GONE);
		
		//设置报警状态 
		MyApplication.isHaveSuport = false;
		
		// Ending the alarm also clears the shared support flag and alarm id, so no further uploads
		// go out.
		MyApplication.receiverAlarmId = -1;
		
		//关闭协助者的 的定位
		mHandler.removeMessages(UPDATE_WHAT_1);
		
		// Reached both from a TYPE_8 list entry and from a successful TYPE_8 upload.
		isStop = true;
	}

	/**
	 * 上传多媒体
	 */
	public void upLoadMedia() {
		
		// The content is prefixed with the user name, e.g. uname "u1" and text "hi" give "u1 hi";
		// with no text a fixed notice follows the name instead.
		String msg = inputEdt.getText().toString().trim();
		if ("".equals(msg)) {// 判断是否有文字内容
			msg = uname + " 发布了多媒体信息";
		}else{
			msg = uname+" "+msg;
		}
		
		AlarmCenterReqBean cBean = new AlarmCenterReqBean();
		cBean.setType(TYPE_6);
		cBean.setContent(msg);
		upData(cBean,"上传资料",true);
	}
	
	
	/**
	 * Shared by requests and by server entries; showList reads 1, 4, 5 and 8, and upData reacts to
	 * 3 to 8 after a successful send.
	 */
	public static final int TYPE_3 = 3;// 协助
	public static final int TYPE_4 = 4;// 报警人位置
	public static final int TYPE_5 = 5;// 位置共享
	public static final int TYPE_6 = 6;// 资源
	public static final int TYPE_7 = 7;// 结束支援
	public static final int TYPE_8 = 8;// 结束报警
	
	/**
	 * 响应支援
	 */
	public void respSupport() {
		// On success upData flips the button to "结束支援", sets isHaveSuport and takes the alarm id
		// from the reply.
		AlarmCenterReqBean cBean = new AlarmCenterReqBean();
		cBean.setType(TYPE_3);
		cBean.setContent("系统："+uname+"接受报警协助，前往支援");
		upData(cBean,"响应协助",true);
	}
	
	/**
	 * 关闭支援
	 */
	public void stopSupport() {
		// On success upData calls stopSupportUi.
		AlarmCenterReqBean cBean = new AlarmCenterReqBean();
		cBean.setType(TYPE_7);
		cBean.setContent("系统："+uname+"结束了支援");
		upData(cBean,"结束支援",true);
	}
	

	/**
	 * Built on first use by getLocationIcons.
	 */
	private List<Integer> locationIconsList;
	private GetPoliceAffairsRespBean.ContentItemBean alarmRespBean = null;

	/**
	 * 地图、语音，视频显示
	 */
	public void setMapAndResShow(boolean isMapShow) {
		// The map and the resource panel are shown one at a time.
		if (isMapShow) {
			mMapView.setVisibility(View.VISIBLE);
			resLl.setVisibility(View.GONE);
		} else {
			mMapView.setVisibility(View.GONE);
			resLl.setVisibility(View.VISIBLE);
		}
	}
	
	public List<Integer> getLocationIcons(){
		// Built once, on first use, with ten marker drawables in a fixed order.
		if(locationIconsList == null){
			locationIconsList = new ArrayList<Integer>();
			locationIconsList.add(R.drawable.icon_marka);
			locationIconsList.add(R.drawable.icon_markb);
			locationIconsList.add(R.drawable.icon_markc);
			locationIconsList.add(R.drawable.icon_markd);
			locationIconsList.add(R.drawable.icon_marke);
			locationIconsList.add(R.drawable.icon_markf);
			locationIconsList.add(R.drawable.icon_markg);
			locationIconsList.add(R.drawable.icon_markh);
			locationIconsList.add(R.drawable.icon_marki);
			locationIconsList.add(R.drawable.icon_markj);
		}
		return locationIconsList;
	}
	
	//协助的列表数据
	private List<AlamerCenterRespBean.AlamerCenterData> aCenterList = new ArrayList<AlamerCenterRespBean.AlamerCenterData>();
	
	/**
	 * 协助者在地图上的位置点
	 */
	private Map<Integer, LocationXmBean> locationMap = new HashMap<Integer, LocationXmBean>();
	
	/**
	 * Label size and colours: red for the alarm raiser, blue for other helpers, and opaque ARGB
	 * 0xff0080FF for this user.
	 */
	private final int fontSize = 30;
	private final int fontColorAlarm = Color.RED;
	private final int fontColorSuport = Color.BLUE;
	private final int fontColorSuportMy = 0xff0080FF;
	
	//列表去掉重复的message
	private List<String> msgShowIds = new ArrayList<String>();
	
	
	@Override
	protected void onDestroy() {
		// The map view needs the activity lifecycle forwarded to it.
		mMapView.onDestroy();
		// Removing the pending message stops the timed loop, so no more fixes or uploads follow
		// after the screen is gone.
		mHandler.removeMessages(UPDATE_WHAT_1);
		isForeground = false;
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		mMapView.onPause();
		super.onPause();
	}
	
	private int dataId = 0;
	//自己的marker
	public LocationXmBean myLocationXmbean = null;
	
	//报警人在地图上的位置
	private LocationXmBean alarmLocationBean = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The add-resource panel closes whatever the result was.
		resLl.setVisibility(View.GONE);

		// 结果码为确定时
		if (resultCode == RESULT_OK) {
			String filePath = null;
			if (resItemList == null) {
				resItemList = new ArrayList<ResItemBean>();
			}
			
			// While chosen resources are shown, the map is hidden to make room for the grid.
			mMapView.setVisibility(View.GONE);
			
			if (requestCode == PHOTO) {
				// 图库操作
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				// The gallery returns a content Uri; the file path is read from its DATA column.
				Cursor cursor = cr.query(uri, null, null, null, null);
				if (cursor == null) {
					return;
				}
				// Takes the first row's data column as the file path.
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				filePath = cursor.getString(columnIndex);
				cursor.close();
				
				ResItemBean itembean = new ResItemBean(filePath,
						ResItemBean.FileTypeEnum.Pic);
				resItemList.add(itembean);
			}
			if (requestCode == TAKEPHOTO) {
				// 拍照
				filePath = picUrl;
				ResItemBean itembean = new ResItemBean(filePath,
						ResItemBean.FileTypeEnum.Pic);
				resItemList.add(itembean);
			}
			// A recording replaces every chosen resource, keeping audio as the only item; the path
			// comes from the "fileName" extra.
			if (requestCode == AUDIO) {
				filePath = data.getStringExtra("fileName");
				resItemList.clear();
				ResItemBean itembean = new ResItemBean(filePath,
						ResItemBean.FileTypeEnum.Audio);
				resItemList.add(itembean);
				Log.i("url", filePath);
			}
			if (requestCode == VIDEO) {
				// Video also replaces the list, but its path arrives under the "filePath" extra.
				filePath = data.getStringExtra("filePath");
				resItemList.clear();
				ResItemBean itembean = new ResItemBean(filePath,
						ResItemBean.FileTypeEnum.Video);
				resItemList.add(itembean);
			}
			
			setMapAndResShow(false);
			
			// The grid is refreshed from the same list object that upData sends.
			resAdapter.resetData(resItemList);
			resAdapter.notifyDataSetChanged();
			super.onActivityResult(requestCode, resultCode, data);
			
		} else {
			// Cancelled or failed picks leave the resource list unchanged.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * The position is captured when the press happens; the item is removed only if the dialog is
	 * confirmed.
	 */
	private void onPicLong(final int position){
		final ConfirmDialog dialog = new ConfirmDialog(OneKeyAlarmSupportActivity.this,
				new ConfirmDialog.OnOKListener() {
					
					@Override
					public void onOk() {
						resItemList.remove(position);
						resAdapter.resetData(resItemList);
						resAdapter.notifyDataSetChanged();
						// Removing the last resource brings the map back.
						if(resItemList.size() == 0){
							resLl.setVisibility(View.GONE);
							setMapAndResShow(true);
						}
					}
				});
		dialog.show();
		// The message is set after show() is called.
		dialog.setMsg("确认删除？");
	}
	
	public void baiduMapDoubleClick(LatLng latLng){
		// Restores the panels, but keeps the input bar hidden once isStop is set.
		if(topLL.getVisibility() == View.GONE){
			topLL.setVisibility(View.VISIBLE);
			infoLv.setVisibility(View.VISIBLE);
			arrowIv.setVisibility(View.VISIBLE);
			if(isStop){
				inputLL.setVisibility(View.GONE);
			}else{
				inputLL.setVisibility(View.VISIBLE);
			}
			
		}else{
			topLL.setVisibility(View.GONE);
			infoLv.setVisibility(View.GONE);
			inputLL.setVisibility(View.GONE);
			arrowIv.setVisibility(View.GONE);
		}
	}
}
