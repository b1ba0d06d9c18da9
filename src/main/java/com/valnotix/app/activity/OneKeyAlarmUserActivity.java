/*
 * Runs the emergency-alarm screen for a user. On first open it takes a location fix, dials the
 * stored emergency number and posts a new alarm; when MyApplication.sendAlarmId already holds an
 * alarm id, it resumes that alarm instead. Every later action goes through upData: a text or media
 * message, a position share, a response to an assistance request, or ending the alarm. upData
 * posts a typed request tagged with the user id, the alarm id and the current
 * "longitude,latitude", then calls getData to poll the alarm's message list. showList turns polled
 * entries into list rows and map markers, and a Handler message repeats a silent position update
 * every updateTimes milliseconds until the alarm ends.
 */
package com.valnotix.app.activity;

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
import com.valnotix.app.net.request.CreatAlarmReqBean;
import com.valnotix.app.net.response.AlamerCenterRespBean;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.CreatAlarmRespBean;
import com.valnotix.app.net.response.GetHandlerRespBean;
import com.valnotix.app.net.response.GetPoliceAffairsRespBean;
import com.valnotix.app.net.response.GetResueUsersRespBean;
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

public class OneKeyAlarmUserActivity extends BaseActivity {

    /**
     * These codes are set on outgoing AlarmCenterReqBean requests and matched against the type of
     * each polled entry in showList, where TYPE_3, TYPE_4, TYPE_5 and TYPE_8 change the map or the
     * screen state.
     */
    public static final int TYPE_1 = 1;// 发布警情
    public static final int TYPE_2 = 2;// 发布协助
    public static final int TYPE_3 = 3;// 响应协助
    public static final int TYPE_4 = 4;// 发布共享位置信息
    public static final int TYPE_5 = 5;// 位置共享灰点
    public static final int TYPE_6 = 6;// 发布多媒体信息
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;// 发布结束警情

    /**
     * Set true in onResume and false in onPause and onDestroy; being static, it can be read
     * without a reference to the activity.
     */
    public static boolean isForeground = false;// 判断是不是在前面运行
    public static final int RECEIVER = 10001;

    /**
     * Read once when the activity object is created, so a profile change made afterwards is not
     * seen by this screen.
     */
    private int uid = SPManager.Profile.getUid();
    private String uname = SPManager.Profile.getUname();
    private String TAG = OneKeyAlarmUserActivity.class.getName();
    /**
     * Empty until getPhoneNumber first fills it, after which the cleaned number is reused.
     */
    private String onkeyTel = "";// 一键报警电话号码
    /**
     * Set in initView and cleared in onDestroy when it still points to that screen.
     */
    public static OneKeyAlarmUserActivity instance = null;
    /**
     * Static so it outlives this activity: getResuseUsers stores the server's list here, and
     * initData replots it when the screen is reopened during an active alarm. It is cleared
     * whenever the alarm ends.
     */
    public static List<GetResueUsersRespBean.ResueUsersDataBean> resueUsersList = new ArrayList<>();// 附近人的列表
    @ViewInject(R.id.tv_one_key_tel)
    public TextView oneKeyTelTv;// 一键报警电话
    // 地图
    @ViewInject(R.id.bmapView)
    public MapView mMapView;
    private BaiduMap mBaiduMap;
    private BDLocation myBDLocation;

    // 警情回复和支援
    @ViewInject(R.id.lv_info)
    public ListView infoLv;// 警情返回信息的列表
    @ViewInject(R.id.ll_top1)
    public LinearLayout topLL;// 支援还有一键拨打电话（还有这个的父布局）
    @ViewInject(R.id.ll_call)
    public LinearLayout callLl;// 电话区域
    @ViewInject(R.id.ll_input)
    public LinearLayout inputLL;// 输入框
    @ViewInject(R.id.iv_call)
    public ImageView callIV;
    @ViewInject(R.id.iv_arrow)
    public ImageView arrowIv;// 箭头

    @ViewInject(R.id.rl_res_map)
    public RelativeLayout resMapRl;// 地图外布局
    // 添加资源
    @ViewInject(R.id.ll_res)
    public LinearLayout resLl;// 整个资源的布局
    @ViewInject(R.id.mgv_gridview)
    public MyGridView resMgv;// 资源缩略图
    public final static int TAKEPHOTO = 1;// 拍照
    public final static int PHOTO = 2;// 相册
    public final static int VIDEO = 3;// 视频
    public final static int AUDIO = 4;// 音频
    private String IMAGE_PHOTO = "image/*";
    private String MEDIA_AUDIO = "audio/*";
    private String MEDIA_VIDEO = "video/*";

    /**
     * Sent with every getData poll together with page, which stays 1, so each request asks for up
     * to 500 entries.
     */
    private final int PAGE_SIZE = 500;// 初始化页数大小
    /**
     * Overwritten in initView from a resource given in seconds; for example, a resource value of
     * 30 makes the refresh interval 30 * 1000 = 30000 ms.
     */
    private int updateTimes = 60 * 1000;// 跟新地图时间
    private int page = 1;// 页数
    private final int fontSize = 30;// 文字标记 的字体大小
    private final int fontColorAlarm = Color.RED;// 报警人的字体颜色
    private final int fontColorSuport = Color.BLUE;// 响应人的字体颜色

