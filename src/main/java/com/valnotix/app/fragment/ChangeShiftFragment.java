/*
 * Shows shift-change applications in one of two modes, chosen by the title argument passed to
 * newInstance: the user's own applications, queried with uid, or applications waiting for the
 * user's approval, queried with leaderId. getMyApplyChangeShiftNet fetches pages of ten into
 * applyList, and setValueAdapter rebuilds the adapter, whose rows switch layout blocks by mode and
 * status. Pulling the footer advances the page up to mytotalPage, a failed or offline footer load
 * rolls the page back, and setComplete stops the refresh indicators. In approval mode, the reject
 * and accept buttons post a decision, then clear the list and reload from page one.
 */
package com.valnotix.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valnotix.app.R;
import com.valnotix.app.adapter.CommonAdapter;
import com.valnotix.app.adapter.ViewHolder;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.dialog.ApprovalDialog;
import com.valnotix.app.dialog.ApprovalDialog.OnCommentListener;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.ApprovalSendData;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetMyApplyDataBean;
import com.valnotix.app.net.response.GetMyApplyDataBean.ApplyItemBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.ConnectUtils;
import com.valnotix.app.utils.TimeUtils;
import com.valnotix.app.view.MyListview;
import com.valnotix.app.view.PullToRefreshView;
import com.valnotix.app.view.PullToRefreshView.OnFooterRefreshListener;
import com.valnotix.app.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChangeShiftFragment extends Fragment implements
		OnHeaderRefreshListener, OnFooterRefreshListener {

	private MyListview listView;
	public static final String BUNDLE_TITLE = "title";
	private String mTitle = "DefaultValue";
	private BaseAdapter mlAdapter;
	private LinearLayout mSqLLShow;
	private LinearLayout mSpLLShow;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Read from the profile in onCreateView; sent as uid or as leaderId depending on the mode.
	 */
	private int uid = 0;
	private List<ApplyItemBean> applyList = new ArrayList<GetMyApplyDataBean.ApplyItemBean>();

	/**
	 * One-based page to request next; onFooterRefresh increments it before loading, and failures
	 * during a footer load decrement it again.
	 */
	private int mycurrentPage = 1;
	private int myonePage = 10;// set page size
	/**
	 * Upper bound for footer paging, taken from the server's totalPages whenever that value is
	 * non-zero.
	 */
	private int mytotalPage = 1;
	/**
	 * True only while a footer load is pending, so setComplete and the failure paths know to end
	 * the footer indicator and undo the page step.
	 */
	private boolean isFootRefresh = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_changeshift, container,
				false);
		listView = (MyListview) mView.findViewById(R.id.changeshift_lv);
		mPullToRefreshView = (PullToRefreshView) mView
				.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		uid = SPManager.Profile.getUid();

		Bundle argument = getArguments();
		if (argument != null) {
			mTitle = argument.getString(BUNDLE_TITLE);
		}

		// The title decides both the query parameters and how rows are drawn; a title matching
		// neither string loads nothing here.
		if (mTitle.equals("我的申请")) {

			getMyApplyChangeShiftNet();

		} else if (mTitle.equals("待我审批")) {
			// Loaded 2 s later without holding the UI thread, unless the screen has gone by then.
			mView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getActivity() != null)
						getMyApplyChangeShiftNet();
				}
			}, 2000);

		}

		return mView;
	}

	public static ChangeShiftFragment newInstance(String data) {
		Bundle mBundle = new Bundle();
		mBundle.putString(BUNDLE_TITLE, data);
		ChangeShiftFragment mfFragment = new ChangeShiftFragment();
		mfFragment.setArguments(mBundle);
		return mfFragment;
	}

	/**
	 * Adopts mlist as applyList and builds a new adapter on every call; mSqLLShow and mSpLLShow
	 * are fetched again for each row drawn.
	 */
	public void setValueAdapter(List<ApplyItemBean> mlist) {
		this.applyList = mlist;
		mlAdapter = new CommonAdapter<GetMyApplyDataBean.ApplyItemBean>(
				this.getActivity(), mlist, R.layout.changeshift_items) {

			@Override
			public void convert(ViewHolder helper, final ApplyItemBean item) {
				mSqLLShow = helper.getView(R.id.sq_ll_show);
				mSpLLShow = helper.getView(R.id.sp_ll_show);

				// First mode: the applicant block is shown and the approval buttons are hidden.
				// Statuses 0, 1 and 2 each map to one label, and any other status leaves the label
				// as it was.
				if (mTitle.equals("我的申请")) {

					mSqLLShow.setVisibility(View.VISIBLE);
					mSpLLShow.setVisibility(View.GONE);

					helper.setText(R.id.name_cf_txv, item.getUname());
					helper.setText(R.id.name2_cs_txv, item.getInName());
					if (item.getStatus() == 0) {
						helper.setText(R.id.sp_txv, "已驳回");
					} else if (item.getStatus() == 1) {
						helper.setText(R.id.sp_txv, "待审批");
					} else if (item.getStatus() == 2) {
						helper.setText(R.id.sp_txv, "已通过");
					}

					helper.setText(R.id.time_cf_txv, item.getDate());
					String bj = TimeUtils.timeBj(item.getTimeBegin(),
							item.getTimeEnd());
					helper.setText(R.id.time_cs_txv, bj + "班(" + item.getTimeBegin() + "~"
							+ item.getTimeEnd()+")");
					helper.setText(R.id.gyuan_txv, item.getLeaderName());
					// The server's note may be the literal text "null", which is shown as empty.
					if ("null".equals(item.getNote())) {
						helper.setText(R.id.sq_txv, "");
					} else {
						helper.setText(R.id.sq_txv, item.getNote());
					}

				}

				// Second mode: status 0 swaps in the applicant block with leader and note, status
				// 1 shows the reject and accept buttons, and status 2 hides them.
				if (mTitle.equals("待我审批")) {
					mSqLLShow.setVisibility(View.GONE);

					helper.setText(R.id.name_cf_txv, item.getUname());
					helper.setText(R.id.name2_cs_txv, item.getInName());
					if (item.getStatus() == 0) {
						helper.setText(R.id.sp_txv, "已驳回");
						mSpLLShow.setVisibility(View.GONE);
						mSqLLShow.setVisibility(View.VISIBLE);
						helper.setText(R.id.gyuan_txv, item.getLeaderName());
						if ("null".equals(item.getNote())) {
							helper.setText(R.id.sq_txv, "");
						} else {
							helper.setText(R.id.sq_txv, item.getNote());
						}

					} else if (item.getStatus() == 1) {
						helper.setText(R.id.sp_txv, "待审批");
						mSpLLShow.setVisibility(View.VISIBLE);
					} else if (item.getStatus() == 2) {
						helper.setText(R.id.sp_txv, "已通过");
						mSpLLShow.setVisibility(View.GONE);
					}

					helper.setText(R.id.time_cf_txv, item.getDate());
					String bj = TimeUtils.timeBj(item.getTimeBegin(),
							item.getTimeEnd());
					helper.setText(R.id.time_cs_txv, bj + "班(" + item.getTimeBegin() + "~"
							+ item.getTimeEnd()+")");

					Button bfBtn = helper.getView(R.id.btn_cs_bf);
					bfBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							ApprovalDialog dialog = new ApprovalDialog(
									getActivity(), new OnCommentListener() {

										@Override
										public void onComment(String msg) {
											// A null or empty comment sends nothing, so a
											// rejection always carries a comment.
											if (!(msg == null)
													&& !msg.equals("")) {
												getApprovalChangeShiftNet(0, item,
														msg);
											}
										}

									});
							dialog.show();
						}
					});

					Button okBtn = helper.getView(R.id.btn_cs_ok);
					okBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Accepting sends status 2 with an empty message, so
							// getApprovalChangeShiftNet keeps the item's existing note.
							getApprovalChangeShiftNet(2, item, "");
							Log.i("INFO", item + "====");

						}
					});
				}

			}
		};
		// 动态给ListView添加项
		listView.setAdapter(mlAdapter);

	}

	// 获得申请调班
	private void getMyApplyChangeShiftNet() {
		// When offline during a footer load, the page step is undone so the next pull asks for the
		// same page.
		if (!ConnectUtils.isNetworkConnected(getActivity())) {
			Toast.makeText(getActivity(), R.string.network_isnot_available,
					Toast.LENGTH_SHORT).show();
			if (isFootRefresh) {
				mycurrentPage--;
				setComplete();
			}
		} else

		{
			String myApplyReqUrl = "";
			if (mTitle.equals("我的申请")) {
				// For uid 7 on page 2 this yields ?uid=7&leaderId=&pageNumber=2&pageSize=10; the
				// second mode leaves uid empty and puts 7 in leaderId.
				myApplyReqUrl = CSUrl.LP_MYAPPLY_SP + "?uid=" + uid
						+ "&leaderId=" + "&pageNumber=" + mycurrentPage
						+ "&pageSize=" + myonePage;
			} else if (mTitle.equals("待我审批")) {
				myApplyReqUrl = CSUrl.LP_MYAPPLY_SP + "?uid=" + ""
						+ "&leaderId=" + uid + "&pageNumber=" + mycurrentPage
						+ "&pageSize=" + myonePage;
			}

			BaseNetEntity
					.getInstance()
					.sendGetParams(
							getActivity(),
							"正在我的申请数据...",
							true,
							new AsyncHttpResponseCallback<GetMyApplyDataBean>(
									GetMyApplyDataBean.class) {
								@Override
								public void onSuccess(
										GetMyApplyDataBean callbackBean) {
									setComplete();
									// A totalPages of zero leaves the previous bound in place.
									if(callbackBean.getData().getTotalPages() != 0){
										mytotalPage = callbackBean.getData().getTotalPages();
									}
									// New rows are appended to the existing applyList, so pages
									// accumulate; an empty page leaves the adapter untouched.
									if (callbackBean.getData().getContent() != null && callbackBean.getData().getContent().size() > 0) {
										applyList.addAll(callbackBean.getData().getContent());
										setValueAdapter(applyList);
									}

								}

								@Override
								public void onResponeFailure(BaseNetBean baseBean) {
									super.onResponeFailure(baseBean);
									// Undo the footer's page step so the failed page is requested
									// again on the next pull.
									if (isFootRefresh) {
										mycurrentPage--;
									}
									setComplete();
									int code = baseBean.getCode();
									// Each known error code gets its own toast; other codes show
									// no toast here.
									switch (code) {
									case 10105007:
										Toast.makeText(
												getActivity(),
												"获取我的调班申请失败",
												Toast.LENGTH_LONG).show();
										break;
									case 10105008:
										Toast.makeText(
												getActivity(),
												"获取我的调班申请 其它错误(待定)",
												Toast.LENGTH_LONG).show();
										break;
									case 10105009:
										Toast.makeText(getActivity(),
												"获取待审批的排班信息失败",
												Toast.LENGTH_LONG).show();
										break;
									case 10105010:
										Toast.makeText(
												getActivity(),
												"获取待审批的排班信息 其它错误(待定)",
												Toast.LENGTH_LONG).show();
										break;
									}
								}

							}, myApplyReqUrl);

		}
	}

	// 审批调班
	private void getApprovalChangeShiftNet(final int stauts,
			final ApplyItemBean item, String msg) {
		if (!ConnectUtils.isNetworkConnected(getActivity())) {
			Toast.makeText(getActivity(), R.string.network_isnot_available,
					Toast.LENGTH_SHORT).show();
		} else {
			Log.i("INFO", item + "2222");
			ApprovalSendData sendData = new ApprovalSendData();
			// The server identifies the application by its fixId.
			sendData.fixId = item.getFixId();
			// Note precedence: a non-empty comment first, then the literal "null" kept as it is,
			// then the item's current note.
			if (!msg.equals("")) {
				sendData.note = msg;
			}  else if ("null".equals(item.getNote())) {
				sendData.note = "null";
			}
			else {
				sendData.note = item.getNote();
			}
			sendData.status = stauts;
			// getLeader must hold a decimal integer, or parseInt throws NumberFormatException.
			sendData.newLeader = Integer.parseInt(item.getLeader());

			BaseNetEntity
					.getInstance()
					.sendPost(
							getActivity(),
							"正在审批...",
							true,
							new AsyncHttpResponseCallback<BaseNetBean>(
									BaseNetBean.class) {
								@Override
								public void onSuccess(BaseNetBean callbackBean) {
									// 返回后刷新
									if (stauts == 0) {
										Toast.makeText(getActivity(), "驳回",
												Toast.LENGTH_LONG).show();
									} else if (stauts == 2) {
										Toast.makeText(getActivity(), "已经通过",
												Toast.LENGTH_LONG).show();
									}
									// The list is cleared and reloaded from the first page.
									if (applyList != null && applyList.size() > 0) {
										applyList.clear();
									}
									// Starting from page 1 makes the reload begin at the top.
									// notifyDataSetChanged lets the current adapter redraw against
									// the emptied list until the reload builds a new one.
									mycurrentPage = 1;
									getMyApplyChangeShiftNet();
									mlAdapter.notifyDataSetChanged();

								}

								@Override
								public void onResponeFailure(BaseNetBean baseBean) {
									super.onResponeFailure(baseBean);
									int code = baseBean.getCode();
									switch (code) {
									case 10105011:
										Toast.makeText(getActivity(), "审批调班失败",
												Toast.LENGTH_LONG).show();
										break;
									case 10105012:
										Toast.makeText(getActivity(),
												"此人已经和别人调班",
												Toast.LENGTH_LONG).show();
										break;
									}
								}

							}, sendData, CSUrl.LP_SP_OK);

		}

	}

	/**
	 * Ends the footer indicator and clears isFootRefresh only for a footer load, and always ends
	 * the header indicator with the current time.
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
		// Incremented before the check: with page 2 and a total of 3, page 3 is loaded; with page
		// 3 and a total of 3, the page becomes 4, exceeds the total, and only a toast is shown.
		mycurrentPage++;
		if (mycurrentPage <= mytotalPage) {
			isFootRefresh = true;
			getMyApplyChangeShiftNet();
		} else {
			Toast.makeText(getActivity(), "已经没有更多内容了", Toast.LENGTH_SHORT)
					.show();
			isFootRefresh = false;
			setComplete();
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull fetches nothing; the indicator just stops after 1.5 s with a fresh
		// timestamp.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete("更新于:"
						+ new Date().toLocaleString());
			}
		}, 1500);

	}

}
