package com.valnotix.app.sys;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清理应用的内部/外部数据. 方法名由 FuncGoto 通过反射调用, 参数为 Context
 */
public class DataCleanManager {

    private DataCleanManager() {
    }

    /** 外部缓存 (/sdcard/Android/data/包名/cache) */
    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /** 内部缓存 (/data/data/包名/cache) */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /** 数据库 (/data/data/包名/databases) */
    public static void cleanDatabases(Context context) {
        deleteContents(new File(context.getDataDir(), "databases"));
    }

    /** 文件 (/data/data/包名/files) */
    public static void cleanFiles(Context context) {
        deleteContents(context.getFilesDir());
    }

    /** 共享存储 (/data/data/包名/shared_prefs) */
    public static void cleanSharedPreference(Context context) {
        deleteContents(new File(context.getDataDir(), "shared_prefs"));
    }

    /** 以上全部 */
    public static void cleanApplicationData(Context context) {
        cleanExternalCache(context);
        cleanInternalCache(context);
        cleanDatabases(context);
        cleanFiles(context);
        cleanSharedPreference(context);
    }

    /**
     * 删除目录下的所有内容, 保留目录本身
     */
    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            f.delete();
        }
    }
}
