/*
 * Wraps a Baidu LocationClient so callers can ask for a single fix or a fix every 3000 ms and get
 * results through two optional callbacks. start or start(type) records the mode in locType, then
 * configures and starts the client. Each accepted fix is saved through SPManager.Location and
 * passed on to the registered listeners. Every mode except TYPE_ACCURACY calls stop() from inside
 * the callback after the first accepted fix. In patrol debug mode a background thread posts
 * simulated points through a Handler into the same listener, and it ends once isStart turns false.
 */
package com.valnotix.app.patrol.core;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.valnotix.app.basic.utils.DateUtil;
import com.valnotix.app.patrol.model.LocPoint;
import com.valnotix.app.sys.SPManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 说明：通过locType切换定位模式；定位结果以LocPoint和BDLocation分别传给已注册的回调函数
 */
public class MixLocationService {

    /**
     * Any type other than TYPE_ACCURACY, unknown values included, stops the client after the first
     * accepted fix.
     */
    public static final int TYPE_SAVING_ONCE = 0;
    public static final int TYPE_ACCURACY = 1;
    public static final int TYPE_ACCURACY_ONCE = 2;
    public static final int TYPE_ADDR_ONCE = 3;
    private static String TAG = MixLocationService.class.getName();
    private Context context;
    private LocationClient bdLocationClient;
    private Handler timeoutHandler = new Handler();
    private BDLocationListener bdLocationLisener;
    private MixLocationLisener listener;
    /**
     * Both the option builder and the callback read this, so start sets it before the client
     * starts.
     */
    private int locType;
    private MixBDLocationLisener bdListener;
    /**
     * This is volatile because the mock thread reads it while start and stop write it from the
     * caller's thread.
     */
    private volatile boolean isStart = false;
    private Thread mockGpsThread;
    /**
     * It is built without a Looper argument, so it uses the constructing thread's Looper, and
     * simulated fixes reach the listener on that thread.
     */
    private Handler mHandler;

    public void switchLocationMode() {

    }

