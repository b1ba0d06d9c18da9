/*
 * Static helpers that read the app's label and version name from the package manager, and the
 * device ID, subscriber ID and line number from the telephony service. All of them go through the
 * application context held by MyApplication and keep no state of their own. The telephony reads
 * need the phone-state permission; without it the platform throws a SecurityException that reaches
 * the caller.
 */
package com.valnotix.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.valnotix.app.MyApplication;

/**
 * 应用和手机相关信息的Utils
 * 
 */

public class AppPhoneUtils {
    /**
     * Throwing here also blocks instantiation through reflection, not just ordinary calls.
     */
    private AppPhoneUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 返回程序的名字
     * 
     * @return
     */
    public static String getAppName() {
        // Starts empty, so a failed package lookup returns an empty string rather than null.
        String appName = "";
        try {
            PackageManager pm = MyApplication.applicationContext.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(MyApplication.applicationContext.getPackageName(), 0);
            // The label is read through its resource ID, so the text follows the current locale.
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = MyApplication.applicationContext.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 返回程序版本名字
     * 
     * @return
     */
    public static String getVersionName() {
        // Unlike getAppName, a failed lookup leaves this null.
        String version = null;
        try {
            PackageManager pm = MyApplication.applicationContext.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(MyApplication.applicationContext.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获得手机IMIE号
     * 
     * @return 手机IMIE号
     */
    public static String getIMIE() {
        TelephonyManager localTelephonyManager = (TelephonyManager) MyApplication.applicationContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        String str = localTelephonyManager.getDeviceId();
        // A null device ID, as on devices without telephony, is replaced by a fixed placeholder,
        // so this method never returns null.
        if (str == null) {
            str = "0000000000000";
        }
        return str;
    }

    /**
     * 获得手机IMSI号
     * 
     * @return 手机IMSI号
     */
    public static String getIMSI() {
        TelephonyManager localTelephonyManager = (TelephonyManager) MyApplication.applicationContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        String str = localTelephonyManager.getSubscriberId();
        if (str == null) {
            str = "0000000000000";
        }
        return str;
    }

    /**
     * 获得手机当前手机号码
     * 
     * @return 手机号码
     */
    public static String getDevPhoneNumber() {
        TelephonyManager localTelephonyManager = (TelephonyManager) MyApplication.applicationContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // No fallback here: the platform can return null or an empty string when the SIM does not
        // store the number, and that value is passed through unchanged.
        String str = localTelephonyManager.getLine1Number(); 
        return str;
    }

}
