/*
 * Drives one vehicle capture at a time. The camera writes a photo to a file under pathPic, and a
 * background task runs plate recognition on that photo. The location client fills in the address
 * and coordinates, and the user confirms the plate, color and note before uploading or caching.
 * Every step writes into the single bean field, which clear() replaces with a fresh record holding
 * only uid and orgId. verifyInputParameter must pass before either button touches the database,
 * and isCached keeps one capture from being inserted twice as a cache row. Upload results come
 * back through HttpRequestCallback and are shown as a dialog posted through mHandler.
 */
package com.valnotix.app.carcollection;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.valnotix.app.R;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.sys.SPManager;

import java.io.File;
import java.util.UUID;

public class InformationCollectionActivity extends Activity implements View.OnClickListener{
    
    private static final String TAG = "collection.cars";
    
    /**
     * Progress dialog created by showDialog() when an upload starts; the upload callback dismisses
     * it on both success and failure.
     */
    private ProgressDialog dialog;
    
    private Context mContext;
    /** 信息采集摄像头按钮 */
    private ImageView collection_img;
    /** 车牌号码名称输入框，车牌颜色选择文本框，采集地址文本框，信息内容输入框*/
    private EditText license_plate_edit, content;
    /**
     * license_plate_tips shows the recognition status. color_txt and location_txt are read by
     * verifyInputParameter, so both must hold text before a record can be saved or uploaded.
     */
    private TextView license_plate_tips, color_txt, location_txt;
    /** 位置获取按钮，上传按钮，缓存按钮*/
    private Button location_btn, upload_btn, cache_btn;
    /** 返回按钮 */
    private ImageView backView;
    /** 采集人信息详情 */
    private ImageView information_btn;
    
    private ImageView color_img;
    
    
    /**
     * Created anew on each upload click; the upload callback posts its result text here and
     * handleMessage opens the result dialog.
     */
    private Handler mHandler;
    /**
     * Replaced on each upload click; it reports the outcome through mHandler.
     */
    private HttpRequestCallback  requestCallback;
    
    /** 复用缓存记录：true，则不需要保存在缓存了，false，则需要先保存再上传*/
    private boolean isCached = false;

    // 车牌正則表達式
    private String reg = "[一-龥]{1}[A-Z]{1}[A-Z_0-9]{5}";

    /**
     * Access to the local upload table, where captures are inserted as cache records and later
     * updated by uuid after a successful upload.
     */
    private DbManager db;

    /**
     * Started in init(), asked for a new fix by the location button and after each photo, and
     * stopped in onDestroy.
     */
    private LocationClient mLocationClient;
    
    
    // 存放圖片
    public final static String pathPic = Environment.getExternalStorageDirectory().getPath() + "/qft/car_collection";
    
    /**
     * what code set on both the success and the failure message; handleMessage does not branch on
     * it.
     */
    public static final int TYPE_HANDLER = 1;
    
