package com.valnotix.app.utils;

import android.os.Build;

/**
 * 系统版本
 */
public class SystemVersionUtils {

    private SystemVersionUtils() {
    }

    /**
     * 系统 SDK 版本号
     */
    public static int getSDKVersionNumber() {
        return Build.VERSION.SDK_INT;
    }
}
