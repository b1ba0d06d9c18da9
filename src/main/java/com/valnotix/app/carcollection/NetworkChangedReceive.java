/*
 * Starts batch upload of stored captures when Wi-Fi becomes connected, and stops it when Wi-Fi is
 * gone, but only if this receiver had started it. beginListenNetworkChange registers one instance
 * on the application context and finishListenNetworkChange removes it, both guarded by the static
 * mReceive. On the first Wi-Fi broadcast after BootReceiver.isBoot is set, it also logs in
 * automatically once.
 */
package com.valnotix.app.carcollection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.valnotix.app.MyApplication;
import com.valnotix.app.basic.logic.Auth;
import com.valnotix.app.receiver.BootReceiver;
import com.valnotix.app.utils.ConnectUtils;

public class NetworkChangedReceive extends BroadcastReceiver {

    private static final String TAG = "NetworkChangedReceive";

    public static final String NETWORK_CHANGED_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * The registered instance; null means no listener is registered through this class.
     */
    private static BroadcastReceiver mReceive = null;
    /**
     * Static, so the flag is shared across receiver instances. It becomes true when this receiver
     * starts uploads and false when it stops them.
     */
    private static boolean isWifiAuto = false;
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(null == connectMgr){
            return;
        }
            NetworkInfo wifiNetworkInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A missing Wi-Fi NetworkInfo counts as not connected.
        NetworkInfo.State wifiState = wifiNetworkInfo == null ? null : wifiNetworkInfo.getState();
        if(wifiState != null && wifiState == NetworkInfo.State.CONNECTED){
            //开启上传服务
            Log.i(TAG, "Start to auto upload collections.");
            // Runs for every broadcast that finds Wi-Fi connected, not only when the state
            // changes.
            BatchUploadService.getInstance().startUpload(context);
            isWifiAuto = true;
            // isBoot is cleared before the login, so later broadcasts do not log in again.
            if (BootReceiver.isBoot && ConnectUtils.isNetworkConnected(MyApplication.applicationContext)) {
                BootReceiver.isBoot = false;
                Log.i(TAG, "login");
                // 自动登录
                Auth.login(null);
            }
        }else if(isWifiAuto){
            // Stops uploads only when they were started here; other disconnect broadcasts do
            // nothing.
            BatchUploadService.getInstance().stop();
            isWifiAuto = false;
        }
    }
    
    //开始监听
    public static void beginListenNetworkChange(){
        // The null check means repeated calls register only one receiver.
        if(null==mReceive){
            try{
                IntentFilter filter = new IntentFilter(NETWORK_CHANGED_ACTION);
                mReceive = new NetworkChangedReceive();
                MyApplication.getInstance().registerReceiver(mReceive,filter);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    //结束监听
    public static void finishListenNetworkChange(){
        if(null!=mReceive){
            try{
                MyApplication.getInstance().unregisterReceiver(mReceive);
                // The reference is cleared only after unregistering succeeds, so a failed
                // unregister leaves mReceive set.
                mReceive = null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
