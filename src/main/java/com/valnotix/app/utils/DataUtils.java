package com.valnotix.app.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕相关数据
 */
public class DataUtils {

    private DataUtils() {
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
