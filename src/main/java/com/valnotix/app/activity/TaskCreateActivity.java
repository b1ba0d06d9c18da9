/*
 * Drives a form for creating a task: the user picks a task type, chooses recipients on separate
 * selection screens, enters a title and description, attaches media and sets a location, then
 * everything is posted as one multipart request. Attachments live in resItemList, which the grid
 * adapter displays; a trailing placeholder item of type MyNull is the "add" cell, and
 * onActivityResult inserts, replaces or clears items according to the request code. Recipient
 * choices are held in static state on TaskSelectRecActivity and OrgTreeAdapter; initView and a
 * successful submit both reset it, and onActivityResult turns it into the comma-joined uids and
 * groups strings. The location comes from a fix requested at start-up or from the picker screen,
 * and is stored as "longitude,latitude" in locationStr.
 */
package com.valnotix.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.valnotix.app.adapter.AlarmTypeAdapter;
import com.valnotix.app.adapter.OrgTreeAdapter;
import com.valnotix.app.adapter.ResGridAdapter;
import com.valnotix.app.adapter.TaskClassflyAdapter;
import com.valnotix.app.basic.core.MixLocation;
import com.valnotix.app.bean.MyLocationBean;
import com.valnotix.app.bean.ResItemBean;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.constant.Constant;
import com.valnotix.app.dialog.ConfirmDialog;
import com.valnotix.app.dialog.SelectMediaDialog;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.TaskCreatReqBean;
import com.valnotix.app.net.response.AlarmTypeData;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetUsersRespBean;
import com.valnotix.app.patrol.core.MixLocationService;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.DensityUtil;
import com.valnotix.app.utils.SPUtils;
import com.valnotix.app.view.MyGridView;
import com.valnotix.app.widget.TopBarLayout;
import com.zhy.tree.bean.Node;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 新建任务
 */
public class TaskCreateActivity extends BaseActivity {
    private TextView typeTv;
    private TextView receiverTv;
    private EditText themeEdt;
    private EditText descriptionEdt;
    private TextView inputLengthTv;
    private ImageView locationIv;
    private TextView locationTv;
    /**
     * The one shared placeholder instance, with an empty path. Adding it to the end of resItemList
     * shows the "add attachment" cell. Checks elsewhere compare its type, not its identity.
     */
    private ResItemBean resItemNull = new ResItemBean("",
            ResItemBean.FileTypeEnum.MyNull);

    /**
     * The same list object is handed to the grid adapter, and every change is followed by
     * resetData and notifyDataSetChanged on it.
     */
    List<ResItemBean> resItemList = new ArrayList<ResItemBean>();
    /**
     * Grid position of the last tapped cell, or -1 before any tap. onActivityResult reads it to
     * decide whether a new picture replaces an existing item or goes in place of the placeholder.
     */
    private int clickPostion = -1;
    /**
     * Upper bound on the list size, placeholder included, when a picture is added. From [p1, p2],
     * adding p2 left size 2 < 3, so a placeholder was appended; adding p3 through it gives size 3
     * and no placeholder, so the grid holds three pictures.
     */
    private int picTotal = 3;
    private int mediaTotal = 1;
    /**
     * Paths of added attachments. Other code reads only its size: whether it is empty, and whether
     * clickPostion falls inside it.
     */
    private List<String> fileUrl = new ArrayList<String>();
    private String IMAGE_PHOTO = "image/*";
    private String MEDIA_AUDIO = "audio/*";
    private String MEDIA_VIDEO = "video/*";
    /**
     * Stays null until the first location fix arrives. getLocation uses it to choose between
     * asking for a fix and opening the location picker.
     */
    private BDLocation myBDLocation = null;
    /**
     * Passed to SelectMediaDialog to limit the options it offers. It becomes Pic after a picture
     * option, VideoAudio after audio or video, and All again once the attachments are emptied.
     */
    private SelectMediaDialog.ShowItemTypeEnum showType = SelectMediaDialog.ShowItemTypeEnum.All;
    private ResGridAdapter resAdapter;
    private MyGridView resMgv;

