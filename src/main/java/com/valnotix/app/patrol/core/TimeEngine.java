/*
 * Counts active time from the wall clock and reports the running total to one callback each second
 * on the main thread. The total is the time of the earlier sections plus the time since the
 * current section began, so pause, continue, resume and a clock change each move a section
 * boundary. startWork registers a clock-change receiver and starts the ticks, and stopWork zeroes
 * the totals and unregisters.
 */
package com.valnotix.app.patrol.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * 计时功能模块
 */
public class TimeEngine {
    /**
     * Milliseconds counted in sections before the current one.
     */
    private long hisSectionCostTime;
    /**
     * Wall-clock start of the current section.
     */
    private long thisSectionStartTime;
    /**
     * Last computed total, which pause and a clock change fold into the earlier-section time.
     */
    private long allSectionCostTime;

    private Handler timeHandler;
    private boolean isTimerRuning = false;
    private Context context;
    private TimeCallBack mTimeCallBack;

    public TimeEngine(Context context) {
        this.context = context;
        timeHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 开启计时
     */
    private void startTimerSchedue() {
        if (!isTimerRuning) {
            thisSectionStartTime = System.currentTimeMillis();
            // First tick arrives one second after starting; each run then schedules the next.
            timeHandler.postDelayed(timeRunable, 1000);
            isTimerRuning = true;
        }
    }

    /**
     * 停止计时
     */
    private void cancelTimerSchedue() {
        isTimerRuning = false;
        timeHandler.removeCallbacks(timeRunable);
    }

    /**
     * 计时Runnable,引发计时回调
     * 其实只要改变thisSectionStartTime 就可以直接改变 回调得到的realTime
     */
    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            // Reposting before the callback keeps the one-second rhythm whatever the callback
            // does.
            timeHandler.postDelayed(timeRunable, 1000);
            execute();
        }
    };

    /**
     * 引发回调
     */
    void execute() {
        // E.g. earlier sections 5000 and a section begun 3200 ms ago give 8200.
        allSectionCostTime = System.currentTimeMillis() - thisSectionStartTime + hisSectionCostTime;
        if (mTimeCallBack != null) {
            mTimeCallBack.onTimeTick(allSectionCostTime);
        }
    }

    /**
     * 暂停计时
     */
    public void pauseWork() {
        // Records the total up to now and stops the ticks. isTimerRuning stays true, so stopWork
        // still unregisters the receiver after a pause.
        if (isTimerRuning) {
            allSectionCostTime = System.currentTimeMillis() - thisSectionStartTime + hisSectionCostTime;
        }
        timeHandler.removeCallbacks(timeRunable);
    }

    /**
     * 继续计时
     */
    public void continueWork() {
        // The paused total becomes the earlier-section time, so the time paused is not counted;
        // the first tick comes after 100 ms.
        hisSectionCostTime = allSectionCostTime;
        thisSectionStartTime = System.currentTimeMillis();
        timeHandler.postDelayed(timeRunable, 100);
    }

    /**
     * 设置恢复时间
     *
     * @param time
     */
    public void setResumeTime(long time) {
        // Sets all three so the next tick reports time plus the time elapsed since this call, e.g.
        // 65000 plus one second gives 66000.
        this.allSectionCostTime = time;
        this.hisSectionCostTime = time;
        this.thisSectionStartTime = System.currentTimeMillis();
    }

    /**
     * 系统时间修改广播接收者
     */
    BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A clock change starts a new section from the last total, e.g. total 5000 then clock
            // set back an hour gives 6000 a second later, not a negative value; time since the
            // last tick is lost.
            thisSectionStartTime = System.currentTimeMillis();
            hisSectionCostTime = allSectionCostTime;
        }
    };

    /**
     * 开始计时
     */
    public void startWork() {
        Log.d("time", "startwork");
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(Intent.ACTION_TIME_CHANGED);
        // Registered before the first tick so a clock change is caught from the start.
        context.registerReceiver(timeTickReceiver, intentfilter);
        startTimerSchedue();
    }

    /**
     * 停止工作
     */
    public void stopWork() {
        // After this a later start counts from zero unless setResumeTime is called.
        allSectionCostTime = 0;
        hisSectionCostTime = 0;
        boolean wasRunning = isTimerRuning; // 取消计时前记录状态，用于解除广播注册
        cancelTimerSchedue();
        try {
            if (wasRunning) context.unregisterReceiver(timeTickReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 时间回调接口
     */
    public interface TimeCallBack {
        void onTimeTick(long realTime);
    }

    /**
     * 注册回调
     *
     * @param timecallback
     */
    public void registerTimeCallBack(TimeCallBack timecallback) {
        mTimeCallBack = timecallback;
    }

    /**
     * 注销回调
     */
    public void unRegistTimeCallBack() {
        mTimeCallBack = null;
    }
}