    /**
     * Set when the alarm ends, whether by stopAlarm, an end reply in upData or a polled TYPE_8
     * entry; baiduMapDoubleClick then keeps the input row hidden.
     */
    private boolean isStop = false;// 是否结束了

    // 按钮
    @ViewInject(R.id.btn_alarm)
    public Button alarmBtn;// 结束警情
    @ViewInject(R.id.tv_stop_alarm)
    public TextView stopAlarmTv;// 结束警情
    @ViewInject(R.id.edt_input)
    public EditText inputEdt;// 输入框
    @ViewInject(R.id.topbar)
    public TopBarLayout topbarTBL;// 头部header
    @ViewInject(R.id.tv_text)
    public TextView textTv;// 顶部输入框文字说明

    /**
     * Cleared only when the create-alarm reply carries data; getLocation checks it before dialing
     * and posting the alarm.
     */
    private boolean isOnekey = true;// 是否还需要发起一键报警

    /**
     * Also set true in the resume branch of initData, so location callbacks there never dial or
     * create a new alarm.
     */
    private boolean isNotFirst = false;// 判断是否已经定位过

    /**
     * This user's own marker and red name label; the first setLatLng call creates it, and
     * afterwards it is only moved.
     */
    public LocationXmBean alarmLocation = null;// 报警用户的定位
    /**
     * Other users' markers keyed by uid. Gray ones come from the nearby-user list or TYPE_5
     * entries, and toSupportLocationUpdate switches an entry to the blue icon.
     */
    private Map<Integer, LocationXmBean> locationMap = new HashMap<>();// 附近用户的定位
    private OneKeyAlarmAdapter onekeyAdapter;// 警情信息列表
    /**
     * Gate that lets only the first location fix after a request act in getLocation; later fixes
     * merely refresh myBDLocation.
     */
    private boolean isLocationRequst = true;
    private List<Integer> locationIconsList = null;// bmap 图标
    /**
     * After the first batch this is the same list object the adapter was built with. Newer batches
     * are inserted at its front, so index 0 always holds an entry of the latest batch.
     */
    private List<GetHandlerRespBean.HandlerItemRespBean> receiverList;// 警情显示的信息

    private GetPoliceAffairsRespBean.ContentItemBean alarmRespBean = null;// 一键报警服务器传回来的

    /**
     * Each non-null reply of upData is inserted at the front of this list.
     */
    private List<AlamerCenterRespBean.AlamerCenterData> aCenterList = new ArrayList<>();// 用来收集响应创建警情
    /**
     * Ids are stored as strings; showList drops any polled entry whose id is already here, so
     * entries returned again by a later poll are not shown twice.
     */
    private List<String> msgShowIds = new ArrayList<>();// 用来收集id(警情显示用的)

    private ResGridAdapter resAdapter;
    List<ResItemBean> resItemList = new ArrayList<ResItemBean>();// 图片音频
    /**
     * Base directory on external storage. onCheckTackPic extends this path with a timestamped .jpg
     * name, and the TAKEPHOTO result uses picUrl as the saved file.
     */
    private String picUrl = Environment.getExternalStorageDirectory() + "/";
    /**
     * Injected from the same view id as infoLv, so both fields refer to one ListView.
     */
    @ViewInject(R.id.lv_info)
    public ListView receiverLv;
    private int dataId = 0;// 重服务器获取数据，第一次传0，之后传列表中最新的那个id
    private final int UPDATE_WHAT_1 = 1001;// 定时刷新位置的消息
    /**
     * Its only message, UPDATE_WHAT_1, drives the repeating position refresh. mHandlerStart
     * schedules the message again after each update, so removing the pending message stops the
     * loop.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(final android.os.Message msg) {
            switch (msg.what) {
                case UPDATE_WHAT_1:
                    isLocationRequst = true;// 一键报警时，获取了定位后，就直接更新一下位置
                    // The second argument routes the fix to updateLocation, and the third
                    // suppresses the loading dialog.
                    getLocation(false, true, false);
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.one_key_alarm_user_activity);
        // 获取上文传过来的数据
        getIntent();
        // Converted to milliseconds here because mHandlerStart uses the value directly as a delay.
        updateTimes = Integer.valueOf(getResources().getInteger(R.integer.one_key_location_time)) * 1000;
        instance = this;
    }

    @Override
    protected void initData() {
        topbarTBL.setTitle("一键报警");
        // 电话号码显示
        oneKeyTelTv.setText(getPhoneNumber());
        // The map is zoomed to level 17 before any marker exists; setLatLng later centers it on
        // the user's first fix.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
        mBaiduMap.setMapStatus(msu);// 设置缩放级别

        // 双击地图的时候
        mBaiduMap.setOnMapDoubleClickListener(new BaiduMap.OnMapDoubleClickListener() {
            @Override
            public void onMapDoubleClick(LatLng latLng) {
                baiduMapDoubleClick(latLng);

            }
        });
        // Returning true consumes the long press, so no item click follows it.
        resMgv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                onPicLong(position);
                return true;
            }
        });

        Constant.isCaptureBg = false;

        // The adapter is given resItemList; every change to that list is followed by resetData and
        // notifyDataSetChanged.
        resAdapter = new ResGridAdapter(this, resItemList);

        resMgv.setAdapter(resAdapter);
        alarmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAlarm();// 结束本次报警；
            }
        });
        if (MyApplication.sendAlarmId > 0) {// 大于0才是有一键报警，小于时表示之前没有
            // Resuming an alarm sets both flags so location callbacks neither dial nor create a
            // second alarm. It swaps the call area for the end button, replots the stored nearby
            // users and loads the messages.
            isOnekey = false;
            isNotFirst = true;
            callLl.setVisibility(View.GONE);
            alarmBtn.setVisibility(View.VISIBLE);
            setMyLocation(true);
            showUserOnMap(resueUsersList);
            getData(false);

        } else {
            // No alarm yet: the first fix delivered to getLocation dials the number and creates
            // the alarm.
            getLocation(false);
        }
    }

    /**
     * Polls the alarm's messages and hands the reply to showList. dataId is taken from the first
     * entry of receiverList; when that list is empty it keeps its last value, which is 0 before
     * any entry arrives.
     */
    public void getData(boolean isShowDialog) {
        if (receiverList != null && receiverList.size() > 0) {
            dataId = receiverList.get(0).getId();
        }
        // Example: dataId 57 and alarm id 12 append ?id=57&alarmId=12&pageNumber=1&pageSize=500 to
        // GET_HANDLE_INFO.
        String url = CSUrl.GET_HANDLE_INFO + "?id=" + dataId + "&alarmId=" + MyApplication.sendAlarmId + "&pageNumber=" + page + "&pageSize=" + PAGE_SIZE;
        BaseNetEntity.getInstance().sendGetParams(this, "获取数据", isShowDialog, new AsyncHttpResponseCallback<GetHandlerRespBean>(GetHandlerRespBean.class) {
            @Override
            public void onSuccess(GetHandlerRespBean bean) {
                if (bean.getData() != null) {
                    showList(bean.getData().getContent());
                    Log.i("isShowDialog---getData", isShowDialog + "");
                }
            }
        }, url);

    }

