/*
 * Joins build properties of the device and OS into one string of "NAME: value;" entries, with no
 * space between entries and a semicolon at the end, such as "Product: x;CPU_ABI: y;...".
 */
package com.valnotix.app.utils;

import android.os.Build;

/**
 * 取系统信息类
 *
 */
public class SystemInfoUtils {
    public static String getSystemInfo() {
        String result = "";
        result += "Product: " + android.os.Build.PRODUCT + ";";
        result += "CPU_ABI: " + android.os.Build.CPU_ABI + ";";
        result += "TAGS: " + android.os.Build.TAGS + ";";

        // VERSION_CODES.BASE is a fixed SDK constant, so this entry is the same on every device.
        result += "VERSION_CODES.BASE: " + android.os.Build.VERSION_CODES.BASE + ";";

        result += "MODEL: " + android.os.Build.MODEL + ";";
        // SDK_INT is the numeric API level, while RELEASE is the version string shown to users.
        result += "SDK: " + android.os.Build.VERSION.SDK_INT + ";";
        result += "VERSION.RELEASE: " + android.os.Build.VERSION.RELEASE + ";";
        result += "DEVICE: " + android.os.Build.DEVICE + ";";
        result += "DISPLAY: " + android.os.Build.DISPLAY + ";";

        result += "BRAND: " + android.os.Build.BRAND + ";";
        result += "BOARD: " + android.os.Build.BOARD + ";";
        result += "FINGERPRINT: " + android.os.Build.FINGERPRINT + ";";
        result += "ID: " + android.os.Build.ID + ";";
        result += "MANUFACTURER: " + android.os.Build.MANUFACTURER + ";";

        result += "USER: " + android.os.Build.USER + ";";

        return result;

    }
}