    /**
     * Filled by initAlarmList. The type drop-down lists it, and a choice sets alarmType from it by
     * position.
     */
    private List<AlarmTypeData> alarmTypeList = new ArrayList<AlarmTypeData>(); //警告类型列表
    PopupWindow window;
    PopupWindow window2;
    private View popupView;
    private View popupView2;
    private ListView alarmLv;
    private ListView classflyLv;
    /**
     * Comma-joined user ids and group ids, rebuilt in onActivityResult and sent as recipient and
     * groups. Both stay "" when nothing is selected.
     */
    private String uids = "";
    private String groups = "";
    /**
     * Maximum trimmed length of the description. The live counter and the submit check both use
     * it.
     */
    private final int inputLenght = 250;
    /**
     * Read once, when the activity instance is constructed.
     */
    private int uid = SPManager.Profile.getUid();
    private AlarmTypeData alarmType = null;//类型
    /**
     * The two entries of the recipient drop-down. popAwindow2 matches the tapped entry's text
     * against the first one to choose which screen to open.
     */
    private List<String> roleList = Arrays.asList("选择机构", "选择联系人");
    private String locationStr = "";
    /**
     * RECEIVER is shared by the organisation screen and the contact screen, so one handler
     * rebuilds the recipients after either of them.
     */
    public static final int RECEIVER = 10001;
    public static final int TAKEPHOTO = 1;
    public static final int PHOTO = 2;
    public static final int VIDEO = 3;
    public static final int AUDIO = 4;
    public static final int SELECT_LOCATION = 11001;
    /**
     * SPUtils key for the saved index of the default task type.
     */
    private String TASKCREATINDEX = "TASKCREATINDEX";
    /**
     * Base directory for camera output. onCheckTackPic appends a timestamped file name to it, and
     * the TAKEPHOTO result reads the same field back as the picture path.
     */
    private String picUrl = Environment.getExternalStorageDirectory() + "/";

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The layout has to be set before the findViewById calls below.
        setContentView(R.layout.task_create_activity_layout);

