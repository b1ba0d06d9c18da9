/*
 * Shows a month calendar of patrol work shifts and the details of one chosen day. A month is
 * loaded on start, by the arrow buttons or by the refresh icon: shift records are fetched through
 * AttendanceModelHelper and handed to fillData. fillData rebuilds workShiftList, the list the
 * CalendarAdapter grid reads, and then selects today if today falls in the grid. Tapping a cell
 * stores its index in lastSelected and fills the detail panel through showDetail; the menu icon
 * reads that same index to decide whether a shift-change request may start. initView must run
 * before initData, because initData attaches the adapter to the grid view found in initView.
 */
package com.valnotix.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.adapter.CalendarAdapter;
import com.valnotix.app.attn.logic.AttendanceModelHelper;
import com.valnotix.app.attn.logic.DateFlagUtils;
import com.valnotix.app.attn.model.WorkShift;
import com.valnotix.app.basic.UIValueCallBack;
import com.valnotix.app.basic.utils.DateUtil;
import com.valnotix.app.bean.MenuItemBean;
import com.valnotix.app.dialog.LoadingDialog;
import com.valnotix.app.dialog.MenuDialog;
import com.valnotix.app.view.Panel;
import com.valnotix.app.widget.TopBarLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.view.annotation.ViewInject;

/**
 * 巡查日历/排班界面
 */
public class ScoutsCalendarActivity extends BaseActivity {
	/** 月份标题显示 */
	public TextView showYearMonth;

	/**
	 * Receives the day's shift summary after the label prefix from setImgTextValueNull: either the
	 * rest marker or the short name with start and end times.
	 */
	@ViewInject(R.id.txv_today)
	public TextView d1Date;
	/** 内容 */
	@ViewInject(R.id.txv_content)
	public TextView d1PatroType;
	/** 备注 */
	@ViewInject(R.id.txv_bz)
	public TextView d1Note;
	/** 位置 */
	@ViewInject(R.id.txv_location)
	public TextView d1Location;
	/** 责任人 */
	@ViewInject(R.id.txv_zrr)
	public TextView d1Leader;
	/** 队员 */
	@ViewInject(R.id.txv_duiyuan)
	public TextView d1Member;
	/**
	 * Shows the shift's fix history; setImgTextValueNull blanks and hides it until showDetail sets
	 * non-empty text.
	 */
	@ViewInject(R.id.txv_class_today)
	public TextView d1FixHis;
	/**
	 * getWorkShiftByType matches these values against a record's shiftId to sort the server list
	 * into default, holiday and history templates; showDetail also compares NORMAL with a cell's
	 * type.
	 */
	private static final int NORMAL = 0;
	private static final int HOLIDAY = -2;
	private static final int HISTORY = -3;

	/**
	 * Indexed by patrol type; index 0 is empty, so setText hides the content row for it, and
	 * showDetail skips values outside 0 to 4.
	 */
	private static final String[] PATRO_TYPE_STR = new String[]{"", "车巡", "步巡", "自行车巡", "摩托车巡"};
	/**
	 * Month currently shown; the arrows step it by one month and the refresh icon resets it to the
	 * current month.
	 */
	private Date selectedFirstDayOfMonth;
	private AttendanceModelHelper modelHelper;
	/**
	 * initData passes this same list object to the adapter; fillData clears and refills it rather
	 * than assigning a new list, and lastSelected indexes into it.
	 */
	private List<WorkShift> workShiftList;
	public CalendarAdapter adapter;

	private GridView shiftCalendarGv;

	private LinearLayout dayDetailAll;
	private ImageView mDialogImg;
	/** 当前上次选择的日期，主要用于显示排班详情 */
	private int lastSelected = -1;
	private Panel panel;
	private LoadingDialog loadingDialog;

