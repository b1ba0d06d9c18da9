/*
 * Singleton that loads work-shift schedules from the server or the local database and works out
 * which shift applies right now. getShifts fetches from the server for months more than one away,
 * reads locally when the last refresh (kept in SPManager.Checkin) is within seven days and in the
 * current month, and otherwise refreshes a three-month window that replaces the stored table.
 * While a server request is in flight, refreshFromServerFlag is set and other calls get an error
 * callback. getCurrentShift caches a yesterday/today/tomorrow array built from stored rows, fills
 * gaps from template rows with shiftId -3, 0 and -2, and matches the current time against each
 * slot's window widened by two hours.
 */
package com.valnotix.app.attn.logic;

import android.content.Context;
import android.util.Log;

import com.valnotix.app.MyApplication;
import com.valnotix.app.attn.model.ScheduleRecord;
import com.valnotix.app.attn.model.ScheduleRecordRespBean;
import com.valnotix.app.attn.model.WorkShift;
import com.valnotix.app.basic.UIValueCallBack;
import com.valnotix.app.basic.db.LocalDbHelper;
import com.valnotix.app.basic.utils.DateUtil;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.sys.SPManager;

import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;

/**
 * 考勤模块类
 */
public class AttendanceModelHelper {
	private static final String TAG = AttendanceModelHelper.class.getName();
	private static AttendanceModelHelper instance;
	private static Object lock = new Object();
	/**
	 * Three slots indexed by IDX_*; null forces a rebuild on the next getCurrentShift, and a
	 * successful server fetch can null it.
	 */
	private WorkShift shifts[] = null;
	/**
	 * Starts at epoch so the first getCurrentShift call always rebuilds the slots.
	 */
	private java.util.Date shiftsUpdateDate = new java.util.Date(0L);// 排班数据最后刷新时间
	/**
	 * Set when a server request starts and cleared on the success, response-failure and failure
	 * paths.
	 */
	private boolean refreshFromServerFlag = false;// 是否从网络刷新排班数据标识
	private long refreshTime = 0L;
	private Context context = null;
	// 定义时间常量
	public static final long TWO_HOUR_MS = 2 * 60 * 60 * 1000;
	/**
	 * 86,400,000 ms; SEVENT_DAY_MS is 604,800,000 ms.
	 */
	public static final long DAY_MS = 24 * 60 * 60 * 1000;
	public static final long SEVENT_DAY_MS = DAY_MS * 7;

	/**
	 * These indexes also serve as day offsets in isValidCheckTime, so yesterday, today, tomorrow
	 * must stay 0, 1, 2.
	 */
	private static final int IDX_YESTERDAY = 0;
	private static final int IDX_TODAY = 1;
	private static final int IDX_TOMORROW = 2;

	/**
	 * 构造方法
	 */
	private AttendanceModelHelper() {
		context = MyApplication.applicationContext;
	}