        TopBarLayout topbar = (TopBarLayout) findViewById(R.id.tbl_title);
        topbar.setTitle("新建任务");
        topbar.setRightViewText("提交");
        topbar.setRigthViewTypeMode(TopBarLayout.RightViewTypeMode.TEXT);
        topbar.setRightTxvOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toComfire();
            }
        });
        typeTv = (TextView) findViewById(R.id.tv_type);
        receiverTv = (TextView) findViewById(R.id.tv_receiver);
        themeEdt = (EditText) findViewById(R.id.edt_theme);
        descriptionEdt = (EditText) findViewById(R.id.edt_description);
        inputLengthTv = (TextView) findViewById(R.id.tv_input_length);
        locationIv = (ImageView) findViewById(R.id.iv_location);
        locationTv = (TextView) findViewById(R.id.tv_location);
        resMgv = (MyGridView) findViewById(R.id.mgv_gridview);
        // 设置背景
        Constant.isCaptureBg = false;
        // 初始化资源集合
        resItemList.add(resItemNull);
        // The list starts with only the placeholder, so the grid first shows a single add cell.
        resAdapter = new ResGridAdapter(this, resItemList);
        resMgv.setAdapter(resAdapter);

        // 附件资源gridview点击监听
        resMgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position is stored before the dialog opens, because the result of the
                // launched screen comes back later without it.
                clickPostion = position;
                onPic4();
            }
        });
        // 附件资源gridview长按监听
        resMgv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // A long press on the placeholder does nothing. Returning true consumes the event,
                // so no click fires after the long press.
                if (ResItemBean.FileTypeEnum.MyNull != resItemList.get(position).type) {
                    onPicLong(position);
                }
                return true;
            }
        });
        // 为描述的输入框添加监听：用户在编辑框输入字，动态提示已输的字
        descriptionEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Counts trimmed text, the same measure the submit check uses. For example, 260
                // characters shows "exceeded by 10" in red.
                String desStr = descriptionEdt.getText().toString().trim();
                int length = desStr.length();
                inputLengthTv.setVisibility(View.VISIBLE);
                // 字符的长度超出规定长度
                if (length > inputLenght) {
                    inputLengthTv.setTextColor(Color.RED);
                    inputLengthTv.setText("已超出" + (length - inputLenght) + "个字符");
                } else {
                    inputLengthTv.setTextColor(Color.BLACK);
                    inputLengthTv.setText("当前字符数：" + length);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // initAlarmList has to run after typeTv is found, because it writes the default type name
        // into it.
        this.initAlarmList();
        // Clears static recipient selections that a previous create screen may have left behind.
        TaskSelectRecActivity.receiverMap.clear();
        TaskSelectRecActivity.isAllChecked = false;
        OrgTreeAdapter.clearData();
        // myBDLocation is still null here, so this call asks for a fix rather than opening the
        // picker.
        this.getLocation(null);
    }

    /**
     * 点击选择类型
     *
     * @param view
     */
    public void toType(View view) {
        // Shows the type list as a drop-down anchored under typeTv.
        popAwindow(typeTv);
    }

    /**
     * 点击选择机构 获联系人
     *
     * @param view
     */
    public void toAddRecever(View view) {

        //1, 之前通过索引树添加了接受者
        if (OrgTreeAdapter.getNodes().size() > 0) {
            // Checked in order: organisation nodes chosen earlier reopen the organisation screen,
            // chosen contacts reopen the contact screen, and with neither the user first picks
            // which screen to use.
            openOrg();
        } else if (TaskSelectRecActivity.receiverMap.size() > 0) {
            //2,之前添加了接收者
            openReceiver();
        } else {
            //3,第一次跳转
            popAwindow2(receiverTv);
        }

    }

    /**
     * 点击获取定位
     *
     * @param view
     */
    public void getLocation(View view) {

        // The first call asks the location service for a fix. Later calls open the picker, seeded
        // with the current coordinates and the address text.
        if (myBDLocation == null) {
            MixLocation.getLocation(TaskCreateActivity.this, new MixLocationService.MixBDLocationLisener() {
                @Override
                public void onLocationChanged(BDLocation location) {
                    // A fix without an address string falls back to the "addr" value saved in the
                    // "tower_location" preferences, or to "" if it is absent.
                    if (location.getAddrStr() == null) {
                        SharedPreferences sp = getSharedPreferences("tower_location", Context.MODE_PRIVATE);
                        String addr = sp.getString("addr", "");
                        locationTv.setText(addr);
                    } else {
                        locationTv.setText(location.getAddrStr());
                    }

                    myBDLocation = location;
                    // Longitude comes first. For example, longitude 116.4 and latitude 39.9 give
                    // "116.4,39.9".
                    locationStr = location.getLongitude() + "," + location.getLatitude();
                    Log.i("locationStr", locationStr);
                }
            }, true);
        } else {
            // The picker's answer returns under SELECT_LOCATION.
            Intent intent = new Intent(this, LocationSelectActivity.class);
            MyLocationBean location = new MyLocationBean(myBDLocation.getLongitude(), myBDLocation.getLatitude());
            intent.putExtra("location", location);
            intent.putExtra("address", locationTv.getText().toString().trim());
            startActivityForResult(intent, SELECT_LOCATION);
        }
    }

    /**
     * 点击确定
     */
    private void toComfire() {

        // Validation stops at the first failed check and shows a toast: type chosen, title
        // non-empty and at most 30 characters, description non-empty and at most inputLenght
        // characters. Nothing is sent until all of them pass.
        TaskCreatReqBean reqBean = new TaskCreatReqBean();
        if (alarmType == null) {
            Toast.makeText(TaskCreateActivity.this, "请选择类别", Toast.LENGTH_SHORT).show();
        } else {
            String titleStr = themeEdt.getText().toString().trim();
            if ("".equals(titleStr)) {
                Toast.makeText(TaskCreateActivity.this, "请输入主题", Toast.LENGTH_SHORT).show();
            } else if (titleStr.length() > 30) {
                Toast.makeText(TaskCreateActivity.this, "输入主题的过长，最大为30个字符", Toast.LENGTH_SHORT).show();
            } else {
                String description = descriptionEdt.getText().toString().trim();
                if ("".equals(description)) {
                    Toast.makeText(TaskCreateActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                } else if (description.length() > inputLenght) {
                    Toast.makeText(TaskCreateActivity.this, "输入的内容过长，最大长度为" + inputLenght + "个字符", Toast.LENGTH_SHORT).show();
                } else {

                    reqBean.setUid(uid);
                    reqBean.setType(alarmType.getMsgType());
                    reqBean.setTitle(titleStr);
                    reqBean.setContent(description);
                    reqBean.setRecipient(uids);
                    reqBean.setGroups(groups);
                    reqBean.setLocation(locationStr);

                    // Works on a copy, so dropping the placeholder does not change the list the
                    // grid shows.
                    List<ResItemBean> uploadList = new ArrayList<ResItemBean>(resItemList);
                    if (uploadList.size() > 0) {

                        // A trailing item with a null or empty path, which is the placeholder, is
                        // left out of the upload. For example, [pic, placeholder] uploads [pic].
                        // Video and audio lists have no placeholder, so nothing is removed from
                        // them.
                        String reslast = uploadList.get(uploadList.size() - 1).filePath;

                        if (reslast == null || "".equals(reslast)) {

                            uploadList.remove(uploadList.size() - 1);

                        }

                    }
                    // The request goes to CSUrl.NEW_TASK with the form bean and the attachment
                    // list, under a progress dialog labelled "uploading".
                    BaseNetEntity.getInstance().sendPostParamsFile(TaskCreateActivity.this, "上传中....", true, new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
                        @Override
                        public void onSuccess(BaseNetBean bean) {
                            Toast.makeText(TaskCreateActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                            // After a successful upload the static recipient state is reset, and
                            // RESULT_OK goes back to the calling screen before this one closes.
                            TaskSelectRecActivity.receiverMap.clear();
                            TaskSelectRecActivity.isAllChecked = false;
                            OrgTreeAdapter.clearData();
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, reqBean, uploadList, CSUrl.NEW_TASK);
                }


            }


        }

    }
    public void initAlarmList() {

        // Seven fixed types with ids 1 to 7. getMsgType supplies the type sent on submit.
        alarmTypeList.add(new AlarmTypeData(1, "紧急集合"));
        alarmTypeList.add(new AlarmTypeData(2, "前往支援"));
        alarmTypeList.add(new AlarmTypeData(3, "会议通知"));
        alarmTypeList.add(new AlarmTypeData(4, "设卡盘查"));
        alarmTypeList.add(new AlarmTypeData(5, "协助勤务"));
        alarmTypeList.add(new AlarmTypeData(6, "布控查缉"));
        alarmTypeList.add(new AlarmTypeData(7, "人员协查"));
        // The saved index, 0 by default, must lie in 0..6, or the get below throws.
        int index =  (Integer)SPUtils.get(TASKCREATINDEX, 0);
        alarmType = alarmTypeList.get(index);
        typeTv.setText(alarmType.getTypeName());

    }
    /**
     * 上传图片的弹出框
     */
    private void onPic4() {

        // Each option sets showType before it launches its screen, so the next dialog offers only
        // the same kind of media.
        SelectMediaDialog mediaDialog = new SelectMediaDialog(
                TaskCreateActivity.this, new SelectMediaDialog.MediaSellectListener() {

            @Override
            public void onCheckTackPic() {
                // 根据当前时间生成图片的名称
                picUrl = picUrl + System.currentTimeMillis() + ".jpg";
                // 标记:开始选择附件，图片
                showType = SelectMediaDialog.ShowItemTypeEnum.Pic;
                // The camera writes its image to the file at picUrl, passed in the "output" extra.
                // The TAKEPHOTO result then takes its path from picUrl rather than from the
                // returned intent.
                Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
                intent1.putExtra("output", Uri.fromFile(new File(picUrl)));
                startActivityForResult(intent1, TAKEPHOTO);
            }

            @Override
            public void onCheckPhoto() {
                // 标记:开始选择附件，图片
                showType = SelectMediaDialog.ShowItemTypeEnum.Pic;
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PHOTO);
                startActivityForResult(intent, PHOTO);
            }

            @Override
            public void onCheckAudio() {
                // 标记:开始选择附件，视频或者录音
                showType = SelectMediaDialog.ShowItemTypeEnum.VideoAudio;
                Intent intent = new Intent(TaskCreateActivity.this,
                        AudioActivity.class);
                startActivityForResult(intent, AUDIO);
            }

            @Override
            public void onCheckVideo() {
                // 标记:开始选择附件，视频或者录音
                showType = SelectMediaDialog.ShowItemTypeEnum.VideoAudio;
                startActivityForResult(new Intent(TaskCreateActivity.this, RecordVideoActivity.class), VIDEO);
            }

            @Override
            public void onCancel() {

            }
        }, showType);
        mediaDialog.show();
        // Anchors the dialog at the bottom of the screen at full width.
        this.setPlateDialogPlace(mediaDialog, 0, DensityUtil.dip2px(TaskCreateActivity.this, 91));

    }

    /**
     * 长按删除附件
     */
    private void onPicLong(final int position) {
        ConfirmDialog dialog = new ConfirmDialog(TaskCreateActivity.this,
                new ConfirmDialog.OnOKListener() {
                    @Override
                    public void onOk() {
                        // 如果最后一个元素不是“空”元素，先补上“空”元素，再删除选中的附件
                        if (ResItemBean.FileTypeEnum.MyNull != resItemList.get(resItemList.size() - 1).type) {
                            // When the list is full and has no placeholder, one is appended before
                            // the removal, so an add cell exists afterwards. For example, [p1, p2,
                            // p3] with position 1 deleted becomes [p1, p2, p3, placeholder] and
                            // then [p1, p3, placeholder].
                            resItemList.add(resItemNull);
                        }
                        // This is safe because the appended placeholder comes after every real
                        // item, so the indices of real items are unchanged.
                        resItemList.remove(position);
                        resAdapter.resetData(resItemList);
                        resAdapter.notifyDataSetChanged();
                        // Reached when only the placeholder remains, for instance after deleting
                        // the single video: [video] becomes [video, placeholder] and then
                        // [placeholder].
                        if (resItemList.size() == 1
                                && resItemList.get(0).type == ResItemBean.FileTypeEnum.MyNull) {
                            showType = SelectMediaDialog.ShowItemTypeEnum.All;
                            fileUrl.clear();
                        }

                    }

                });
        dialog.show();
        dialog.setMsg("确认删除？");
    }



    /**
     * Formats with exactly eight decimal places. For example, 116.4 becomes "116.40000000".
     */
    public String getEightDouble(double d1) {
        DecimalFormat folat = new DecimalFormat("#.00000000");
        return folat.format(d1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a cancelled or failed result, showType returns to All only when fileUrl is empty. A
        // cancel after attachments exist keeps the current restriction.
        if (resultCode != RESULT_OK) {
            if (!(fileUrl != null && fileUrl.size() > 0)) {
                // 如果没有选择附件，结束时显示为选择附件，图片和视频
                showType = SelectMediaDialog.ShowItemTypeEnum.All;
            }
        } else {
            // Both selector screens return here. Organisation nodes fill groups and the contact
            // map fills uids, and one display string lists organisation names first, then user
            // names.
            if (requestCode == RECEIVER) {

                if (TaskSelectRecActivity.receiverMap.size() > 0
                        || OrgTreeAdapter.getNodes().size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    List<Node> nodes = OrgTreeAdapter.getNodes();
                    groups = "";
                    for (Node node : nodes) {
                        groups += ("," + node.getId());
                        sb.append(node.getName());
                        sb.append(",");
                    }

                    // Removes the leading comma. For example, ",12,15" becomes "12,15". With no
                    // nodes, groups stays "".
                    if (groups.startsWith(",") && groups.length() >= 2) {
                        groups = groups.substring(1, groups.length());

                    }
                    uids = "";
                    for (Map.Entry<Integer, GetUsersRespBean.UserDataBean> m : TaskSelectRecActivity.receiverMap.entrySet()) {

                        uids += (","
                                + m.getKey());
                        sb.append(m.getValue().getUname());
                        sb.append(",");
                    }


                    if (uids.startsWith(",") && uids.length() >= 2) {
                        uids = uids.substring(1, uids.length());

                    }
                    String names = sb.toString();
                    // The name loops leave a trailing comma, which is removed here: "A,B," becomes
                    // "A,B".
                    if (names.endsWith(",")) {
                        names = names.substring(0, names.length() - 1);
                    }
                    receiverTv.setText(names);
                } else {
                    receiverTv.setText("");
                }
            } else if (requestCode == SELECT_LOCATION) {

                // The picker returns the point under "xmLatLng". If the point is missing, nothing
                // changes, including the address.
                LatLng latLag = data.getParcelableExtra("xmLatLng");
                String address = data.getStringExtra("address");
                if (latLag != null) {
                    locationTv.setText(address);
                    // Coordinates from the picker are fixed to eight decimals, while the start-up
                    // fix uses the default double-to-string form.
                    locationStr = getEightDouble(latLag.longitude) + "," + getEightDouble(latLag.latitude);

                    Log.i("locationStr", locationStr);
                }

            } else {
                // Handles the media request codes. url collects the new file path, and each branch
                // updates resItemList in its own way.
                String url = "";
                if (requestCode == PHOTO) {//相册
                    Uri uri = data.getData();
                    // Queries the file path column for the picked image. A null cursor leaves url
                    // empty, and then no item is added.
                    Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null,
                            null, null);

                    if (cursor != null) {
                        cursor.moveToFirst();
                        // The file path column of the first row of the query result is used
                        // as the attachment path.
                        url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        cursor.close();
                        ResItemBean itembean = new ResItemBean(url, ResItemBean.FileTypeEnum.Pic);
                        // If the tapped cell is the placeholder, it is removed from the end, the
                        // picture is appended, and a placeholder is re-added while the size is
                        // below picTotal. Tapping an existing item replaces it in place.
                        ResItemBean beanE = resItemList.get(clickPostion);
                        // 如果点击位置对应的元素为“空”，则去掉末尾的“空”元素，然后再添加
                        if (beanE.type == ResItemBean.FileTypeEnum.MyNull) {
                            resItemList.remove(resItemList.size() - 1);
                            resItemList.add(itembean);
                            if (resItemList.size() < picTotal) {
                                resItemList.add(resItemNull);
                            }
                        } else {
                            resItemList.set(clickPostion, itembean);
                        }
                    }
                }
                if (requestCode == TAKEPHOTO) {
                    url = picUrl;
                    ResItemBean itembean = new ResItemBean(url, ResItemBean.FileTypeEnum.Pic);
                    // Same placement rule as for a gallery pick, using the camera file path set
                    // before the launch.
                    ResItemBean beanE = resItemList.get(clickPostion);
                    // 如果点击位置对应的元素为“空”，则去掉末尾的“空”元素，然后再添加
                    if (beanE.type == ResItemBean.FileTypeEnum.MyNull) {
                        resItemList.remove(resItemList.size() - 1);
                        resItemList.add(itembean);
                        if (resItemList.size() < picTotal) {
                            resItemList.add(resItemNull);
                        }
                    } else {
                        resItemList.set(clickPostion, itembean);
                    }
                }
                // A video or an audio recording replaces the whole list with that single item and
                // adds no placeholder. The two screens return the path under "filePath" and
                // "fileName" respectively.
                if (requestCode == VIDEO) {
                    url = data.getStringExtra("filePath");
                    resItemList.clear();
                    ResItemBean itembean = new ResItemBean(url, ResItemBean.FileTypeEnum.Video);
                    resItemList.add(itembean);
                }
                if (requestCode == AUDIO) {
                    url = data.getStringExtra("fileName");

                    resItemList.clear();
                    ResItemBean itembean = new ResItemBean(url, ResItemBean.FileTypeEnum.Audio);
                    resItemList.add(itembean);
                    Log.i("url", url);
                }
                // Only a non-empty path updates fileUrl. That keeps it non-empty after a
                // successful pick, which the cancel branch above relies on.
                if (url != null && !"".equals(url)) {
                    if (clickPostion < fileUrl.size()) {
                        fileUrl.set(clickPostion, "");
                    } else {
                        fileUrl.add(url);
                    }
                }
                // The adapter is refreshed on every media result. super.onActivityResult is called
                // only on this branch.
                resAdapter.resetData(resItemList);
                resAdapter.notifyDataSetChanged();
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void initLocation() {

        // Asks for a fix and writes the address from getAddress().address. Unlike getLocation, it
        // has no fallback to the preferences and does not set myBDLocation.
        MixLocation.getLocation(TaskCreateActivity.this, new MixLocationService.MixBDLocationLisener() {
            @Override
            public void onLocationChanged(BDLocation location) {
                locationTv.setText(location.getAddress().address);
                locationStr = location.getLongitude() + "," + location.getLatitude();
            }
        }, true);
    }

    public void openOrg() {

        // Its result comes back under RECEIVER, like the contact screen's.
        Intent intent = new Intent(TaskCreateActivity.this, TaskSelectOrgActivity.class);
        startActivityForResult(intent, RECEIVER);
    }

    public void openReceiver() {

        // The selected contacts are read back from TaskSelectRecActivity.receiverMap when the
        // result arrives.
        Intent intent = new Intent(this, TaskSelectRecActivity.class);
        startActivityForResult(intent, RECEIVER);
    }
    private void setPlateDialogPlace(Dialog dg, int x, int y) {
        // Puts the dialog at the bottom, centred horizontally, at full width.
        Window dialogWindow = dg.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.width = WindowManager.LayoutParams.FILL_PARENT; // 宽度
        dialogWindow.setAttributes(lp);
    }

    public void popAwindow(View parent) {

        // The popup is built once, on first use, and reused after that. The list width is copied
        // from the anchor's width at that first build.
        if (window == null) {
            // 获得布局

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.mk_search_member_popwindow, null);

            alarmLv = (ListView) popupView.findViewById(R.id.lv_content);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) alarmLv
                    .getLayoutParams();
            lp.width = parent.getWidth();
            alarmLv.setLayoutParams(lp);
            final AlarmTypeAdapter adapter = new AlarmTypeAdapter(TaskCreateActivity.this,
                    alarmTypeList);
            alarmLv.setAdapter(adapter);
            window = new PopupWindow(popupView);
            window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // 项点击事件
        alarmLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Sets the type used on submit and shows its name.
                alarmType = alarmTypeList.get(position);
                typeTv.setText(alarmType.getTypeName());
                window.dismiss();
            }
        });

        window.setFocusable(true);
        // 更新popupWindow的状态
        window.update();
        // 以下拉的方式显示，并且可以设置显示的位置
        window.showAsDropDown(parent);
        window.setOutsideTouchable(true);
        // 当点击其他地方时，自动关闭弹窗口
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_UP, dismisses the popup when the touch lies above the top of
                // ll_popwindow or below the popup's height. Returning true consumes every touch on
                // the popup root.
                int height = popupView.findViewById(R.id.ll_popwindow).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > popupView.getHeight()) {
                        window.dismiss();
                    }
                }
                return true;
            }
        });

    }

    public void popAwindow2(View parent) {

        // Built lazily with the same layout and the same sizing as the type popup, but it lists
        // roleList.
        if (window2 == null) {
            // 获得布局

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            popupView2 = inflater.inflate(R.layout.mk_search_member_popwindow, null);

            classflyLv = (ListView) popupView2.findViewById(R.id.lv_content);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) classflyLv
                    .getLayoutParams();
            lp.width = parent.getWidth();
            classflyLv.setLayoutParams(lp);
            final TaskClassflyAdapter adapter = new TaskClassflyAdapter(TaskCreateActivity.this,
                    roleList);
            classflyLv.setAdapter(adapter);
            window2 = new PopupWindow(popupView2);
            window2.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            window2.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // 项点击事件
        classflyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The entry "选择机构" opens the organisation screen. Any other entry opens the
                // contact screen. The popup closes either way.
                if ("选择机构".equals(roleList.get(position))) {
                    openOrg();
                } else {
                    openReceiver();
                }
                window2.dismiss();
            }
        });

        window2.setFocusable(true);
        // 更新popupWindow的状态
        window2.update();
        // 以下拉的方式显示，并且可以设置显示的位置
        window2.showAsDropDown(parent);
        window2.setOutsideTouchable(true);

        // 当点击其他地方时，自动关闭弹窗口
        popupView2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same outside-touch dismissal rule as the type popup.
                int height = popupView2.findViewById(R.id.ll_popwindow).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > popupView2.getHeight()) {
                        window2.dismiss();
                    }
                }
                return true;
            }
        });

    }
}
