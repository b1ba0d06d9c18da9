/*
 * Shows on a Baidu map where each person in the user's organisation was last seen within a chosen
 * window of 30, 60, 720 or 1440 minutes, picked with four buttons. The field date holds the
 * selected window. The marker click listener, the refresh handler and showUserOnMap all read it to
 * decide which of the four cached lists is live. loadData fetches the first page into that
 * window's list, and getAllData chains the remaining pages; showUserOnMap then starts a background
 * thread that posts each entry to the UI thread, where updatePersonLocation adds or moves one
 * marker per user id in locationMap. A Timer reloads the selected window every two minutes through
 * mShowHandler, and only the thread currently held in updateThread may place markers.
 */
package com.valnotix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Text;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.valnotix.app.R;
import com.valnotix.app.adapter.ResGridAdapter;
import com.valnotix.app.basic.core.MixLocation;
import com.valnotix.app.bean.ResItemBean;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.constant.Constant;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetPersonnelDistributionResBean;
import com.valnotix.app.patrol.core.MixLocationService;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.TimeUtils;
import com.valnotix.app.view.MyGridView;
import com.valnotix.app.view.ObservableScrollView;
import com.valnotix.app.widget.TopBarLayout;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ViewInject;

public class PersonnelDistributionActivity extends BaseActivity{
	
	
	/********************************************************************/
	/*                       Variable definition                        */
	/********************************************************************/
	private static final String TAG = "PersonnelDistributionActivity";	

	/**
	 * Static so other code can tell whether this screen is visible without an instance; onResume
	 * sets it true, and onPause and onDestroy set it false.
	 */
	public static boolean isForeground = false;
	
	/**
	 * Set to the running activity in initView.
	 */
	public static PersonnelDistributionActivity instance = null;
	
	/**
	 * Font size given to the TextOptions built for each name label in updatePersonLocation.
	 */
	private final int fontSize = 30;

	/**
	 * setLatLng centres the map on the device position only while this is null; nothing in this
	 * class assigns it.
	 */
	public LocationXmBean alarmLocation = null; // the object of alert location

	// 该类用于存储覆盖物和周边信息
	public class LocationXmBean implements Serializable {
		/**
		 * Overlay returned by addOverlay; updatePersonLocation moves it with setPosition when the
		 * same user id is drawn again.
		 */
		public Marker marker;
		/**
		 * updatePersonLocation always passes null here, so only the marker is kept per user.
		 */
		public Text text;
		public int  uid;
		public String uname;

		/**
		 * @param marker
		 *            overlay object
		 * @param text
		 *            overlay surrounding information
		 * @param id
		 *            user id
		 * @param name
		 *            user name
		 */
		public LocationXmBean(Marker marker, Text text, int id, String name) {
			super();
			this.marker = marker;
			this.text = text;
			this.uid = id;
			this.uname = name;
		}

	}

	// Markers keyed by user id
	private Map<Integer, LocationXmBean> locationMap = new HashMap<Integer, LocationXmBean>();

	/********************************************************************/
	/*                              map                                 */
	/********************************************************************/
	
	private BaiduMap mBaiduMap;
	// Current location of positioning data
	private BDLocation myBDLocation;
	@ViewInject(R.id.bmapView)
	public MapView mMapView;
	// resources packaging
	@ViewInject(R.id.ll_res)
	public LinearLayout resLl;
	// mapview include
	@ViewInject(R.id.rl_res_map)
	public RelativeLayout resMapRl;
	// list with GridView
	@ViewInject(R.id.mgv_gridview)
	public MyGridView resMgv;
	/**
	 * Adapter over resItemList, bound to resMgv in initData.
	 */
	private ResGridAdapter resAdapter;
	/**
	 * Message code sent by RefreshTask and handled by mShowHandler.
	 */
	private static final int UPDATE = 1;
	/**
	 * Created in initData and cancelled in onDestroy, so refreshes stop with the activity.
	 */
	private Timer timer;
	
