/*
 * Converts between Date objects, epoch values and several text formats, and does calendar
 * arithmetic such as day and month boundaries, offsets and differences. Most formatting and
 * parsing goes through the shared static SimpleDateFormat fields, which use the device's default
 * locale and time zone, except timeFormatGMT, whose zone is pinned to GMT in the static block. The
 * parsing helpers log or print a failure and return null instead of throwing, so callers must
 * check for null. Time-of-day strings in HH:mm form become seconds through timeToSeconds, which
 * isTimeRepeat builds on.
 */
package com.valnotix.app.basic.utils;

import android.text.TextUtils;
import android.util.Log;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

	public static String TAG = DateUtil.class.getName();

	public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd" , Locale.getDefault());
	public final static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" , Locale.getDefault());
	public final static SimpleDateFormat timeFormat4File = new SimpleDateFormat("yyyyMMdd_HHmmss" , Locale.getDefault());
	/**
	 * Although this holds only hours and minutes, its zone is set to GMT in the static block
	 * below, so formatTime renders raw millisecond counts without the device's offset.
	 */
	public final static SimpleDateFormat timeFormatGMT = new SimpleDateFormat("HH:mm" , Locale.getDefault());

	private static final SimpleDateFormat HHMMSS = new SimpleDateFormat("HH:mm:ss" , Locale.getDefault());

	static {
		timeFormatGMT.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	/**
	 * Treats date as seconds since the epoch, multiplies by 1000 for Date and formats with the
	 * given pattern; null or empty input is returned unchanged, and non-numeric text throws
	 * NumberFormatException.
	 */
	public static String convertDate(String date, String format) {
		if ("".equals(date) || date == null) {
		} else {
//			获取格式化毫秒
			Long timesamp = Long.parseLong(date);
			timesamp = timesamp * 1000;
			date = new SimpleDateFormat(format ,Locale.getDefault()).format(new Date(timesamp));
		}
		return date;
	}

	/**
	 * 将时间字符串转换为日期
	 * */
	public static Date toDate(String dateStr) {
		Date date = null;
		try {
			// Parses only the yyyy-MM-dd pattern, so the result is local midnight of that day; a
			// failure is logged and yields null.
			date = dateFormat.parse(dateStr);
		} catch (ParseException e) {
			Log.d(TAG, "Fail to convert string to date, " + e.getMessage());
		}
		return date;
	}

	/**
	 * 将时间字符串转换为日期
	 * */
	public static Date parseDateTime(String dateTime) {
		Date date = null;
		// Null or empty input skips parsing and returns null, the same as a parse failure.
		if (!TextUtils.isEmpty(dateTime)) {
			try {
				date = timeFormat.parse(dateTime);
			} catch (ParseException e) {
				Log.d(TAG, "Fail to convert string to date, " + e.getMessage());
			}
		}
		return date;
	}

	/**
	 * 将日期转换为时间字符串
	 * 
	 * @return yyyy-MM-dd HH:mm:ss
	 * */
	public static String toTimeString(Date date) {
		return timeFormat.format(date);
	}

	/**
	 * 将日期转换为时间字符串
	 * 
	 * @return yyyy-MM-dd
	 * */
	public static String toString(Date date) {
		return dateFormat.format(date);
	}

	public static String timeToHHMM(String time) {
		// Drops the last three characters, turning "08:30:00" into "08:30"; input shorter than
		// three characters throws StringIndexOutOfBoundsException.
		return time.substring(0, time.length() - 3);
	}

	/**
	 * The argument is epoch milliseconds, formatted in the device's zone with a formatter created
	 * for this call.
	 */
	public static String dateToTime2(long time) {
		Date date = new Date(time);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" , Locale.getDefault());
		return formatter.format(date);

	}

	/**
	 * 根据传入时间获取到时分
	 *
	 * @return HH:mm
	 * */
	public static String getHM(Date date) {
		Calendar ca = Calendar.getInstance();
		ca.setTime(date);
		Integer hour = ca.get(Calendar.HOUR_OF_DAY);
		Integer minute = ca.get(Calendar.MINUTE);
		String rs_hour = hour.toString();
		String rs_minute = minute.toString();
		// Pads single digits, so 7 hours and 5 minutes become "07:05".
		if (rs_hour.length() == 1) {
			rs_hour = "0" + hour;
		}
		if (rs_minute.length() == 1) {
			rs_minute = "0" + minute;
		}
		return rs_hour + ":" + rs_minute;
	}

	/**
	 * 将时间（HH:mm）转换为秒数
	 * */
	public static Integer timeToSeconds(String time) {
		// Only the first two colon-separated parts are read, so "08:30" gives 8*3600 + 30*60 =
		// 30600 and "08:30:45" ignores the 45; a string without a colon throws
		// ArrayIndexOutOfBoundsException.
		String timeSplit[] = time.split(":");
		Integer hours = Integer.valueOf(timeSplit[0]);
		Integer minutes = Integer.valueOf(timeSplit[1]);
		Integer seconds = hours * 60 * 60 + minutes * 60;
		return seconds;
	}

	/**
	 * 将秒数格式化为小时：分钟：秒
	 * 
	 * @return HH:mm:ss
	 * */
	public static String getDuration(int totalSeconds) {
		// Example: 3725 gives hour 1, minutes 2 and seconds 5, printed "01:02:05"; hours above 99
		// print all their digits.
		int hour = totalSeconds / 3600;
		int minutes = (totalSeconds % 3600) / 60;
		int seconds = (totalSeconds % 3600) % 60;

		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(addZeroPrefix(hour));
		sBuffer.append(":");
		sBuffer.append(addZeroPrefix(minutes));
		sBuffer.append(":");
		sBuffer.append(addZeroPrefix(seconds));
		return sBuffer.toString();
	}

	public static String addZeroPrefix(int t) {
		// Only values below 10 get one leading zero: 5 gives "05", 12 gives "12".
		return t < 10 ? "0" + t : "" + t;
	}

	/**
	 * 计算两个时间之间相差的秒数
	 * */
	public static int getTimeSeconds(Date start, Date end) {
		long l = end.getTime() - start.getTime();
		// Division truncates toward zero, so 1999 ms gives 1; the result is negative when end
		// precedes start.
		return (int) (l / 1000);
	}

	public static Date getPreviousDate(Integer days) {
		Calendar todayCal = Calendar.getInstance();
		todayCal.setTime(new Date());
		// Subtracting days from the day-of-month field relies on GregorianCalendar rolling
		// out-of-range days into earlier months, and the zeroed time fields make the result local
		// midnight that many days before today.
		Calendar c = new GregorianCalendar(todayCal.get(Calendar.YEAR), 
				todayCal.get(Calendar.MONTH),
				todayCal.get(Calendar.DAY_OF_MONTH) - days, 0, 0, 0);
		return c.getTime();
	}

	public static Date getToday() {
		// Zero days back yields midnight at the start of the current day.
		return getPreviousDate(0);
	}

	/**
	 * 判断两个时间段是否重复
	 * 
	 * @return 时间段是否交叉
	 * */
	public static boolean isTimeRepeat(String startTimeOne, String endTimeOne,
			String startTimeTwo, String endTimeTwo) {
		Integer startOne = timeToSeconds(startTimeOne);
		Integer endOne = timeToSeconds(endTimeOne);
		// An end of 00:00 means midnight at the close of the day, so it becomes 86400 seconds and
		// a range like 22:00 to 00:00 stays forward.
		if (endOne == 0)
			endOne = 60 * 60 * 24;// 24小时的秒数

		Integer startTwo = timeToSeconds(startTimeTwo);
		Integer endTwo = timeToSeconds(endTimeTwo);
		if (endTwo == 0)
			endTwo = 60 * 60 * 24;// 24小时的秒数

		Boolean flag = false;
		// 时间段不交叉的情况：即有一个时间段结束时分段比另一个时间段开始时分段早，或者一个时间段开始时分段比另一个时间段结束时分段晚
		if (endTwo <= startOne || startTwo >= endOne) {
			flag = false;
		} else {// 其他情况，即为时间段交叉
			flag = true;
		}
		return flag;
	}

	/**
	 * 获取当天是本周的第几天
	 * */
	public static int DayOfWeek() {
		Calendar now = Calendar.getInstance();
		// Calendar numbers Sunday 1 through Saturday 7; shifting down by one and mapping 0 to 7
		// gives Monday 1 through Sunday 7.
		int nWeek = now.get(Calendar.DAY_OF_WEEK);
		nWeek--;
		if (nWeek == 0) {
			nWeek = 7;
		}
		return nWeek;
	}

	public static String getCurrentTimeMillis() {
		// Returns the current time as yyyy-MM-dd HH:mm:ss text, not a millisecond count.
		return timeFormat.format(new Date());
	}

	public static Timestamp getCurrentSqlDate(String dateTime) {
		Date date = null;
		try {
			// A parse failure prints the stack trace and returns null rather than a Timestamp.
			date = timeFormat.parse(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		return new Timestamp(date.getTime());
	}



	public static String getBeforeTime(int hours) {
		Date date = new Date();
		Calendar dar = Calendar.getInstance();
		dar.setTime(date);
		// A negative hours value moves back in time; the result keeps the full date and time.
		dar.add(Calendar.HOUR_OF_DAY, hours);
		return timeFormat.format(dar.getTime());
	}

	public static String getBeforeTime(String tTime, int hours) {
		Date date = null;
		// tTime is parsed as a date only, so the offset counts from midnight and the output drops
		// the time: adding 23 hours keeps the same day, adding 24 moves to the next.
		date = toDate(tTime);
		Calendar dar = Calendar.getInstance();
		dar.setTime(date);
		dar.add(Calendar.HOUR_OF_DAY, hours);
		return dateFormat.format(dar.getTime());
	}

	/**
	 *
	 *获取yyyy-MM-dd格式的时间
	 * @return String
	 */
	public static String formatDate(Date resouce){
		return dateFormat.format(resouce);
	}
	/**
	 * @param millisecond
	 * @return HH:mm（GMT）
	 */
	public static String formatTime(long millisecond){
		Date resouce = new Date(millisecond);
		// Formatting in GMT means 5,400,000 ms prints "01:30" whatever the device's zone.
		return timeFormatGMT.format(resouce);
	}


	/**
	 * @return HH:mm:ss
	 */
	public static String formatHHMMSS(long millisecond){
		// Uses the device's default zone, unlike formatTime.
		return HHMMSS.format(new Date(millisecond));
	}

	/**
	 *
	 * @param source
	 * @return yyyyMMdd_HHmmss
	 */
	public static String formatTime4File(Date source) {
		return timeFormat4File.format(source);
	}


	/**
	 * 获取本月第一天的日期
	 */
	public static Date getFirstDayOfThisMonth() {
		Calendar base = Calendar.getInstance();
		// Day 1 with zeroed time fields gives local midnight at the start of the current month.
		Calendar c = new GregorianCalendar(base.get(Calendar.YEAR),
				base.get(Calendar.MONTH), 1, 0, 0, 0);
		return c.getTime();
	}

	/**
	 * 获取{@code base}月第一天的日期
	 */
	public static Date getFirstDayOfMonth(Date base) {
		Calendar baseCal = Calendar.getInstance();
		baseCal.setTime(base);
		Calendar c = new GregorianCalendar(baseCal.get(Calendar.YEAR),
				baseCal.get(Calendar.MONTH), 1, 0, 0, 0);
		return c.getTime();
	}

	/**
	 * 获取下一个月第一天
	 */
	public static Date getFirstDayOfNextMonth() {
		Calendar todayCal = Calendar.getInstance();
		Calendar c = new GregorianCalendar(todayCal.get(Calendar.YEAR), todayCal.get(Calendar.MONTH), 1, 0, 0, 0);
		// Adding the month after pinning day 1 avoids any day clamping and rolls December over
		// into January of the next year.
		c.add(Calendar.MONTH, 1);
		return c.getTime();
	}

	/**
	 * 日期向前向后移动过个月
	 *
	 * @param base
	 * @param num
	 */
	public static Date addMonth(Date base, int num) {
		Calendar baseCal = Calendar.getInstance();
		baseCal.setTime(base);
		// Calendar.add clamps the day when the target month is shorter, so the 31st plus one month
		// lands on that month's last day.
		baseCal.add(Calendar.MONTH, num);
		return baseCal.getTime();
	}

	/**
	 * 日期向前向后移动day天
	 *
	 * @param base
	 * @param value
	 */
	public static Date addDay(Date base, int value) {
		Calendar baseCal = Calendar.getInstance();
		baseCal.setTime(base);
		// Out-of-range days roll across month and year boundaries, and negative values move
		// backwards.
		baseCal.add(Calendar.DAY_OF_MONTH, value);
		return baseCal.getTime();
	}


	/**
	 * 获取两个月份差
	 *
	 * @param left
	 * @param right
	 */
	public static int compareMonth(Date left, Date right) {
		Calendar leftCal = Calendar.getInstance();
		leftCal.setTime(left);
		Calendar rightCal = Calendar.getInstance();
		rightCal.setTime(right);

		// Counts calendar months from right to left and ignores days: left in March of one year
		// and right in November of the year before gives 12 + (2 - 10) = 4.
		int value = (leftCal.get(Calendar.YEAR) - rightCal.get(Calendar.YEAR)) * 12;
		value += (leftCal.get(Calendar.MONTH) - rightCal.get(Calendar.MONTH));

		return value;
	}

	/**
	 * 毫秒转时分秒格式
	 *
	 * @param millionSeconds
	 * @param isAlwaysShowHour
	 */
	public static String getSportShowTime(long millionSeconds,
										  boolean isAlwaysShowHour) {
		// Example: 3,725,000 ms gives 5 seconds, 2 minutes and 1 hour, printed "01:02:05"; 125,000
		// ms prints "02:05", or "00:02:05" when isAlwaysShowHour is true.
		int seconds = (int) (millionSeconds / 1000 % 60);
		int minutes = (int) ((millionSeconds / 1000 / 60) % 60);
		int hours = (int) (millionSeconds / 1000 / 3600);
		StringBuilder stringbuilder = new StringBuilder();
		if (hours > 0) {
			if (hours < 10) {
				stringbuilder.append("0" + hours);
			} else {
				stringbuilder.append(String.valueOf(hours));
			}
			stringbuilder.append(":");
		} else {
			if (isAlwaysShowHour) {
				stringbuilder.append("00:");
			}
		}
		if (minutes < 10) {
			stringbuilder.append("0" + minutes);
		} else {
			stringbuilder.append(String.valueOf(minutes));
		}
		stringbuilder.append(":");
		if (seconds < 10) {
			stringbuilder.append("0" + seconds);
		} else {
			stringbuilder.append(String.valueOf(seconds));
		}
		return stringbuilder.toString();
	}

	/**
	 * 获取当天开始时间
	 *
	 * @param date
	 */
	public static Date dayBegin(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Zeroing every field below the day, milliseconds included, gives the first instant of
		// that local day.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/**
	 * 获取当天结束时间
	 *
	 * @param date
	 */
	public static Date dayEnd(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Setting 999 ms makes this the last representable instant of the day, so an inclusive
		// range from dayBegin to dayEnd covers the whole day.
		c.set(Calendar.HOUR_OF_DAY, 23);
		c.set(Calendar.MINUTE, 59);
		c.set(Calendar.SECOND, 59);
		c.set(Calendar.MILLISECOND, 999);
		return c.getTime();
	}

	public static void main(String[] args) {
		// Prints the start of the current month when run as a plain Java program.
		System.out.println(getFirstDayOfThisMonth());
	}
}
