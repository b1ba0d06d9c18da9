/*
 * Records a patrol route from location fixes and a one-second timer, keeping the live RouteData in
 * memory and writing it through PatrolModelHelper. init must run before startWork. startWork
 * resumes the route whose id is kept in SPManager, or starts a new one, then registers the
 * location listener, the timer callback and a screen on/off receiver. Fixes pass through
 * locationLisener, addLocationInRoute and addPointInRoute, which buffers non-GPS fixes, and reach
 * addPointToCache, which derives per-point deltas and drops redundant points. Ticks advance the
 * route time and save the points each whole minute, and stopWork saves the route and clears the
 * running state.
 */
package com.valnotix.app.patrol.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Vibrator;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.valnotix.app.patrol.model.LocPoint;
import com.valnotix.app.patrol.model.RouteData;
import com.valnotix.app.patrol.ui.activity.PatrolActionActivity;
import com.valnotix.app.patrol.ui.activity.PatrolBaiduActivity;
import com.valnotix.app.sys.SPManager;

import java.math.BigDecimal;
import java.util.List;

/**
 * 核心引擎模块，可根据不同功能和UI界面进行继承。
 */
public class PatrolBaseEngine extends BaseEngine {

    private static final String TAG = PatrolBaseEngine.class.getName();

    private static final long MINUTE_ONE = 60000; // 一分钟毫秒数
    private static final long MINUTES_FIVE = 300000; //大于五分钟之间两个点

    /**
     * False until the first usable fix is accepted; until then non-GPS fixes are only buffered to
     * pick a starting point.
     */
    protected boolean isInitLocation = false;

    private boolean isScreenOn = true; // 手机屏幕是否打开标识

    private PatrolModelHelper modelHelper = new PatrolModelHelper();

    /**
     * The single route being recorded; initRoute replaces it, while resumeRoute refills the
     * existing instance.
     */
    private RouteData data;

    /**
     * Set by continueWork and consumed by the next fix that passes the (0,0) check, which becomes
     * a FLAG_RESTART point; set again if that restart point is later rejected for poor accuracy.
     */
    protected boolean isContinueFlag;

    /**
     * While true, ticks do nothing and fixes arriving after initialisation are ignored.
     */
    protected boolean isPauseSports;
    /**
     * Guards startWork so listeners and receivers are registered once per run; stopWork clears it.
     */
    private boolean isSportsRuning;
    protected TimeEngine mTimeEngine;
    protected MixLocationService mGpsEngine;


    private boolean hasGps; //是否有GPS信号，只在应用提醒的时候使用


    public PatrolBaseEngine() {
        data = new RouteData(); //初始化运动数据
    }

