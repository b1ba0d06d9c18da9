package com.valnotix.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接状态
 */
public class ConnectUtils {

    private ConnectUtils() {
    }

    /**
     * 是否有可用的网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getManager(context).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前连接是否为移动网络
     */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getManager(context).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static ConnectivityManager getManager(Context context) {
        return (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
