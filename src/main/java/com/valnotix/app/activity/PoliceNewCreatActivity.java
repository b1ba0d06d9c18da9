/*
 * Screen for composing and submitting an alarm report. It lets the user pick a theme from a
 * server-supplied list, type a description, attach up to three pictures or a single video or audio
 * file, and carry the device location. alarmReqBean collects the uid, message type, location and
 * content as the user works. resItemList drives the attachment grid, fileUrl records picks, and
 * showType limits which media options the picker dialog offers next. initView starts the theme
 * request and the location fetch. A grid tap records clickPostion before the picker opens, because
 * onActivityResult reads it to decide where the returned file goes.
 */
package com.valnotix.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.valnotix.app.R;
import com.valnotix.app.adapter.AlarmTypeAdapter;
import com.valnotix.app.adapter.ResGridAdapter;
import com.valnotix.app.basic.core.MixLocation;
import com.valnotix.app.bean.MyLocationBean;
import com.valnotix.app.bean.ResItemBean;
import com.valnotix.app.bean.ResItemBean.FileTypeEnum;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.constant.Constant;
import com.valnotix.app.dialog.ConfirmDialog;
import com.valnotix.app.dialog.ConfirmDialog.OnOKListener;
import com.valnotix.app.dialog.SelectMediaDialog;
import com.valnotix.app.dialog.SelectMediaDialog.MediaSellectListener;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.CreatAlarmReqBean;
import com.valnotix.app.net.response.AlarmTypeData;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.PoliceAlarmTypeRespBean;
import com.valnotix.app.patrol.core.MixLocationService.MixBDLocationLisener;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.DensityUtil;
import com.valnotix.app.utils.SPUtils;
import com.valnotix.app.view.MyGridView;
import com.valnotix.app.widget.TopBarLayout;
import com.valnotix.app.widget.TopBarLayout.RightViewTypeMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * TAKEPHOTO, PHOTO, VIDEO and AUDIO are request codes given to startActivityForResult in onPic4
 * and matched again in onActivityResult.
 */
public class PoliceNewCreatActivity extends BaseActivity {
    /**
     * 点击拍照
     */
    public static final int TAKEPHOTO = 1;
    /**
     * 从相册选择
     */
    public static final int PHOTO = 2;
    /**
     * 点击摄像
     */
    public static final int VIDEO = 3;
    /**
     * 点击录音
     */
    public static final int AUDIO = 4;
    private TopBarLayout topbar;
    private TextView themeTv;
    private EditText descriptionEdt;
    private TextView inputLengthTv;
    private int count = 0;
    private ImageView locationIv;
    private TextView locationTv;
    private MyGridView resMgv;
    private ResGridAdapter resAdapter;
    /**
     * Starts as All. A picture pick narrows it to Pic and a video or audio pick to VideoAudio, so
     * pictures and recordings are not mixed; it returns to All once the grid is back to just the
     * placeholder.
     */
    private SelectMediaDialog.ShowItemTypeEnum showType = SelectMediaDialog.ShowItemTypeEnum.All;
    private String IMAGE_PHOTO = "image/*";
    private String MEDIA_AUDIO = "audio/*";
    private String MEDIA_VIDEO = "video/*";
    /**
     * One shared placeholder instance with an empty path and type MyNull, shown as the "add" cell;
     * the code only ever keeps it at the end of resItemList.
     */
    private ResItemBean resItemNull = new ResItemBean("", FileTypeEnum.MyNull);
    private List<AlarmTypeData> alarmTypeList = new ArrayList<AlarmTypeData>();
    private List<ResItemBean> resItemList = new ArrayList<ResItemBean>();
    PopupWindow window;
    private View popupView; // 弹出窗口视图
    private ListView alarmLv;
    /**
     * Stays -1 until the grid is tapped; onActivityResult ignores results while it is negative.
     */
    private int clickPostion = -1;
    /**
     * Caps pictures at three: a placeholder is appended only while the list has fewer than three
     * entries after adding. With two pictures the list becomes [p,p,null]; a third pick replaces
     * the null and gives [p,p,p] with no add cell.
     */
    private int picTotal = 3;
    private int mediaTotal = 1;
    /**
     * Grows as files are picked; toComfire refuses to submit while it is empty.
     */
    private List<String> fileUrl = new ArrayList<String>();
    private AlarmTypeData alarmType;
    /**
     * Preference key under which the index of the last chosen theme is stored and read back by
     * getAlarmType.
     */
    private String NEWCREATTYPE = "NEWCREATTYPE";
    // 上报bean
    private CreatAlarmReqBean alarmReqBean = new CreatAlarmReqBean();
    private BDLocation myBDLocation = null;
    /**
     * The live counter measures trimmed text but toComfire checks the untrimmed length, so
     * trailing spaces count only at submit time.
     */
    private final int inputLenght = 250;
    /**
     * Replaced by a new timestamped path on each camera capture; the TAKEPHOTO result reads it
     * back as the photo's location.
     */
    private String picUrl = Environment.getExternalStorageDirectory() + "/";

