/*
 * Shows a paged list of people for one organization taken from the summary row passed in the
 * intent, filtered by the status extra sent as the beLate parameter. getRealtTimeDetailNet
 * requests one page at a time and appends it to mDetailList, which is cleared only when page 1 is
 * loaded. Pulling the footer advances myCurrentPage up to myTotalPage as reported by the server;
 * every success or failure path calls setComplete to stop the refresh indicators, and a failed
 * footer load steps the page back. Pulling the header does not refetch; it only closes the
 * indicator after a delay.
 */
package com.valnotix.app.activity;

import android.widget.TextView;
import android.widget.Toast;

import com.valnotix.app.R;
import com.valnotix.app.adapter.RealtTimeSupervisionDetailAdapter;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetRealtTimeSupervisionDataBean;
import com.valnotix.app.net.response.GetRealtTimeSupervisionDetailDataBean;
import com.valnotix.app.utils.ConnectUtils;
import com.valnotix.app.utils.TimeUtils;
import com.valnotix.app.view.MyListview;
import com.valnotix.app.view.PullToRefreshView;
import com.valnotix.app.widget.TopBarLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 实时督导详情
 */
public class RealtTimeSupervisionDetailActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {

	@ViewInject(R.id.main_detail_year_month)
	private TextView mYearMonth;

	@ViewInject(R.id.attendance_detail_listview)
	private MyListview mListview;

	private GetRealtTimeSupervisionDataBean.RealtTimeSupervision mRealTimeBean;
	private RealtTimeSupervisionDetailAdapter rtsDetailAdapter;

	private String toYearMonth = "";

	/**
	 * Expected to hold "0" or "1"; the parsed value becomes the beLate query parameter.
	 */
	private String status = "";

	// 刷新
	private PullToRefreshView mPullToRefreshView;

	/**
	 * Accumulates every loaded page; the adapter is given this same list, so rows appended here
	 * are what the list view shows.
	 */
	private List<GetRealtTimeSupervisionDetailDataBean.RelTSuDatail> mDetailList = new ArrayList<>();
	/**
	 * Pages are counted from 1; myTotalPage starts at 1 and is replaced by the server's total page
	 * count when that count is non-zero.
	 */
	private int myCurrentPage = 1;
	private int myOnePage = 10;
	private int myTotalPage = 1;
	/**
	 * True only while a footer load is in flight; it tells failure paths to undo the page
	 * increment and setComplete to close the footer indicator.
	 */
	private boolean isFootRefresh = false;
	
	@Override
	protected void initView() {
		setContentView(R.layout.real_time_supervisiondetail_activity);
	}

	@Override
	protected void initData() {

		TopBarLayout mTopBarLayout = (TopBarLayout) findViewById(R.id.topbar);
		mTopBarLayout.setTitle("实时督导详情");

		// A null or empty status or a missing summary row returns early, before the year-month
		// label and the pull-to-refresh listeners are set up.
		status = getIntent().getStringExtra("status");
		mRealTimeBean = (GetRealtTimeSupervisionDataBean.RealtTimeSupervision) getIntent()
				.getSerializableExtra("RealtTimeSupervision");

		if (status == null || "".equals(status) || mRealTimeBean == null) {
			return;
		}

		// Only status values 0 and 1 start a request; any other number leaves the list empty.
		if (Integer.parseInt(status) == 0) {
			getRealtTimeDetailNet(mRealTimeBean, Integer.parseInt(status));
		} else if (Integer.parseInt(status) == 1) {
			getRealtTimeDetailNet(mRealTimeBean, Integer.parseInt(status));
		}

		toYearMonth = TimeUtils.getTodayDate().substring(0, 7);
		mYearMonth.setText(toYearMonth);

		//加载
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
	}

