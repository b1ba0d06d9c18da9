package com.valnotix.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.valnotix.app.activity.LoginActivity;
import com.valnotix.app.patrol.service.MainService;
import com.valnotix.app.sys.SPManager;
import com.easemob.chatuidemo.DemoHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.xutils.x;

/**
 * 这是一个项目的Application
 */
public class MyApplication extends Application {

    /**
     * Set to this instance in onCreate; null until onCreate runs.
     */
    public static Context applicationContext;
    // 应急事件新增参数
    public static long sendAlarmId = -1;
    public static long receiverAlarmId = -1; // 用来标记兼职类型
    public static boolean isHaveSuport = false; // 是否有支援情况

    public static String alarmUname = "";
    public static String alarmMobile = "";
    public static String alarmUid = "0";

    public static String ONDUTYSP = "OnDutySP";
    public static String LAST_HITCARD_TIME = "last_hitcard_time";
    public static String CHECKIN_TIME = "checkin_time"; // 上班签到时间
    public static String AUTO_CHECKIN = "auto_checkin"; // 是否自动签到
    public static String SESSION = "session";
    public static String REGISTER = "register";

    /**
     * Separate from BuildConfig.DEBUG, which is false.
     */
    public static final boolean DEBUG = true;

    /**
     * Shared static list; finishAllActivity empties it.
     */
    public static ArrayList<Activity> activityList = new ArrayList<>();
    private boolean isFromLockScreen; // 标记该activity是从锁屏页面启动的

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        //全局异常捕获
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());


        //易聊天，消息聊天
        DemoHelper.getInstance().init(applicationContext);
        /**
         * 百度地图初始化
         */
        SDKInitializer.initialize(getApplicationContext());
        MobclickAgent.setDebugMode(false);
        //自定义是否显示日志功能
        JPushInterface.setDebugMode(false);
        //JPush初始化
        JPushInterface.init(this);
        //设置免打扰
        JPushInterface.setSilenceTime(getApplicationContext(), 0, 0, 23, 59);
        //xUtils3初始化和配置
        x.Ext.init(this);//关于 xUtils的初始化都需要在自定义Application中完成
        x.Ext.setDebug(false);//是否输出debug日志

        //应用级配置初始化
        SPManager.initAppLevel(this); //初始化应用级别配置


    }

    /**
     * The cast holds because onCreate stores this instance; before onCreate this returns null.
     */
    public static MyApplication getInstance() {
        return (MyApplication) applicationContext;
    }

    /**
     * 销毁所有的Activity
     */
    public void finishAllActivity() {
        if (activityList != null) {
            for (Activity activity : activityList) {
                // Login activities stay open because the login screen is the one that remains.
                if (!activity.isFinishing() && !(activity instanceof LoginActivity)) {
                    activity.finish(); //因为要启动的是登录界面，所以不销毁它
                }
            }
            // Cleared even though login activities were not finished, so they are no longer
            // tracked here.
            activityList.clear();
        }
    }

    /**
     * 重启应用
     */
    public void restartApplication() {
        finishAllActivity();
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 所有的activity重新启动
        startActivity(intent);
    }

    /**
     * Null until a caller sets it.
     */
    private MainService mainService;

    public MainService getMainService() {
        return mainService;
    }

    public void setMainService(MainService mainService) {
        this.mainService = mainService;
    }

    public boolean isFromLockScreen() {
        return isFromLockScreen;
    }

    public void setFromLockScreen(boolean isFromLockScreen) {
        this.isFromLockScreen = isFromLockScreen;
    }
}
