package com.valnotix.app.sys;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把应用的内部/外部数据复制到外部存储 towermanagement/backup/ 下.
 * 方法名由 FuncGoto 通过反射调用, 参数为 Context
 */
public class DataBackupManager {

    private DataBackupManager() {
    }

    /** 外部缓存 */
    public static void backupExternalCache(Context context) throws IOException {
        copyDir(context.getExternalCacheDir(), backupDir("external_cache"));
    }

    /** 内部缓存 */
    public static void backupInternalCache(Context context) throws IOException {
        copyDir(context.getCacheDir(), backupDir("cache"));
    }

    /** 数据库 */
    public static void backupDatabases(Context context) throws IOException {
        copyDir(new File(context.getDataDir(), "databases"), backupDir("databases"));
    }

    /** 文件 */
    public static void backupFiles(Context context) throws IOException {
        copyDir(context.getFilesDir(), backupDir("files"));
    }

    /** 共享存储 */
    public static void backupSharedPreference(Context context) throws IOException {
        copyDir(new File(context.getDataDir(), "shared_prefs"), backupDir("shared_prefs"));
    }

    /** 以上全部 */
    public static void backupApplicationData(Context context) throws IOException {
        backupExternalCache(context);
        backupInternalCache(context);
        backupDatabases(context);
        backupFiles(context);
        backupSharedPreference(context);
    }

    private static File backupDir(String name) {
        return new File(Environment.getExternalStorageDirectory(), "towermanagement/backup/" + name);
    }

    /**
     * 递归复制目录内容, 同名文件覆盖
     */
    private static void copyDir(File src, File dest) throws IOException {
        File[] files = src == null ? null : src.listFiles();
        if (files == null) {
            return;
        }
        if (!dest.isDirectory() && !dest.mkdirs()) {
            throw new IOException("cannot create " + dest);
        }
        byte[] buffer = new byte[8192];
        for (File f : files) {
            File target = new File(dest, f.getName());
            if (f.isDirectory()) {
                copyDir(f, target);
                continue;
            }
            InputStream in = new FileInputStream(f);
            OutputStream out = new FileOutputStream(target);
            try {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
        }
    }
}