    /**
     * Filters one polled batch in place, then merges what is left into the list view. TYPE_3
     * entries place a blue marker and stay; TYPE_4 entries are dropped; TYPE_5 entries are dropped
     * after a gray marker is added or moved; a TYPE_8 entry ends the alarm locally and stays.
     */
    private void showList(List<GetHandlerRespBean.HandlerItemRespBean> apList) {
        if (apList != null && apList.size() > 0) {
            for (int i = 0; i < apList.size(); i++) {
                GetHandlerRespBean.HandlerItemRespBean itemBean = apList.get(i);
                if (TYPE_3 == itemBean.getType()) {// 协助响应
                    // 地图显示
                    toSupportLocationUpdate(itemBean.getLocation(), itemBean.getUid(), itemBean.getUname());
                } else if (TYPE_4 == itemBean.getType()) {// 位置共享
                    // Decrementing i makes the loop revisit this index, which now holds the next
                    // entry.
                    apList.remove(i);
                    i--;
                } else if (TYPE_5 == itemBean.getType()) {// 位置共享灰点

                    apList.remove(i);
                    i--;
                    updateGraySuport(itemBean.getLocation(), itemBean.getUid(), itemBean.getUname());
                } else if (TYPE_8 == itemBean.getType()) {// 结束警情
                    // Same reset as in stopAlarm, so an end entry received by polling also closes
                    // the alarm on this screen.
                    MyApplication.sendAlarmId = -1;
                    if (resueUsersList != null) {
                        resueUsersList.clear();
                    }
                    alarmBtn.setVisibility(View.GONE);
                    stopAlarmTv.setVisibility(View.VISIBLE);
                    mHandler.removeMessages(UPDATE_WHAT_1);
                    inputLL.setVisibility(View.GONE);
                    isStop = true;
                }
                // If the removal above already took the entry out, the duplicate check is skipped.
                if (i >= 0 && apList.get(i) == itemBean) {
                    // Example: batch [A type 4, B type 6]. A is removed and i becomes -1, so this
                    // check is skipped. The loop then reads B at index 0 and records its id, and
                    // only B reaches the adapter.
                    if (msgShowIds.contains(itemBean.getId() + "")) {
                        apList.remove(i);
                        i--;
                    } else {
                        msgShowIds.add(itemBean.getId() + "");
                    }
                }
            }
            // For the first non-empty batch, the adapter is built around apList itself. Later
            // batches are prepended to receiverList, so the latest batch appears at the top.
            if (apList.size() > 0) {
                onekeyAdapter = (OneKeyAlarmAdapter) receiverLv.getAdapter();
                if (onekeyAdapter == null) {
                    onekeyAdapter = new OneKeyAlarmAdapter(this, apList);
                    receiverList = apList;
                    receiverLv.setAdapter(onekeyAdapter);
                } else {
                    receiverList.addAll(0, apList);
                    onekeyAdapter.resetData(receiverList);
                    onekeyAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    // 获取电话号码
    public String getPhoneNumber() {
        // The profile is read only while onkeyTel is still empty.
        if ("".equals(onkeyTel)) {
            onkeyTel = SPManager.Profile.getEmergencyTel();
            // The class [ |-] strips spaces, '|' and '-', so "12-34 56" becomes "123456".
            onkeyTel = onkeyTel.replaceAll("[ |-]", "");// 去掉空格和-的
        }
        return onkeyTel;
    }

    public void callPhone(View view) {
    }

    // 支援
    public void toSupport(View view) {
        respSupport();
    }

    // 隐藏和显示地图
    public void hideMap(View view) {
        // Toggles the map area and flips the arrow: arrow_down2 while the map is shown, arrow_up2
        // while it is hidden.
        if (resMapRl.getVisibility() == View.GONE) {
            resMapRl.setVisibility(View.VISIBLE);
            arrowIv.setBackgroundResource(R.drawable.arrow_down2);
        } else {
            resMapRl.setVisibility(View.GONE);
            arrowIv.setBackgroundResource(R.drawable.arrow_up2);
        }
    }

    // 添加资源
    public void addRes(View view) {
        if (resLl.getVisibility() == View.VISIBLE) {
            resLl.setVisibility(View.GONE);
        } else {
            resLl.setVisibility(View.VISIBLE);
        }
    }


    // 发送警情
    public void send(View view) {
        String msg = inputEdt.getText().toString().trim();
        // A message needs text or at least one resource; with neither, nothing is sent.
        if ("".equals(msg) && resItemList.size() <= 0) {
            Toast.makeText(this, "请输入内容或添加资源", Toast.LENGTH_SHORT).show();
        } else if (myBDLocation == null) {
            // Without a fix the upload is deferred: the getLocation callback calls upLoadMedia
            // once the fix arrives, provided isNotFirst is already true.
            getLocation(false);
        } else {
            upLoadMedia();
        }
    }

    // 选择拍照
    public void selectTakePhoto(View view) {
        // isResAdd enforces the picture limits before the camera or gallery opens.
        if (isResAdd()) {
            onCheckTackPic();
        }
    }

    // 选择相册
    public void selectPhoto(View view) {
        if (isResAdd()) {
            onCheckPhoto();
        }
    }

    // 选择语音
    public void selectAudio(View view) {
        // Audio and video must be the only resource, so they can be picked only while the list is
        // empty; onActivityResult also clears the list before adding one.
        if (resItemList.size() > 0) {
            Toast.makeText(this, "添加语音时，只允许添加一个资源", Toast.LENGTH_LONG).show();
            return;
        } else {
            onCheckAudio();
        }
    }

    // 选择视频
    public void selectVideo(View view) {
        if (resItemList.size() > 0) {
            Toast.makeText(this, "添加视频时，只允许添加一个资源", Toast.LENGTH_LONG).show();
            return;
        } else {
            onCheckVideo();
        }
    }

    // 选择位置
    public void selectLocation(View view) {
        // Sharing a position discards any pending resources. With isShare true, the location
        // callback moves the own marker and posts a TYPE_4 share.
        resLl.setVisibility(View.GONE);
        resItemList.clear();
        getLocation(true);
    }

    // 用来分享位置
    public void upLocation() {
        // Posted with a dialog, unlike the timed TYPE_4 update, so upData treats it as a normal
        // post: it resets the input and attaches resItemList, which selectLocation has already
        // emptied.
        AlarmCenterReqBean cBean = new AlarmCenterReqBean();
        cBean.setType(TYPE_4);
        cBean.setContent(uname + " 开启位置共享");
        upData(cBean, "共享位置", true);
    }

    // 选择语音
    public void onCheckAudio() {
        Intent intent = new Intent(this, AudioActivity.class);
        startActivityForResult(intent, AUDIO);
    }

    // 选择拍照
    public void onCheckTackPic() {
        // The camera writes to this path; once the result is OK, onActivityResult adds picUrl as a
        // picture.
        picUrl = picUrl + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picUrl)));
        startActivityForResult(intent, TAKEPHOTO);
    }

    // 选择相册
    public void onCheckPhoto() {
        // onActivityResult resolves the picked image's content URI to a file path.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PHOTO);
        startActivityForResult(intent, PHOTO);
    }

    // 选择视频
    public void onCheckVideo() {
        Intent intent = new Intent(this, RecordVideoActivity.class);
        startActivityForResult(intent, VIDEO);
    }

    // 用来获取定位的
    public void getLocation(boolean isShare) {
        // Short form: a normal, not timed, request that shows the loading dialog.
        getLocation(isShare, false, true);
    }

    /**
     * Requests a fix. isShare chooses between a position share and a media upload; isUpDateLoca
     * sends the fix down the timed updateLocation path instead; isShowDialog is passed through to
     * MixLocation.
     */
    public void getLocation(boolean isShare, final boolean isUpDateLoca, final boolean isShowDialog) {
        isLocationRequst = true;
        MixLocation.getLocation(this, new MixLocationService.MixBDLocationLisener() {

            @Override
            public void onLocationChanged(BDLocation location) {
                myBDLocation = location;
                // Only the first fix after the flag was set acts. The flag is cleared at once, so
                // further callbacks just keep myBDLocation current.
                if (isLocationRequst) {
                    isLocationRequst = false;
                    if (isUpDateLoca) {
                        updateLocation();
                    } else {
                        // These uploads need an alarm, so they run only after isNotFirst was set,
                        // either by the one-key call below or by resuming in initData.
                        if (myBDLocation != null && isNotFirst) {
                            if (isShare) {
                                setLatLng();
                                upLocation();
                            } else {
                                upLoadMedia();
                            }
                        }
                        // isOnekey is cleared only when the create-alarm reply carries data, so
                        // isNotFirst also keeps the call from being placed a second time.
                        if (isOnekey && !isNotFirst) {// 还没有一键报警过的才可以一键拨打
                            // The own marker is placed before dialing, and oneKeyData sends this
                            // same myBDLocation as the alarm position.
                            setLatLng();
                            CommonUtils.callPhone(OneKeyAlarmUserActivity.this, getPhoneNumber());
                            oneKeyData();// 告诉服务器，一键报警
                            isNotFirst = true;
                        }
                    }
                }
            }
        }, isShowDialog);
    }

    /**
     * Unlike getLocation, this has no gate and posts nothing: every fix moves the own marker. It
     * is used when resuming an alarm.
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
     * One-shot delay: the message triggers a location request whose updateLocation calls this
     * again, which keeps the refresh repeating.
     */
    public void mHandlerStart() {
        mHandler.sendEmptyMessageDelayed(UPDATE_WHAT_1, updateTimes);// 间隔 updateTimes 后刷新位置
    }

    /**
     * The order matters: the marker moves to the new myBDLocation, the TYPE_4 update is posted,
     * and only then is the next refresh scheduled.
     */
    public void updateLocation() {
        toAlarmLocationUpdate();
        upDateLocationToNet();
        mHandlerStart();
    }

    /**
     * Posted without a dialog. upData recognises this combination as a timed update, so it neither
     * resets the input nor attaches resources.
     */
    public void upDateLocationToNet() {
        AlarmCenterReqBean cBean = new AlarmCenterReqBean();
        cBean.setType(TYPE_4);
        cBean.setContent(uname + " " + "更新位置");
        upData(cBean, "位置更新", false);
    }

    /**
     * Does nothing without a fix. The first call adds the marker and red name label and centers
     * the map on them; later calls only move both and close any open info window.
     */
    private void setLatLng() {
        if (myBDLocation != null) {
            LatLng point = new LatLng(myBDLocation.getLatitude(), myBDLocation.getLongitude());
            if (alarmLocation == null) {
                //构建Marker图标
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_gcoding);
                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions option = new MarkerOptions()
                        .position(point)
                        .icon(bitmap);
                //构建TextOptions对象
                OverlayOptions ooText = new TextOptions()
                        .text(uname)
                        .position(point)
                        .fontSize(fontSize)
                        .fontColor(fontColorAlarm);
                Log.i(TAG, "uname:--" + uname);
                Marker maker = (Marker) mBaiduMap.addOverlay(option);
                Text text = (Text) mBaiduMap.addOverlay(ooText);
                MapStatusUpdate mapU = MapStatusUpdateFactory.newLatLng(point);
                mBaiduMap.setMapStatus(mapU);
                alarmLocation = new LocationXmBean(maker, text, uid, uname);
            } else {
                alarmLocation.marker.setPosition(point);
                alarmLocation.text.setPosition(point);
                mBaiduMap.hideInfoWindow();
            }
        }
    }