	/**
	 * 初始化对象方法
	 */
	public static AttendanceModelHelper getInstance() {
		// The second check inside the lock keeps two racing first callers from both constructing
		// an instance.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new AttendanceModelHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * 根据日期获取排班数据
	 */
	public void getShifts(java.util.Date baseDate,
			UIValueCallBack<List<WorkShift>> callback) {
		// The refresh time is 0 after setShiftRefreshFlag or refreshShift, which makes the
		// seven-day test fail and sends the call to the refresh branch.
		long time = SPManager.Checkin.getLastRefreshTime();
		// 访问时间大于近一月, 直接从服务器上拉取数据
		if (java.lang.Math.abs(DateUtil.compareMonth(new java.util.Date(),
				baseDate)) > 1) {
			java.util.Date start = DateUtil.getFirstDayOfMonth(baseDate);
			java.util.Date end = DateUtil.addMonth(start, 1);
			// Passes isUpdate false, so a distant month is shown but never written to the local
			// table.
			getShiftFromServer(start, end, false, callback);
		} // 刷新时间在7天内, 并且是当本月，直接从本地获取数据
		else if (System.currentTimeMillis() - time <= SEVENT_DAY_MS
				&& DateUtil.compareMonth(new java.util.Date(),
						new java.util.Date(time)) == 0) {
			java.util.Date start = DateUtil.getFirstDayOfMonth(baseDate);
			java.util.Date end = DateUtil.addMonth(start, 1);
			getShiftFromLocal(start, end, callback);
		} // 刷新数据
		else {
			// This branch ignores baseDate and refreshes the fixed window around the current
			// month.
			refreshShift(true, callback);
		}
	}

	/**
	 * 设置排班刷新标识
	 */
	public void setShiftRefreshFlag() {
		// Zeroing the time makes the next getShifts or waitLoadData refresh from the server, since
		// now minus 0 is far more than seven days.
		SPManager.Checkin.setLastRefreshTime(0L);
	}

	/**
	 * 刷新排班
	 * 
	 * @param isUpdate
	 *            是否需要更新
	 * @param callback
	 *            回调
	 */
	public void refreshShift(boolean isUpdate,
			final UIValueCallBack<List<WorkShift>> callback) {
		// Cleared before fetching, so if the fetch fails the next call retries; it is set again
		// only after a successful fetch with data.
		SPManager.Checkin.setLastRefreshTime(0L);
		java.util.Date fistDayOfThisMonth = DateUtil.getFirstDayOfThisMonth();
		// The window runs from the first day of last month up to, but not including, the first day
		// of the month after next, which is three months.
		java.util.Date start = DateUtil.addMonth(fistDayOfThisMonth, -1);
		java.util.Date end = DateUtil.addMonth(fistDayOfThisMonth, 2);
		getShiftFromServer(start, end, isUpdate, callback);
	}

	/**
	 * 从本地获取排班
	 * 
	 * @param start
	 *            开始时间
	 * @param end
	 *            结束时间
	 * @param callback
	 *            回调
	 */
	private List<WorkShift> getShiftFromLocal(java.util.Date start,
			java.util.Date end, UIValueCallBack<List<WorkShift>> callback) {
		// Because SQL evaluates AND before OR, this selects rows with effectDate in [start, end)
		// plus every template row with shiftId <= 0, whatever its date.
		WhereBuilder builder = WhereBuilder.b("effectDate", ">=",
				start);
		builder.and("effectDate", "<", end);
		// 取出所有休假
		builder.or("shiftId", "<=", 0);

		List<WorkShift> result = LocalDbHelper.getInstance().queryAll(
				WorkShift.class, builder, "effectDate", false);
		if (callback != null) {
			// The callback runs synchronously on the caller's thread before the list is returned.
			callback.success(result);
		}
		return result;
	}

	/**
	 * 从服务器获取排班数据
	 * 
	 * @param startDate
	 *            开始时间
	 * @param endDate
	 *            结束时间
	 * @param isUpdate
	 *            是否需要更新
	 * @param callback
	 *            回调
	 */
	private void getShiftFromServer(final java.util.Date startDate,
			final java.util.Date endDate, final boolean isUpdate,
			final UIValueCallBack<List<WorkShift>> callback) {
		// A call made while a request is in flight falls through to the error branch at the end of
		// this method.
		if (!refreshFromServerFlag
				&& System.currentTimeMillis() - refreshTime >= 1000 * 30)
		{
			refreshFromServerFlag = true;
			String requstUrl = CSUrl.LP_WORK
					+ "?uid=%d&startDate=%s&endDate=%s&newVersion=true";
			int uid = SPManager.Profile.getUid();// 获取当前用户Id
			String startDateStr = DateUtil.formatDate(startDate);
			String endDateStr = DateUtil.formatDate(endDate);
			requstUrl = String.format(requstUrl, uid, startDateStr, endDateStr);
			Log.d(TAG, "request shifts from server: " + requstUrl);
			BaseNetEntity.getInstance().sendGetParams(context, "获取当前月份的排班情况",
					false,
					new AsyncHttpResponseCallback<ScheduleRecordRespBean>(
							ScheduleRecordRespBean.class) {
						@Override
						public void onSuccess(ScheduleRecordRespBean bean) {
							// When the server sends no data, an empty list reaches the callback,
							// and the table and the refresh time are left untouched.
							List<WorkShift> list = new java.util.ArrayList<WorkShift>();
							if (bean.getData() != null
									&& bean.getData().size() > 0) {
								for (ScheduleRecord item : bean.getData()) {
									WorkShift shift = WorkShift.build(item);
									list.add(shift);
								}
								if (isUpdate) {
									// The whole table is cleared, including rows outside the
									// fetched window, before the new rows are saved.
									LocalDbHelper.getInstance().clearAll(
											WorkShift.class);
									if (list != null && !list.isEmpty()) {
										LocalDbHelper.getInstance().save(list);
									}
									// 刷新日期
									SPManager.Checkin
											.setLastRefreshTime(System
													.currentTimeMillis());
								}
							}
							// d1 is tomorrow and d2 is yesterday, matching initTodayShifts' use of
							// getPreviousDate. refreshShift's window always contains d1, so every
							// refresh drops the cached slots and getCurrentShift rebuilds them
							// from the newly saved rows.
							long d1 = DateUtil.getPreviousDate(-1).getTime();
							long d2 = DateUtil.getPreviousDate(1).getTime();
							if ((startDate.getTime() < d1 && endDate.getTime() > d1)
									|| (startDate.getTime() > d1
											&& startDate.getTime() < d2 && endDate
												.getTime() > d1))
								shifts = null;
							refreshFromServerFlag = false;
							if (callback != null) {
								callback.success(list);
							}
						}

						@Override
						public void onResponeFailure(BaseNetBean baseBean) {
							// Clearing the flag on failure lets a later call try the server again.
							super.onResponeFailure(baseBean);
							refreshFromServerFlag = false;
							if (callback != null) {
								callback.error(-1, baseBean.getMessage());
							}
						}

						@Override
						public void onFailure(Throwable error) {
							refreshFromServerFlag = false;
							super.onFailure(error);
							if (callback != null) {
								callback.error(-1, error.getMessage());
							}
						}
					}, requstUrl);
		} else if (callback != null) {
			// The error code is always -1 here and in both failure callbacks.
			callback.error(-1, "并发刷新,稍后重试");
		}
	}

	/**
	 * 异步加载数据
	 * 
	 * @param callback
	 */
	public void waitLoadData(final UIValueCallBack<List<WorkShift>> callback) {
		// 获取最后加载时间
		long time = SPManager.Checkin.getLastRefreshTime();
		// When data is fresh, the callback gets null rather than a list, so callers must handle
		// null. Unlike the other methods, this one needs a non-null callback.
		if (System.currentTimeMillis() - time <= SEVENT_DAY_MS
				&& DateUtil.compareMonth(new java.util.Date(),
						new java.util.Date(time)) == 0) {
			callback.success(null);
		} // 刷新日期
		else {
			refreshShift(true, callback);
		}
	}

	/**
	 * 获取当前值班
	 */
	public synchronized WorkShift getCurrentShift() {
		// 获取当前日期（无分秒）
		java.util.Date today = DateUtil.getToday();
		// 如果为空或者日期已变化，则重新更新排班
		if (shifts == null || shiftsUpdateDate.getTime() != today.getTime()) {
			// Rebuilds once per calendar day or after a server fetch has nulled the cache.
			shifts = initTodayShifts();// 获取当天排班信息[昨天，今天，明天]
			shiftsUpdateDate = today;
		}
		WorkShift curShift = null;
		// 以昨天零点为基准的当前时间
		long now = System.currentTimeMillis() - today.getTime() + DAY_MS;
		// Slots are tried in the order yesterday, today, tomorrow, so an overnight shift from
		// yesterday wins over today's slot.
		for (int i = 0; i < shifts.length; i++) {
			// 当前时间是否匹配上班时间
			if (shifts[i] != null && isValidCheckTime(shifts[i], now, i)) {
				curShift = shifts[i];
				break;
			}
		}
		// 如果都不合适
		if (curShift == null) {
			// When nothing matches, today's slot is returned even though it is outside its window.
			curShift = shifts[IDX_TODAY];
		}
		return curShift;
	}

	/**
	 * 是否为签到时间
	 * 
	 * @param workShift
	 *            上班时间对象
	 * @param now
	 *            当前日期
	 * @param baseDay
	 *            基本日期
	 */
	public boolean isValidCheckTime(WorkShift workShift, long now, int baseDay) {
		// Start and end are offsets within the slot's day, shifted by baseDay days. For today
		// (baseDay 1) at 08:00–17:00, the window is 30 h to 43 h after yesterday's midnight, so a
		// now of 32 h matches.
		long startTime = workShift.getStartTime() + DAY_MS * baseDay
				- TWO_HOUR_MS; // 开始时间 - 2小时
		long endTime = workShift.getEndTime() + DAY_MS * baseDay + TWO_HOUR_MS;// 结束时间 + 2小时
		// 开始时间在结束时间之前
		if (workShift.getStartTime() < workShift.getEndTime()) {
			// 当前时间> 开始时间 and 当前时间 < 结束时间
			if (now > startTime && now < endTime) {
				return true;
			}
		} else {// 跨天排班
			// For a shift that crosses midnight, endTime already includes the day offset, and one
			// more day moves it into the next day. For yesterday 22:00–06:00, the window is 20 h
			// to 32 h, so 07:00 today (31 h) matches. A slot with both times 0, as set for rest
			// days, also takes this branch and spans its whole day plus two hours on each side.
			if (now > startTime && now < DAY_MS + endTime) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 初始化当天上班信息
	 */
	private WorkShift[] initTodayShifts() {
		// getPreviousDate(1) gives yesterday and getPreviousDate(-1) gives tomorrow; the indexing
		// below depends on this.
		java.util.Date today = DateUtil.getToday();// 当前时间
		java.util.Date yesterday = DateUtil.getPreviousDate(1);// 昨日时间
		java.util.Date tomorrow = DateUtil.getPreviousDate(-1);// 明日时间

		WhereBuilder builder = WhereBuilder.b("effectDate", "=", today);
		builder.or("effectDate", "=", yesterday);
		builder.or("effectDate", "=", tomorrow);
		List<WorkShift> result = LocalDbHelper.getInstance().queryAll(
				WorkShift.class, builder, "effectDate", false);
		WorkShift[] customeShift = new WorkShift[3];
		// 整理排班数据
		if (result != null && result.size() > 0) {
			for (WorkShift s : result) {
				// 只取shiftId大于0的具体排班
				if (s.getShiftId() > 0) {
					// 昨天排班
					if (s.getEffectDate().getTime() == yesterday.getTime()) {
						customeShift[IDX_YESTERDAY] = s;
					} // 今日排班
					else if (s.getEffectDate().getTime() == today.getTime()) {
						customeShift[IDX_TODAY] = s;
					} // 明日排班
					else if (s.getEffectDate().getTime() == tomorrow.getTime()) {
						customeShift[IDX_TOMORROW] = s;
					}
				}
			}
		}

		// 考勤数据不完整
		if (customeShift[IDX_YESTERDAY] == null
				|| customeShift[IDX_TODAY] == null
				|| customeShift[IDX_TOMORROW] == null) {
			// 不完整 需要自行填充
			WorkShift todayWorkShift = new WorkShift();
			todayWorkShift.setEffectDate(today);// 今日
			WorkShift yesterdayWorkShift = new WorkShift();
			yesterdayWorkShift.setEffectDate(yesterday);// 昨日
			WorkShift tomorrowWorkShift = new WorkShift();
			tomorrowWorkShift.setEffectDate(tomorrow);// 明日
			
			// 查询id为-3的数据
			builder = WhereBuilder.b("shiftId", "=", -3);
			result = LocalDbHelper.getInstance().queryAll(WorkShift.class,
					builder, "shiftId", true);
			if (result != null && result.size() != 0) {
				// 设置有效上班时间、结束时间、当前值班网格、队员id串
				setWorkShift(todayWorkShift, result.get(0));
				setWorkShift(yesterdayWorkShift, result.get(0));
				setWorkShift(tomorrowWorkShift, result.get(0));
			}
			
			// 正常上班, 查询id为0的数据
			builder = WhereBuilder.b("shiftId", "=", 0);
			result = LocalDbHelper.getInstance().queryAll(WorkShift.class,
					builder, "shiftId", true);
			if (result != null && result.size() != 0) {
				// 设置有效上班时间、结束时间、当前值班网格、队员id串
				setWorkShift(todayWorkShift, result.get(0));
				setWorkShift(yesterdayWorkShift, result.get(0));
				setWorkShift(tomorrowWorkShift, result.get(0));
			}
			// 非工作时间, 查询id为-2的数据
			builder = WhereBuilder.b("shiftId", "=", -2);
			result = LocalDbHelper.getInstance().queryAll(WorkShift.class,
					builder, "shiftId", true);
			if (result != null && result.size() != 0) {
				for (WorkShift ws : result) {
					setHolidayWorkShift(todayWorkShift, ws);
					setHolidayWorkShift(yesterdayWorkShift, ws);
					setHolidayWorkShift(tomorrowWorkShift, ws);
				}
			}
			// 完善考勤
			if (customeShift[IDX_TODAY] == null) {
				customeShift[IDX_TODAY] = todayWorkShift;
			}
			if (customeShift[IDX_YESTERDAY] == null) {
				customeShift[IDX_YESTERDAY] = yesterdayWorkShift;
			}
			if (customeShift[IDX_TOMORROW] == null) {
				customeShift[IDX_TOMORROW] = tomorrowWorkShift;
			}
		}
		return customeShift;
	}

	/**
	 * 设置上班信息
	 * 
	 * @param current
	 *            当前排班
	 * @param workShift
	 *            系统排班
	 */
	private void setWorkShift(WorkShift current, WorkShift workShift) {
		// The template applies only to slot dates on or after its own effectDate. Both branches
		// set the normal type; a non-work day gets zero times and an empty grid name, and its
		// place ids are left as they were.
		if (current.getEffectDate().equals(workShift.getEffectDate())
				|| current.getEffectDate().after(workShift.getEffectDate())) {
			// 匹配工作日
			if (DateFlagUtils.checkWorkDay(current.getEffectDate(),
					workShift.getDateFlag())) {
				current.setType(WorkShift.SHIFT_TYPE_NORMAL);
				current.setStartTime(workShift.getStartTime());
				current.setEndTime(workShift.getEndTime());
				current.setGridName(workShift.getGridName());
				current.setPlaceIds(workShift.getPlaceIds());
			} // 休息日
			else {
				current.setType(WorkShift.SHIFT_TYPE_NORMAL);
				current.setStartTime(0L);
				current.setEndTime(0L);
				current.setGridName("");
			}
		}
	}

	/**
	 * 设置休息时间
	 * 
	 * @param workShift
	 *            当前排班
	 * @param holidayWorkShift
	 *            休息日排班
	 */
	private void setHolidayWorkShift(WorkShift workShift,
			WorkShift holidayWorkShift) {
		// 日期相同
		if (holidayWorkShift.getEffectDate().equals(workShift.getEffectDate())) {
			workShift.setStartTime(0L);
			workShift.setEndTime(0L);
			workShift.setName(holidayWorkShift.getName());
		}
	}
}