    @Override
    protected void initView() {

        setContentView(R.layout.police_new_creat_layout);
        // 顶部布局设置
        topbar = (TopBarLayout) findViewById(R.id.tbl_title);
        topbar.setTitle("新建信息");
        topbar.setRightViewText("提交");
        topbar.setRigthViewTypeMode(RightViewTypeMode.TEXT);
        topbar.setRightTxvOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toComfire();
            }
        });
        // 主题
        themeTv = (TextView) findViewById(R.id.tv_theme);
        // 警情描述
        descriptionEdt = (EditText) findViewById(R.id.edt_description);
        // 输入文字长度显示
        inputLengthTv = (TextView) findViewById(R.id.tv_input_length);
        // 位置选择
        locationIv = (ImageView) findViewById(R.id.iv_location);
        locationTv = (TextView) findViewById(R.id.tv_location);
        // 上传资源显示,默认只能添加图片，最多3张
        resMgv = (MyGridView) findViewById(R.id.mgv_gridview);
        Constant.isCaptureBg = false;
        // The grid starts with only the placeholder, so its first cell opens the media picker.
        resItemList.add(resItemNull);
        resAdapter = new ResGridAdapter(this, resItemList);
        resMgv.setAdapter(resAdapter);
        resMgv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the dialog opens so the later result knows which cell was tapped.
                clickPostion = position;
                onPic4();
            }
        });
        resMgv.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long presses on the placeholder do nothing. Returning true consumes the event so
                // the tap handler does not also fire.
                if (FileTypeEnum.MyNull != resItemList.get(position).type) {
                    onPicLong(position);
                }
                return true;
            }
        });
        descriptionEdt.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: 260 trimmed characters show "已超出10个字符" in red; 120 show "当前字符数：120" in
                // black.
                String desStr = descriptionEdt.getText().toString().trim();
                int length = desStr.length();
                inputLengthTv.setVisibility(View.VISIBLE);
                if (length > inputLenght) {
                    inputLengthTv.setTextColor(Color.RED);
                    inputLengthTv.setText("已超出" + (length - inputLenght) + "个字符");
                } else {
                    inputLengthTv.setTextColor(Color.BLACK);
                    inputLengthTv.setText("当前字符数：" + length);
                }
            }

            public void afterTextChanged(Editable arg0) {

            }

        });
        // The uid is set once here; the other request fields are filled in later by the callbacks
        // and by toComfire.
        alarmReqBean.setUid(SPManager.Profile.getUid());
        getAlarmType();
        // Passing null starts the first location fetch, since no fix is stored yet.
        getLocation(null);

    }

    /**
     * Sends a GET with a progress message, appends the returned types to alarmTypeList, then
     * preselects the saved index. An out-of-range index falls back to 0: a saved 5 with three
     * types returned selects type 0. An empty list leaves the theme blank, which toComfire then
     * rejects.
     */
    private void getAlarmType() {
        BaseNetEntity.getInstance().sendGetParams(this, "获取主题中", true,
                new AsyncHttpResponseCallback<PoliceAlarmTypeRespBean>(PoliceAlarmTypeRespBean.class) {
                    @Override
                    public void onSuccess(PoliceAlarmTypeRespBean bean) {
                        if (bean.getData() != null) {
                            alarmTypeList.addAll(bean.getData());
                            int index = (Integer) SPUtils.get(NEWCREATTYPE, 0);
                            if (index < 0 || index >= bean.getData().size()) {
                                index = 0;
                            }
                            if (!bean.getData().isEmpty()) {
                                alarmReqBean.setMsgType(bean.getData().get(index).getMsgType());
                                themeTv.setText(bean.getData().get(index).getTypeName());
                            }
                        }

                    }
                }, CSUrl.GET_ALARM_TYPE);
    }

    @Override
    protected void initData() {
    }

    /**
     * 提交
     */
    private void toComfire() {
        // The checks run in order and only the first failure is toasted: theme, empty text, length
        // over 250, no picked file, empty location.
        String msg = descriptionEdt.getText().toString();
        String themeStr = themeTv.getText().toString().trim();
        if ("".equals(themeStr)) {
            Toast.makeText(this, "请选择主题", Toast.LENGTH_SHORT).show();
        } else if ("".equals(msg)) {
            Toast.makeText(this, "请输入警情内容", Toast.LENGTH_SHORT).show();
        } else if (msg.length() > inputLenght) {
            Toast.makeText(this, "输入的内容过长，最大长度为" + inputLenght + "个字符", Toast.LENGTH_SHORT).show();
        } else if (fileUrl.size() <= 0) {
            Toast.makeText(this, "请选择上传的文件", Toast.LENGTH_SHORT).show();
        } else if ("".equals(alarmReqBean.getLocation())) {
            Toast.makeText(this, "请选择位置", Toast.LENGTH_SHORT).show();
        } else {
            alarmReqBean.setContent(msg);
            // 上传了3张图片，不够3张也行
            // 最后一根图片可能为空，需要判断一下
            List<ResItemBean> uploadList = new ArrayList<ResItemBean>(resItemList);
            if (uploadList.size() > 0) {
                String reslast = uploadList.get(uploadList.size() - 1).filePath;
                if (reslast == null || "".equals(reslast)) {
                    uploadList.remove(uploadList.size() - 1);
                }
            }
            BaseNetEntity.getInstance().sendPostParamsFile(this, "上传中....", true,
                    new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {

                        @Override
                        public void onSuccess(BaseNetBean bean) {
                            Toast.makeText(PoliceNewCreatActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                            // Reports success to the calling screen before closing.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, alarmReqBean, uploadList, CSUrl.NEW_CREAT_ALARM);
        }
    }

    /**
     * 主题,弹出选择框
     */
    public void toTheme(View v) {
        popAwindow(themeTv);
    }

    /**
     * 获取位置
     */
    public void getLocation(View v) {
        // The first call requests a fix. Once myBDLocation is set, a tap instead opens
        // LocationActivity with the stored longitude and latitude.
        if (myBDLocation == null) {
            MixLocation.getLocation(this, new MixBDLocationLisener() {

                @Override
                public void onLocationChanged(BDLocation location) {
                    // Without an address string, the text falls back to the "addr" value cached in
                    // the "tower_location" preferences, or empty if none is cached.
                    if (location.getAddrStr() == null) {
                        SharedPreferences sp = getSharedPreferences("tower_location", Context.MODE_PRIVATE);
                        String addr = sp.getString("addr", "");
                        locationTv.setText(addr);
                    } else {
                        locationTv.setText(location.getAddrStr());
                    }
                    // Stored as "longitude,latitude"; toComfire blocks submission while this is
                    // still empty.
                    alarmReqBean.setLocation(location.getLongitude() + "," + location.getLatitude());
                    myBDLocation = location;
                }
            }, true);
        } else {
            Intent intent = new Intent(this, LocationActivity.class);
            MyLocationBean location = new MyLocationBean(myBDLocation.getLongitude(), myBDLocation.getLatitude());
            intent.putExtra("location", location);
            startActivity(intent);
        }
    }

    // 选择资源文件类型
    private void onPic4() {
        // Each option sets showType before launching its screen, so the next picker offers only a
        // compatible kind; onActivityResult undoes this on cancel if nothing was picked.
        final SelectMediaDialog mediaDialog = new SelectMediaDialog(this, new MediaSellectListener() {
            @Override
            public void onCheckTackPic() {
                // A fresh file name per capture makes the camera write the image to this path
                // through EXTRA_OUTPUT.
                picUrl = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + ".jpg";
                showType = SelectMediaDialog.ShowItemTypeEnum.Pic;
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picUrl)));
                startActivityForResult(intent, TAKEPHOTO);
            }

            @Override
            public void onCheckPhoto() {
                showType = SelectMediaDialog.ShowItemTypeEnum.Pic;
                Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
                albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PHOTO);
                startActivityForResult(albumIntent, PHOTO);
            }

            @Override
            public void onCheckVideo() {
                showType = SelectMediaDialog.ShowItemTypeEnum.VideoAudio;
                Intent intent = new Intent(PoliceNewCreatActivity.this, RecordVideoActivity.class);
                startActivityForResult(intent, VIDEO);
            }

            @Override
            public void onCheckAudio() {
                showType = SelectMediaDialog.ShowItemTypeEnum.VideoAudio;
                Intent intent = new Intent(PoliceNewCreatActivity.this, AudioActivity.class);
                startActivityForResult(intent, AUDIO);
            }

            @Override
            public void onCancel() {

            }
        }, showType);
        mediaDialog.show();
        // The dialog is placed after show(), when its window exists.
        setPlateDialogPlace(mediaDialog, 0, DensityUtil.dip2px(this, 91));
    }

    /**
     * Docks the dialog at the bottom centre and stretches it to full width.
     */
    private void setPlateDialogPlace(Dialog dg, int x, int y) {
        Window dialogWindow = dg.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.width = LayoutParams.FILL_PARENT; // 宽度
        dialogWindow.setAttributes(lp);
    }

    /**
     * On confirm, a placeholder is appended first if the list lacks one, then the item is removed.
     * Example: [p0,p1,p2] with position 1 becomes [p0,p1,p2,null] and then [p0,p2,null]. A lone
     * video [v] becomes [null], which resets showType to All.
     */
    private void onPicLong(final int position) {
        ConfirmDialog dialog = new ConfirmDialog(this, new OnOKListener() {

            @Override
            public void onOk() {
                if (FileTypeEnum.MyNull != resItemList.get(resItemList.size() - 1).type) {
                    resItemList.add(resItemNull);
                }
                resItemList.remove(position);
                // The bound check keeps a position with no matching fileUrl entry from throwing.
                if (position < fileUrl.size()) {
                    fileUrl.remove(position);
                }
                resAdapter.resetData(resItemList);
                resAdapter.notifyDataSetChanged();
                if ((resItemList.size() == 1) && (resItemList.get(0).type == FileTypeEnum.MyNull)) {
                    showType = SelectMediaDialog.ShowItemTypeEnum.All;
                }
            }
        });
        dialog.show();
        dialog.setMsg("确认删除？");
    }

    /**
     * Handles the result of the launched picker, camera or recorder and writes the returned file
     * into resItemList at clickPostion. Cancellation or an unset position leaves the grid
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            // A cancelled first pick would otherwise leave showType narrowed by the option that
            // launched it.
            if (fileUrl == null || fileUrl.size() <= 0) {
                showType = SelectMediaDialog.ShowItemTypeEnum.All;
            }
            return;
        }
        if (clickPostion < 0) {
            return;
        }
        String filePath = "";
        ResItemBean itembean;
        // The gallery returns a content URI. Its first row's DATA column is read as the file path.
        if (requestCode == PHOTO) {
            Uri uri = data.getData();
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            // 查询成功就移动游标(cursor)所指向第一记录数据行，因为我们此时只需要返回第一条数据记录即可
            if (cursor == null) {
                return;
            }
            cursor.moveToFirst();
            // The data column of the first row is taken as the file path of the picked image.
            filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
            itembean = new ResItemBean(filePath, FileTypeEnum.Pic);
            ResItemBean clickBean = resItemList.get(clickPostion);
            // Tapping the placeholder appends the picture in its place and re-adds a placeholder
            // while under the limit. Tapping an existing picture replaces it.
            if (clickBean.type == FileTypeEnum.MyNull) {
                resItemList.remove(resItemList.size() - 1);
                resItemList.add(itembean);
                if (resItemList.size() < picTotal) {
                    resItemList.add(resItemNull);
                }
            } else {
                resItemList.set(clickPostion, itembean);
            }
        }
        if (requestCode == TAKEPHOTO) {
            filePath = picUrl;
            itembean = new ResItemBean(filePath, FileTypeEnum.Pic);
            ResItemBean clickBean = resItemList.get(clickPostion);
            if (clickBean.type == FileTypeEnum.MyNull) {
                resItemList.remove(resItemList.size() - 1);
                resItemList.add(itembean);
                if (resItemList.size() < picTotal) {
                    resItemList.add(resItemNull);
                }
            } else {
                resItemList.set(clickPostion, itembean);
            }
        }
        // A video replaces the whole list with one item and no placeholder, so only one recording
        // is kept and later taps on that cell replace it.
        if (requestCode == VIDEO) {
            filePath = data.getStringExtra("filePath");
            resItemList.clear();
            ResItemBean itembean1 = new ResItemBean(filePath, FileTypeEnum.Video);
            resItemList.add(itembean1);
        }
        if (requestCode == AUDIO) {
            // The audio screen returns its path under "fileName", not "filePath" as the video
            // screen does.
            filePath = data.getStringExtra("fileName");
            resItemList.clear();
            ResItemBean itembean1 = new ResItemBean(filePath, FileTypeEnum.Audio);
            resItemList.add(itembean1);
            Log.i("url", filePath);
        }
        // A pick at a position beyond fileUrl's size appends the path, which is what satisfies
        // toComfire's non-empty check.
        if (filePath != null && !"".equals(filePath)) {
            if (clickPostion < fileUrl.size()) {
                fileUrl.set(clickPostion, "");
            } else {
                fileUrl.add(filePath);
            }
        }
        // The adapter is given the list again and refreshed so the grid shows the new contents.
        resAdapter.resetData(resItemList);
        resAdapter.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns a frame chosen by MediaMetadataRetriever, or null if the source cannot be read. The
     * retriever is released in finally whatever happens.
     */
    public Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 选择主题
     */
    public void popAwindow(View parent) {
        // 获取自定义布局文件的视图
        if (window == null) {
            // The popup is built only once, with its list as wide as the anchor view; later calls
            // reuse it.
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.mk_search_member_popwindow, null);
            alarmLv = (ListView) popupView.findViewById(R.id.lv_content);
            LinearLayout.LayoutParams lp = (LayoutParams) alarmLv.getLayoutParams();
            lp.width = parent.getWidth();
            alarmLv.setLayoutParams(lp);
            alarmLv.setAdapter(new AlarmTypeAdapter(this, alarmTypeList));
            // 创建PopupWindow实例
            window = new PopupWindow(popupView);
            window.setWidth(LayoutParams.WRAP_CONTENT);
            window.setHeight(LayoutParams.WRAP_CONTENT);
        }
        // The item listener is set again on every call. A choice updates the request type and the
        // theme text, then saves the position for getAlarmType to restore.
        alarmLv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                alarmType = alarmTypeList.get(position);
                alarmReqBean.setMsgType(alarmType.getMsgType());
                themeTv.setText(alarmType.getTypeName());
                SPUtils.put(NEWCREATTYPE, position);
                window.dismiss();
            }
        });
        // 设置允许在外点击消失
        window.setFocusable(true);
        window.update();
        window.showAsDropDown(parent);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        window.setOutsideTouchable(true);
        // On release, the popup closes when the touch lies above the top of ll_popwindow or below
        // the popup's height.
        popupView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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

    @Override
    protected void onDestroy() {
        // Clears the stored fix before the activity is torn down.
        myBDLocation = null;
        super.onDestroy();
    }
}