    /**
     * Returns false, with a toast, when one video is already held or three resources exist.
     * Example: two pictures give size 2, so a third may be added; at three, both picture buttons
     * are refused.
     */
    public boolean isResAdd() {
        boolean isBo = true;
        if (resItemList.size() == 1 && resItemList.get(0).type == ResItemBean.FileTypeEnum.Video) {// 一个时是视频
            Toast.makeText(this, "只能添加一个视频", Toast.LENGTH_SHORT).show();
            isBo = false;
        } else if (resItemList.size() == 3) {// 三个时为总数
            Toast.makeText(this, "已达到能添加的最大数量", Toast.LENGTH_SHORT).show();
            isBo = false;
        }
        return isBo;
    }

    // 上传数据到服务器
    private void upData(final AlarmCenterReqBean cBean, String msg, boolean isShowDialog) {
        // A negative sendAlarmId means no alarm or an ended one. With such an id, or before the
        // first fix, the request is dropped without any message.
        if (MyApplication.sendAlarmId < 0 || myBDLocation == null) {
            return;
        }
        cBean.setUid(uid);
        cBean.setAlarmId(MyApplication.sendAlarmId);
        // Longitude comes first; getLatLngByString reads the same order back from replies and
        // polled entries.
        cBean.setLocation(myBDLocation.getLongitude() + "," + myBDLocation.getLatitude());
        // Only upDateLocationToNet produces TYPE_4 without a dialog. Such timed updates send an
        // empty file list, so pending attachments are left for the user's own send.
        final boolean isTimedUpdate = TYPE_4 == cBean.getType() && !isShowDialog;
        BaseNetEntity.getInstance().sendPostParamsFile(this, msg + "中", isShowDialog, new AsyncHttpResponseCallback<AlamerCenterRespBean>(AlamerCenterRespBean.class) {
            @Override
            public void onSuccess(AlamerCenterRespBean bean) {
                // After any successful post but the timed position update, the input, the
                // resources and the panel are reset, and the message list is polled so the new
                // entry appears.
                if (!isTimedUpdate) {
                    setMapAndResShow(true);
                    resLl.setVisibility(View.GONE);
                    resItemList.clear();
                    inputEdt.setText("");
                }
                if (bean.getData() != null) {
                    aCenterList.add(0, bean.getData());
                }
                Log.i("isShowDialog---upData", isShowDialog + "");
                // Each successful post polls the message list, so the new entry and any others are
                // loaded.
                getData(isShowDialog);
                // TYPE_4 and TYPE_5 replies also move markers to the reply's location, while a
                // TYPE_8 reply repeats the local end-of-alarm reset.
                if (TYPE_4 == cBean.getType()) {// 位置共享
                    // 地图显示
                    if (bean.getData() != null) {
                        toAlarmLocationUpdate(bean);
                    }
                } else if (TYPE_5 == cBean.getType()) {// 位置共享灰点

                    // 地图显示
                    toSupportLocationUpdate(bean);
                } else if (TYPE_8 == cBean.getType()) {// 结束警情
                    MyApplication.sendAlarmId = -1;
                    if (resueUsersList != null) {
                        resueUsersList.clear();
                    }
                    alarmBtn.setVisibility(View.GONE);
                    stopAlarmTv.setVisibility(View.VISIBLE);
                    mHandler.removeMessages(UPDATE_WHAT_1);
                    inputLL.setVisibility(View.GONE);
                    isStop = true;
                }
            }
        }, cBean, isTimedUpdate ? new ArrayList<ResItemBean>() : resItemList, CSUrl.ALARM_CENTER);
    }

