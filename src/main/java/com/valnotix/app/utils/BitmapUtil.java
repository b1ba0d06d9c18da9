package com.valnotix.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.valnotix.app.constant.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片压缩与保存
 */
public class BitmapUtil {

    private static final String TAG = "BitmapUtil";
    /** 压缩后长边的最大像素 */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private BitmapUtil() {
    }

    /**
     * 把图片缩小到长边不超过 MAX_SIDE, 以 JPEG 存入临时目录 Constant.picTempDic 并返回该文件.
     * 无法解码或写入时返回原文件.
     */
    public static File getZoomPicFile(String filePath) {
        File src = new File(filePath);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opt);
        int side = Math.max(opt.outWidth, opt.outHeight);
        int sample = 1;
        while ((side + sample - 1) / sample > MAX_SIDE) {
            sample *= 2;
        }
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opt);
        if (bitmap == null) {
            return src;
        }
        File dir = new File(Constant.picTempDic);
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + src.getName() + ".jpg");
        boolean saved = savaFile(bitmap, out.getAbsolutePath());
        bitmap.recycle();
        return saved ? out : src;
    }

    /**
     * 以 JPEG 保存 bitmap 到 filePath, 成功返回 true
     */
    public static boolean savaFile(Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        } catch (IOException e) {
            Log.e(TAG, "save bitmap failed: " + filePath, e);
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * 删除临时目录中的压缩图片
     */
    public static void deleteTempDic() {
        File[] files = new File(Constant.picTempDic).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            f.delete();
        }
    }
}
