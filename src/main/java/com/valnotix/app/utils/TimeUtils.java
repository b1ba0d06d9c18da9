package com.valnotix.app.utils;

import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.valnotix.app.net.response.UserLoginRespBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    /** 打卡记录、上传时间等使用的格式 */
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";

    private TimeUtils() {
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 当前时间, yyyy-MM-dd HH:mm
     */
    public static String getTodayDate() {
        return format("yyyy-MM-dd HH:mm", new Date());
    }

    /**
     * 相对当前月偏移 offset 个月的那个月的第一天, yyyy-MM-dd
     */
    public static String getMonthZQOne(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, offset);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return format(DAY, cal.getTime());
    }

    /**
     * 相对当前月偏移 offset 个月的那个月的最后一天, yyyy-MM-dd
     */
    public static String getMonthXYYLast(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, offset);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(DAY, cal.getTime());
    }

    /**
     * 班次名称: 00-08 早, 08-16 中, 16-24 晚, 00-00 休, 其他 特
     * (时间为 HH:mm 或 HH:mm:ss)
     */
    public static String timeBj(String timeBegin, String timeEnd) {
        int begin = minuteOfDay(timeBegin);
        int end = minuteOfDay(timeEnd);
        if (begin == 0 && end == 8 * 60) {
            return "早";
        } else if (begin == 8 * 60 && end == 16 * 60) {
            return "中";
        } else if (begin == 16 * 60 && (end == 24 * 60 || end == 0)) {
            return "晚";
        } else if (begin == 0 && end == 0) {
            return "休";
        }
        return "特";
    }

    private static int minuteOfDay(String time) {
        if (time == null) {
            return -1;
        }
        String[] parts = time.trim().split(":");
        if (parts.length < 2) {
            return -1;
        }
        return TypeUtil.parseInt(parts[0]) * 60 + TypeUtil.parseInt(parts[1]);
    }

    /**
     * 当前毫秒时间戳, 用作文件名
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 毫秒 -> yyyy-MM-dd HH:mm:ss
     */
    public static String convertMillSecondsToTimeStr(long millSeconds) {
        return format(FULL, new Date(millSeconds));
    }

    /**
     * 秒 -> yyyy-MM-dd HH:mm:ss
     */
    public static String convertSecondsToTimeStr(long seconds) {
        return convertMillSecondsToTimeStr(seconds * 1000);
    }

    /**
     * 秒 -> yyyy-MM-dd HH:mm:ss
     */
    public static String convertSecondsToString(long seconds) {
        return convertSecondsToTimeStr(seconds);
    }

    /**
     * yyyy-MM-dd HH:mm:ss -> 毫秒; 格式不对时抛 IllegalArgumentException
     */
    public static long getTimeMills(String timeStr) {
        try {
            return new SimpleDateFormat(FULL, Locale.getDefault()).parse(timeStr).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time: " + timeStr, e);
        }
    }

    /**
     * 打卡记录(yyyy-MM-dd HH:mm:ss) -> 毫秒
     */
    public static long getTime(String record) {
        return getTimeMills(record);
    }

    /**
     * 按给定格式格式化毫秒时间; null 返回空串
     */
    public static String transferLongToDate(String dateFormat, Long millSec) {
        if (millSec == null) {
            return "";
        }
        return format(dateFormat, new Date(millSec));
    }

    /**
     * 比较两个同格式(yyyy-MM-dd HH:mm)的时间, 定长格式下文本顺序即时间顺序.
     * 前者早返回 -1, 相同 0, 晚 1
     */
    public static int compareDateTime(String time1, String time2) {
        return Integer.signum(time1.compareTo(time2));
    }

    /**
     * 毫秒 -> mm:ss
     */
    public static String convertMilliSecondToMinute2(int millSeconds) {
        int seconds = millSeconds / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 保存当天的排班(开始/结束时间及日期), 供打卡判断使用; 其他日期的排班忽略
     */
    public static void saveTimeToLocal(UserLoginRespBean.ScheduItemBean item, SharedPreferences.Editor edit) {
        Long scheduleDate = item.getScheduleDate();
        if (scheduleDate == null || !DateUtils.isToday(scheduleDate)) {
            return;
        }
        edit.putString("startTime", item.getStartTime());
        edit.putString("endTime", item.getEndTime());
        edit.putLong("scheduleDate", scheduleDate);
    }
}