    /**
     * Builds the TYPE_6 content: the user's name followed by the typed text, or a fixed notice
     * when only resources are attached. The resources themselves are attached by upData.
     */
    public void upLoadMedia() {
        String msg = inputEdt.getText().toString().trim();
        if ("".equals(msg)) {
            msg = uname + " " + "发布了多媒体信息";
        } else {
            msg = uname + " " + msg;
        }
        AlarmCenterReqBean cBean = new AlarmCenterReqBean();
        cBean.setType(TYPE_6);
        cBean.setContent(msg);
        upData(cBean, "上传资料", true);
    }

    // 根据返回结果来更新地图上的坐标
    public void toAlarmLocationUpdate(AlamerCenterRespBean bean) {
        toAlarmLocationUpdate(bean.getData().getLocation());
    }

    /**
     * Moves the own marker to the parsed position. If no marker exists yet, one is created at
     * myBDLocation instead. An unparsable string changes nothing.
     */
    public void toAlarmLocationUpdate(String locationStr) {
        LatLng latLng = getLatLngByString(locationStr);
        if (latLng != null) {
            if (alarmLocation == null) {
                setLatLng();
            } else {
                alarmLocation.marker.setPosition(latLng);
                alarmLocation.text.setPosition(latLng);
                mBaiduMap.hideInfoWindow();
            }
        }
    }