	@ViewInject(R.id.button1)
	public TextView button1;
	/**
	 * The marker click listener replaces this with a fresh TextView on each click and renders it
	 * as the info window bitmap.
	 */
	@ViewInject(R.id.button2)
	public TextView textview1;
	
	/**
	 * button11 to button14 select the 30, 60, 720 and 1440 minute windows in that order. The
	 * pressed one is made unclickable until another is chosen.
	 */
	@ViewInject(R.id.button11)
	public Button button11;
	@ViewInject(R.id.button12)
	public Button button12;
	@ViewInject(R.id.button13)
	public Button button13;
	@ViewInject(R.id.button14)
	public Button button14;
	
	/**
	 * True once a button click has drawn that window from its cached list. The refresh handler
	 * sets it back to false so that the next completed network load of that window redraws the
	 * map.
	 */
	private boolean isShown_date_30 ;
	private boolean isShown_date_60 ;
	private boolean isShown_date_720 ;
	private boolean isShown_date_1440 ;
	
	private ObservableScrollView scroll;
	private LinearLayout nav;
	
	/**
	 * One list per window. loadData clears and refills it with the first page, and getAllData
	 * appends the later pages. An empty list makes a button click start a load instead of drawing.
	 */
	public List<GetPersonnelDistributionResBean.ContentItemBean> personInfoList_date30 = new ArrayList<GetPersonnelDistributionResBean.ContentItemBean>();;
	public List<GetPersonnelDistributionResBean.ContentItemBean> personInfoList_date60 = new ArrayList<GetPersonnelDistributionResBean.ContentItemBean>();;
	public List<GetPersonnelDistributionResBean.ContentItemBean> personInfoList_date720 = new ArrayList<GetPersonnelDistributionResBean.ContentItemBean>();;
	public List<GetPersonnelDistributionResBean.ContentItemBean> personInfoList_date1440 = new ArrayList<GetPersonnelDistributionResBean.ContentItemBean>();;
	
	/**
	 * Filled only by a loadData response with content, so a non-empty person list for a window
	 * implies this holds two entries.
	 */
	public List<Integer> title_30 = new ArrayList<Integer>();; //[0]:userCount；[1]:totalElements
	public List<Integer> title_60 = new ArrayList<Integer>();; //[0]:userCount；[1]:totalElements
	public List<Integer> title_720 = new ArrayList<Integer>();; //[0]:userCount；[1]:totalElements
	public List<Integer> title_1440 = new ArrayList<Integer>();; //[0]:userCount；[1]:totalElements
	/**
	 * Only the first successful response fills this, because later ones are skipped while it is
	 * non-empty; setTitle prefixes it to the counts.
	 */
	public String title_department = "";
	
	@ViewInject(R.id.topbar)
	public TopBarLayout topbarTBL;
	@ViewInject(R.id.lv_info)
	public ListView infoLv;
	@ViewInject(R.id.lv_info)
	public ListView receiverLv;
	
	/**
	 * Set when a button click starts the first load of a window, so repeated clicks while the list
	 * is still empty send no second request.
	 */
	private boolean isLoading_date30 = false;
	private boolean isLoading_date60 = false;
	private boolean isLoading_date720 = false;
	private boolean isLoading_date1440 = false;
	
	/**
	 * Read from the profile on each loadData; getAllData reuses the value for the later pages.
	 */
	private int orgId = 0;
	/**
	 * Up to 500 entries per request. pageNum is the first page, and later pages count up from it
	 * in getAllData.
	 */
	private int pageSize = 500;
	private int pageNum = 1;
	/**
	 * Starts at 60 to match button12 being shown pressed in initData; the timer's first run
	 * therefore loads the 60 minute window.
	 */
	private int date = 60;
	
	List<ResItemBean> resItemList = new ArrayList<ResItemBean>();

	/**
	 * The only thread allowed to place markers. It is replaced whenever a new drawing starts and
	 * set to null by relese.
	 */
	private UpdatePersonalLocationThread updateThread = null;
	
