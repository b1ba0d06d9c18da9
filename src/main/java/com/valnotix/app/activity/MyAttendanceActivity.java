/*
 * Shows a paged, per-person attendance list for one month and a set of organizations. The arrow
 * buttons step the month, the organization row opens TaskSelectOrgActivity, a footer pull loads
 * the next page, and a menu opens the statistics and supervision screens. The first request uses
 * the start and end dates from the launching intent; after an arrow tap isFirstOne is false and
 * the dates come from a month offset through TimeUtils. Every request goes through
 * getMyAttendanceStatisticsDetailNet, which shares the page counters, isFootRefresh and
 * mStatisticsList with the refresh callbacks: page 1 clears the list, and later pages append to
 * it.
 */
package com.valnotix.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotix.app.R;
import com.valnotix.app.adapter.CommonAdapter;
import com.valnotix.app.adapter.OrgTreeAdapter;
import com.valnotix.app.adapter.ViewHolder;
import com.valnotix.app.bean.MenuItemBean;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.dialog.MenuDialog;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetAttendanceStatisticsJgDataBean;
import com.valnotix.app.net.response.GetAttendanceStatisticsOrDetailDataBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.ConnectUtils;
import com.valnotix.app.utils.TimeUtils;
import com.valnotix.app.view.MyListview;
import com.valnotix.app.view.PullToRefreshView;
import com.valnotix.app.widget.TopBarLayout;
import com.zhy.tree.bean.Node;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyAttendanceActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private PullToRefreshView mPullToRefreshView;
	/**
	 * Request code for the organization picker; onActivityResult reads the selection only when a
	 * result comes back with this code and RESULT_OK.
	 */
	private static int RECEIVER = 10001;

	@ViewInject(R.id.attendance_listview)
	public MyListview mListView;
	private BaseAdapter mAdapter;
	@ViewInject(R.id.as_jg_txv)
	public TextView mAsJgTxv;
	@ViewInject(R.id.main_year_month)
	public TextView mYearMonthTxv;
	@ViewInject(R.id.img_zuo)
	public RelativeLayout mZuoImg;
	@ViewInject(R.id.img_you)
	public RelativeLayout mYouImg;
	@ViewInject(R.id.img_sc_dialog)
	public ImageView mScDialog;
	@ViewInject(R.id.organization_rl)
	public RelativeLayout mOrganizationRl;

	private int uid = 0;
	// 组织机构ids
	private List<GetAttendanceStatisticsJgDataBean.AttendanceStatisticsJg> mAttendanceStatisticsList = new ArrayList<GetAttendanceStatisticsJgDataBean.AttendanceStatisticsJg>();
	/**
	 * Organization ids from the launching intent; emptied once the user picks organizations, after
	 * which resultAsOrgId holds the comma-joined picked ids.
	 */
	private String asOrgId = "";
	private String asOrgIdName = "";
	// 统计options
	private String mstartDate = "";
	private String mendDate = "";
	private List<GetAttendanceStatisticsOrDetailDataBean.AttendanceStatistics> mStatisticsList = new ArrayList<GetAttendanceStatisticsOrDetailDataBean.AttendanceStatistics>();
	private BaseAdapter mPopAdapter;
	/**
	 * Paging state: mycurrentPage is the 1-based page being requested, myonePage is the page size
	 * sent to the server, and mytotalPage is the last page count the server reported.
	 */
	private int mycurrentPage = 1;
	private int myonePage = 10;
	private int mytotalPage = 1;
	// 上中下的月份
	private int monthSOne = 0;
	private int monthSLast = 0;
	private int monthNextOne = 0;
	private int monthNextLast = 0;

	private int todayOne = 0;
	private int todayLast = 0;
	/**
	 * While true, requests use the intent's date range and ignore the month arguments;
	 * onActivityResult sets it back to true when the offset has returned to 0 after arrow use.
	 */
	private boolean isFirstOne = true;
	private String orgIdName = "";
	private String resultAsOrgId="";

	/**
	 * Both arrow buttons route here; a tap while offline changes no state.
	 */
	@Event(value = {R.id.img_zuo, R.id.img_you })
	private void setZuoOnClick(View v) {
		if (!ConnectUtils.isNetworkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available,
					Toast.LENGTH_SHORT).show();
			return;
		}
		switch (v.getId()) {
		case R.id.img_zuo:
			// 0-为当前月份
			// 第一次重置-1 0的初始值
			if (todayOne == 0 && todayLast == 0) {
				monthSOne = monthSOne - 1;
				monthSLast = monthSLast - 1;
				todayOne = -1;
				todayLast = -1;
				monthNextOne = -1;
				monthNextLast = -1;
			} else {
				// 上次减一
				monthSOne = monthNextOne - 1;
				monthSLast = monthNextLast - 1;
				monthNextOne = monthSOne;
				monthNextLast = monthSLast;
			}
			// 请求服务器数据，显示时间参数传递-上次-1的月份数据
			// 设置参数
			setImgParams();
			// The intent's ids are used until organizations have been picked, which empties
			// asOrgId.
			if (asOrgId != null && !"".equals(asOrgId)) {
				getMyAttendanceStatisticsDetailNet(monthSOne, monthSLast,
						isFirstOne, asOrgId);
			} else {
				getMyAttendanceStatisticsDetailNet(monthSOne, monthSLast,
						isFirstOne, resultAsOrgId);
			}

			break;

		case R.id.img_you:
			// 0-为当前月份
			// 第一次重置1 0的初始值
			if (todayOne == 0 && todayLast == 0) {
				monthNextOne = monthNextOne + 1;
				monthNextLast = monthNextLast + 1;
				todayOne = -1;
				todayLast = -1;
				monthSOne = 1;
				monthSLast = 1;
			} else {
				// 上次加一
				monthNextOne = monthSOne + 1;
				monthNextLast = monthSLast + 1;
				monthSOne = monthNextOne;
				monthSLast = monthNextLast;
			}
			// 请求服务器数据，显示时间参数传递-下次+1的月份数据
			// 设置参数
			setImgParams();
			if (asOrgId != null && !"".equals(asOrgId)) {
				getMyAttendanceStatisticsDetailNet(monthNextOne, monthNextLast,
						isFirstOne, asOrgId);
			} else {
				getMyAttendanceStatisticsDetailNet(monthNextOne, monthNextLast,
						isFirstOne, resultAsOrgId);
			}
			break;
		}
	}

	/**
	 * Labels the new month with the first seven characters of TimeUtils.getMonthZQOne for
	 * monthSOne, and sets isFootRefresh so the next setComplete also closes any footer spinner.
	 */
	private void setImgParams() {
		isFirstOne = false;
		mytotalPage = 1;
		mycurrentPage = 1;
		String nextDate = TimeUtils.getMonthZQOne(monthSOne).substring(0, 7);// 获取月份
		mYearMonthTxv.setText(nextDate); // 设置显示日期
		isFootRefresh = true;
	}

	@Event(value = { R.id.organization_rl })
	private void setJgOnClick(View v) {
		// Clears the picker's shared node list before opening it; onActivityResult reads the
		// selection back from the same class.
		OrgTreeAdapter.clearData();
		Intent intent = new Intent(MyAttendanceActivity.this,
				TaskSelectOrgActivity.class);
		startActivityForResult(intent, RECEIVER);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.detail_list_activity);
	}

	@Override
	protected void initData() {
		((TopBarLayout) findViewById(R.id.topbar)).setTitle("考勤明细");
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		uid = SPManager.Profile.getUid();
		asOrgId = getIntent().getStringExtra("asOrgId");
		mstartDate = getIntent().getStringExtra("startDate");
		mendDate = getIntent().getStringExtra("endDate");
		// todayOne is still 0 here, so the label shows the current month while the first request
		// uses the intent's dates.
		String nextDate = TimeUtils.getMonthZQOne(todayOne).substring(0, 7);// 获取月份
		mYearMonthTxv.setText(nextDate); // 设置显示日期
		// 进入请求参数
		getMyAttendanceStatisticsDetailNet(todayOne, todayLast, isFirstOne,
				asOrgId);

		mScDialog = (ImageView) findViewById(R.id.img_sc_dialog);
		mScDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				List<MenuItemBean> itemList = new ArrayList<MenuItemBean>();

				itemList.add(new MenuItemBean(R.drawable.kq_realtime, "考勤统计"));
				itemList.add(new MenuItemBean(R.drawable.kq_worklog, "实时督导"));

				MenuDialog dialog = new MenuDialog(MyAttendanceActivity.this,
						new MenuDialog.OnMenuDialogListener() {

							@Override
							public void onClickItem(MenuItemBean menuItemBean,
									int postion) {

								// Entries are matched by their display text, so these strings must
								// stay identical to those added to itemList.
								if ("考勤统计".equals(menuItemBean.itemName)) {
									// 跳转到考勤统计界面
									Intent intent = new Intent(
											MyAttendanceActivity.this,
											AttendanceStatisticsActivity.class);
									startActivity(intent);

								} else if ("实时督导".equals(menuItemBean.itemName)) {
									// 跳转到实时督导界面
									Intent intent = new Intent(
											MyAttendanceActivity.this,
											RealtTimeSupervisionActivity.class);
									startActivity(intent);
								}
							}

							@Override
							public void onCancle() {

							}
						}, itemList);
				dialog.show();
			}
		});
	}

	// 设置列表内容的适配器
	public void setValueAdapter(
			List<GetAttendanceStatisticsOrDetailDataBean.AttendanceStatistics> mStatisticsList) {
		// A new adapter is built for every successful page over mStatisticsList, which already
		// holds all the rows loaded so far.
		mAdapter = new CommonAdapter<GetAttendanceStatisticsOrDetailDataBean.AttendanceStatistics>(this,
				mStatisticsList, R.layout.my_attendance_items) {
			@Override
			public void convert(ViewHolder helper, GetAttendanceStatisticsOrDetailDataBean.AttendanceStatistics item) {
				helper.setText(R.id.txv_date, item.getuName());
				helper.setText(R.id.txv_lxx, String.valueOf(item.getRealCount()));
				helper.setText(R.id.txv_anumber, String.valueOf(item.getAllDelay()));
				helper.setText(R.id.txv_closed, String.valueOf(item.getAllEarly()));
				helper.setText(R.id.txv_bz, String.valueOf(item.getAllAbsenteeism()));
			}
		};
		mListView.setAdapter(mAdapter);
	}

	// web服务-获取考勤统计List-分页形式
	private void getMyAttendanceStatisticsDetailNet(int monthSdate,
			int monthLast, boolean isFirstBollean, String asOrgId) {
		// With no network, nothing is sent; the page step is undone and the spinners are closed.
		if (!ConnectUtils.isNetworkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available,
					Toast.LENGTH_SHORT).show();
			if (mycurrentPage > 1) {
				mycurrentPage = mycurrentPage - 1;
			}
			setComplete();
		} else {
			// Page 1 means a new query, so rows from the previous query are removed before the
			// response arrives.
			if (mycurrentPage == 1) { // 第一页
				if (mStatisticsList != null && mStatisticsList.size() > 0) {
					mStatisticsList.clear();
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
				}

			}

			String myAttendanceStatisticsDetailUrl;

			// On first load, monthSdate and monthLast are not read. Otherwise the range runs from
			// TimeUtils.getMonthZQOne(monthSdate) to TimeUtils.getMonthXYYLast(monthLast).
			if (isFirstBollean) {
				myAttendanceStatisticsDetailUrl = new StringBuilder().append(CSUrl.GET_AO_DETAIL)
						.append("?orgIds=").append(asOrgId).append("&startDate=")
						.append(mstartDate).append("&endDate=").append(mendDate)
						.append("&pageNumber=").append(mycurrentPage)
						.append("&pageSize=").append(myonePage).toString();
			} else { // 不是刚进入界面，参数读取月份的传递
				String startDate = TimeUtils.getMonthZQOne(monthSdate);
				String endDate = TimeUtils.getMonthXYYLast(monthLast);
				myAttendanceStatisticsDetailUrl = new StringBuilder().append(CSUrl.GET_AO_DETAIL)
						.append("?orgIds=").append(asOrgId).append("&startDate=")
						.append(startDate).append("&endDate=").append(endDate)
						.append("&pageNumber=").append(mycurrentPage)
						.append("&pageSize=").append(myonePage).toString();
			}
			BaseNetEntity.getInstance().sendGetParams(this, "正在获取统计详细列表数据...",
					true,
					new AsyncHttpResponseCallback<GetAttendanceStatisticsOrDetailDataBean>(
							GetAttendanceStatisticsOrDetailDataBean.class) {
						@Override
						public void onSuccess(
								GetAttendanceStatisticsOrDetailDataBean bean) {
							setComplete(); // 加载完成
							// A total of 0 keeps the previous mytotalPage, so onFooterRefresh
							// still has a bound to check against.
							if (bean.getData().getTotalPages() != 0) {
								mytotalPage = bean.getData().getTotalPages();
							}
							// Non-empty content is appended and rebound; an empty page leaves the
							// earlier rows in place and only shows a toast.
							if ((bean.getData().getContent() != null)
									&& ((bean.getData().getContent().size() > 0))) {
								mStatisticsList.addAll(bean.getData()
										.getContent());
								setValueAdapter(mStatisticsList); // 适配器绑定
							} else {
								showToast("没有详细的数据");
								if (mAdapter != null) {
									mAdapter.notifyDataSetChanged();
								}
							}
						}

						@Override
						public void onResponeFailure(BaseNetBean baseBean) {
							super.onResponeFailure(baseBean);
							// As on the offline path, the page step is undone and the spinners are
							// closed. Two server codes then get their own long toast; other codes
							// get nothing here beyond what super.onResponeFailure does.
							if (mycurrentPage > 1) {
								mycurrentPage = mycurrentPage - 1;
							}
							setComplete();
							switch (baseBean.getCode()) {
							case 10105032: {
								// 获取考勤统计详细列表失败
								Toast.makeText(
										MyAttendanceActivity.this,
										"获取考勤统计详细列表失败",
										Toast.LENGTH_LONG).show();
								break;
							}

							case 10105033: { // 未定错误
								// 获取考勤统计详细列表
								// 其它错误(待定)
								Toast.makeText(
										MyAttendanceActivity.this,
										"获取考勤统计详细列表 其它错误(待定)",
										Toast.LENGTH_LONG).show();
								break;
							}
							}
						}
					}, myAttendanceStatisticsDetailUrl);
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == RECEIVER) {
				// 获取组织机构
				List<Node> nodes = OrgTreeAdapter.getNodes();

				if(nodes != null && nodes.size() > 0 ){ // 集合中数据为空还是为null
				
				// Emptying asOrgId makes resultAsOrgId the filter for every later request,
				// including arrow taps and footer loads.
				asOrgId = "";
				resultAsOrgId = "";
				orgIdName = "";
				if (nodes.size() > 0) {
					// Ids and names are joined with commas, e.g. nodes with ids 3 and 7 give
					// "3,7".
					for (int i = 0; i < nodes.size(); i++) {
						resultAsOrgId += nodes.get(i).getId();
						orgIdName += nodes.get(i).getName();
						if (i < nodes.size() - 1) {
							resultAsOrgId += ",";
							orgIdName += ",";
						}
					}
				}
				
				mAsJgTxv.setText(orgIdName);
				
				isFootRefresh = true;
				mytotalPage = 1;
				mycurrentPage = 1;
				
				if(mYearMonthTxv.getText().toString() != null){
					
					// Picks the offset that matches the shown month: untouched (0), negative, or
					// positive. In the last branch the offset is back at 0 after arrow use, and
					// setting isFirstOne makes the reload use the intent's dates.
					if ((todayOne == 0) && (todayLast == 0)) {
						getMyAttendanceStatisticsDetailNet(todayOne, todayLast,
								isFirstOne, resultAsOrgId);
						
					}else if((monthSOne < 0) && (monthSLast < 0)) {
						getMyAttendanceStatisticsDetailNet(monthSOne, monthSLast,
								isFirstOne, resultAsOrgId);
						
					}else if((monthNextOne > 0) && (monthNextLast > 0)) {
						getMyAttendanceStatisticsDetailNet(monthNextOne, monthNextLast,
								isFirstOne, resultAsOrgId);
						
					}else {
						isFirstOne = true;
						getMyAttendanceStatisticsDetailNet(0, 0,
								isFirstOne, resultAsOrgId);
						
					}
				}
				
			} else {
				// Reached when the picker returns RESULT_OK with no nodes.
				Toast.makeText(MyAttendanceActivity.this, "您还没有选择对应的机构哦", Toast.LENGTH_LONG).show();
			}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * Marks a footer load or month change in progress, so that setComplete closes the footer
	 * spinner once.
	 */
	private boolean isFootRefresh = false;
	/**
	 * Always closes the header spinner with a timestamp; it closes the footer spinner only when
	 * isFootRefresh is set, and then clears the flag.
	 */
	private void setComplete() {
		if (isFootRefresh) {
			mPullToRefreshView.onFooterRefreshComplete();
			isFootRefresh = false;
		}
		mPullToRefreshView.onHeaderRefreshComplete("更新于:"
				+ new Date().toLocaleString());
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The page advances before the request; a failed or offline request steps it back.
		mycurrentPage = mycurrentPage + 1;
		if (mycurrentPage <= mytotalPage) {
			isFootRefresh = true;
			if (isFirstOne) { // 第一次从详情页面点击加载更多
				if (asOrgId != null && !"".equals(asOrgId)) {
					// When the intent's ids are present, they replace resultAsOrgId, so both
					// request paths send the same filter.
					resultAsOrgId = asOrgId;
				}
				// The 10000 offsets are never read, because isFirstOne makes the URL use the
				// intent's dates.
				getMyAttendanceStatisticsDetailNet(10000, 10000, isFirstOne, resultAsOrgId);
				
			}else if (mYearMonthTxv.getText().toString() != null) { // 不是第一次加载且日期不为空
				if (asOrgId != null && !"".equals(asOrgId)) {
					resultAsOrgId = asOrgId;
				}
				
				// Same offset choice as in onActivityResult. The final branch covers an offset
				// back at 0 after arrow use and passes monthSOne, which is then 0.
				if ((todayOne == 0) && (todayLast == 0)) { // 当前月份
					getMyAttendanceStatisticsDetailNet(todayOne, todayLast,
							isFirstOne, resultAsOrgId);
				} else if ((monthSOne < 0) && (monthSLast < 0)) { // 上个月
					getMyAttendanceStatisticsDetailNet(monthSOne, monthSLast,
							isFirstOne, resultAsOrgId);
				} else if ((monthNextOne > 0) && (monthNextLast > 0)) { // 下个月
					getMyAttendanceStatisticsDetailNet(monthNextOne,
							monthNextLast, isFirstOne, resultAsOrgId);
				} else {
					getMyAttendanceStatisticsDetailNet(monthSOne, monthSLast,
							isFirstOne, resultAsOrgId);
				}
			}

		} else { // 没有更多内容
			// mycurrentPage is not stepped back here, so it stays above mytotalPage and further
			// pulls land here until a new query resets it to 1.
			Toast.makeText(this, "已经没有更多内容了", Toast.LENGTH_SHORT).show();
			isFootRefresh = false;
			setComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull does not reload data; it only closes the spinner after 1.5 seconds.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete("更新于:"
						+ new Date().toLocaleString());
			}
		}, 1500);
	}

}
