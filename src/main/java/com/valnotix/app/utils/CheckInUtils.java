/*
 * Decides whether a time falls in windows around the work shift described by the schedule date and
 * start/end times stored in Profile, and uses those checks to prompt a make-up check-in. Each
 * window method rebuilds the shift the same way: it keeps the date part of the schedule date,
 * appends the start or end time, and parses both back to milliseconds. Most of them then move an
 * end that is earlier than the start to the next day. A zero schedule date or empty end time makes
 * every check return false. autoCheckIn fetches the attendance record, stores its time in Checkin,
 * and calls the listener when both that time and now lie between two hours before the shift and
 * its end.
 */
package com.valnotix.app.utils;

import android.text.TextUtils;

import com.valnotix.app.MyApplication;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.GetAttendtionRespBean;
import com.valnotix.app.net.response.GetAttendtionRespBean.CheckInUser;
import com.valnotix.app.sys.SPManager.Checkin;
import com.valnotix.app.sys.SPManager.Profile;

import java.util.List;

/**
 * 打卡相关的Utils
 * 
 */
public class CheckInUtils {
    /**
     * 上班近两个小时的打卡记录判断的监听接口
     * 
     */
    public interface RecentlyHitCardRecordsListener {
        /**
         * Invoked at most once per autoCheckIn call, and only from the network success callback.
         */
        void shouldHitcard();
    }