    /**
     * Called by TimeEngine once a second on the main looper, with the total active milliseconds.
     */
    private TimeEngine.TimeCallBack mTimeCallBack = new TimeEngine.TimeCallBack() {

        @Override
        public void onTimeTick(long realTime) {
            // realTime:手机计算时间，因为是通过计算完成的，所以可能会受到手机系统时间改变和时间片切换影响，所以用于记录是否开始运动
            // 这样记录时间方式是不精确的，用realTime秒数相减来计算运动时间相对不精确
            if (!isPauseSports) {

                // Truncates to whole seconds, e.g. 61234 becomes 61000, so the 10-second and
                // one-minute modulo checks below can match exactly.
                long realTimeMs = realTime / 1000 * 1000;

                //处理定时保存数据和打开视图界面
                if (realTimeMs > data.getTotalCostTime()) {
                    // Entered only when the whole-second time passes the stored total, so each
                    // second is handled at most once; a second tick within the same second falls
                    // to the else branch.
                    data.setTotalCostTime(realTimeMs);
                    updateTotalTime(realTimeMs); //更新时间

                    // Runs after the total is set, so the minute check sees the value just stored.
                    doBackgroundThings();

                    //屏幕关闭,10秒打开
                    if (realTimeMs % 10000 == 0
                            && realTimeMs > 0
                            && !isScreenOn
                            && PatrolActionActivity.getInstance() == null) {
                        // Reopens the map screen every tenth second while the screen is off and no
                        // PatrolActionActivity instance exists; FLAG_ACTIVITY_NEW_TASK is needed
                        // because the context may not be an activity.
                        Intent intent = new Intent(mContext, PatrolBaiduActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                } else {
                    if (data.getTotalCostTime() - realTimeMs > 1000) { //realTime与现在时间差1秒以上，在重新设置
                        // Pulls the timer forward when the stored total is ahead, e.g. after a
                        // point time pushed it: stored 65000 and tick 63000 differ by 2000, so the
                        // timer resumes from 65000.
                        mTimeEngine.setResumeTime(data.getTotalCostTime());
                    }
                }

                speechEachMinute(data.getTotalCostTime());

            }
        }
    };

    /**
     * 处理后台数据
     */
    private void doBackgroundThings() {
        //每分钟保存点到本地
        if (data.getTotalCostTime() % MINUTE_ONE == 0) {
            // Fires when the total is an exact minute multiple, e.g. 180000, which the
            // whole-second rounding makes reachable.
            saveSportsData();
        }
    }

    /**
     * 每分钟播报
     */
    private void speechEachMinute(long totalCostTime) {

    }


    @Override
    public void init(Context context) {
        // Both engines are created here, and startWork, stopWork and the pause methods call them,
        // so init must come first.
        mContext = context;
        mGpsEngine = new MixLocationService(mContext); //初始化定位引擎
        mTimeEngine = new TimeEngine(mContext); //初始化时间引擎
    }

    /**
     * 位置监听器回调方法
     */
    private MixLocationService.MixLocationLisener locationLisener = new MixLocationService.MixLocationLisener() {
        @Override
        public void onLocationChanged(LocPoint location) {

            if (!isInitLocation) { //初始化定位点
                //1.暂存非GPS定位点
                if (!location.isGps()) {
                    // Candidates for the first point; the fix with the smallest accuracy value,
                    // meaning the tightest radius, is kept as the last location.
                    data.nonGpsList.add(location);

                    if (data.getLastLocation() == null || data.getLastLocation().getAccuracy() > location.getAccuracy()) { //更新最好的点用于初始化定位点
                        data.setLastLocation(location);
                    }
                }

                //2.初始化定位点
                if (location.isGps() || data.nonGpsList.size() > 5 || data.getLastLocation().getAccuracy() < 50) {
                    // Reached on a GPS fix, a sixth buffered non-GPS fix or a best buffered
                    // accuracy under 50. The last location cannot be null here, because a non-GPS
                    // fix was just stored as it. The fix that arrives is recorded, not the best
                    // buffered one.
                    isInitLocation = true;
                    data.nonGpsList.clear();
                    addLocationInRoute(location);

                } else {
                    // Fixes not yet good enough are passed to initLocation and are not recorded.
                    initLocation(location);
                }
            } else {

                //以是否暂停运动为条件，添加定位点到缓存
                if (!isPauseSports) {
                    // After initialisation, fixes during a pause are discarded, not buffered.
                    addLocationInRoute(location);
                }

            }
        }
    };


    /**
     * Stamps the route id and any pending continue marker on a fix, feeds it to the filter, then
     * pushes the route to the view.
     */
    private void addLocationInRoute(LocPoint location) {

        //忽略经纬度都为0的无效点
        if (location.getLatitude() == 0 && location.getLongitude() == 0) {
            return;
        }
        // A (0,0) fix returns before this line, so it leaves a pending continue marker unconsumed.
        location.setRouteId(data.getRouteId());
        if (isContinueFlag) { //手动设置继续点
            location.setFlag(LocPoint.FLAG_RESTART);
            isContinueFlag = false;
        }
        addPointInRoute(location);

        //更新界面数据
        updateRouteDate(getRuningSportsData());
    }

    /**
     * 处理过滤定位点
     * @param currPoint
     */
    private void addPointInRoute(LocPoint currPoint) {
        // The last location is set even when the fix is only buffered, so getCurrentLocation
        // reports the newest fix, not the newest stored point.
        data.setLastLocation(currPoint);
        // The first point of a route is stored directly even if it is not GPS, because buffering
        // starts only once pointList has an entry.
        if (!currPoint.isGps() && data.pointList.size() != 0) { //不是GPS点且以前点列表有值，处理非GPS点的情况，存入临时列表中
            data.nonGpsList.add(currPoint);

            if (currPoint.getAccuracy() < 50) {
                // Counts buffered fixes under 50. For accuracies 80, 40, 120, 30, 45 the count
                // reaches 3 at 45, the buffer flushes and 30 is picked.
                data.setNonGpsAccuracyLess50(data.getNonGpsAccuracyLess50() + 1);
            }

            //以下3个条件都不满足，则继续加入到临时列表中
            if (data.getNonGpsAccuracyLess50() > 2 || data.nonGpsList.size() >= 20 || currPoint.getFlag() == LocPoint.FLAG_RESTART) {
                //临时列表中过滤出一个精确性最好的点，把之前的点都删除，加入该点
                LocPoint routePoint = currPoint.getFlag() == LocPoint.FLAG_RESTART ? currPoint : compressNonGpsPoint(data.nonGpsList);

                // A flush happens on the third buffered fix under 50, the twentieth buffered fix,
                // or a continue point. The list cannot be empty here because a point was just
                // added, so the picked point is not null. A continue point is itself picked, as the
                // other buffered fixes predate the pause.
                data.nonGpsList.clear();
                data.setNonGpsAccuracyLess50(0);

                //加入数据列表
                if (routePoint.getAccuracy() < 500) { //加入数据列表，对定位点进行过滤处理
                    addPointToCache(routePoint, true);
                } else if (routePoint.getFlag() == LocPoint.FLAG_RESTART) {
                    // Lets the following fix carry FLAG_RESTART, so the pause gap is still
                    // excluded from distance.
                    isContinueFlag = true;
                }
            }

        } else { // 是GPS点处理，直接存入列表中
            //清空非GPS点，防止除第一个点之外存在的非GPS点
            data.nonGpsList.clear();

            //加入定位点
            addPointToCache(currPoint, true);
        }
    }

    /**
     * Derives a point's distance, time and speed from the stored tail and may drop that tail. With
     * addFlag false it only recomputes the current point, which is how a removal re-runs the
     * checks against the new tail. Only the outermost call, with true, appends the point and
     * updates the totals.
     */
    private void addPointToCache(LocPoint currPoint, boolean addFlag) {

        LocPoint prevPoint = null;
        if (data.pointList.size() > 0) {
            prevPoint = data.pointList.get(data.pointList.size() - 1);
        }

        //计算基本数据
        if (prevPoint == null) {
            // The first point of a route starts every running total at zero.
            currPoint.setToStartDistance(0);
            currPoint.setToStartCostTime(0);
            currPoint.setToPreviousCostTime(0);
            currPoint.setToPreviousDistance(0);

        } else if (currPoint.getFlag() != LocPoint.FLAG_RESTART && prevPoint != null) {

            // Negative gaps and distances are clamped to zero, so fixes out of time order do not
            // reduce totals.
            long costTimeMs = currPoint.getTime() - prevPoint.getTime();
            float distance = computeDistance(prevPoint, currPoint);
            if (costTimeMs < 0) {
                costTimeMs = 0;
            }
            if (distance < 0) {
                distance = 0;
            }

            currPoint.setToPreviousCostTime(costTimeMs);
            currPoint.setToPreviousDistance(distance);
            if (costTimeMs > 0) {
                // Meters per minute, e.g. 150 m over 30000 ms is 150 / 0.5 = 300.
                currPoint.setToPreviousSpeed(distance / (costTimeMs / (float) MINUTE_ONE)); // 单位:米/分钟
            }

            // Running totals build on the tail, so removing the tail and recomputing changes these
            // values too.
            currPoint.setToStartDistance(prevPoint.getToStartDistance() + distance);
            currPoint.setToStartCostTime(prevPoint.getToStartCostTime() + costTimeMs);

            // 删除后面非GPS的点
            if (data.pointList.size() > 1 && currPoint.isGps() && prevPoint.getFlag() != LocPoint.FLAG_RESTART) {

                // Reached only with at least two stored points, a GPS current point and a tail that
                // is no continue point, which keeps the pause gap out of the distance. A non-GPS
                // tail less than five minutes back is dropped if it is under a minute back or
                // closer than its own accuracy.
                if (!prevPoint.isGps() && currPoint.getToPreviousCostTime() < MINUTES_FIVE) {
                    //当点与点时间间隔小于一分钟或距离小于上一点精度时，删除上一个点
                    if (currPoint.getToPreviousCostTime() < MINUTE_ONE || distance < prevPoint.getAccuracy()) {
                        // Removed points go to the delete list so a later save drops them from the
                        // database; the recursive call re-derives the current point against the
                        // new tail and may remove again.
                        LocPoint deletePoint = data.pointList.remove(data.pointList.size() - 1); //删掉之前的点
                        data.addDeleteLocList(deletePoint);
                        addPointToCache(currPoint, false);
                    }
                } else if (prevPoint.isGps() && prevPoint.getToPreviousDistance() < 30) {
                    //上一个GPS点与其前一点距离小于30米，则过滤弃点

                    //直接去除移动距离小于20米的点
                    boolean pass = true;

                    // Between 20 and 30 m the tail is kept when the path through it is over 20%
                    // longer than the direct line, e.g. steps 25 and 25 against a 40 m direct line
                    // give 10/40 = 0.25, a turn worth keeping, while a 45 m direct line gives 0.11
                    // and drops it.
                    if (prevPoint.getToPreviousDistance() > 20 && data.pointList.size() >= 2) {
                        //判断点位置有没有偏向弃点方向超过20%,如果是则保留弃点
                        LocPoint updatePoint = data.pointList.get(data.pointList.size() - 2);

                        float directDistance = computeDistance(updatePoint, currPoint);
                        if ((prevPoint.getToPreviousDistance() + distance - directDistance) / directDistance > 0.2) {
                            pass = false;
                        }
                    }
                    if (pass) {
                        LocPoint deletePoint = data.pointList.remove(data.pointList.size() - 1); //删掉之前的点
                        data.addDeleteLocList(deletePoint);
                        addPointToCache(currPoint, false);
                    }
                }
            }

        } else {
            //定位点为停止继续点，则处理
            currPoint.setToStartDistance(prevPoint.getToStartDistance());
            currPoint.setToStartCostTime(prevPoint.getToStartCostTime());
            currPoint.setToPreviousCostTime(0);
            currPoint.setToPreviousDistance(0);
        }

        //当加入数据时，计算距离
        if (addFlag) {
            // Route totals follow the newest stored point; the timer callback then keeps the time
            // from falling behind it.
            data.setTotalCostTime(currPoint.getToStartCostTime());
            data.setTotalDistance(currPoint.getToStartDistance());
            data.setMaxSpeed(currPoint.getToPreviousSpeed());
            if (currPoint.getToStartCostTime() > 0) {
                // Meters per minute over the whole route, e.g. 3000 m in 900000 ms (15 minutes)
                // gives 200.
                data.setAverageSpeed(currPoint.getToStartDistance() / (currPoint.getToStartCostTime() / (float) MINUTE_ONE));
            }

            // Appended after the deltas are derived, so the point never becomes its own previous
            // point.
            data.pointList.add(currPoint);
        }
    }

    /**
     * 计算两点之间的距离
     *
     * @param prevPoint
     * @param currPoint
     * @return
     */
    private float computeDistance(LocPoint prevPoint, LocPoint currPoint) {
        // Uses the map SDK's distance between the two coordinates, in meters, the unit of the
        // accuracy and 20/30 thresholds above.
        return (float) DistanceUtil.getDistance(new LatLng(prevPoint.getLatitude(), prevPoint.getLongitude()),
                new LatLng(currPoint.getLatitude(), currPoint.getLongitude()));
    }

    private String array2Str(double[] value) {
        StringBuilder sb = new StringBuilder("[");
        for (double val : value) {
            sb.append(val).append(",");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * 过滤出一个最好的点
     * @param nonGpsList
     * @return
     */
    private LocPoint compressNonGpsPoint(List<LocPoint> nonGpsList) {
        // Returns null for an empty list; callers reach it only right after adding a fix.
        if (nonGpsList.size() == 0) {
            return null;
        }
        LocPoint minPoint = nonGpsList.get(0);
        // Strict comparison keeps the earliest fix among equal accuracies.
        for (LocPoint locPoint : nonGpsList) {
            if (minPoint.getAccuracy() > locPoint.getAccuracy()) {
                minPoint = locPoint;
            }
        }
        return minPoint;
    }

    /**
     * 返回当前位置点
     *
     * @return
     */
    public LocPoint getCurrentLocation() {
        // Null until the first fix arrives, or until resumeRoute restores a point.
        return data.getLastLocation();
    }

    public RouteData getRuningSportsData() {
        return data;
    }




    /**
     * 暂停工作
     */
    public void pauseWithOutVoice() {
        // Marks the most recent fix as an end point before saving, so the stored route records
        // where the pause began.
        if (data.getLastLocation() != null) {
            data.getLastLocation().setFlag(LocPoint.FLAG_END);
            data.setPausePoint();
        }
        saveSportsData();
        // Set after saving so the save sees the end flag; from here on, ticks and later fixes are
        // ignored.
        isPauseSports = true;
        mTimeEngine.pauseWork();
    }

    /**
     * 暂停工作实现
     */
    public void pauseWork() {
        pauseWithOutVoice();
    }

    /**
     * 继续工作实现
     */
    public void continueWork() {
        // Continue marker is set here and applied to the next accepted fix, while the timer folds
        // in the time already counted.
        isPauseSports = false;
        isContinueFlag = true; //设置继续点
        mTimeEngine.continueWork();
    }

    /**
     * GPS信号丢失动作,默认动作为提示
     */
    public void speechGpsLoss() {
        hasGps = false;
        Toast.makeText(mContext, "无GPS信号", Toast.LENGTH_SHORT).show();

        //震动提醒
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {200, 400, 200, 400, 200, 400};  //间隔时间
        // Android pattern of alternating wait and vibrate times, giving three 400 ms pulses; -1
        // means no repeat.
        vibrator.vibrate(pattern, -1);

    }

    public boolean getIsReceivedGPSSignal() {
        return false;
    }


    /**
     * GPS信号重新获取时动作，默认动作为提示
     */
    public void speechGpsRegain() {
        hasGps = true;
        Toast.makeText(mContext, "GPS重新获取", Toast.LENGTH_LONG).show();

        //震动提醒
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {200, 400, 200, 400, 200, 400};  //间隔时间
        vibrator.vibrate(pattern, -1);
    }

    /**
     * 获取当前运动状态是否为暂停
     *
     * @return
     */
    public boolean getSportsIsPaused() {
        return isPauseSports;
    }


    /**
     * 开始跑步的动作
     */
    @Override
    public void startWork() {

        // Makes repeated calls harmless while running; a second registration would be skipped.
        if (!isSportsRuning) {

            //查询是否有要恢复的运动数据是否有，有恢复，没有新建
            routeId = SPManager.Patrol.getRunningRouteId();
            if (routeId > 0) {
                resumeRoute(routeId);

            } else {
                initRoute();
            }

            //注册位置监听器
            mGpsEngine.registerLocationListener(locationLisener);
            // The route is set up before the listeners start, so the first fix and tick act on the
            // right data.
            mGpsEngine.start();

            //注册时间变换监听器
            mTimeEngine.registerTimeCallBack(mTimeCallBack);
            mTimeEngine.startWork();

            /**注册屏幕关闭的广播*/
            registBroadcast();

            //设置正在运动中
            isSportsRuning = true;
        }


    }

    private void initRoute() {
        // Clears every stored point row before starting, then stores the new id so a restart can
        // resume it.
        modelHelper.clearRunningRoute();
        data = new RouteData();
        isInitLocation = false;
        isPauseSports = false;
        isContinueFlag = false;
        routeId = modelHelper.getInitRouteId();
        data.setRouteId(routeId);
        SPManager.Patrol.setRunningRouteId(routeId);
    }

    private void resumeRoute(long routeId) {
        data.setRouteId(routeId);
        // Reloads the stored points in sn order and replays them through addPointToCache, so
        // totals and filters are rebuilt as live.
        List<LocPoint> pointList = modelHelper.loadResumeData(routeId);
        for (LocPoint point : pointList) {
            // Already in the database, so saveLocPoints will not write them again; a replayed
            // point removed by the filters is queued for deletion instead.
            point.setSave(true);
            addPointToCache(point, true); //依次重新添加原来get到的点
        }
        if (pointList.size() > 0) {
            // A resumed route skips the initial-fix wait because it already has a start point.
            data.setLastLocation(pointList.get(pointList.size() - 1));
            isInitLocation = true;
        }

        updateRouteDate(getRuningSportsData()); //界面更新
        // Timer restarts from the rebuilt total rather than zero.
        mTimeEngine.setResumeTime(data.getTotalCostTime()); //恢复时间界面更新
    }

    /**
     * 停止所有引擎工作
     */
    @Override
    public void stopWork() {
        // Saving first, while data and the listeners are intact, then stopping the engines.
        finishRoute();

        mGpsEngine.unregisterLocationListener();
        mGpsEngine.stop();

        mTimeEngine.unRegistTimeCallBack();
        mTimeEngine.stopWork();

        //解除广播注册
        unregistBroadcast();
        // Allows a new startWork, which will find the id reset to 0 and begin a new route.
        isSportsRuning = false;
    }


    /**
     * 注册广播接受
     **/
    private void registBroadcast() {
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("android.intent.action.SCREEN_OFF");
        intentfilter.addAction("android.intent.action.SCREEN_ON");
        if (null != mContext) {
            // Receives screen on/off broadcasts to know when to bring the patrol screen back.
            mContext.registerReceiver(mScreenBroadcastReceiver, intentfilter);
        }
    }

    /**
     * 解除广播接受
     **/
    private void unregistBroadcast() {
        // Unregistering a receiver that is not registered throws; the exception is caught and
        // printed.
        try {
            if (null != mContext) {
                mContext.unregisterReceiver(mScreenBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 屏幕关闭广播事件
     */
    private BroadcastReceiver mScreenBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                // Tracked for the ten-second reopen check in the timer callback.
                isScreenOn = false;
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                isScreenOn = true;
                //当Activity正在前台 直接返回前台，如果没打开则打开
                if (PatrolActionActivity.getInstance() == null) {
                    // No action screen open, so the map screen is started as a new task; otherwise
                    // the app is brought forward.
                    Intent intentMain = new Intent(mContext, PatrolBaiduActivity.class);
                    intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intentMain);
                } else {
                    setAppForeground();
                }
            }
        }
    };

    /**
     * 保存数据
     */
    public void saveSportsData() {
        // Nothing is written while the route has no points, and the delete list is then kept for a
        // later save.
        if (data.pointList.size() > 0) {
            modelHelper.saveLocPoints(data.pointList, data.getDeleteLocList());
            // Cleared only after the deletes run, so a removed point is deleted once.
            data.clearDeleteLocList(); //删除列表已删除
        }
    }

    public boolean deleteSportsData(long routeId) {
        return false;
    }

    public double getTotalDistance() {
        // Kilometers truncated to two decimals, e.g. 1234.9 m gives 1.2349, then 1.23.
        BigDecimal bigDecimal = new BigDecimal(data.getTotalDistance() / 1000);
        return bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public void blueFriendControll(int computeMethodType) {

    }


    public double getTotalDistanceSender() {
        // Same truncated kilometer value as getTotalDistance.
        BigDecimal bigDecimal = new BigDecimal(data.getTotalDistance() / 1000);
        return bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }

    private void finishRoute() {
        saveSportsData();
        // Points are saved before the RouteData so the route is stored with its points written.
        data.buidPointsStr();
        modelHelper.saveRouteData(data);
        // Clears every stored point row after the route row is saved.
        modelHelper.clearRunningRoute();

        // Zero means no unfinished route, so the next startWork calls initRoute.
        SPManager.Patrol.setRunningRouteId(0);
    }

    public boolean gettSportsIsRuning() {
        return isSportsRuning;
    }
}
