/*
 * Lets the web page pick one picture, from a new camera shot or from the gallery, and returns it
 * compressed and Base64-encoded. Each execute call stores the callback and registers this plugin
 * for activity results. It then adds an empty placeholder to resItemList and opens a bottom
 * dialog. The option chosen there starts a camera or gallery activity, whose result arrives in
 * onActivityResult. That method puts the picked path into resItemList, shrinks the first entry
 * through BitmapUtil and sends back a one-element JSON array holding src, id and a data URI in
 * path.
 */
package com.valnotix.app.h5.plugin.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.valnotix.app.bean.ResItemBean;
import com.valnotix.app.dialog.SelectMediaDialog;
import com.valnotix.app.h5.cordova.H5CordovaActivity;
import com.valnotix.app.utils.BitmapUtil;
import com.valnotix.app.utils.DensityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍照、相册
 */
public class PhotoPicker extends CordovaPlugin {

    /**
     * Request codes that onActivityResult uses to tell a camera shot from a gallery pick.
     */
    public static final int TAKEPHOTO = 1;
    public static final int PHOTO = 2;
    public static final int RECEIVER = 10001;

    private H5CordovaActivity activity;
    /**
     * Kept from the latest execute call and answered only after the chosen activity returns.
     */
    private CallbackContext callbackContext;

