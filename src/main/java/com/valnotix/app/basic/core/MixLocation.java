/*
 * Delivers a device location to callers through a listener. It uses a value stored by SPManager
 * when one exists, or else starts a one-shot MixLocationService. On a cache hit the listener is
 * called synchronously on the calling thread; otherwise the service calls it later. One variant
 * also shows a shared static loading dialog while waiting and dismisses it from the service
 * callback.
 */
package com.valnotix.app.basic.core;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.valnotix.app.MyApplication;
import com.valnotix.app.dialog.LoadingDialog;
import com.valnotix.app.patrol.core.MixLocationService;
import com.valnotix.app.patrol.model.LocPoint;
import com.valnotix.app.sys.SPManager;

public class MixLocation {

    private static LoadingDialog loadingDialog;

    /**
     * 采用主动同步定位获取地理位 未必是最新位置
     */
    public static void getLocationWithoutAddr(MixLocationService.MixLocationLisener lisener) {

        // The stored coordinates are read as latitude at index 0 and longitude at index 1. A null
        // array means nothing is stored, so a fresh one-shot fix is requested.
        double[] loc = SPManager.Location.getLocation();
        if (loc == null) {
            // A new service is built for each request, on the application context rather than a
            // caller's context.
            MixLocationService locService = new MixLocationService(MyApplication.getInstance());
            locService.registerLocationListener(lisener);
            locService.start(MixLocationService.TYPE_ACCURACY_ONCE);
        } else {
            // Only coordinates are copied into the LocPoint; no address is attached on this path.
            LocPoint point = new LocPoint();
            point.setLatitude(loc[0]);
            point.setLongitude(loc[1]);
            lisener.onLocationChanged(point);
        }
    }

    /**
     * 采用主动同步定位获取地理位 并且获取地理位置信息
     */
    public static void getLocation(MixLocationService.MixBDLocationLisener lisener) {
        // Reuses the stored location with address that SPManager returns for the 60000 argument. A
        // null result triggers a fresh one-shot request.
        BDLocation bdLoc = SPManager.Location.getLocationWithAddr(60000);
        if (bdLoc == null) {
            MixLocationService locService = new MixLocationService(MyApplication.getInstance());
            locService.registerLocationListener(lisener);
            locService.start(MixLocationService.TYPE_ACCURACY_ONCE);
        } else {
            lisener.onLocationChanged(bdLoc);
        }
    }


    /**
     * 获取地理位置信息并指定是否需要显示加载动画
     */
    public static void getLocation(final Context context, final MixLocationService.MixBDLocationLisener listener, boolean isShowDialog) {
        BDLocation bdLoc = SPManager.Location.getLocationWithAddr(60000);
        if (bdLoc == null) {

            if (isShowDialog) {
                // loadingDialog is static and shared across calls. A second call made while the
                // first is still waiting replaces it, which is why each callback captures its own
                // dialog in the final local below.
                loadingDialog = LoadingDialog.createDialog(context);
                loadingDialog.setMessage("正在定位中");
                loadingDialog.show();
            }
            // The captured copy lets the callback dismiss exactly the dialog it opened, even after
            // the static field has moved on to a later call's dialog.
            final LoadingDialog dialog = isShowDialog ? loadingDialog : null;
            MixLocationService locService = new MixLocationService(MyApplication.getInstance());
            locService.registerLocationListener(new MixLocationService.MixBDLocationLisener() {
                @Override
                public void onLocationChanged(BDLocation location) {
                    // The caller is notified first, then this call's dialog is dismissed and the
                    // shared reference cleared if it still points to it.
                    listener.onLocationChanged(location);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (loadingDialog == dialog) {
                        loadingDialog = null;
                    }
                }
            });
            // This path starts the service with TYPE_ADDR_ONCE; the other methods here start
            // TYPE_ACCURACY_ONCE.
            locService.start(MixLocationService.TYPE_ADDR_ONCE);
        } else {
            // On a cache hit no dialog is shown, and the listener is called before this method
            // returns.
            listener.onLocationChanged(bdLoc);
        }
    }

    /**
     * 采用主动定位获取地理位置 不使用缓存位置
     */
    public static void getLocationWithoutAddrImmediately(MixLocationService.MixLocationLisener lisener) {
        // Always starts a new one-shot request and ignores any stored location.
        MixLocationService locService = new MixLocationService(MyApplication.getInstance());
        locService.registerLocationListener(lisener);
        locService.start(MixLocationService.TYPE_ACCURACY_ONCE);
    }

    /**
     * 采用主动同步获取地理位 返回信息包括地址信息
     */
    public static void getLocationWithAddrImmediately(MixLocationService.MixBDLocationLisener lisener) {
        MixLocationService locService = new MixLocationService(MyApplication.getInstance());
        locService.registerLocationListener(lisener);
        locService.start(MixLocationService.TYPE_ACCURACY_ONCE);
    }

}
