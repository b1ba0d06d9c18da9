/*
 * Shows a paged list of capture records in one of two tabs: records cached on the device, read
 * through CaptureGatherDao for the current uid, or records already uploaded, fetched from the
 * server's capture list endpoint with their review status. A tab click resets mycurrentPage and
 * loads page one. A footer pull advances the page and appends the next page to the same backing
 * list. setComplete ends the pull animations. The page counters, badges, upload views,
 * gaptureSaveToDbList and mPopAdapter are static, so they are shared by every instance of this
 * screen. The upload button starts GatherInformationManagerService.
 */
package com.valnotix.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotix.app.R;
import com.valnotix.app.adapter.CommonAdapter;
import com.valnotix.app.adapter.ViewHolder;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.hx.self.bean.CaptureGatherBean;
import com.valnotix.app.hx.self.dao.CaptureGatherDao;
import com.valnotix.app.hx.self.framework.DaoManagerFactory;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GatherInformationManagerRespDataBean;
import com.valnotix.app.service.GatherInformationManagerService;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.BadgeView;
import com.valnotix.app.utils.ConnectUtils;
import com.valnotix.app.utils.NumberCircleProgressBar;
import com.valnotix.app.view.MyListview;
import com.valnotix.app.view.PullToRefreshView;
import com.valnotix.app.widget.TopBarLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 采集信息管理列表
 *
 */
public class GatherInformationManagerActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {

	@ViewInject(R.id.gather_ll)
	private LinearLayout gatherLL;
	@ViewInject(R.id.hc_gather_rl)
	private FrameLayout hcGatherRl;
	@ViewInject(R.id.upload_gather_rl)
	private FrameLayout uploadGatherRl;
	@ViewInject(R.id.upload_count_txv)
	private TextView uploadCountTxv;
	@ViewInject(R.id.hc_count_txv)
	public TextView hcCountTxv;
	public static FrameLayout uploadFl;
	private static int mycurrentPage = 1;// 页数
	private static int myonePage = 10;// 每页多少条
	private static int mytotalPage = 1; // 总页数
	/**
	 * True while the uploaded tab is active; onFooterRefresh tests it before isHxGather to decide
	 * which source the next page comes from.
	 */
	private boolean isUpload = false;
	private static BadgeView badgeUploadTxv;
	public static BadgeView badgeHcTxv;
	/**
	 * Holds the row count of each server page loaded in the uploaded tab, in load order;
	 * showUploadCountSize sums it for the badge.
	 */
	private List<Integer> recordUploadCountList = new ArrayList<Integer>();
	private boolean isHxGather = false; // 是否处于缓存采集页
	public static TextView uploadTxv;
	private CaptureGatherDao cDao = DaoManagerFactory.getDaoManager()
			.getDataHelper(CaptureGatherDao.class, CaptureGatherBean.class);
	/**
	 * Holds the server rows of every page loaded so far; it is the backing list of the
	 * uploaded-tab adapter and is cleared only when page 1 is requested.
	 */
	private List<GatherInformationManagerRespDataBean.GatherInformation> mGatherList = new ArrayList<GatherInformationManagerRespDataBean.GatherInformation>();
	/**
	 * Holds the cached rows of every page loaded so far; it is the backing list of the cached-tab
	 * adapter and is emptied when page 1 is read again.
	 */
	public static List<CaptureGatherBean> gaptureSaveToDbList = new ArrayList<>();
	/**
	 * Holds whichever adapter was set last; each load builds a new one over the accumulated list.
	 */
	public  static BaseAdapter mPopAdapter;
	public static NumberCircleProgressBar uploadImg;
	/**
	 * Row offset for the local query. 0 loads the first rows; any other value is replaced in
	 * setDbPamamsValue by the current page's offset, and the footer sets -1 only to force that branch.
	 */
	private static int dbOffset = 0;
	private static int gatherDBToCount = 0; // 采集数据库总数
	/**
	 * Set in firstInitValueToHc as count / 10 using integer division. For example, 25 rows give 2,
	 * and onFooterRefresh then allows pages up to 2 + 1 = 3.
	 */
	private static int gatherDBToTotalPage = 0; // 采集总页数
	private boolean isFootRefresh = false; // 脚部刷新
	private PullToRefreshView mPullToRefreshView;


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hc_gather_rl: // 缓存采集
			isUpload = false;
			isHxGather = true;
			// Resetting to 0 makes setDbPamamsValue read from the first cached row.
			dbOffset=0;
			mycurrentPage = 1;
			isFootRefresh = true;
			// Emptied so the badge sum starts again from the first page of this tab.
			if(recordHcCountList!=null&&recordHcCountList.size()>0){
				recordHcCountList.clear();
			}
			hcGatherRl.setBackgroundResource(R.drawable.gather_btn_check);
			uploadGatherRl.setBackgroundResource(R.drawable.gather_btn);
			uploadFl.setVisibility(View.VISIBLE);
			// Drops the uploaded rows from the view before the cached page replaces the adapter.
			if (mGatherList != null && mGatherList.size() > 0) {
				mGatherList.clear();
				if (mPopAdapter != null) {
					mPopAdapter.notifyDataSetChanged();// 改变页面
				}
			}
			setDbPamamsValue(); // 设置数据库中的数值
			uploadGatherRl.setEnabled(true);
			hcGatherRl.setEnabled(false);