    /**
     * Passed into the dialog; both the camera and the gallery choice set it back to Pic.
     */
    private SelectMediaDialog.ShowItemTypeEnum showType = SelectMediaDialog.ShowItemTypeEnum.Pic;
    private String IMAGE_PHOTO = "image/*";
    // 空项目
    private ResItemBean resItemNull = new ResItemBean("",
            ResItemBean.FileTypeEnum.MyNull);
    // 页面展示的项目路径列表
    List<ResItemBean> resItemList = new ArrayList<ResItemBean>();
    // 绝对路径的列表
    private List<String> fileUrl = new ArrayList<String>();
    // 选择的图片的标志
    private int clickPostion = 0;
    // 总的上传图片数
    private int picTotal = 3;
    // 拍照图片名称
    private String picUrl = Environment.getExternalStorageDirectory() + "/";

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        this.activity = (H5CordovaActivity) cordova.getActivity();
    }

    @Override
    public boolean execute(String action, JSONArray args,
            CallbackContext callbackContext) throws JSONException {
        // Wraps the raw array so both execute overloads share one body.
        CordovaArgs cordovaArgs = new CordovaArgs(args);
        return execute(action, cordovaArgs, callbackContext);
    }

    @Override
    public boolean execute(String action, CordovaArgs args,
            CallbackContext callbackContext) throws JSONException {
        // The action name and arguments are not read: every call opens the picker and returns
        // true.
        activity = (H5CordovaActivity) cordova.getActivity();
        // Makes Cordova route the coming activity result to this plugin's onActivityResult.
        cordova.setActivityResultCallback(this);
        this.callbackContext = callbackContext;
        // 添加一个空数据。用来显示控件
        resItemList.add(resItemNull);
        photoSelector();
        return true;
    }

    /**
     * 照相选择器
     */
    private void photoSelector() {
        SelectMediaDialog md = new SelectMediaDialog(activity,
                new SelectMediaDialog.MediaSellectListener() {
                    @Override
                    public void onCheckTackPic() {
                        // 拍照
                        picUrl = Environment.getExternalStorageDirectory() + "/"
                                + System.currentTimeMillis() + ".jpg";
                        showType = SelectMediaDialog.ShowItemTypeEnum.Pic;
                        // picUrl was just set to a fresh timestamped path for this shot. The
                        // camera writes the image there through EXTRA_OUTPUT, and the result
                        // handler later reads picUrl rather than the returned intent.
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(picUrl)));
                        activity.startActivityForResult(intent, TAKEPHOTO);
                    }
                    
                    @Override
                    public void onCheckAudio() {
                    }

                    @Override
                    public void onCheckVideo() {
                    }

                    @Override
                    public void onCheckPhoto() {
                        // 选择相册
                        showType = SelectMediaDialog.ShowItemTypeEnum.Pic;
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                IMAGE_PHOTO);
                        activity.startActivityForResult(intent, PHOTO);
                    }

                    @Override
                    public void onCancel() {

                    }

                }, showType);
        md.show();
        // 91dp converted to pixels for the screen density.
        int y = DensityUtil.dip2px(activity, 91.0F);
        setPlateDialogPlace(md, 0, y);
    }

    /**
     * 设置dialog显示的位置：底部居中、宽度铺满。
     */
    private void setPlateDialogPlace(Dialog dg, int x, int y) {
        // Pins the dialog to the bottom centre and stretches it to the full width; only gravity
        // and width are changed on the window attributes.
        Window dialogWindow = dg.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 空返回时
        if (resultCode != Activity.RESULT_OK) {
            // Any result other than RESULT_OK leaves resItemList untouched; showType is reset only
            // when fileUrl holds no paths.
            if (fileUrl == null || fileUrl.size() <= 0) {
                showType = SelectMediaDialog.ShowItemTypeEnum.Pic;
            }
        } else {
            // 加载项目button
            if (requestCode == PHOTO) {
                // The gallery returns a content URI, and the DATA column of its row gives the file
                // path on disk.
                Uri uri = intent.getData();
                ContentResolver cr = activity.getContentResolver();
                // A null projection returns every column, so the path is read by column name, not
                // by position.
                Cursor cursor = cr.query(uri, null, null, null, null);
                if (cursor == null) {
                    return;
                }
                // 文件路径
                String path;
                try {
                    // Only the first row is read; getColumnIndexOrThrow raises an exception if the
                    // provider has no DATA column.
                    cursor.moveToFirst();
                    path = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                } finally {
                    cursor.close();
                }
                ResItemBean itembean = new ResItemBean(path,
                        ResItemBean.FileTypeEnum.Pic);
                // If the slot at clickPostion is the placeholder, the last entry (the placeholder)
                // is replaced by the picture. A new placeholder is then appended while the list
                // holds fewer than picTotal (3) items, so [empty] becomes [pic, empty].
                // clickPostion is never reassigned in this class, so a later pick finds a picture
                // at index 0 and replaces it in place.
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
            // 加载项目button
            if (requestCode == TAKEPHOTO) {
                // 文件路径
                String path = picUrl;
                // The camera branch uses the path chosen before launch and the same slot logic as
                // the gallery branch.
                ResItemBean itembean = new ResItemBean(path,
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
            
            try {
                JSONArray result = new JSONArray();
                // Only the first entry is returned: BitmapUtil makes a reduced file from its path,
                // and that file is then read whole into the data URI.
                File file = BitmapUtil.getZoomPicFile(resItemList.get(0).filePath); //单张图片处理

                    JSONObject item = new JSONObject();
                        item.put("src", file.getAbsolutePath());
                        // id is always 0 because the reply holds a single picture.
                        item.put("id", 0);
                        item.put("path", "data:image/png;base64,"+ encodeBase64File(file.getAbsolutePath()));
                        result.put(item);
                callbackContext.success(result);
            } catch (JSONException e) {
                callbackContext.error("转换数据错误.");
            } catch (IOException e) {
                callbackContext.error("选择的图片无法读取或压缩.");
            }
        }
    }
    
    /**
     * Reads the whole file into a buffer sized by its length and returns it as Base64 with the
     * DEFAULT flags. The loop repeats read until the buffer is full or the stream ends, because
     * one read may return fewer bytes than asked. If the file ends early, the rest of the buffer
     * stays zero. The stream is closed in finally even when a read throws.
     */
    public static String encodeBase64File(String path) throws IOException  
    {  
        File  file = new File(path);  
        FileInputStream inputFile = new FileInputStream(file);  
        byte[] buffer = new byte[(int)file.length()];  
        try {
            int off = 0;
            while (off < buffer.length) {
                int n = inputFile.read(buffer, off, buffer.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } finally {
            inputFile.close();
        }
        return Base64.encodeToString(buffer, Base64.DEFAULT);  
    }  
}