	// get 实时督导详情
	private void getRealtTimeDetailNet(GetRealtTimeSupervisionDataBean.RealtTimeSupervision rlBean, int index) {
		// On a footer load with no network the page number is stepped back so the next pull asks
		// for the same page again.
		if (!ConnectUtils.isNetworkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available,
					Toast.LENGTH_SHORT).show();
			if (isFootRefresh) {
				myCurrentPage -= 1;
				setComplete();
			}
			return;
		} else {

			// Only a page-1 load starts a fresh list; later pages are appended to what is already
			// shown.
			if (myCurrentPage == 1) {
				if (mDetailList != null && mDetailList.size() > 0) {
					mDetailList.clear();
				}
			}

			String toDayDate = TimeUtils.getTodayDate().substring(0, 10);
			SimpleDateFormat df = new SimpleDateFormat("HH:mm");// 设置日期格式
			String toNewTime = df.format(new Date());// new Date()为获取当前系统时间
			// Today from 00:00 to the current HH:mm, e.g. page 2 with pageSize 10 asks for rows 11
			// to 20 as the server counts them.
			final String myApplyReqUrl = CSUrl.REALTIMES_DD_POP
					+ "?orgIds="
					+ rlBean.getOrgzId() + "&date=" + toDayDate + "&timeBegin="
					+ "00:00" + "&timeEnd=" + toNewTime + "&beLate=" + index
					+ "&pageNumber=" + myCurrentPage + "&pageSize=" + myOnePage;

			BaseNetEntity
					.getInstance()
					.sendGetParams(
							this,
							"正在获取实时督导详情数据...",
							true,
							new AsyncHttpResponseCallback<GetRealtTimeSupervisionDetailDataBean>(
									GetRealtTimeSupervisionDetailDataBean.class) {

								@Override
								public void onSuccess(
										GetRealtTimeSupervisionDetailDataBean bean) {
									setComplete();
									// A total of zero keeps the previous myTotalPage, so an empty
									// answer does not block later pages counted earlier.
									if (bean.getData().getTotalPages() != 0) {
										myTotalPage = bean.getData().getTotalPages();
									}
									if (bean.getData().getContent() != null && bean.getData().getContent().size() > 0) {
										mDetailList.addAll(bean.getData().getContent());
										setRealtTimeSupervisionDetailBeanAdapter(mDetailList);
									} else {
										showToast("没有实时督导详情数据");
									}
								}
								@Override
								public void onResponeFailure(BaseNetBean baseBean) {
									super.onResponeFailure(baseBean);
									// A failed footer load rolls myCurrentPage back, e.g. from 3
									// to 2, so the next pull requests page 3 again.
									if (isFootRefresh) {
										myCurrentPage -= 1;
									}
									setComplete();
									int code = baseBean.getCode();
									switch (code) {
									case 10105038:
										// 获取实时督导 人员列表失败
										Toast.makeText(
												RealtTimeSupervisionDetailActivity.this,
												"获取实时督导 人员列表失败", Toast.LENGTH_LONG)
												.show();
										break;
									case 10105039:
										// 获取实时督导 人员列表 其它错误(待定)
										Toast.makeText(
												RealtTimeSupervisionDetailActivity.this,
												"获取实时督导 人员列表 其它错误(待定)",
												Toast.LENGTH_LONG).show();
										break;
									default:
										break;
									}
								}

								@Override
								public void onFailure(Throwable error) {
									super.onFailure(error);
									if (isFootRefresh) {
										myCurrentPage -= 1;
									}
									setComplete();
								}
							}, myApplyReqUrl);
		}
	}


	/**
	 * Removes rows whose name or organization name is null, in place on the shared mDetailList,
	 * then creates the adapter on first use or refreshes it.
	 */
	public void setRealtTimeSupervisionDetailBeanAdapter(
			List<GetRealtTimeSupervisionDetailDataBean.RelTSuDatail> rtsBeanList) {
		
		// 去掉姓名或机构名为空的数据
		for (int i = 0; i < rtsBeanList.size(); i++) {
			if (rtsBeanList.get(i).getUname()==null || rtsBeanList.get(i).getOrgzName()==null) {
				rtsBeanList.remove(rtsBeanList.get(i));
				// Stepping i back re-checks the element that shifted into the removed slot, e.g.
				// in [a, x, c] with x removed, c moves to index 1 and is still checked.
				i--;
			}
		}
		
		if (rtsDetailAdapter == null) {
			rtsDetailAdapter = new RealtTimeSupervisionDetailAdapter(this,
					rtsBeanList);
			mListview.setAdapter(rtsDetailAdapter);
		} else {
			rtsDetailAdapter.resultData(rtsBeanList);
			rtsDetailAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 停止刷新
	 */
	private void setComplete() {
		// The footer indicator is only closed for a footer load, while the header indicator is
		// always closed and stamped with the current time.
		if (isFootRefresh) {
			mPullToRefreshView.onFooterRefreshComplete();
			isFootRefresh = false;
		}
		mPullToRefreshView.onHeaderRefreshComplete("更新于:"
				+ new Date().toLocaleString());

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		// The page is advanced first and then checked, e.g. with myTotalPage 3 a pull on page 3
		// moves to 4, which fails the check and only shows the toast.
		myCurrentPage += 1;
		if (myCurrentPage <= myTotalPage) {// 这里对应的加载更多数据的会掉判断
			isFootRefresh = true;
			getRealtTimeDetailNet(mRealTimeBean, Integer.parseInt(status));
			return;
		} else {
			Toast.makeText(this, "已经没有更多内容了", Toast.LENGTH_SHORT).show();
			isFootRefresh = false;
			setComplete();
			return;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The header pull does not reload data; after 1500 ms it only closes the indicator and
		// updates its timestamp.
		mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshView
                        .onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
            }
        }, 1500);
	}
}