    /**
     * 检查是否需要补偿打卡
     */
    public static void autoCheckIn(final RecentlyHitCardRecordsListener recordsListener) {
        // A uid of 0 is treated as no profile, so no request is sent.
        int uid = Profile.getUid();
        if (uid == 0) {
            return;
        }
        BaseNetEntity.getInstance().sendGetParams(MyApplication.applicationContext, null,
                false, new AsyncHttpResponseCallback<GetAttendtionRespBean>(GetAttendtionRespBean.class) {
                    @Override
                    public void onSuccess(GetAttendtionRespBean result) {
                        List<CheckInUser> datas = result.getData();
                        if (datas != null) {
                            try {
                                if (datas.size() > 0) {
                                    // Only the first record in the returned list is read.
                                    CheckInUser item = datas.get(0);
                                    // checkTime is in seconds; multiplying by the long literal
                                    // keeps the product in long arithmetic, so 1,000 seconds
                                    // becomes 1,000,000 milliseconds.
                                    long checkInTimeMills = item.getCheckTime() * 1000l;
                                    // Saved before the window checks, so isOffWork later sees this
                                    // time even when no prompt follows.
                                    Checkin.setCheckInTime(checkInTimeMills);

                                    if (CheckInUtils.isCheckInOnDuty(checkInTimeMills)
                                            && CheckInUtils.isBeforeOnDutyTwoHour()) {
                                        recordsListener.shouldHitcard();
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception from reading the record or running the checks is
                                // only printed, and no prompt is sent.
                                e.printStackTrace();
                            }
                        }
                    }
                }, CSUrl.GET_ATTENDANCE + "?uid=" + uid);
    }

    /**
     * 判断当前时间是否在上班前两个小时到下班时间之间
     * 
     * @return
     */
    public static boolean isBeforeOnDutyTwoHour() {
        String startTime = Profile.getScheduleStartTime();
        String endTime = Profile.getScheduleEndTime();
        long scheduleDate = Profile.getScheduleDate();
        long curTime = System.currentTimeMillis();

        if (scheduleDate == 0 || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return false;
        }
        // Keeps only the part before the first space of the formatted schedule date, so both times
        // are anchored on that day.
        String date = TimeUtils.convertMillSecondsToTimeStr(scheduleDate).split(" ")[0];
        String startTimeStr = date + " " + startTime;
        String endTimeStr = date + " " + endTime;
        long startTimeMills = TimeUtils.getTimeMills(startTimeStr);
        long endTimeMills = TimeUtils.getTimeMills(endTimeStr);
        // An end before the start means the shift ends the next day. Example: 22:00 to 06:00 on
        // day D becomes D 22:00 to D+1 06:00.
        if (endTimeMills < startTimeMills) {
            endTimeMills = endTimeMills + 24 * 3600 * 1000;
        }

        long rangTimeMills = 2 * 3600 * 1000l;
        startTimeMills = startTimeMills - rangTimeMills;
        // The window is [start - 2 h, end): for a 09:00 to 18:00 shift this is true from 07:00 up
        // to, but not including, 18:00.
        if (curTime >= startTimeMills && curTime < endTimeMills) {
            // 当前时间在上班前两个小时到下班时间之间
            return true;
        }
        return false;
    }

    /**
     * 判断当前时间是否在下班后的两个小时内
     * 
     * @return
     */
    public static boolean isOffWorkTime() {
        String startTime = Profile.getScheduleStartTime();
        String endTime = Profile.getScheduleEndTime();
        long scheduleDate = Profile.getScheduleDate();
        long curTime = System.currentTimeMillis();

        if (scheduleDate == 0 || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return false;
        }
        String date = TimeUtils.convertMillSecondsToTimeStr(scheduleDate).split(" ")[0];
        String startTimeStr = date + " " + startTime;
        String endTimeStr = date + " " + endTime;
        long startTimeMills = TimeUtils.getTimeMills(startTimeStr);
        long endTimeMills = TimeUtils.getTimeMills(endTimeStr);
        if (endTimeMills < startTimeMills) {
            endTimeMills = endTimeMills + 24 * 3600 * 1000;
        }

        long rangTimeMills = 2 * 3600 * 1000l;
        // The window becomes [end, end + 2 h): 18:00 up to 20:00 for a 09:00 to 18:00 shift.
        startTimeMills = endTimeMills;
        endTimeMills = endTimeMills + rangTimeMills;
        if (curTime >= startTimeMills && curTime < endTimeMills) {
            // 当前时间在下班后的两个小时内
            return true;
        }
        return false;
    }

    /**
     * True when now lies in [start - 2 h, end + 2 h); for a 09:00 to 18:00 shift that is 07:00 up
     * to 20:00.
     */
    public static boolean isFullTime() {
        String startTime = Profile.getScheduleStartTime();
        String endTime = Profile.getScheduleEndTime();
        long scheduleDate = Profile.getScheduleDate();
        long curTime = System.currentTimeMillis();

        if (scheduleDate == 0 || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return false;
        }
        String date = TimeUtils.convertMillSecondsToTimeStr(scheduleDate).split(" ")[0];
        String startTimeStr = date + " " + startTime;
        String endTimeStr = date + " " + endTime;
        long startTimeMills = TimeUtils.getTimeMills(startTimeStr);
        long endTimeMills = TimeUtils.getTimeMills(endTimeStr);

        long rangTimeMills = 2 * 3600 * 1000l;
        startTimeMills = startTimeMills - rangTimeMills;
        endTimeMills = endTimeMills + rangTimeMills;
        if (curTime >= startTimeMills && curTime < endTimeMills) {
            // 当前时间在上班前两个小时到下班后两个小时之间
            return true;
        }
        return false;
    }

    /**
     * True when now lies in [start, end) of the shift itself, with an overnight end moved to the
     * next day.
     */
    public static boolean isOnDutyTime() {
        boolean result = false;
        String startTime = Profile.getScheduleStartTime();
        String endTime = Profile.getScheduleEndTime();
        long scheduleDate = Profile.getScheduleDate();
        long curTime = System.currentTimeMillis();

        if (scheduleDate == 0 || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return false;
        }
        String date = TimeUtils.convertMillSecondsToTimeStr(scheduleDate).split(" ")[0];
        String startTimeStr = date + " " + startTime;
        String endTimeStr = date + " " + endTime;
        long startTimeMills = TimeUtils.getTimeMills(startTimeStr);
        long endTimeMills = TimeUtils.getTimeMills(endTimeStr);
        if (endTimeMills < startTimeMills) {
            endTimeMills = endTimeMills + 24 * 3600 * 1000;
        }
        if (curTime >= startTimeMills && curTime < endTimeMills) {
            result = true;
        }
        return result;
    }

    /**
     * 打卡时间判断签到
     * 
     * @return
     */
    public static boolean isCheckInOnDuty(long checkInTimeMills) {
        String startTime = Profile.getScheduleStartTime();
        String endTime = Profile.getScheduleEndTime();
        long scheduleDate = Profile.getScheduleDate();

        if (scheduleDate == 0 || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return false;
        }
        String date = TimeUtils.convertMillSecondsToTimeStr(scheduleDate).split(" ")[0];
        String startTimeStr = date + " " + startTime;
        String endTimeStr = date + " " + endTime;
        long startTimeMills = TimeUtils.getTimeMills(startTimeStr);
        long endTimeMills = TimeUtils.getTimeMills(endTimeStr);
        if (endTimeMills < startTimeMills) {
            endTimeMills = endTimeMills + 24 * 3600 * 1000;
        }

        long rangTimeMills = 2 * 3600 * 1000l;
        // Same [start - 2 h, end) window as isBeforeOnDutyTwoHour, but tested against the given
        // check-in time instead of now.
        startTimeMills = startTimeMills - rangTimeMills;
        // 包含前边两个小时
        if (checkInTimeMills >= startTimeMills && checkInTimeMills < endTimeMills) {
            // 打卡时间在上班前两个小时到下班时间之间
            return true;
        }
        return false;
    }

    /**
     * 是否下班打卡：打卡时间在下班后的两个小时内
     * 
     * @return
     */
    public static boolean isOffWork() {
        String startTime = Profile.getScheduleStartTime();
        String endTime = Profile.getScheduleEndTime();
        long scheduleDate = Profile.getScheduleDate();

        if (scheduleDate == 0 || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return false;
        }
        String date = TimeUtils.convertMillSecondsToTimeStr(scheduleDate).split(" ")[0];
        String startTimeStr = date + " " + startTime;
        String endTimeStr = date + " " + endTime;
        long startTimeMills = TimeUtils.getTimeMills(startTimeStr);
        long endTimeMills = TimeUtils.getTimeMills(endTimeStr);

        long rangTimeMills = 2 * 3600 * 1000l;
        startTimeMills = endTimeMills;
        endTimeMills = endTimeMills + rangTimeMills;

        // Tests the check-in time saved by autoCheckIn, not the current time, against [end, end +
        // 2 h).
        long checkInTimeMills0 = Checkin.getCheckInTime();
        if (checkInTimeMills0 >= startTimeMills && checkInTimeMills0 < endTimeMills) {
            // 下班打卡
            return true;
        }
        return false;
    }

    /**
     * True only once now is strictly past the end plus two hours; at exactly end + 2 h it is still
     * false.
     */
    public static boolean isAfterOffWorkTwoHour() {
        String startTime = Profile.getScheduleStartTime();
        String endTime = Profile.getScheduleEndTime();
        long scheduleDate = Profile.getScheduleDate();

        // Only the date and end time are required here; the start time is used just to detect an
        // overnight end.
        if (scheduleDate == 0 || TextUtils.isEmpty(endTime)) {
            return false;
        }
        String date = TimeUtils.convertMillSecondsToTimeStr(scheduleDate).split(" ")[0];
        String startTimeStr = date + " " + startTime;
        String endTimeStr = date + " " + endTime;
        long startTimeMills = TimeUtils.getTimeMills(startTimeStr);
        long endTimeMills = TimeUtils.getTimeMills(endTimeStr);
        if (endTimeMills < startTimeMills) {
            endTimeMills = endTimeMills + 24 * 3600 * 1000;
        }

        long rangTimeMills = 2 * 3600 * 1000l;
        endTimeMills = endTimeMills + rangTimeMills;
        long curTime = System.currentTimeMillis();// 当前时间
        if (curTime > endTimeMills) {
            // 当前时间已超过下班后两个小时
            return true;
        }
        return false;
    }

}
