package com.valnotix.app.sys;

import android.content.Context;
import android.content.Intent;

import com.valnotix.app.MyApplication;

/**
 * 应用级公共操作
 */
public class AppCommon {

    private AppCommon() {
    }

    /**
     * 重启应用: 关闭已打开的页面, 以新任务重新打开启动页
     */
    public static void restartApp(Context context) {
        MyApplication.getInstance().finishAllActivity();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