    /**
     * Uses myBDLocation directly; updateLocation reaches this from a location callback that has
     * just stored the fix.
     */
    public void toAlarmLocationUpdate() {
        if (alarmLocation == null) {
            setLatLng();
        } else {
            LatLng latLng = new LatLng(myBDLocation.getLatitude(), myBDLocation.getLongitude());
            alarmLocation.marker.setPosition(latLng);
            alarmLocation.text.setPosition(latLng);
            mBaiduMap.hideInfoWindow();
        }
    }

    // 根据返回结果来更新地图上的坐标协助的
    public void toSupportLocationUpdate(AlamerCenterRespBean bean) {
        toSupportLocationUpdate(bean.getData().getLocation(), bean.getData().getUid(), bean.getData().getUname());
    }

    // 根据返回结果来更新地图上的坐标
    public void toSupportLocationUpdate(String locationStr, int suid, String suname) {
        LatLng latLng = getLatLngByString(locationStr);
        if (latLng != null) {
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_location_blue);
            if (!locationMap.containsKey(suid)) {// 没有这个时
                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions option = new MarkerOptions()
                        .position(latLng)
                        .icon(bitmap);
                //构建TextOptions对象
                OverlayOptions ooText = new TextOptions()
                        .text(suname)
                        .position(latLng)
                        .fontSize(fontSize)
                        .fontColor(fontColorSuport);
                Marker maker = (Marker) mBaiduMap.addOverlay(option);
                Text text = (Text) mBaiduMap.addOverlay(ooText);
                locationMap.put(suid, new LocationXmBean(maker, text, suid, suname));
            } else {
                locationMap.get(suid).marker.setPosition(latLng);
                locationMap.get(suid).marker.setIcon(bitmap);
                locationMap.get(suid).text.setPosition(latLng);
                locationMap.get(suid).text.setFontColor(fontColorSuport);
                mBaiduMap.hideInfoWindow();
            }
        }
    }

    // 通过数据获取latlng
    public LatLng getLatLngByString(String locationStr) {
        LatLng lng = null;
        if (locationStr != null && !locationStr.equals("") && locationStr.contains(",")) {
            String[] mylocationStrs = locationStr.split(";");
            if (mylocationStrs.length > 0) {// 只取第一个位置
                String[] locaStr = mylocationStrs[0].split(",");
                try {
                    lng = new LatLng(Double.parseDouble(locaStr[1].trim()), Double.parseDouble(locaStr[0].trim()));
                } catch (Exception e) {

                }
            }
        }
        return lng;
    }

    // 发送一键报警
    public void oneKeyData() {
        CreatAlarmReqBean resBean = new CreatAlarmReqBean();
        resBean.setContent("一键报警");
        resBean.setLocation(myBDLocation.getLongitude() + "," + myBDLocation.getLatitude());
        resBean.setMsgType(102);
        resBean.setUid(uid);

        BaseNetEntity.getInstance().sendPostParamsFile(this, "发送警情中....", false, new AsyncHttpResponseCallback<CreatAlarmRespBean>(CreatAlarmRespBean.class) {
            @Override
            public void onSuccess(CreatAlarmRespBean bean) {
                alarmRespBean = bean.getData();
                mHandlerStart();
                callLl.setVisibility(View.GONE);
                alarmBtn.setVisibility(View.VISIBLE);
                if (alarmRespBean != null) {
                    MyApplication.sendAlarmId = alarmRespBean.getMsgId();
                    getResuseUsers(false);// 一键报警成功时，就去获取附近的用户，从而可以进行支援
                    isOnekey = false;
                }
                Toast.makeText(OneKeyAlarmUserActivity.this, "警情发送成功", Toast.LENGTH_SHORT).show();
            }
        }, resBean, resItemList, CSUrl.NEW_CREAT_ALARM);
    }

    // 获取附近人员列表的信息
    public void getResuseUsers(boolean isShowDialog) {
        String url = CSUrl.GET_RESUE_USERS + "?alarmId=" + MyApplication.sendAlarmId;
        BaseNetEntity.getInstance().sendGetParams(this, "获取附近的用户中", isShowDialog, new AsyncHttpResponseCallback<GetResueUsersRespBean>(GetResueUsersRespBean.class) {
            @Override
            public void onSuccess(GetResueUsersRespBean bean) {
                // Stored statically for a later reopen of the screen, then plotted gray and sent
                // as an assistance request.
                resueUsersList = bean.getData();
                showUserOnMap(bean.getData());
                sendSupport(bean.getData());
                getData(false);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                getData(false);
            }

            @Override
            public void onResponeFailure(BaseNetBean baseBean) {
                super.onResponeFailure(baseBean);
                getData(false);

            }
        }, url);
    }

    // 发送协助
    private void sendSupport(List<GetResueUsersRespBean.ResueUsersDataBean> list) {
        if (list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (GetResueUsersRespBean.ResueUsersDataBean item : list) {
                sb.append(item.getUid() + ",");
                sb.append(item.getLng() + ",");
                sb.append(item.getLat() + ";");
            }
            AlarmCenterReqBean cBean = new AlarmCenterReqBean();
            cBean.setType(TYPE_2);
            cBean.setContent(sb.toString());
            upData(cBean, "发送协助", true);
        } else {
            Toast.makeText(this, "附近没人", Toast.LENGTH_SHORT).show();
        }
    }

    // 发送协助
    private void sendSupportTest() {
        AlarmCenterReqBean cBean = new AlarmCenterReqBean();
        cBean.setType(TYPE_2);
        cBean.setContent("103106," + myBDLocation.getLatitude() + "," + myBDLocation.getLongitude());
        upData(cBean, "发送协助", true);
    }

    // 响应协助
    public void respSupport() {
        AlarmCenterReqBean cBean = new AlarmCenterReqBean();
        cBean.setType(TYPE_3);
        cBean.setContent(uname + "响应协助");
        upData(cBean, "响应协助", true);
    }

    /**
     * Ends the alarm locally without waiting for the reply. upData is called first because it
     * checks sendAlarmId at once and returns when the id is negative, so resetting the id earlier
     * would send nothing.
     */
    public void stopAlarm() {
        AlarmCenterReqBean cBean = new AlarmCenterReqBean();
        cBean.setType(TYPE_8);
        cBean.setContent("系统：" + uname + " " + "结束此次报警");
        upData(cBean, "结束报警", false);
        MyApplication.sendAlarmId = -1;
        if (resueUsersList != null) {
            resueUsersList.clear();
        }
        alarmBtn.setVisibility(View.GONE);
        stopAlarmTv.setVisibility(View.VISIBLE);
        // Removing the pending message ends the refresh loop, since mHandlerStart runs again only
        // from updateLocation.
        mHandler.removeMessages(UPDATE_WHAT_1);
        inputLL.setVisibility(View.GONE);
        isStop = true;
    }

    /**
     * Adds or moves a gray marker for each nearby user; a null or empty list does nothing.
     */
    private void showUserOnMap(List<GetResueUsersRespBean.ResueUsersDataBean> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                updateGraySuport(list.get(i));
            }
        }
    }

    /**
     * Used for TYPE_5 entries. An unknown uid gets a gray marker and a default-coloured label; a
     * known one is only moved, so a marker already switched to blue keeps its colour.
     */
    public void updateGraySuport(String location, int suid, String suname) {
        LatLng point = getLatLngByString(location);
        if (!locationMap.containsKey(suid)) {// 没有这个时
            //构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.location_1);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap);
            //构建TextOptions对象
            OverlayOptions ooText = new TextOptions()
                    .text(suname)
                    .position(point)
                    .fontSize(fontSize);
            Marker maker = (Marker) mBaiduMap.addOverlay(option);
            Text text = (Text) mBaiduMap.addOverlay(ooText);
            locationMap.put(suid, new LocationXmBean(maker, text, suid, suname));
        } else {
            locationMap.get(suid).marker.setPosition(point);
            locationMap.get(suid).text.setPosition(point);
        }
    }

    /**
     * Same as the string form, but takes the coordinates from the bean's latitude and longitude
     * fields, so no parsing is involved.
     */
    public void updateGraySuport(GetResueUsersRespBean.ResueUsersDataBean bean) {
        LatLng point = new LatLng(bean.getLat(), bean.getLng());
        if (!locationMap.containsKey(bean.getUid())) {// 没有这个时
            //构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.location_1);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap);
            //构建TextOptions对象
            OverlayOptions ooText = new TextOptions()
                    .text(bean.getUname())
                    .position(point)
                    .fontSize(fontSize);
            Marker maker = (Marker) mBaiduMap.addOverlay(option);
            Text text = (Text) mBaiduMap.addOverlay(ooText);
            locationMap.put(bean.getUid(), new LocationXmBean(maker, text, bean.getUid(), bean.getUname()));
        } else {
            locationMap.get(bean.getUid()).marker.setPosition(point);
            locationMap.get(bean.getUid()).text.setPosition(point);
        }
    }

    /**
     * Logs each marker entry, numbered from 1, in HashMap iteration order.
     */
    public void printMap() {
        if (locationMap != null) {
            int i = 1;
            for (Map.Entry<Integer, LocationXmBean> entry : locationMap.entrySet()) {
                String key = entry.getKey().toString();
                String value = entry.getValue().toString();
                Log.i("locationMap---" + i, key + "---" + value);
                i++;
            }
        }
    }

    /**
     * The map and the resource grid take turns: showing one hides the other.
     */
    public void setMapAndResShow(boolean isMapShow) {
        if (isMapShow) {
            mMapView.setVisibility(View.VISIBLE);
            resLl.setVisibility(View.GONE);
        } else {
            mMapView.setVisibility(View.GONE);
            resLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built on the first call and reused afterwards; it holds ten marker drawables, in order from
     * a to j.
     */
    public List<Integer> getLocationIcons() {
        if (locationIconsList == null) {
            locationIconsList = new ArrayList<>();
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

    @Override
    protected void onDestroy() {
        // The map view's lifecycle calls are forwarded here, in onResume and in onPause.
        mMapView.onDestroy();
        // Removing the pending refresh keeps the handler from requesting locations for a destroyed
        // screen.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resource panel is hidden for every result, including cancels. On RESULT_OK the map
        // is hidden and the chosen item is appended.
        resLl.setVisibility(View.GONE);
        if (resultCode == RESULT_OK) {
            if (resItemList == null) {
                resItemList = new ArrayList<ResItemBean>();
            }
            mMapView.setVisibility(View.GONE);
            String filePath;
            if (requestCode == PHOTO) {
                // The content URI is resolved to a file path through the MediaStore DATA column of
                // the first row; a null cursor stops here.
                Uri uri = data.getData();
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor == null) {
                    return;
                }
                cursor.moveToFirst();
                filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                cursor.close();
                ResItemBean itembean = new ResItemBean(filePath, ResItemBean.FileTypeEnum.Pic);
                resItemList.add(itembean);

            }
            if (requestCode == TAKEPHOTO) {
                filePath = picUrl;
                ResItemBean itembean = new ResItemBean(filePath, ResItemBean.FileTypeEnum.Pic);
                resItemList.add(itembean);
            }
            // Audio and video replace whatever the list held, keeping them the only resource. The
            // file path comes back in an extra set by the called activity.
            if (requestCode == AUDIO) {
                filePath = data.getStringExtra("fileName");
                resItemList.clear();
                ResItemBean itembean = new ResItemBean(filePath, ResItemBean.FileTypeEnum.Audio);
                resItemList.add(itembean);
                Log.i("url", filePath);
            }
            if (requestCode == VIDEO) {
                filePath = data.getStringExtra("filePath");
                resItemList.clear();
                ResItemBean itembean = new ResItemBean(filePath, ResItemBean.FileTypeEnum.Video);
                resItemList.add(itembean);
            }
            // Showing the grid also hides the map again.
            setMapAndResShow(false);
            resAdapter.resetData(resItemList);
            resAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 图片选择长按事件
     *
     * @param position 索引
     */
    private void onPicLong(final int position) {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.OnOKListener() {

            @Override
            public void onOk() {
                // When the last item is removed, the panel closes and the map returns.
                resItemList.remove(position);
                resAdapter.resetData(resItemList);
                resAdapter.notifyDataSetChanged();
                if (resItemList.size() == 0) {
                    resLl.setVisibility(View.GONE);
                    setMapAndResShow(true);
                }
            }
        });
        dialog.show();
        dialog.setMsg("确认删除？");
    }

    /**
     * Double-tapping the map toggles the overlaid panels together. When they are shown again, the
     * input row stays hidden once the alarm has ended.
     */
    public void baiduMapDoubleClick(LatLng latLng) {
        if (topLL.getVisibility() == View.GONE) {
            topLL.setVisibility(View.VISIBLE);
            infoLv.setVisibility(View.VISIBLE);
            arrowIv.setVisibility(View.VISIBLE);
            if (isStop) {
                inputLL.setVisibility(View.GONE);
            } else {
                inputLL.setVisibility(View.VISIBLE);
            }
        } else {
            topLL.setVisibility(View.GONE);
            infoLv.setVisibility(View.GONE);
            inputLL.setVisibility(View.GONE);
            arrowIv.setVisibility(View.GONE);
        }
    }

    // 自定义marker
    public class LocationXmBean implements Serializable {

        /**
         * Pairs a map marker with its name label and the user they belong to, so both overlays can
         * be moved together by uid.
         */
        public Marker marker;
        public Text text;
        public int uid;
        public String uname;

        public LocationXmBean(Marker marker, Text ooText, int uid, String uname) {
            super();
            this.marker = marker;
            this.text = ooText;
            this.uid = uid;
            this.uname = uname;
        }

    }


}
