/*
 * Shows a month's attendance statistics (late, early leave, absenteeism) for one or more
 * organizations as counters and ring charts. initData requests the starting month for the user's
 * profile organization. The arrow handlers shift a month offset and request again, and the
 * organization picker result replaces the organization filter and requests the month on screen
 * again. Every request goes through getMyAttendanceStatisticsNet, which stores the date range in
 * startDate/endDate so the detail screen opens with the same range, and setStatisticsToCustom
 * draws each non-null response. The offset fields and orgId/asOrgId are shared by all these
 * handlers and decide which month and organizations each request uses.
 */
package com.valnotix.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotix.app.R;
import com.valnotix.app.adapter.OrgTreeAdapter;
import com.valnotix.app.bean.MenuItemBean;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.dialog.MenuDialog;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetAttendanceStatisticsDataBean;
import com.valnotix.app.net.response.GetAttendanceStatisticsJgDataBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.ConnectUtils;
import com.valnotix.app.utils.TimeUtils;
import com.valnotix.app.view.CustomImageView;
import com.valnotix.app.view.RingView;
import com.valnotix.app.widget.TopBarLayout;
import com.zhy.tree.bean.Node;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AttendanceStatisticsActivity extends BaseActivity {

	/** 迟到view */
	@ViewInject(R.id.cv_late)
	public CustomImageView mCvLateImg;
	/** 早退 view */
	@ViewInject(R.id.cv_early)
	public CustomImageView mCvEarlyImg;
	/** 旷工 view */
	@ViewInject(R.id.cv_absenteeism)
	public CustomImageView mCvAbsenteeismImg;

	/** 迟到图表 */
	@ViewInject(R.id.rv_img_late)
	public RingView mLateImg;
	/** 早退图表 */
	@ViewInject(R.id.rv_img_early)
	public RingView mEarlyImg;
	/** 旷工图表 */
	@ViewInject(R.id.rv_img_absenteeism)
	public RingView mAbsenteeismImg;

	/** 上一个月 -》 Left */
	@ViewInject(R.id.img_zuo)
	public RelativeLayout mZuoImg;
	/** 下一个月 -》 Right */
	@ViewInject(R.id.img_you)
	public RelativeLayout mYouImg;

	/** 选择机构 */
	@ViewInject(R.id.organization_rl)
	public RelativeLayout mOrganizationRl;

	/** 查看详情 */
	@ViewInject(R.id.detail_ll)
	public LinearLayout mDetailLl;

	/** 显示 日期 */
	@ViewInject(R.id.main_year_month)
	public TextView mDateTxv;

	// 右上角的加号
	@ViewInject(R.id.img_sc_dialog)
	public ImageView mImgScDialog;

	private BaseAdapter mAdapter;
	/**
	 * Request code for the organization picker; onActivityResult only acts on results that carry
	 * it.
	 */
	private static int RECEIVER = 10001;// 请求码

	@ViewInject(R.id.as_jg_txv)
	private TextView mAsJgTxv;

	@ViewInject(R.id.ll_show)
	private LinearLayout llShow;
	@ViewInject(R.id.ll_show1)
	private LinearLayout llShow1;
	@ViewInject(R.id.ll_show2)
	private LinearLayout llShow2;

	/**
	 * Both arrows move the displayed month by one. The network check comes first, so the offsets
	 * stay unchanged when offline. todayOne/todayLast stay 0 only until the first arrow press,
	 * which marks that the screen still shows the starting month.
	 */
	@Event(value = { R.id.img_zuo, R.id.img_you })
	private void setZuoOnClick(View view) {
		if (!ConnectUtils.isNetworkConnected(AttendanceStatisticsActivity.this)) {
			Toast.makeText(AttendanceStatisticsActivity.this,
					R.string.network_isnot_available, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		switch (view.getId()) {
		// 左
		case R.id.img_zuo:

			// The first press from the starting month sets every offset to -1 and
			// todayOne/todayLast to -1, so this branch runs only once. Later presses step from
			// monthNextOne, which always equals monthSOne after a step: -1 then -2, or from 2
			// (after two right presses) back to 1.
			if (todayOne == 0 && todayLast == 0) {
				monthSOne = monthSOne - 1;
				monthSLast = monthSLast - 1;
				todayOne = -1;
				todayLast = -1;
				monthNextOne = -1;
				monthNextLast = -1;
			} else {
				monthSOne = monthNextOne - 1;
				monthSLast = monthNextLast - 1;
				monthNextOne = monthSOne;
				monthNextLast = monthSLast;
			}

			// Only the first seven characters of the start date string are shown in the label.
			String monthZQOne = TimeUtils.getMonthZQOne(monthSOne);
			String shortDate = monthZQOne.substring(0, 7);
			mDateTxv.setText(shortDate);

			// A nonzero orgId means the picker has not returned a selection yet, so the profile
			// organization is sent; after a selection orgId is 0 and the comma-separated asOrgId
			// is sent instead.
			if (orgId != 0) {
				getMyAttendanceStatisticsNet(monthSOne, monthSLast,
						String.valueOf(orgId));
			} else {
				getMyAttendanceStatisticsNet(monthSOne, monthSLast, asOrgId);
			}

			break;
		// 右
		case R.id.img_you:

			// Mirrors the left case: the first press sets every offset to 1, and later presses
			// step from monthSOne and copy the result back. After left then right both sets are 0,
			// and the current month is requested again.
			if (todayOne == 0 && todayLast == 0) {
				monthNextOne = monthNextOne + 1;
				monthNextLast = monthNextLast + 1;
				todayOne = -1;
				todayLast = -1;
				monthSOne = 1;
				monthSLast = 1;
			} else {
				monthNextOne = monthSOne + 1;
				monthNextLast = monthSLast + 1;
				monthSOne = monthNextOne;
				monthSLast = monthNextLast;
			}

			String monthw = TimeUtils.getMonthZQOne(monthSOne);
			String nextDate = monthw.substring(0, 7);
			mDateTxv.setText(nextDate);

			if (orgId != 0) {
				getMyAttendanceStatisticsNet(monthNextOne, monthNextLast,
						String.valueOf(orgId));
			} else {
				getMyAttendanceStatisticsNet(monthNextOne, monthNextLast,
						asOrgId);
			}

			break;
		}
	}

	/** 选择组织 */
	@Event(R.id.organization_rl)
	private void setOrganizationOnClick(View view) {
		// Resets the adapter's shared selection before the picker opens; onActivityResult reads
		// the chosen nodes back from the same adapter, not from the result Intent.
		OrgTreeAdapter.clearData();
		Intent intent = new Intent(this, TaskSelectOrgActivity.class);
		startActivityForResult(intent, RECEIVER);
	}

	/** 查看详情 */
	@Event(R.id.detail_ll)
	private void setDetailOnClick(View view) {
		// Passes the same organization choice and the date range of the last request, so the
		// detail screen matches the figures shown.
		Intent intent = new Intent(this, MyAttendanceActivity.class);
		if (orgId != 0) {
			intent.putExtra("asOrgId", String.valueOf(orgId));
		} else {
			intent.putExtra("asOrgId", asOrgId);
		}
		intent.putExtra("startDate", startDate);
		intent.putExtra("endDate", endDate);
		startActivity(intent);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.attendance_statistics_activity);
	}

	// 机构
	private List<GetAttendanceStatisticsJgDataBean.AttendanceStatisticsJg> mAttendanceStatisticsList = new ArrayList<GetAttendanceStatisticsJgDataBean.AttendanceStatisticsJg>();

	/**
	 * Date range of the most recent request, set before it is sent, so it changes even when that
	 * request later fails.
	 */
	private String startDate = "", endDate = "";

	private String asOrgIdName = "";
	/**
	 * Profile organization id loaded in initData; set to 0 once the picker returns a selection,
	 * after which asOrgId (comma-separated ids) and orgIdName hold the filter.
	 */
	private int orgId = 0;
	private String asOrgId = "";
	private String orgIdName = "";

	@Override
	protected void initData() {
		TopBarLayout topBar = (TopBarLayout) findViewById(R.id.topbar);
		topBar.setTitle("考勤统计");
		uid = SPManager.Profile.getUid();

		String longDate = TimeUtils.getMonthZQOne(todayOne);
		String shortDate = longDate.substring(0, 7);
		mDateTxv.setText(shortDate);

		// The result panels stay hidden until the first non-null response makes them visible.
		llShow.setVisibility(View.GONE);
		llShow1.setVisibility(View.GONE);
		llShow2.setVisibility(View.GONE);

		mImgScDialog = (ImageView) findViewById(R.id.img_sc_dialog);
		mImgScDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 弹出对话框
				List<MenuItemBean> itemList = new ArrayList<MenuItemBean>();
				itemList.add(new MenuItemBean(R.drawable.kq_realtime, "考勤统计"));
				itemList.add(new MenuItemBean(R.drawable.kq_worklog, "实时督导"));

				MenuDialog dialog = new MenuDialog(
						AttendanceStatisticsActivity.this,
						new MenuDialog.OnMenuDialogListener() {

							@Override
							public void onCancle() {
							}

							@Override
							public void onClickItem(MenuItemBean menuItemBean,
									int postion) {
								// Choosing this screen again starts a new instance and finishes
								// this one, which resets all offsets and the organization filter;
								// the other item opens the supervision screen on top of this one.
								if ("考勤统计".equals(menuItemBean.itemName)) {
									Intent intent = new Intent(
											AttendanceStatisticsActivity.this,
											AttendanceStatisticsActivity.class);
									startActivity(intent);
									finish();
								} else if ("实时督导".equals(menuItemBean.itemName)) {
									Intent intent = new Intent(
											AttendanceStatisticsActivity.this,
											RealtTimeSupervisionActivity.class);
									startActivity(intent);
								}
							}
						}, itemList);
				dialog.show();
			}
		});

		// Clears any selection left in the shared adapter, then starts with offset 0 for the
		// profile organization.
		OrgTreeAdapter.clearData();
		orgId = SPManager.Profile.getOrgId();
		// 按当前用户的机构id查询
		getMyAttendanceStatisticsNet(0, 0, String.valueOf(orgId));

	}

	// 相对当前月的月份偏移
	private int monthSOne = 0;
	private int monthSLast = 0;
	private int monthNextOne = 0;
	private int monthNextLast = 0;
	/**
	 * todayOne/todayLast are 0 until the first arrow press and -1 after it; no code here sets them
	 * back to 0.
	 */
	private int todayOne = 0;
	private int todayLast = 0;
	private String myAttendanceStatisticsUrl = "";
	private int uid = 0;

	// 网络请求获取考勤统计
	private void getMyAttendanceStatisticsNet(int monthSdate, int monthLast,
			String nodes) {
		// When offline this only shows a toast, and startDate/endDate keep the previous range.
		if (!ConnectUtils.isNetworkConnected(AttendanceStatisticsActivity.this)) {
			Toast.makeText(AttendanceStatisticsActivity.this,
					R.string.network_isnot_available, Toast.LENGTH_SHORT)
					.show();
		} else {

			// The start date comes from monthSdate via getMonthZQOne and the end date from
			// monthLast via getMonthXYYLast; every caller here passes the same value for both.
			startDate = TimeUtils.getMonthZQOne(monthSdate);
			endDate = TimeUtils.getMonthXYYLast(monthLast);

			// The query string is plain concatenation, e.g. two picked nodes 12 and 15 give
			// orgIds=12,15 followed by the two dates.
			myAttendanceStatisticsUrl = CSUrl.GET_AO + "?orgIds=" + nodes
					+ "&startDate=" + startDate + "&endDate=" + endDate;

			BaseNetEntity.getInstance()
					.sendGetParams(
							AttendanceStatisticsActivity.this,
							"正在获取统计数据...",
							true,
							new AsyncHttpResponseCallback<GetAttendanceStatisticsDataBean>(
									GetAttendanceStatisticsDataBean.class) {
								@Override
								public void onSuccess(
										GetAttendanceStatisticsDataBean bean) {
									// A null bean shows a toast and leaves the previous figures
									// and panel visibility as they were.
									if (bean != null) {
										// 数据显示
										llShow.setVisibility(View.VISIBLE);
										llShow1.setVisibility(View.VISIBLE);
										llShow2.setVisibility(View.VISIBLE);

										setStatisticsToCustom(bean);
									} else {
										showToast("没有考勤统计数据");
									}
								}

								@Override
								public void onResponeFailure(
										BaseNetBean baseBean) {
									super.onResponeFailure(baseBean);
									int code = baseBean.getCode();
									// Each of the three listed codes gets a long toast after the
									// base handling; any other code gets only what
									// super.onResponeFailure does.
									switch (code) {
									case 10105029:
										Toast.makeText(
												AttendanceStatisticsActivity.this,
												"获取考勤统计失败", Toast.LENGTH_LONG)
												.show();
										break;

									case 10105030:
										Toast.makeText(
												AttendanceStatisticsActivity.this,
												"获取考勤统计 其它错误(待定)",
												Toast.LENGTH_LONG).show();
										break;

									case 10105031:
										Toast.makeText(
												AttendanceStatisticsActivity.this,
												"获取考勤统计 其它错误(待定)",
												Toast.LENGTH_LONG).show();
										break;
									}

								}
							}, myAttendanceStatisticsUrl);
		}

	}

	/** 绘制数据里到View 显示在界面上 */
	public void setStatisticsToCustom(GetAttendanceStatisticsDataBean bean) {

		// ------------------ 绘制圆形统计----------------------
		if (bean.getData().getAllDelay() > 0) {
			// Each counter shows the count when it is positive and 0 otherwise, so a negative
			// count is displayed as 0.
			mCvLateImg.setText(String.valueOf(bean.getData().getAllDelay()));
		} else {
			mCvLateImg.setText(String.valueOf(0));
		}

		if (bean.getData().getAllEarly() > 0) {
			mCvEarlyImg.setText(String.valueOf(bean.getData().getAllEarly()));
		} else {
			mCvEarlyImg.setText(String.valueOf(0));
		}

		if (bean.getData().getAllAbsenteeism() > 0) {
			mCvAbsenteeismImg.setText(String.valueOf(bean.getData()
					.getAllAbsenteeism()));
		} else {
			mCvAbsenteeismImg.setText(String.valueOf(0));
		}

		// ------------------ 绘制百分比 ----------------------

		if (bean.getData().getAllDelay() > 0 && bean.getData().getTotal() > 0) {
			// 当前进度显示文字
			String setBfToValue = setBfToValue(bean.getData().getTotal(), bean
					.getData().getAllDelay());
			// The percentage text is computed only when both the count and the total are positive,
			// so setBfToValue never divides by a zero total. In both branches the ring gets the
			// total as its maximum and the count as its progress.
			mLateImg.setBfTextValue(setBfToValue + "%");
			mLateImg.setMaxProgress(bean.getData().getTotal());
			mLateImg.setNowProgress(bean.getData().getAllDelay());
		} else {
			mLateImg.setBfTextValue("0%");
			mLateImg.setMaxProgress(bean.getData().getTotal());
			mLateImg.setNowProgress(bean.getData().getAllDelay());
		}

		if (bean.getData().getAllEarly() > 0 && bean.getData().getTotal() > 0) {
			String setBfToValue = setBfToValue(bean.getData().getTotal(), bean
					.getData().getAllEarly());
			mEarlyImg.setBfTextValue(setBfToValue + "%");
			mEarlyImg.setMaxProgress(bean.getData().getTotal());
			mEarlyImg.setNowProgress(bean.getData().getAllEarly());
		} else {
			mEarlyImg.setBfTextValue("0%");
			mEarlyImg.setMaxProgress(bean.getData().getTotal());
			mEarlyImg.setNowProgress(bean.getData().getAllEarly());
		}

		if (bean.getData().getAllAbsenteeism() > 0
				&& bean.getData().getTotal() > 0) {
			String setBfToValue = setBfToValue(bean.getData().getTotal(), bean
					.getData().getAllAbsenteeism());
			mAbsenteeismImg.setBfTextValue(setBfToValue + "%");
			mAbsenteeismImg.setMaxProgress(bean.getData().getTotal());
			mAbsenteeismImg.setNowProgress(bean.getData().getAllAbsenteeism());
		} else {
			mAbsenteeismImg.setBfTextValue("0%");
			mAbsenteeismImg.setMaxProgress(bean.getData().getTotal());
			mAbsenteeismImg.setNowProgress(bean.getData().getAllAbsenteeism());
		}
	}

	/** 转换value */
	public String setBfToValue(int mTotal, int mParamsOne) {
		// Percentage as a double, e.g. 7 of 30 gives 700 / 30 = 23.33..., and 2 of 3 gives
		// 66.66....
		double delay = (double) Math.round(mParamsOne * 100) / mTotal;
		String paeamsValue = Double.toString(delay);
		// Double.toString of a finite value such as 23.333 contains a point, so the value is
		// rounded half-up to a whole number and the fraction cut off: 23.33 gives "23", 66.67
		// gives "67", 50.0 gives "50".
		if (paeamsValue.contains(".")) {
			delay = round(delay, 0);
			String mstring = Double.toString(delay);
			paeamsValue = mstring.substring(0, mstring.indexOf("."));
		}
		return paeamsValue;
	}

	/** 按指定小数位数四舍五入 */
	public static double round(double num, int scale) {
		// new BigDecimal(double) keeps the exact binary value, and dividing by 1 with the given
		// scale applies HALF_UP rounding, e.g. 66.666... at scale 0 becomes 67.
		BigDecimal big = new BigDecimal(num);
		BigDecimal result = big.divide(new BigDecimal(1), scale,
				BigDecimal.ROUND_HALF_UP);
		return result.doubleValue();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == RECEIVER) {
				// The picked organizations are read from the adapter's shared node list; a null or
				// empty list leaves the previous filter in place and only shows a toast.
				List<Node> nodes = OrgTreeAdapter.getNodes();
				if (nodes != null && nodes.size() > 0) {
					// 拼接机构id
					orgId = 0;
					asOrgId = "";
					orgIdName = "";
					if (nodes.size() > 0) {
						for (int i = 0; i < nodes.size(); i++) {
							// Ids and names are joined with commas in node order, e.g. nodes 12
							// and 15 give "12,15".
							asOrgId += nodes.get(i).getId();
							orgIdName += nodes.get(i).getName();
							if (i < nodes.size() - 1) {
								asOrgId += ",";
								orgIdName += ",";
							}
						}
					}
					mAsJgTxv.setText(orgIdName);

					// 当月
					if (todayOne == 0 && todayLast == 0) {
						getMyAttendanceStatisticsNet(todayOne, todayLast,
								asOrgId);
					}
					// 上一月
					else if (monthSOne < 0 && monthSLast < 0) {
						getMyAttendanceStatisticsNet(monthSOne, monthSLast,
								asOrgId);
					}
					// 下一月
					else if (monthNextOne > 0 && monthNextLast > 0) {
						getMyAttendanceStatisticsNet(monthNextOne,
								monthNextLast, asOrgId);
					} else {
						getMyAttendanceStatisticsNet(0, 0, asOrgId);
					}
				} else {
					Toast.makeText(AttendanceStatisticsActivity.this,
							"您还没有选择对应的机构哦", Toast.LENGTH_LONG).show();
				}
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
