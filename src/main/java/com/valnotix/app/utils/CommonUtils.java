package com.valnotix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.regex.Pattern;

/**
 * 通用工具类
 */
public class CommonUtils {

    /** 大陆手机号: 1 开头的 11 位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private CommonUtils() {
    }

    /**
     * 是否为手机号码
     */
    public static boolean IsMobileNum(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetWorkConnected(Context context) {
        return ConnectUtils.isNetworkConnected(context);
    }

    /**
     * context 可用于显示对话框: 非空, 且是 Activity 时未在结束或已销毁
     */
    public static boolean isValidContext(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * 以 RGB_565 解码资源图片, 节省内存
     */
    public static Bitmap getBitmapFormRes(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, opt);
    }

    /**
     * url 或路径中最后一个 '/' 之后的文件名
     */
    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * 扩展名(不含点); 没有扩展名时返回文件名本身
     */
    public static String getExtensionName(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        if (dot > -1 && dot < name.length() - 1) {
            return name.substring(dot + 1);
        }
        return name;
    }

    /**
     * 直接拨打电话
     */
    public static void callPhone(Activity activity, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        activity.startActivity(intent);
    }

    /**
     * GPS 或网络定位是否打开
     */
    public static boolean isOPenGps(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 视频缩略图
     */
    public static Bitmap getVideoThumbnail(String filePath) {
        return ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
    }
}