	private void showAlert(String content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(content);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 显示加载的动画
	 */
	private void showLoadingDlg() {
		// Each call creates a new dialog and overwrites the reference, so closeLoadingDlg only
		// reaches the most recent one.
		loadingDialog = LoadingDialog.createDialog(this);
		loadingDialog.setMessage("加载排班信息");
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setTimeout(10000);
		loadingDialog.show();
	}
	/**
	 * 关闭加载动画
	 */
	private void closeLoadingDlg() {
		// The null check covers a close before any dialog exists; the isShowing check skips one
		// already dismissed, for example by cancelling.
		if(loadingDialog!=null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}
	
	

	@Override
	protected void initView() {
		setContentView(R.layout.scouts_calendar_activity);
		TopBarLayout mTbContent = (TopBarLayout) findViewById(R.id.topbar);
		mTbContent.setTitle("排班管理");
		mTbContent.setRightLLVisibility();
		mTbContent.setRightViewIcon(R.drawable.date_refresh);
		mTbContent.setRightLLOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoadingDlg();
				// Jumps back to the current month, whatever month was on screen, before fetching.
				selectedFirstDayOfMonth = DateUtil.getFirstDayOfMonth(new Date());
				
				// Uses refreshShift with true instead of getShifts, and the result always fills
				// the current month's grid.
				modelHelper.refreshShift(true, new UIValueCallBack<List<WorkShift>>(ScoutsCalendarActivity.this) {
					@Override
					protected void onSuccess(List<WorkShift> value) {
						if(value == null) {
							value = new ArrayList<WorkShift>();
						}
						fillData(selectedFirstDayOfMonth, value);
						closeLoadingDlg();
					}

					@Override
					protected void onError(int code, String message) {
						showAlert("获取数据失败");
						// Even on failure the grid is rebuilt with no records, so the month's days
						// still appear without shift data.
						fillData(selectedFirstDayOfMonth, new ArrayList<WorkShift>());
						closeLoadingDlg();
					}
				});
			}
		});
		dayDetailAll = (LinearLayout) findViewById(R.id.shift_calendar_detail_all);
		mDialogImg = (ImageView) findViewById(R.id.img_sc_dialog);
		mDialogImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<MenuItemBean> itemList = new ArrayList<MenuItemBean>();
				MenuItemBean workShiftItem = new MenuItemBean(R.drawable.sc_switch, "申请调班");
				itemList.add(workShiftItem);
				MenuItemBean shiftManageItem = new MenuItemBean(R.drawable.sc_profile_copy, "调班管理");
				itemList.add(shiftManageItem);
				MenuDialog dialog = new MenuDialog(ScoutsCalendarActivity.this, new MenuDialog.OnMenuDialogListener() {
					@Override
					public void onClickItem(MenuItemBean menuItemBean, int postion) {
						// 点击菜单项
						if ("申请调班".equals(menuItemBean.itemName)) {
							// lastSelected is -1 after each reload until a cell is chosen or today
							// is found, so this catches the no-selection case.
							if (lastSelected >= 0 && lastSelected < workShiftList.size()) {
								WorkShift ws = workShiftList.get(lastSelected);
								
								// 如果是排班
								if (ws.getType() == 2) {
									Intent intent = new Intent(ScoutsCalendarActivity.this, ClassManagerActivity.class);
									intent.putExtra("mscheduleId", ws.getShiftId());	// 排班ID
									intent.putExtra("startTime", ws.getStartTime());	// 开始时间
									intent.putExtra("endTime", ws.getEndTime());		// 结束时间
									intent.putExtra("zzwTime", ws.getShortName());
									// The shift date travels as epoch milliseconds from
									// Date.getTime.
									intent.putExtra("scDate", ws.getEffectDate().getTime());			// 排班日期
									startActivity(intent);
								} else if(ws.getType() == 1){
									showAlert("请通过请假或外出提交申请");
								} else {
									showAlert("该日期下没有排班，不能申请调班");
								}
							} else {
								showAlert("请在日历中选择调班日期");
							}
						} else if("调班管理".equals(menuItemBean.itemName)){
							showActivity(ScoutsCalendarActivity.this, ChangeShiftManagement.class);
						}
					}
					@Override
					public void onCancle() {
					}
				} , itemList);
				dialog.show();
			}
		});

		panel = (Panel) findViewById(R.id.panel);
		panel.setOpen(true, false);
		showYearMonth = (TextView) findViewById(R.id.main_year_month);
		// 上一月
		RelativeLayout imgz = (RelativeLayout) findViewById(R.id.img_zuo);
		imgz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedFirstDayOfMonth = DateUtil.addMonth(selectedFirstDayOfMonth, -1);
				// Each arrow tap starts a fresh fetch with its own loading dialog.
				loadMonthData(selectedFirstDayOfMonth);
			}
		});

		// 下一月
		RelativeLayout imgyou = (RelativeLayout) findViewById(R.id.img_you);
		imgyou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedFirstDayOfMonth = DateUtil.addMonth(selectedFirstDayOfMonth, 1);
				loadMonthData(selectedFirstDayOfMonth);
			}
		});
		shiftCalendarGv = (GridView) findViewById(R.id.shift_calendar_gv);
		shiftCalendarGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps on the already selected cell are ignored; fillData resets lastSelected to
				// -1, so the first tap after a reload always counts.
				if (position >= 0 && position < workShiftList.size() && position != lastSelected) {
					lastSelected = position;
					adapter.setSelectedPosition(position);
					adapter.notifyDataSetChanged();
					showDetail(position);
				}
			}
		});

	}

	@Override
	protected void initData() {
		modelHelper = AttendanceModelHelper.getInstance();
		selectedFirstDayOfMonth = DateUtil.getFirstDayOfMonth(new Date());
		
		workShiftList = new ArrayList<WorkShift>();
		adapter = new CalendarAdapter(this, workShiftList);
		shiftCalendarGv.setAdapter(adapter);
		// The adapter must exist before this call, because fillData calls
		// adapter.setSelectedPosition.
		loadMonthData(selectedFirstDayOfMonth);
	}

	private void showDetail(int position) {
		dayDetailAll.setVisibility(View.VISIBLE);
		WorkShift dayOne = workShiftList.get(position);

		// Resets every row to its bare label first because setText appends to the current text;
		// without it a second selection would add onto the first.
		setImgTextValueNull();
		// A cell still at type 0 had no default, history or real shift applied, so the panel is
		// hidden instead.
		if (dayOne.getType() != NORMAL) {
			
			
			// Start and end both 0, set for holidays and non-work days, means rest.
			if(dayOne.getStartTime() == 0 && dayOne.getEndTime() == 0) {
				setText(d1Date, "休息");
			} else {
				// 结束时间早于开始时间时为跨天的夜班
				String s = dayOne.getEndTime() < dayOne.getStartTime() ? "明天" : "";
				// When the end time is earlier than the start, as with a shift running past
				// midnight, the end time gets the 明天 prefix.
				setText(d1Date, String.format("%s班(%s~%s)", dayOne.getShortName(), DateUtil.formatTime(dayOne.getStartTime()), s + DateUtil.formatTime(dayOne.getEndTime())));
			}
			
			setText(d1FixHis, dayOne.getFixHistory());
			if (dayOne.getPatrolType() >= 0 && dayOne.getPatrolType() < PATRO_TYPE_STR.length) {
				setText(d1PatroType, PATRO_TYPE_STR[dayOne.getPatrolType()]);
			}

			setText(d1Leader, dayOne.getLeaderName());
			setText(d1Member, dayOne.getMemberNames());

			
			// The name, which fillData copies from holiday records, takes precedence over the
			// shift note.
			if (!TextUtils.isEmpty(dayOne.getName())) {
				setText(d1Note, dayOne.getName());
			} else {
				setText(d1Note, dayOne.getNote());
			}
			setText(d1Location, dayOne.getGridName());
		} else {
			dayDetailAll.setVisibility(View.GONE);
		}

	}

	private void setText(TextView textView, String text) {

		// Empty or null text hides the row, so a field with no data disappears together with its
		// label.
		if (!TextUtils.isEmpty(text)) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(textView.getText() + text);
		} else {
			textView.setVisibility(View.GONE);
		}
	}

	private void loadMonthData(final Date firstDayOfMonth) {
		showLoadingDlg();
		new UIValueCallBack<List<WorkShift>>(this) {
			@Override
			public void run() {
	 			// Passes this callback object to getShifts; the result arrives in onSuccess or
	 			// onError below.
	 			modelHelper.getShifts(firstDayOfMonth, this);

			}

			@Override
			protected void onSuccess(List<WorkShift> value) {
				if(value == null) {
					value = new ArrayList<WorkShift>();
				}
				fillData(firstDayOfMonth, value);
				closeLoadingDlg();
			}

			@Override
			protected void onError(int code, String message) {
				showAlert("获取数据失败");
				fillData(firstDayOfMonth, new ArrayList<WorkShift>());
				closeLoadingDlg();
			}
		}.execute();
	}

	/*
	 * 根据数据填充GridView数据
	 */
	private void fillData(Date firstDayOfMonth, List<WorkShift> shiftList) {
		workShiftList.clear();
		Calendar c = Calendar.getInstance();
		c.setTime(firstDayOfMonth);
		// 首先格式化年月
		int year = c.get(Calendar.YEAR);
		int naturalMonth = c.get(Calendar.MONTH) + 1;
		String title = String.format(Locale.getDefault(), "%04d年%02d月", year, naturalMonth);
		showYearMonth.setText(title);
		dayDetailAll.setVisibility(View.INVISIBLE);
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		// Moves back to the Sunday that starts the first week: DAY_OF_WEEK runs from 1 for Sunday
		// to 7 for Saturday, so a month starting on Wednesday (4) begins the grid 3 days earlier.
		Date beginDate = DateUtil.addDay(firstDayOfMonth, 1 - dayOfWeek);
		Date endDate = DateUtil.addMonth(firstDayOfMonth, 1);
		Date curDate = beginDate;
		// 初始化日历列表数据
		int i = 0;
		// Caps the grid at six weeks and stops at the first full week reaching the month end; for
		// a 30-day month starting Wednesday, day 30 lands at i=32 and the loop breaks at i=34,
		// giving 35 cells.
		for (i = 0; i < 42; i++) {
			workShiftList.add(WorkShift.build(curDate));
			curDate = DateUtil.addDay(curDate, 1);
			// 如果超过指定月份，而且正好7的倍数，则退出
			if (curDate.getTime() >= endDate.getTime() && (i + 1) % 7 == 0) {
				break;
			}
		}
		// 默认情况下，填充默认排班
		List<WorkShift> normalWorkShift = getWorkShiftByType(shiftList, NORMAL);
		// Only the first default template is used; setWorkShift applies it to cells on or after
		// its effect date, either as a work day or as a rest day.
		if (!normalWorkShift.isEmpty()) {
			// 正常排班全部取第一个
			for (WorkShift workShift : workShiftList) {
				setWorkShift(workShift, normalWorkShift.get(0));
			}
		}
		// 填充历史数据，设置为有排班，但是没有名称
		List<WorkShift> historyWorkShift = getWorkShiftByType(shiftList, HISTORY);
		// A history record covers its effect date inclusive up to its end date exclusive,
		// overriding the default with type 1 and the record's times and grid.
		for (WorkShift history : historyWorkShift) {
			for (WorkShift workShift : workShiftList) {
				if ((workShift.getEffectDate().after(history.getEffectDate()) || workShift.getEffectDate().equals(
						history.getEffectDate()))
						&& workShift.getEffectDate().before(history.getEndDate())) {
					workShift.setType(1);
					workShift.setStartTime(history.getStartTime());
					workShift.setEndTime(history.getEndTime());
					// 只填充部分数据
					workShift.setGridName(history.getGridName());
				}
			}
		}
		// 填充休息日期
		List<WorkShift> holidayWorkShift = getWorkShiftByType(shiftList, HOLIDAY);
		// Holidays set times to 0 and copy the name but leave the type, so a type-0 cell stays
		// hidden in showDetail even on a holiday.
		for (WorkShift holiday : holidayWorkShift) {
			for (WorkShift workShift : workShiftList) {
				if (holiday.getEffectDate().equals(workShift.getEffectDate())) {
					workShift.setStartTime(0);
					workShift.setEndTime(0);
					workShift.setName(holiday.getName());
					workShift.setGridName("");
				}
			}
		}
		// 最后填充有班的数据，只要该日期有排班，则使用排班数据
		for (WorkShift shift : shiftList) {
			// Real shifts, those with a positive shiftId, are applied last so they override every
			// template; the break stops at the single cell with that date.
			if (shift.getShiftId() > 0) {
				for (WorkShift workShift : workShiftList) {
					if (workShift.getEffectDate().equals(shift.getEffectDate())) {
						workShift.setType(2);
						workShift.setShiftId(shift.getShiftId());
						workShift.setStartTime(shift.getStartTime());
						workShift.setEndTime(shift.getEndTime());
						workShift.setLeaderName(shift.getLeaderName());
						workShift.setMemberNames(shift.getMemberNames());
						workShift.setNote(shift.getNote());
						workShift.setGridName(shift.getGridName());
						workShift.setPatrolType(shift.getPatrolType());
						workShift.setFixHistory(shift.getFixHistory());
						break;
					}
				}

			}
		}
		// Clears the selection because the old index may now point to a different day.
		lastSelected = -1;
		// 首先重置
		adapter.setSelectedPosition(-1);
		adapter.notifyDataSetChanged();
		setImgTextValueNull();

		// 设置默认选择日期，也就是显示当天排班日期。
		Date today = DateUtil.dayBegin(new Date(System.currentTimeMillis()));
		for (i = 0; i < workShiftList.size(); i++) {
			if (workShiftList.get(i).getEffectDate().equals(today)) {
				lastSelected = i;
				adapter.setSelectedPosition(i);
				adapter.notifyDataSetChanged();
				// 显示
				showDetail(i);
				break;
			}
		}

	}

	private void setWorkShift(WorkShift current, WorkShift workShift) {
		// Applies only to cells on or after the template's effect date; earlier cells keep what
		// WorkShift.build gave them.
		if (current.getEffectDate().equals(workShift.getEffectDate()) || current.getEffectDate().after(workShift.getEffectDate())) {
			// 需要根据日期标志判断当前日期
			if(DateFlagUtils.checkWorkDay(current.getEffectDate(), workShift.getDateFlag())) {
				current.setType(1);
				current.setStartTime(workShift.getStartTime());
				current.setEndTime(workShift.getEndTime());
				current.setGridName(workShift.getGridName());
			} else {
				current.setType(1);
				current.setStartTime(0);
				current.setEndTime(0);
				current.setGridName("");
			}
		}
	}

	private List<WorkShift> getWorkShiftByType(List<WorkShift> shiftList, int type) {
		List<WorkShift> result = new ArrayList<WorkShift>();
		for (WorkShift shift : shiftList) {
			// Filters on shiftId, not type: the special template records carry 0, -2 or -3 there.
			if (shift.getShiftId() == type) {
				result.add(shift);
			}
		}
		return result;
	}

	public void setImgTextValueNull() {
		// These label prefixes are the base text that setText appends values onto.
		d1Date.setText("今天:");
		d1PatroType.setText("内容:");
		d1Note.setText("备注信息:");
		d1Location.setText("位置:");
		d1Leader.setText("责任人:");
		d1Member.setText("队员:");
		d1FixHis.setText("");
		d1FixHis.setVisibility(View.GONE);
	}

}