    public MixLocationService(Context cx) {
        this.context = cx;
        bdLocationLisener = new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation loc) {
                // A fix is dropped when both coordinates truncate to 0. For example, latitude 0.5
                // and longitude 0.3 are ignored, while latitude 39.9 passes.
                if (loc != null
                        && ((int) loc.getLatitude() != 0 || (int) loc
                                .getLongitude() != 0)) {
                    // A fix with radius 0 is also ignored, and no listener is called for it.
                    if (loc.getRadius() != 0) {
                        // Address mode saves the raw BDLocation fields and notifies only
                        // bdListener, never the LocPoint listener.
                        if (locType == TYPE_ADDR_ONCE) {
                            Date locDate = DateUtil.parseDateTime(loc.getTime());
                            long nowTime = System.currentTimeMillis();
                            // If DateUtil cannot parse the SDK time string, the saved timestamp
                            // falls back to the current time.
                            if (locDate != null) {
                                nowTime = locDate.getTime();
                            }
                            SPManager.Location.setLocation(nowTime, loc.getLatitude(),
                                    loc.getLongitude(), loc.getAddrStr());
                            if (bdListener != null) {
                                bdListener.onLocationChanged(loc);
                            }
                            // stop() runs inside the SDK callback and unregisters this listener,
                            // so later fixes are not delivered.
                            stop();

                        } else {
                            // In the other modes the fix is turned into a LocPoint, whose time and
                            // coordinates are the values saved.
                            LocPoint lp = new LocPoint(loc);

                            SPManager.Location.setLocation(lp.getTime(),
                                    lp.getLatitude(), lp.getLongitude(), loc
                                    .getAddrStr());

                            if (listener != null) {
                                listener.onLocationChanged(lp);
                            }

                            if (bdListener != null) {
                                bdListener.onLocationChanged(loc);
                            }
                            // Only the continuous mode keeps the client running. The one-shot
                            // modes end here after notifying both listeners.
                            if (locType != TYPE_ACCURACY)
                                stop();
                        }
                    }
                }
            }

        };

        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // The mock thread always puts a BDLocation in obj. Feeding it here sends simulated
                // points through the same filters as real fixes.
                BDLocation loc = (BDLocation) msg.obj;
                bdLocationLisener.onReceiveLocation(loc);
                return true;
            }
        });

        mockGpsThread = new Thread() {
            @Override
            public void run() {
                List<LocPoint> locList = new ArrayList<LocPoint>();
                if (locList != null) {
                    // Points are replayed in order, and the loop quits as soon as stop() clears
                    // isStart.
                    for (int index = 0; index < locList.size(); index++) {

                        if (!isStart) {
                            break;
                        }
                        LocPoint lp = locList.get(index);
                        // The first point is sent at once. Each later one waits its recorded gap
                        // from the point before it.
                        if (index != 0) {
                            try {
                                Thread.sleep(lp.getToPreviousCostTime());
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        BDLocation bd = new BDLocation(LocationManager.GPS_PROVIDER);
                        bd.setLatitude(lp.getLatitude());
                        bd.setLongitude(lp.getLongitude());
                        Message msg = new Message();
                        msg.obj = bd;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        };

    }

    /**
     * 巡逻调试模式下启动模拟GPS线程，然后启动百度定位。
     */
    private void startLocationService() {
        if (SPManager.Patrol.getPatrolDebug()) {
            new Thread(mockGpsThread).start();
        }

        // Real Baidu positioning starts even in debug mode, so real and simulated fixes can both
        // arrive.
        initBDLocation();

    }

    private void initBDLocation() {

        // Options come from locType each time, including for a reused client. A running client is
        // stopped and unregistered first, so the listener is registered once.
        if (bdLocationClient == null) {

            bdLocationClient = new LocationClient(context,
                    getLocationClientOption(locType));
        } else {
            if (bdLocationClient.isStarted()) {
                bdLocationClient.stop();
                bdLocationClient
                        .unRegisterLocationListener(bdLocationLisener);
            }
            bdLocationClient.setLocOption(getLocationClientOption(locType));

        }
        bdLocationClient.registerLocationListener(bdLocationLisener);
        bdLocationClient.start();

    }

    /**
     * 以最高精度持续定位。
     */
    public void start() {
        // Continuous high-accuracy mode uses a 3000 ms scan span and does not stop itself.
        this.locType = TYPE_ACCURACY;
        isStart = true;
        startLocationService();

    }

    /**
     * 根据类型定位
     */
    public void start(int type) {
        this.locType = type;
        isStart = true;
        startLocationService();

    }

    public void stop() {

        if (bdLocationClient != null) {
            bdLocationClient.unRegisterLocationListener(bdLocationLisener);
            bdLocationClient.stop();
        }

        // Clearing the flag also ends the mock replay loop at its next check.
        isStart = false;
    }

    /**
     * There is one slot per callback type, so a second registration replaces the first.
     */
    public void registerLocationListener(MixLocationLisener gpscallback) {
        listener = gpscallback;
    }

    public void registerLocationListener(MixBDLocationLisener bdListener) {
        this.bdListener = bdListener;
    }

    /**
     * Only the LocPoint callback is cleared. bdListener stays registered.
     */
    public void unregisterLocationListener() {
        listener = null;
    }

    /**
     * 根据类型得到百度定位参数
     */
    private LocationClientOption getLocationClientOption(int locationType) {
        LocationClientOption mOption = new LocationClientOption();
        // A span of 0 asks for a single fix, and 3000 asks for one every 3000 ms. TYPE_ACCURACY_ONCE
        // and TYPE_ADDR_ONCE ask for the address; other types get high accuracy, span 0, no address.
        int span = 0;
        LocationClientOption.LocationMode tempMode = LocationMode.Hight_Accuracy;
        if (locationType == TYPE_SAVING_ONCE) {
            span = 0;
            // 设置定位模式
            tempMode = LocationMode.Battery_Saving;
        } else if (locationType == TYPE_ACCURACY) {
            span = 3000;
            tempMode = LocationMode.Hight_Accuracy;
        } else if (locationType == TYPE_ACCURACY_ONCE || locationType == TYPE_ADDR_ONCE) {
            span = 0;
            tempMode = LocationMode.Hight_Accuracy;
            mOption.setIsNeedAddress(true);
        }
        mOption.setLocationMode(tempMode);
        mOption.setScanSpan(span);
        // Coordinates come back in Baidu's bd09ll latitude/longitude system and are saved without
        // conversion.
        mOption.setCoorType("bd09ll");
        mOption.setIsNeedLocationDescribe(false);
        mOption.setNeedDeviceDirect(false);
        mOption.setLocationNotify(false);
        mOption.setIgnoreKillProcess(true);
        mOption.setIsNeedLocationDescribe(false);
        mOption.setIsNeedLocationPoiList(false);
        mOption.SetIgnoreCacheException(false);

        return mOption;
    }

    /**
     * This callback receives fixes as LocPoint in every mode except TYPE_ADDR_ONCE.
     */
    public interface MixLocationLisener {
        void onLocationChanged(LocPoint location);
    }

    /**
     * This callback receives the raw BDLocation in every mode, including address lookups.
     */
    public interface MixBDLocationLisener {
        void onLocationChanged(BDLocation location);
    }

}