	@Override
	protected void initView() {
		setContentView(R.layout.personnel_distribution_activity);
		scroll = (ObservableScrollView) findViewById(R.id.scroll);
		nav = (LinearLayout) findViewById(R.id.nav);
		// Shows or hides the nav bar on every scroll event by comparing vertical positions.
		scroll.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            
            @Override
            public void onScrollChanged(ObservableScrollView scrollView,int x, int y, int oldx, int oldy) {
                // Hide the nav bar once it scrolls up to the top of the scroll view
                int[] location = new int[2];
                scroll.getLocationInWindow(location);
                int[] loc = new int[2];
                nav.getLocationOnScreen(loc);
                // For example, if nav's top is at 120 and the scroll view's top at 150, nav has
                // reached the top and is hidden.
                if (loc[1] <= location[1]) {
                    nav.setVisibility(View.INVISIBLE);
                }
                else {
                    nav.setVisibility(View.VISIBLE);
                }
            }
        });

		getIntent();
		// Set here, after the layout is inflated.
		instance = this;
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.personnel_distribution_activity, menu);
        return true;
    }

	@Override
	protected void initData() {
		topbarTBL.setTitle("人员分布");
		mBaiduMap = mMapView.getMap();
		// Passing true shows a progress dialog while the position is requested; the map is centred
		// only when a fix arrives.
		setMyLocation(true);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		// Zoom to fixed map
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17);
		mBaiduMap.setMapStatus(msu);
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // A new view on every click keeps text from the previously tapped marker out of
                // this window.
                textview1=new TextView(getApplicationContext());
				List<GetPersonnelDistributionResBean.ContentItemBean> personInfoList = null;
				// Reads the list of the window now selected, which is the same list the visible
				// markers were drawn from.
				switch (date) {
						case 30:
							personInfoList = personInfoList_date30;
							break;
						case 60:
							personInfoList = personInfoList_date60;
							break;
						case 720:
							personInfoList = personInfoList_date720;
							break;
						case 1440:
							personInfoList = personInfoList_date1440;
							break;
				}	
				// Rebuilds each entry's position with the same rule updatePersonLocation uses.
				// That lets the exact double comparison below find the entry behind the tapped
				// marker. If several entries share the position, the last one's text wins; if none
				// matches, the window shows an empty view.
				for (Iterator<GetPersonnelDistributionResBean.ContentItemBean> iterator = personInfoList.iterator(); iterator.hasNext();) {
					GetPersonnelDistributionResBean.ContentItemBean bean = iterator.next();
					
					String loginTime = TimeUtils.transferLongToDate("yyyy-MM-dd HH:mm", bean.getLoginTime()); 
					String lastPatrolTime = TimeUtils.transferLongToDate("yyyy-MM-dd HH:mm", bean.getLastPatrolTime());
					String useTime ;
					double lat ;
					double lng ;
					//判断使用巡查时间还是上线时间
					if(TimeUtils.compareDateTime(loginTime,lastPatrolTime) < 0){
						useTime = lastPatrolTime;
						lat = bean.getLastPatrolLat();
						lng = bean.getLastPatrolLng();
					}else{
						useTime = loginTime;
						lat = bean.getLoginLat();
						lng = bean.getLoginLng();
					}
                    WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                    wm.getDefaultDisplay().getWidth();
                    wm.getDefaultDisplay().getHeight();
					if(lat == marker.getPosition().latitude && lng == marker.getPosition().longitude){
						textview1.setBackgroundColor(0xffA9A9A9);//灰色
						textview1.setTextColor(Color.BLACK);//字体颜色  
						textview1.setTextSize(20f);//字号  
						textview1.setText("姓名:"+bean.getuName()+"\n"+"机构:"+bean.getOrgName()+"\n"+"电话:"+bean.getMobile()
							+"\n"+"时间:"+useTime);//设置要显示的内容

						
					}
				}
				BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(textview1);
				LatLng ll = marker.getPosition(); 
				InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() { 
				public void onInfoWindowClick() { 
				mBaiduMap.hideInfoWindow(); 
				} 
				}; 
				//marker的高度即为负值
				InfoWindow mInfoWindow = new InfoWindow(bitmap, ll, -47, listener); 
				mBaiduMap.showInfoWindow(mInfoWindow); 
				return false;
            }
        });
        
        //mapview点击事件的监听器
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
              /**
               * 地图内 Poi 单击事件回调函数
               * @param arg0 点击的 poi 信息
               */
              public boolean onMapPoiClick(MapPoi arg0) {
                  return false;
              }
            
              /**
               * 地图单击事件回调函数
               * @param arg0 点击的地理坐标
               */
                public void onMapClick(LatLng arg0) {
                    //隐藏激活的InfoWindow
                        mBaiduMap.hideInfoWindow();
                }
              
        });

		Constant.isCaptureBg = false;
		
		resAdapter = new ResGridAdapter(this, resItemList);
		resMgv.setAdapter(resAdapter);
		
        // Marks the 60 minute button pressed to match the initial value of date.
        button12.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_btn_pressed));
		//添加点击事件的监听器
		button11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pattern shared by all four buttons: fix the pressed state, set date, stop
				// drawing, clear the map and marker index, then either load or redraw.
				button11.setClickable(false);
				button12.setClickable(true);
				button13.setClickable(true);
				button14.setClickable(true);
				button11.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_btn_pressed));
				button12.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_btn_normal));
				button13.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_btn_normal));
				button14.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_btn_normal));
				//30分钟路
				date = 30;
				// The drawing thread is released and the map and marker index are cleared before
				// the new window's markers are drawn, so markers from different windows never mix.
				relese();
				mBaiduMap.clear();
				locationMap.clear();
				// An empty list starts one network load; a cached list is drawn at once with its
				// stored counts and marked shown.
				if(personInfoList_date30.size() == 0){
					if(!isLoading_date30){
						isLoading_date30 = true;
						loadData(false,personInfoList_date30,title_30,30);
					}
				}
				else{
					setTitle(title_30.get(0),title_30.get(1));
					showUserOnMap(personInfoList_date30,false,30);
					isShown_date_30 = true;
				}

			}
		});

  		// Same as button11, for the 60 minute window.
  		button12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				button12.setClickable(false);
				button11.setClickable(true);
				button13.setClickable(true);
				button14.setClickable(true);
				button11.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_btn_normal));
				button12.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_btn_pressed));
				button13.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_btn_normal));
				button14.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_btn_normal));
				//一小时路
				date = 60;
				relese();
				mBaiduMap.clear();
				locationMap.clear();
				if(personInfoList_date60.size() == 0){
					if(!isLoading_date60){
						isLoading_date60 = true;
						loadData(false,personInfoList_date60,title_60,60);
					}
				}
				else{
					setTitle(title_60.get(0),title_60.get(1));	
					showUserOnMap(personInfoList_date60,false,60);
					isShown_date_60 = true;
				}
			}
		});
          		 		
  		// Same as button11, for the 720 minute window.
  		button13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				button13.setClickable(false);
				button12.setClickable(true);
				button11.setClickable(true);
				button14.setClickable(true);
				button11.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_btn_normal));
				button12.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_btn_normal));
				button13.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_btn_pressed));
				button14.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_btn_normal));
				//12小时路
				date = 720;
				relese();
				mBaiduMap.clear();
				locationMap.clear();
				if(personInfoList_date720.size() == 0){
					if(!isLoading_date720){
						isLoading_date720 = true;
						loadData(false,personInfoList_date720,title_720,720);
					}
				}
				else{
					setTitle(title_720.get(0),title_720.get(1));
					showUserOnMap(personInfoList_date720,false,720);
					isShown_date_720 = true;
				}	
                
			}
		});
  		 		
  		// Same as button11, for the 1440 minute window.
  		button14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				button14.setClickable(false);
				button12.setClickable(true);
				button13.setClickable(true);
				button11.setClickable(true);
				button11.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_btn_normal));
				button12.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_btn_normal));
				button13.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_btn_normal));
				button14.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_btn_pressed));
				//24小时路
				date = 1440;
				relese();
				mBaiduMap.clear();
				locationMap.clear();
				if(personInfoList_date1440.size() == 0){
					if(!isLoading_date1440){
						isLoading_date1440 = true;
						loadData(false,personInfoList_date1440,title_1440,1440);
					}
				}
				else{
					setTitle(title_1440.get(0),title_1440.get(1));
					showUserOnMap(personInfoList_date1440,false,1440);
					isShown_date_1440 = true;
				}	
                
			}
		});
  		
		// Any earlier timer is cancelled first, so only one refresh schedule runs. The first run
		// has delay 0 and the period is 2 * 60 * 1000 = 120000 ms.
		if(timer != null){
			timer.cancel();
			timer = new Timer();
			timer.scheduleAtFixedRate(new RefreshTask(), 0, 2 * 60 * 1000);
		}else{
			timer = new Timer();
			// 刷新与更新，时间为2*60*1000毫秒。
			timer.scheduleAtFixedRate(new RefreshTask(), 0, 2 * 60 * 1000);
		}
	}
    
	/**
	 * Each fix from MixLocation is stored in myBDLocation, and setLatLng then recentres the map on
	 * it.
	 */
	public void setMyLocation(boolean isShowDialog) {
		MixLocation.getLocation(this, new MixLocationService.MixBDLocationLisener() {
			@Override
			public void onLocationChanged(BDLocation location) {
				myBDLocation = location;
				setLatLng();

			}
		}, isShowDialog);

	}


	/**
	 * center the map on my location
	 */
	private void setLatLng() {
		// Does nothing until a fix has been received.
		if (null != myBDLocation) {
			LatLng point = new LatLng(myBDLocation.getLatitude(),
					myBDLocation.getLongitude());

			if (alarmLocation == null) {
				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.icon_gcoding);
				new MarkerOptions().position(point)
						.icon(bitmap);

				// Located on map, current map center
				MapStatusUpdate mapU = MapStatusUpdateFactory.newLatLng(point);
				mBaiduMap.setMapStatus(mapU);
			} else {
				//Hidden box InfoWindow
				mBaiduMap.hideInfoWindow();
			}
		}
	}


	
	/**
	 * The date parameter shadows the field: it names the window being fetched, which can differ
	 * from the selected one by the time the response arrives.
	 */
	private void loadData(boolean isShowDialog,final List<GetPersonnelDistributionResBean.ContentItemBean> personInfoList,final List<Integer> title,final int date){
		orgId = SPManager.Profile.getOrgId();
		Calendar cal = Calendar.getInstance();
		// The start time is now minus the window, so with date 60 at 14:30 the request starts at
		// 13:30.
		cal.add(Calendar.MINUTE, -date);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String yesterday = dateFormat.format(cal.getTime());
		String today = TimeUtils.getTodayDate();
		// Spaces in the two formatted times are replaced by %20 so they can sit in the query
		// string; uname is sent empty.
		String url = CSUrl.USER_DISTR_ALL + "?pageSize="+pageSize+"&pageNumber="+pageNum+"&orgId="+orgId+"&startTime="+yesterday.replaceAll(" ","%20")+"&endTime="+today.replaceAll(" ","%20") + "&uname=";
		BaseNetEntity.getInstance().sendGetParams(getApplicationContext(),
				"获取最近一天人员分布信息中",
				isShowDialog,
				new AsyncHttpResponseCallback<GetPersonnelDistributionResBean>(
						GetPersonnelDistributionResBean.class) {
					@Override
					public void onSuccess(GetPersonnelDistributionResBean bean) {
						// A null bean or empty content leaves the list and title as they were, so
						// the map keeps its previous markers.
						if (bean != null && bean.getData().getContent() != null && bean.getData().getContent().size() > 0) {
							// Clearing before adding keeps a refresh from duplicating entries;
							// later pages are appended by getAllData.
							personInfoList.clear();
							personInfoList.addAll(bean.getData().getContent());
							if("".equals(title_department))
								title_department = bean.getData().getOrgName();
							title.clear();
							title.add(0, bean.getData().getUserCount());
							title.add(1, bean.getData().getTotalElements());
							setTitle(bean.getData().getUserCount(),bean.getData().getTotalElements());

							// One page draws at once. More pages are fetched from page 2 onward,
							// and drawing waits until the last one arrives. A total of 0 draws
							// nothing.
							int totalPage = bean.getData().getTotalPages();
							if(totalPage == 1){
								showUserOnMap(personInfoList, true,date);
							}else if(totalPage > 1){
								getAllData(personInfoList, date, totalPage ,pageNum + 1);
							}							
						}
					}

					@Override
					public void onFailure(Throwable error) {
						// Both failure paths only delegate to the base callback, so no flag or
						// list is touched.
						super.onFailure(error);
					}

					@Override
					public void onResponeFailure(BaseNetBean baseBean) {
						super.onResponeFailure(baseBean);
					}
				}, url);
	}
	
	
	/**
	 * isFromNet false is the button path and always redraws. true is the network path, which
	 * redraws only if the loaded window is still selected and not already shown.
	 */
	private void showUserOnMap(List<GetPersonnelDistributionResBean.ContentItemBean> personInfoList,boolean isFromNet,int date){

		if(isFromNet == false){
			// Interrupting stops the drawing loop before its next item, and markers it has already
			// posted are dropped once it is no longer updateThread.
			if(updateThread != null){
				if (!updateThread.isInterrupted()) {
					updateThread.interrupt();
					updateThread = null;
				}
			}
			if(mBaiduMap != null)
				mBaiduMap.clear();
			locationMap.clear();
			// The thread draws a copy of the list, so a later loadData or getAllData that clears
			// or appends to it does not change what the running loop reads.
			updateThread = new UpdatePersonalLocationThread(personInfoList);// initialize threading processing picture
			updateThread.start();
		}else{
			// If the user switched windows while the request was in flight, the data stays cached
			// for that window but is not drawn.
			if(this.date == date){
				// Each case draws from the window's field list, which is the same object loadData
				// or getAllData was given.
				switch (date) {
					case 30:
						if(!isShown_date_30){
							locationMap.clear();
							if(updateThread != null){
								if (!updateThread.isInterrupted()) {
									updateThread.interrupt();
								}
								updateThread = null;
							}
							if(mBaiduMap != null)
								mBaiduMap.clear();
							updateThread = new UpdatePersonalLocationThread(personInfoList_date30);// initialize threading processing picture
							updateThread.start();
						}
						break;
					case 60:
						if(!isShown_date_60){
							if(updateThread != null){
								if (!updateThread.isInterrupted()) {
									updateThread.interrupt();
								}
								updateThread = null;
							}
							if(mBaiduMap != null)
								mBaiduMap.clear();
							locationMap.clear();
							updateThread = new UpdatePersonalLocationThread(personInfoList_date60);// initialize threading processing picture
							updateThread.start();
						}
						break;
					case 720:
						if(!isShown_date_720){
							if(updateThread != null){
								if (!updateThread.isInterrupted()) {
									updateThread.interrupt();
								}
								updateThread = null;
							}
							if(mBaiduMap != null)
								mBaiduMap.clear();
							locationMap.clear();
							updateThread = new UpdatePersonalLocationThread(personInfoList_date720);// initialize threading processing picture
							updateThread.start();
						}
						break;
					case 1440:
						if(!isShown_date_1440){
							if(updateThread != null){
								if (!updateThread.isInterrupted()) {
									updateThread.interrupt();
								}
								updateThread = null;
							}
							if(mBaiduMap != null)
								mBaiduMap.clear();
							locationMap.clear();
							updateThread = new UpdatePersonalLocationThread(personInfoList_date1440);// initialize threading processing picture
							updateThread.start();
						}
						break;
				}
			}
		}
	}



	
	
	
	/**
	 * Runs on the UI thread for each list entry that UpdatePersonalLocationThread posts.
	 */
	public void updatePersonLocation(GetPersonnelDistributionResBean.ContentItemBean bean) {

		
		// Nothing is drawn before initData has obtained the map.
		if (mBaiduMap != null) {
			String loginTime = TimeUtils.transferLongToDate("yyyy-MM-dd HH:mm", bean.getLoginTime());
			String lastPatrolTime = TimeUtils.transferLongToDate("yyyy-MM-dd HH:mm", bean.getLastPatrolTime());
			// Uses the later of the two events. If the formatted login time compares earlier than
			// the last patrol time, the patrol coordinates are used; otherwise the login
			// coordinates are used.
			int compareResult = TimeUtils.compareDateTime(loginTime,lastPatrolTime);
			double lat;
			double lng;
			int type = bean.getType();
			if(compareResult < 0){
				lat = bean.getLastPatrolLat();
				lng = bean.getLastPatrolLng();
			}else{		
				lat = bean.getLoginLat();
				lng = bean.getLoginLng();
			}
			
			LatLng point = new LatLng(lat, lng);

			// The map and locationMap are cleared before each drawing, so the first entry for a
			// user id adds a marker. A repeated id in the same list, for example across pages,
			// moves that marker to the later entry's position.
			if (!locationMap.containsKey(bean.getUid())) {
				BitmapDescriptor bitmap = null;
				// Type 1 or 2 uses marker_tower_08, type 5 uses marker_tower_03, and types 6, 7
				// and every other value use marker_tower_18.
				if(1 == type || 2 == type ){
					bitmap = BitmapDescriptorFactory.fromResource(R.drawable.marker_tower_08);
				}else if(6 == type || 7 == type){
					bitmap = BitmapDescriptorFactory.fromResource(R.drawable.marker_tower_18);
				}else{
					if(5 == type){
						bitmap = BitmapDescriptorFactory.fromResource(R.drawable.marker_tower_03);
					}else{
						bitmap = BitmapDescriptorFactory.fromResource(R.drawable.marker_tower_18);
					}
				}

				OverlayOptions option = new MarkerOptions().position(point)
						.icon(bitmap);
				new TextOptions().text(bean.getuName())
						.position(point).fontSize(fontSize);
				Marker maker = (Marker) mBaiduMap.addOverlay(option);
				locationMap.put(bean.getUid(), new LocationXmBean(maker, null, bean.getUid(),bean.getuName()));

			} else if (point != null) {
				locationMap.get(bean.getUid()).marker.setPosition(point);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	protected void onDestroy() {
		//释放UpdatePersonalLocationThread
		relese();
		// MapView is given the activity's destroy call after drawing has been stopped.
		mMapView.onDestroy();
		isForeground =false;
		// Cancelling the timer stops further UPDATE messages from reaching the handler.
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The map view follows the activity's resume and pause, and isForeground tracks the same
		// state.
		mMapView.onResume();
		isForeground =true;
		super.onResume();

	}

	@Override
	protected void onPause() {
		isForeground =false;
		mMapView.onPause();
		super.onPause();
	}
		/**
	 * 获取所有数据
	 * @param personInfoList
	 * @param date
	 * @param totalPage
	 * @param currentPageNum
	 */
	public void getAllData(final List<GetPersonnelDistributionResBean.ContentItemBean> personInfoList,final int date,final int totalPage,final int currentPageNum){
			// The time window is recomputed for each page request, so with slow responses the
			// start and end times shift slightly from page to page.
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MINUTE, -date);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String yesterday = dateFormat.format(cal.getTime());
			String today = TimeUtils.getTodayDate();
			String newUrl = CSUrl.USER_DISTR_ALL + "?pageSize="+pageSize+"&pageNumber="+currentPageNum+"&orgId="+orgId+"&startTime="+yesterday.replaceAll(" ","%20")+"&endTime="+today.replaceAll(" ","%20") + "&uname=";

			BaseNetEntity.getInstance().sendGetParams(
					getApplicationContext(),
					"获取最近一天人员分布信息中",
					false,
					new AsyncHttpResponseCallback<GetPersonnelDistributionResBean>(
							GetPersonnelDistributionResBean.class) {
						@Override
						public void onSuccess(GetPersonnelDistributionResBean bean) {
							// An empty or missing page ends the chain without drawing, and the
							// list keeps the pages already appended.
							boolean successFlag = bean != null && bean.getData().getContent() != null && bean.getData().getContent().size() > 0;
							if(!successFlag)
								return ;
							
							personInfoList.addAll(bean.getData().getContent());
							// For example, with totalPage 3, page 2 is appended and page 3
							// requested; once page 3 is appended, currentPageNum equals totalPage
							// and the list is drawn.
							if(currentPageNum < totalPage){
								getAllData(personInfoList, date, totalPage ,currentPageNum + 1);
							}else{
								showUserOnMap(personInfoList, true,date);
							}
							
							

						}

						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
						}

						@Override
						public void onResponeFailure(BaseNetBean baseBean) {
							super.onResponeFailure(baseBean);
						}
					}, newUrl);
		}
	
	/**
	 * Runs on the Timer's thread, so it only posts a message and lets mShowHandler do the loading
	 * and drawing.
	 */
	class RefreshTask extends TimerTask {

		@Override
		public void run() {
			mShowHandler.obtainMessage(UPDATE).sendToTarget();
		}

	}
	
	/**
	 * Created with the activity, so it handles messages on the thread that built the activity,
	 * where the map and views are touched.
	 */
	private Handler mShowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case UPDATE:
				// Reloads only the selected window. Its isShown flag is reset right away, and
				// because the response is asynchronous, the reload's completion will pass the
				// isShown check and redraw.
				switch (date) {
					case 30:						
						loadData(false,personInfoList_date30,title_30,30);					
						isShown_date_30 = false;
						break;
					case 60:
						loadData(false,personInfoList_date60,title_60,60);								
						isShown_date_60 = false;
						break;
					case 720:
						loadData(false,personInfoList_date720,title_720,720);							
						isShown_date_720 = false;
						break;
					case 1440:
						loadData(false,personInfoList_date1440,title_1440,1440);							
						isShown_date_1440 = false;
						break;
				}
				break;
			default:
				break;

			}
		}
	};
	
	
	/**
	 *用于绘制用户的move线程类
	 */
	private class UpdatePersonalLocationThread extends Thread {
		/**
		 * A private copy filled in the constructor.
		 */
		private List<GetPersonnelDistributionResBean.ContentItemBean> list = new ArrayList<GetPersonnelDistributionResBean.ContentItemBean>();;
		

		/**
		 * Copies the entries at construction time, so the list's later contents do not affect this
		 * thread.
		 */
		public UpdatePersonalLocationThread(List<GetPersonnelDistributionResBean.ContentItemBean> personInfoList) {
			list.addAll(personInfoList);
		}

		@Override
		public void run() {
			// Checked before each item, so interrupt() ends the drawing after the current marker.
			// Each marker is placed on the UI thread, and only while this is still the drawing
			// thread, so a map cleared for another window gets none of its markers.
			for (int i = 0; i < list.size() && !isInterrupted(); i++) {
				final GetPersonnelDistributionResBean.ContentItemBean bean = list.get(i);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// After relese or a new drawing replaces updateThread, runnables already
						// queued from this thread do nothing.
						if (updateThread == UpdatePersonalLocationThread.this)
							updatePersonLocation(bean);
					}
				});
			}
		}
	}
	
	/**
	 * The first argument is the response's userCount, shown after 总数. The second is totalElements,
	 * shown after 在线.
	 */
	private void setTitle(int allUserNum,int onlineNum){
		button1.setText(title_department + ",总数:" + allUserNum + ",在线:" + onlineNum);
	}
	
    /**
     * Interrupts the drawing thread and drops the reference, so markers it has already posted are
     * skipped by the check in its runnables.
     */
    public void relese() {
        if (updateThread != null && !updateThread.isInterrupted()) {
            updateThread.interrupt();
            updateThread = null;
        }
    }
}