    /**
     * The record being collected. clear() replaces it, so anything holding the old reference keeps
     * the previous record.
     */
    private InformationCollectionBean bean;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_cars_basic_activity);
        // 始终隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  
        this.mContext = this;
        // init() must run before setListener(), because the listeners are attached to views that
        // init() looks up.
        init();
        setListener();
    }

    private void init() {
        this.backView = (ImageView) findViewById(R.id.back_img);
        this.collection_img = (ImageView) findViewById(R.id.collection_img);
        this.license_plate_edit = (EditText) findViewById(R.id.license_plate_edit);
        this.license_plate_tips = (TextView) findViewById(R.id.license_plate_tips);
        this.location_btn = (Button) findViewById(R.id.location_btn);
        this.content = (EditText) findViewById(R.id.content);
        this.upload_btn = (Button) findViewById(R.id.upload_btn);
        this.cache_btn = (Button) findViewById(R.id.cache_btn);
        this.information_btn = (ImageView) findViewById(R.id.information_btn);
        this.color_img = (ImageView) findViewById(R.id.color_img);
        this.color_txt = (TextView) findViewById(R.id.color_txt);
        this.location_txt = (TextView)findViewById(R.id.location_txt);
        
        // 首次初始化识别器
        AsyncTask<Context, Object, Object> initPlateRgzProxyTask = new AsyncTask<Context, Object, Object>() {
            @Override
            protected Object doInBackground(Context... params) {
                // Builds the recognizer proxy on a worker thread; the return value is discarded,
                // and recognition later fetches the proxy again through getInstance.
                return PlateRecognizeProxy.getInstance(params[0]);
            }
        };
        initPlateRgzProxyTask.execute(this);

        this.db = new DbManager();
        this.bean = new InformationCollectionBean();
        // The starting record carries uid and orgId from the stored profile, the same two fields
        // that clear() sets on each new record.
        int orgId = SPManager.Profile.getOrgId();
        this.bean.setUid(SPManager.Profile.getUid());
        this.bean.setOrgId(orgId);
        
        
       // The listener is registered before start(), so fixes delivered after starting reach it.
       this.mLocationClient = BaiduMapTool.initLocationClient(this, 0);
       this.mLocationClient.registerLocationListener(new BDLocationListener() {
        
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location leaves the previous address and coordinates as they were. The
            // address text also feeds the non-empty check in verifyInputParameter.
            if(location != null){
                Log.i(TAG, "Location position is : " + location.getAddrStr());
                location_txt.setText(location.getAddrStr());
                bean.setAddr(location.getAddrStr());
                bean.setLat(location.getLatitude());
                bean.setLng(location.getLongitude());
            }
        }
    });
       this.mLocationClient.start();
    }

    private void setListener() {
        this.backView.setOnClickListener(this);
        this.collection_img.setOnClickListener(this);
        this.location_btn.setOnClickListener(this);
        this.upload_btn.setOnClickListener(this);
        this.cache_btn.setOnClickListener(this);
        this.information_btn.setOnClickListener(this);
        this.color_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every clickable view routes here; ids that are not listed fall to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.back_img: {
                // 返回
                onBackPressed();
                break;
            }
            case R.id.information_btn: {
                // 往采集信息详情页面
                Intent intent = new Intent(mContext, InformationCollectionDetailActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.collection_img: {
                // 拍照
                captureDlg();
                break;
            }
            case R.id.color_img: {
                // 车牌颜色备选框
                DialogUtil dialog = new DialogUtil(mContext);
                dialog.createColorSelect(new DialogUtil.OnCarColorSelect() {
                    @Override
                    public void onSelect(String color, int position) {
                        color_txt.setText(color);
                        // The bean stores the list position of the color, not its name; the name
                        // only goes into color_txt, which verification checks.
                        bean.setPlateColor(position);
                    }
                });
                dialog.show();
                break;
            }
            case R.id.location_btn: {
                // Asks for a fresh fix; the result arrives later in the listener registered in
                // init().
                mLocationClient.requestLocation();
                break;
            }
            case R.id.upload_btn: {
                // 上传
                // 上传前进行条件检查
                if (verifyInputParameter()) {
                    // The spinner is shown first so it covers both the database write and the
                    // network call.
                    showDialog();
                    // Copies the trimmed plate and the note into bean; the photo, location and
                    // color were set earlier by capture, the listener and the color dialog.
                    buildBean();
                    // 先作为缓存记录保存(已保存过则不再保存)，上传成功后再更新状态
                    if (!isCached) {
                        // The record is saved as TYPE_CACHE before the upload, so a failed upload
                        // still leaves it in the cache list. isCached stops a retry of the same
                        // capture from inserting it again.
                        db.getUpLoadDb().insertTowerPlate(this, bean, InformationCollectionDetailActivity.TYPE_CACHE);
                        isCached = true;
                    }
                    // The handler is created on the main thread during the click, so handleMessage
                    // shows the dialog on the UI thread whichever thread the callback runs on.
                    mHandler = new Handler() {
                        
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                                DialogUtil dialog = new DialogUtil(InformationCollectionActivity.this);
                                dialog.createSignBtnDialog("", (String) msg.obj, null);
                                dialog.show();
                        }
                    };
                    requestCallback = new HttpRequestCallback() {
                        
                        // One Message per callback object, filled by whichever of success or fail
                        // runs.
                        private Message msg = new Message();
                        
                        @Override
                        public void success(Object data) {
                            // The uuid is read before clear() replaces bean, because it is needed
                            // afterwards to find the stored row.
                            String uuid = bean.getUuid();
                            clear();
                            // Updates the cached row with this uuid once the upload has succeeded
                            // and the form has been reset.
                            db.getUpLoadDb().updateTowerType(InformationCollectionActivity.this, uuid);
                            
                            dismissDialog();
                            msg.what = TYPE_HANDLER;
                            msg.obj = "上传成功.";
                            mHandler.sendMessage(msg);
                        }
                        
                        @Override
                        public void fail(String message) {
                            // Single-message failures go to the three-argument form with error
                            // code -1 and no description.
                            this.fail(-1, message, null);
                        }
                        
                        @Override
                        public void fail(int errorCode, String message, String desc) {
                            Log.e(TAG, "errorCode:" + errorCode +", message" + message + ", desc" + desc);
                            dismissDialog();
                            msg.what = TYPE_HANDLER;
                            msg.obj = "上传失败.";
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 开线程上传
                    String  url = CSUrl.SERVER_ADDRESS + "collect/cars/save";
                    // UploadMultiData receives the photo path and the bean as its two execute
                    // parameters and reports back to requestCallback.
                    UploadMultiData upload = new UploadMultiData( url,  requestCallback);
                    upload.execute(bean.getPicStoragePath(), bean);
                }
                break;
            }
            case R.id.cache_btn: {
                // 先进行条件检查
                if (verifyInputParameter()) {
                    // When isCached is already true, the record was stored by an earlier upload
                    // attempt. Nothing is inserted or cleared in that case, but the success dialog
                    // still shows.
                    if(!isCached){
                        buildBean();
                        db.getUpLoadDb().insertTowerPlate(this, bean, InformationCollectionDetailActivity.TYPE_CACHE);
                        // The form is reset only after a fresh insert, so the next capture starts
                        // a new record.
                        clear();
                    }
                    DialogUtil cacheDialog = new DialogUtil(mContext);
                        cacheDialog.createSignBtnDialog("", "缓存成功！", null);
                        cacheDialog.show();
                }
                break;
            }
            default:
                break;
        }
    }
    
    /**
     * 上传完成后清楚输入框
     */
    private void clear(){
        // The new record carries only uid and orgId. The photo path, uuid, location and color stay
        // empty until they are captured again, so verification asks for a new photo.
        bean = new InformationCollectionBean();
        bean.setUid(SPManager.Profile.getUid());
        bean.setOrgId(SPManager.Profile.getOrgId());
        isCached = false;
        license_plate_edit.setText("");
        license_plate_tips.setText(R.string.collection_car_plate_tips);
        location_txt.setText("");
        color_txt.setText("");
        content.setText("");
        // Puts the placeholder vehicle image back into the camera button.
        collection_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.cheliang));
    }

    /**
     * 构建 {@link InformationCollectionBean}
     */
    private InformationCollectionBean  buildBean(){
        // The plate is trimmed but the note is stored as typed.
        bean.setPlateNumber(this.license_plate_edit.getText().toString().trim());
        bean.setNote(this.content.getText().toString());
        return bean;
    }
    
    /**
     * 验证用户输入参数 
     * @return
     */
    private boolean verifyInputParameter() {
        // Checks run in order and only the first failing one shows its dialog. The method returns
        // true only when all five checks pass.
        boolean result = false;
        DialogUtil dialog = new DialogUtil(mContext);
        if (FileUtils.isNullOrEmpty(license_plate_edit.getText().toString())) {
            dialog.createSignBtnDialog("", "车牌号码为空！", null);
            dialog.show();
        } else if (!FileUtils.isMatcherFinded(reg, license_plate_edit.getText().toString())) {
            dialog.createSignBtnDialog("", "车牌号码错误！", null);
            dialog.show();
        } else if (FileUtils.isNullOrEmpty(color_txt.getText().toString())) {
            dialog.createSignBtnDialog("", "车牌颜色为空！", null);
            dialog.show();
        } else if (FileUtils.isNullOrEmpty(location_txt.getText().toString())) {
            dialog.createSignBtnDialog("", "采集地址为空！", null);
            dialog.show();
        } else if(FileUtils.isNullOrEmpty(bean.getPicStoragePath()))  {
            dialog.createSignBtnDialog("", "请拍照！", null);
            dialog.show();
        }  else {
           result = true;
        }
        return result;
    }
    
    /**
     * 打开相机
     */
    private void captureDlg() {
        // The camera writes the image to the file passed as EXTRA_OUTPUT instead of returning it
        // in the result intent.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The target path is recorded in bean at once, so onCaptureSuccess and verification read
        // it from there.
        File file =

        ImageProcessingUtil.getAlbumDir(pathPic);
        bean.setPicStoragePath(file.getAbsolutePath());
        Uri uri = Uri.fromFile(file);
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 1 is the only code that onActivityResult acts on.
        startActivityForResult(intent, 1);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Parameters:" + requestCode + ", resultCode" + resultCode + ", data:" + data);
        }
        // Cancelled or failed captures return here, so recognition never runs for them.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 1) {
            onCaptureSuccess();
        }
    }

    /**
     * 拍照成功后
     */
    private void onCaptureSuccess() {
        // Each new photo gets a fresh capture time and uuid and is marked as not stored, so the
        // next save inserts a new row.
        bean.setCaptureTime(System.currentTimeMillis());
        bean.setUuid(UUID.randomUUID().toString());
        isCached = false;
        //重新获取位置
        mLocationClient.requestLocation();
        ImageProcessingUtil.save(bean.getPicStoragePath(), 90);
        // The preview is decoded from the file written by the camera after
        // ImageProcessingUtil.save has run.
        collection_img.setImageBitmap(BitmapFactory.decodeFile(bean.getPicStoragePath()));

        AsyncTask<Object, String, String> rcgzTask = new AsyncTask<Object, String, String>() {
            @Override
            protected String doInBackground(Object... params) {
                // params[0] is the path passed to execute below.
                String picPath = (String) params[0];
                Log.d("collect",
                        "recognize car plate number. file:" + InformationCollectionActivity.this.bean.getPicStoragePath());
                PlateRecognizeProxy proxy = PlateRecognizeProxy.getInstance(getApplicationContext());
                String result = proxy.recognizePlate(picPath);
                // A result without a comma means recognition failed; only then are the library
                // files checked.
                if(result.indexOf(",") == -1) {
                    File soPath = getDir("libs", Context.MODE_PRIVATE);
                    File soFile = new File(soPath, "libBaiduPOI.so");
                    File jarFile = new File(soPath, "dxTowerAppLib.jar");
                    // If either file is missing from the app-private libs directory, the proxy is
                    // discarded, rebuilt with this activity as context, and the photo is
                    // recognized once more.
                    if(null == soFile || !soFile.exists()
                            || null == jarFile || !jarFile.exists()) {
                        PlateRecognizeProxy.destoryInstance();
                        proxy = PlateRecognizeProxy.getInstance(InformationCollectionActivity.this);
                        result = proxy.recognizePlate(picPath);
                    }
                 }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                // The result is expected as plate, comma, color number. For example, a result of
                // X,3 gives plate X and color number 3, which is stored as color index 2 because
                // the number is shifted down by one.
                if(result.indexOf(",") != -1) {
                    license_plate_tips.setText("自动识别完成，请核对车牌和车牌颜色.");
                    String[] tempPlate = result.split(",");
                    Log.d(TAG, "Plate Recognize Info:" + result);
                    bean.setPlateNumberRcgz(tempPlate[0]);
                    bean.setPlateNumber(bean.getPlateNumberRcgz());
                    int plateNumberResultNo = 0;
                    // A non-digit color part leaves the number at 0, which gives a color index of
                    // -1.
                    if(tempPlate[1].matches("\\d*")) {
                        plateNumberResultNo = Integer.parseInt(tempPlate[1]);
                    }
                    bean.setPlateColorRcgz(plateNumberResultNo - 1);
                    bean.setPlateColor(bean.getPlateColorRcgz());

                    // The input and color label are overwritten with the recognized values, and
                    // the user can still edit them before saving.
                    license_plate_edit.setText(bean.getPlateNumberRcgz());
                    color_txt.setText(CollectionCarUtil.getPlateColorName(bean.getPlateColorRcgz()));
                } else {
                    license_plate_tips.setText("无法自动识别，请手动输入");
                    DialogUtil plateRecognizeDialog = new DialogUtil(InformationCollectionActivity.this);
                    plateRecognizeDialog.createSignBtnDialog("", "无法识别", null);
                    plateRecognizeDialog.show();
                }
            }
        };
        // The status is set before the task starts, so it shows while recognition runs.
        license_plate_tips.setText("正在自动识别...");
        rcgzTask.execute(bean.getPicStoragePath());
    }
    
    private void showDialog() {
        dialog = new ProgressDialog(mContext);
        dialog.setTitle("等待");
        dialog.setMessage("正在加载....");
        // The dialog cannot be cancelled by the user; only the upload callback dismisses it.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void dismissDialog() {
        dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location updates started in init().
        this.mLocationClient.stop();
    }
}