			break;
		case R.id.upload_gather_rl: // 上传采集
			isUpload = true;
			isHxGather = false;
			mycurrentPage = 1;
			isFootRefresh = true;
			if(recordUploadCountList!=null&&recordUploadCountList.size()>0){
				recordUploadCountList.clear();
			}
			hcGatherRl.setBackgroundResource(R.drawable.gather_btn);
			uploadGatherRl.setBackgroundResource(R.drawable.gather_btn_check);
			uploadFl.setVisibility(View.GONE);
			// Empties the last cached page list before switching to the server source.
			if (gaptureDbList != null && gaptureDbList.size() > 0) {
				gaptureDbList.clear();
				if (mPopAdapter != null) {
					mPopAdapter.notifyDataSetChanged();// 改变页面
				}
			}
			getGatherInformationReqData(); // 上传采集的数据
			uploadGatherRl.setEnabled(false);
			hcGatherRl.setEnabled(true);
			break;
		case R.id.upload_img: // 一键服务上传数据
			// Upload runs only when cached rows are already loaded into the shared list.
			if (gaptureSaveToDbList != null && gaptureSaveToDbList.size() > 0) {
				// On mobile data the user confirms first. Any other connection starts the service
				// at once, and with no connection only a toast is shown.
				if (ConnectUtils.isMobileConnected(this)) { // 移动网络
					showSysDialog();
				} else if (ConnectUtils.isNetworkConnected(this)) { // 网络畅通
					setUploadValue();
					Intent i = new Intent(this,GatherInformationManagerService.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startService(i);
				} else {
					showToast("您暂时还没有网络哦！");
				}
			} else {
				showToast("您暂时还没有缓存数据哦！");
			}
			break;
		}
	}

	/**
	 * 显示上传中状态
	 */
	public void setUploadValue() {
		uploadTxv.setText("上传中...");
	}

	// 弹出提示dialog
	public void showSysDialog() {
		new AlertDialog.Builder(this)
				.setTitle("网络提示")
				.setMessage("当前正在使用移动网络，会消耗手机流量，是否要上传?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								setUploadValue();
								Intent i = new Intent(
										GatherInformationManagerActivity.this,
										GatherInformationManagerService.class);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startService(i);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_gather_information);
	}

	@Override
	protected void initData() {
		((TopBarLayout) findViewById(R.id.topbar)).setTitle("采集信息管理");
		gatherLL.setVisibility(View.VISIBLE);
		gatherListView = (MyListview) findViewById(R.id.gathre_listview);
		uploadImg = (NumberCircleProgressBar) findViewById(R.id.upload_img);
		uploadTxv = (TextView) findViewById(R.id.upload_tv);
		uploadFl = (FrameLayout) findViewById(R.id.upload_fl);
		initTextView();
		// With zero progress, the number text is hidden and the label stays visible.
		if (uploadImg.getProgress() == 0) {
			uploadTxv.setVisibility(View.VISIBLE);
			uploadImg.setProgressTextVisibility(NumberCircleProgressBar.ProgressTextVisibility.Invisible);
		} else {
			uploadImg.setProgressTextVisibility(NumberCircleProgressBar.ProgressTextVisibility.Visible);
		}
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);// 上下拉刷新
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		hcGatherRl.setOnClickListener(this);
		uploadGatherRl.setOnClickListener(this);
		uploadFl.setOnClickListener(this);
		uploadImg.setOnClickListener(this);
		firstInitValueToHc();
	}

	/**
	 * 初始化数量角标
	 */
	public void initTextView() {
		badgeUploadTxv = new BadgeView(this, uploadCountTxv);
		badgeUploadTxv.setBackgroundResource(R.drawable.gather_count);
		badgeUploadTxv.setTextSize(10);
		badgeUploadTxv.setText(" 0");
		badgeUploadTxv.show();

		badgeHcTxv = new BadgeView(this, hcCountTxv);
		badgeHcTxv.setBackgroundResource(R.drawable.gather_count);
		badgeHcTxv.setTextSize(10);
		badgeHcTxv.setText(" 0");
		badgeHcTxv.show();
	}

	/**
	 * Selects the cached tab on start and computes the page limit from the DAO's row count. It
	 * leaves gatherDBToTotalPage untouched when the count is 0.
	 */
	public void firstInitValueToHc() {
		hcGatherRl.setBackgroundResource(R.drawable.gather_btn_check);
		mycurrentPage = 1;
		isHxGather = true;
		recordHcCountList.clear();
		gatherDBToCount = getGatherDBToCount();
		if (gatherDBToCount != 0) {
			gatherDBToTotalPage = gatherDBToCount / myonePage;
		}
			dbOffset = 0;
		setDbPamamsValue(); // 设置数据库中的数值
	}
	private MyListview gatherListView;
	private List<CaptureGatherBean> gaptureDbList;
	private static List<Integer> recordHcCountList = new ArrayList<>();

	/**
	 * 把采集的数据放到list集合中
	 */
	public void setDbPamamsValue() {
		// On the first page the accumulated list is emptied, so a reload does not show rows twice.
		if (mycurrentPage == 1) {
			if (gaptureSaveToDbList != null && gaptureSaveToDbList.size() > 0) {
				gaptureSaveToDbList.clear();
			}
		}
		// A nonzero offset becomes the current page's first row. For example, page 2 starts at
		// 10 * 1 = 10.
		if (dbOffset == 0) {
			dbOffset = 0;
		}else{
				dbOffset = myonePage * (mycurrentPage - 1);

		}
		// The bean carries only the uid and serves as the filter for the DAO query.
		CaptureGatherBean cBean = new CaptureGatherBean();
		cBean.setUid(SPManager.Profile.getUid());
		gaptureDbList = cDao.getAllItems(dbOffset, myonePage, cBean);
		// Rows are appended even when the page is empty, so the size test below covers all pages
		// loaded so far.
		gaptureSaveToDbList.addAll(gaptureDbList);
		// When nothing has been loaded, the upload frame is hidden and the adapter and pull state
		// are left as they were.
		if (gaptureSaveToDbList != null && gaptureSaveToDbList.size() > 0) {
			showHcCountSize(gaptureDbList);
			uploadFl.setVisibility(View.VISIBLE);
		} else {
			uploadFl.setVisibility(View.GONE);
		}
		if (gaptureSaveToDbList != null && gaptureSaveToDbList.size() > 0) {
			mPopAdapter = new CommonAdapter<CaptureGatherBean>(this,
					gaptureSaveToDbList, R.layout.item_gather) {

				@Override
				public void convert(ViewHolder helper, CaptureGatherBean item) {
					helper.setText(R.id.monitoring_txv, item.getRoomname());
					helper.setText(R.id.loaction_txv, item.getLocation());
					helper.setText(R.id.gather_time_txv, item.getBuildTime());
					// Every cached row gets the same fixed status text.
					helper.setText(R.id.status_txv, "未审核");
				}
			};
			gatherListView.setAdapter(mPopAdapter);
			setComplete();
		}
	}

	/**
	 * 显示本地缓存的采集数量
	 *
	 * @param bean
	 */
	public static void showHcCountSize(List<CaptureGatherBean> bean) {
		recordHcCountList.add(bean.size());
		if (mycurrentPage != 1) {
			int mCount = 0;
			for (int i = 0; i < recordHcCountList.size(); i++) {
				 mCount = mCount + recordHcCountList.get(i);
			}
			badgeHcTxv.setText(String.valueOf(mCount));
		} else {
			if (bean.size() > 0 && bean.size() < 10) {
				badgeHcTxv.setText(" " + String.valueOf(bean.size()));
			} else {
				badgeHcTxv.setText(String.valueOf(bean.size()));
			}
		}
	}

	/**
	 * 获取上传采集数据
	 */
	public void getGatherInformationReqData() {
		if (mycurrentPage == 1) {
			mGatherList.clear();
		}
		BaseNetEntity
				.getInstance()
				.sendGetParams(
						this,
						"正在获取上传的数据...",
						true,
						new AsyncHttpResponseCallback<GatherInformationManagerRespDataBean>(
								GatherInformationManagerRespDataBean.class) {

							@Override
							public void onSuccess(
									GatherInformationManagerRespDataBean bean) {
								setComplete();
								if (bean.getCode() == 0 && bean != null) {
									// A zero total leaves the previous mytotalPage, which starts
									// at 1.
									if (bean.getData().getTotalPages() != 0) {
										mytotalPage = bean.getData()
												.getTotalPages();
									}
									mGatherList.addAll(bean.getData()
											.getContent());
									if (bean.getData().getContent() != null
											&& bean.getData().getContent()
													.size() > 0) {
										showUploadCountSize(bean);
										setGatherPamamsValue();
									} else {
										// An empty page writes to uploadCountTxv directly rather
										// than to its badge, and the adapter is not rebuilt.
										uploadCountTxv.setText("0");
									}
								}
							}

							@Override
							public void onResponeFailure(BaseNetBean baseBean) {
								super.onResponeFailure(baseBean);
								// Rolls back the increment from onFooterRefresh, so the next pull
								// asks for the same page again.
								if (isFootRefresh && mycurrentPage > 1) {
									mycurrentPage--;
								}
								setComplete();
								int code = baseBean.getCode();
								switch (code) {
								// Only this code gets its own toast; other failure codes get only
								// the handling in the superclass.
								case 10100029:
									Toast.makeText(
											GatherInformationManagerActivity.this,
											"获取已上传的监控室或者摄像头数据失败 ", Toast.LENGTH_LONG)
											.show();
									break;
								}
							}
						}, CSUrl.CAPTURE_GATHER_LIST + "?pageNumber="
				+ mycurrentPage + "&pageSize=" + myonePage);
	}

	/**
	 * 显示上传的数量(服务器)
	 *
	 * @param bean
	 */
	public void showUploadCountSize(GatherInformationManagerRespDataBean bean) {
		recordUploadCountList.add(bean.getData().getContent().size());
		if (mycurrentPage != 1) {
			int mCount = 0;
			for (int i = 0; i < recordUploadCountList.size(); i++) {
				 mCount = mCount + recordUploadCountList.get(i);
			}
			badgeUploadTxv.setText(String.valueOf(mCount));
		} else {
			if (bean.getData().getContent().size() > 0
					&& bean.getData().getContent().size() < 10) {
				badgeUploadTxv.setText(" "
						+ String.valueOf(bean.getData().getContent().size()));
			} else {
				badgeUploadTxv.setText(String.valueOf(bean.getData()
						.getContent().size()));
			}
		}
	}

	/**
	 * 设置已上传采集列表的适配器
	 */
	public void setGatherPamamsValue() {
		mPopAdapter = new CommonAdapter<GatherInformationManagerRespDataBean.GatherInformation>(
				this, mGatherList, R.layout.item_gather) {

			@Override
			public void convert(ViewHolder helper,
					com.valnotix.app.net.response.GatherInformationManagerRespDataBean.GatherInformation item) {
				if (-1 != item.getType()) {
					if (item.getType() == 0) {
						helper.setText(R.id.monitoring_txv, "枪机");
					} else if (1 == item.getType()) {
						helper.setText(R.id.monitoring_txv, "球机");

					}
				}
				helper.setText(R.id.loaction_txv, item.getLocation());
				helper.setText(R.id.gather_time_txv, item.getCreateTime());
				if (-1 != item.getStatus()) {
					if (item.getStatus() == 0) {
						helper.setText(R.id.status_txv, "待审核");

					} else if (1 == item.getStatus()) {
						helper.setText(R.id.status_txv, "审核通过");
					} else if (2 == item.getStatus()) {
						helper.setText(R.id.status_txv, "审核不通过");
					}
				}
			}
		};
		gatherListView.setAdapter(mPopAdapter);
	}


	/**
	 * 获取采集数据库总数
	 *
	 * @return
	 */
	public int getGatherDBToCount() {
		int count = (int) cDao.getCount();
		return count;
	}


	/**
	 * Ends the footer animation only when a footer load was flagged, then clears the flag. The
	 * header is always completed with the current time.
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
		if (isUpload) { // 上传部分
			mycurrentPage++;
			if (mycurrentPage <= mytotalPage) {
				isFootRefresh = true;
				getGatherInformationReqData();
			} else {
				Toast.makeText(this, "已经没有更多内容了", Toast.LENGTH_SHORT).show();
				isFootRefresh = true;
				setComplete();
			}
		} else if (isHxGather) { // 采集部分
			mycurrentPage++;
			if (mycurrentPage <= (gatherDBToTotalPage + 1)) {
				isFootRefresh = true;
				dbOffset = -1;
				setDbPamamsValue();
			} else {
				Toast.makeText(this, "已经没有更多内容了", Toast.LENGTH_SHORT).show();
				isFootRefresh = true;
				setComplete();
			}

		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView
						.onHeaderRefreshComplete("更新于:"
								+ new Date().toLocaleString());
			}
		}, 1500);
	}

}
