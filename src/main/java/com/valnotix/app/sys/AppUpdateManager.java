package com.valnotix.app.sys;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 应用升级后的本地数据处理, 以及用户本地数据的清理
 */
public class AppUpdateManager {

    private static final String TAG = AppUpdateManager.class.getSimpleName();

    private AppUpdateManager() {
    }

    /**
     * 启动时调用. 版本号与上次运行时不同(应用已升级)时, 清掉当前用户的本地数据库和公告同步时间,
     * 让数据按新版本重新同步; 然后记下当前版本号.
     */
    public static void appUpdateInit(Context context) {
        int versionCode;
        try {
            versionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "package not found", e);
            return;
        }
        int lastVersionCode = SPManager.App.getLastAppVersionCode();
        if (lastVersionCode == versionCode) {
            return;
        }
        // 0 表示首次安装, 没有旧数据
        if (lastVersionCode != 0) {
            Log.i(TAG, "app upgraded " + lastVersionCode + " -> " + versionCode);
            clearUserAllData(context, SPManager.Profile.getUid());
            SPManager.SystemInfo.setNoticeMinDate(0);
        }
        SPManager.App.updateLastAppVersionCode(versionCode);
    }

    /**
     * 清除用户 uid 的本地数据: 删除其本地数据库(uid_tower.db, 见 LocalDbHelper)中的所有表
     */
    public static void clearUserAllData(Context context, int uid) {
        DbManager.DaoConfig config = new DbManager.DaoConfig()
                .setDbName(uid + "_tower.db")
                .setDbVersion(1);
        try {
            x.getDb(config).dropDb();
        } catch (DbException e) {
            Log.e(TAG, "drop database of user " + uid + " failed", e);
        }
    }
}
