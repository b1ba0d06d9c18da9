/*
 * Shows a paged list of duty messages with pull-to-refresh, loading either the organisation's feed
 * or, when started with a non-empty "title" extra, the current user's own sent messages. initView
 * picks the base URL and menu items, then getData requests the current page. showList drops
 * messages already seen and merges the result into the adapter. The header refresh resets page to
 * 1; the footer refresh advances it. The page, uppage and msgIdList fields carry paging state
 * between these calls.
 */
package com.valnotix.app.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.valnotix.app.R;
import com.valnotix.app.adapter.PoliceAffairsAdapter;
import com.valnotix.app.bean.MenuItemBean;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.dialog.MenuDialog;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.GetPoliceAffairsReqBean;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetPoliceAffairsRespBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.view.PullToRefreshView;
import com.valnotix.app.widget.TopBarLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PoliceAffairsActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private GetPoliceAffairsReqBean reqBean = new GetPoliceAffairsReqBean();
	private String title = "勤务圈 ";
	private String requestUrl = CSUrl.GET_POLICE_AFFAIRS;
	private final int PAGE_SIZE = 10;
	/**
	 * 1-based page number sent as pageNumber; it is advanced before a footer request and rolled
	 * back if that request fails.
	 */
	private int page = 1;
	private int orgIdOrUid = 0;
	/**
	 * Last page appended after page 1, so a repeated load of the same page replaces rows instead
	 * of appending them again; 0 means only page 1 is shown.
	 */
	private int uppage = 0;
	private TopBarLayout topbar;
	private PoliceAffairsAdapter policeAdapter;
	private List<String> mPicList;
	private ListView infoLv;
	private PullToRefreshView mPullToRefreshView;
	private int newCreateRequest = 10111;
	private int recordRequest = 10112;
	private List<MenuItemBean> itemList;
	/**
	 * Time in milliseconds of the last accepted menu tap, used to ignore taps less than a second
	 * apart.
	 */
	private long clickMenuTime = 0;
	/**
	 * Message ids, as strings, seen since the last page-1 load; showList uses them to drop
	 * duplicates that shift across page boundaries.
	 */
	private List<String> msgIdList = new ArrayList<String>();

	@Override
	protected void initView() {
		setContentView(R.layout.police_affairs_layout);
		Intent data = getIntent();
		topbar = (TopBarLayout) findViewById(R.id.tbl_title);
		topbar.setRightLLVisibility();
		topbar.setRightViewIcon(R.drawable.edit_msg);
		topbar.setRightLLOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(PoliceAffairsActivity.this, PoliceNewCreatActivity.class), newCreateRequest);
			}
		});
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		infoLv = (ListView) findViewById(R.id.lv_info);
		itemList = new ArrayList<MenuItemBean>();
		// A non-empty "title" extra selects the own-messages mode, keyed by uid; otherwise the
		// organisation feed keyed by orgId is used.
		if (data != null && data.getStringExtra("title") != null
				&& !"".equals(data.getStringExtra("title"))) {
			title = data.getStringExtra("title");
			requestUrl = CSUrl.GET_OWER_SEND_MESSAGES;
			orgIdOrUid = SPManager.Profile.getUid();
			// The trailing "&" lets getData append the paging parameters directly.
			requestUrl = requestUrl+"?uid="+orgIdOrUid+"&";
			// Defaults to 1 when the extra is absent, which hides the menu button and leaves
			// itemList empty in this mode.
			int loginType = getIntent().getIntExtra("login_type", 1);
			if (loginType == 0) {
				itemList.add(new MenuItemBean(R.drawable.sc_edit_1, "新建信息"));
			} else {
				findViewById(R.id.img_sc_dialog).setVisibility(View.GONE);
			}
		} else {
			itemList.add(new MenuItemBean(R.drawable.sc_edit_1, "新建信息"));
			itemList.add(new MenuItemBean(R.drawable.sc_record_1, "勤务记录"));
			itemList.add(new MenuItemBean(R.drawable.sc_user_green, "我上报的信息"));
			requestUrl = CSUrl.GET_POLICE_AFFAIRS;
			orgIdOrUid = SPManager.Profile.getOrgId();
			requestUrl = requestUrl+"?orgId="+orgIdOrUid+"&";
		}
		topbar.setTitle(title);
		getData(true);

	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any successful result from either started activity reloads from page 1, since
		// requestCode is not checked.
		if (resultCode == RESULT_OK) {
			page = 1;
			getData(false);
		}

	}

	public void toShowMenu(final View view) {
		// Debounce: a second tap within 1000 ms is ignored, so only one dialog is opened.
		long curentTime = System.currentTimeMillis();
		if (curentTime - clickMenuTime < 1000)
			return;
		clickMenuTime = curentTime;
		Log.i("------clickMenuTime-------", curentTime + "");
		// The menu button stays hidden while the dialog is open and is shown again by either
		// callback.
		view.setVisibility(View.GONE);
		MenuDialog dialog = new MenuDialog(this, new MenuDialog.OnMenuDialogListener() {

			@Override
			public void onClickItem(MenuItemBean menuItemBean, int postion) {
				view.setVisibility(View.VISIBLE);
				// Reopens this activity with a non-empty title extra, which switches it to the
				// own-messages mode.
				if ("我上报的信息".equals(menuItemBean.itemName)) {
					Intent intent = new Intent(PoliceAffairsActivity.this, PoliceAffairsActivity.class);
					intent.putExtra("title", "我上报的信息");
					startActivity(intent);
				} else if ("勤务记录".equals(menuItemBean.itemName)) {
					Intent intent = new Intent(PoliceAffairsActivity.this, PoliceRecordActivity.class);
					startActivityForResult(intent, recordRequest);

				} else if ("新建信息".equals(menuItemBean.itemName)) {
					Intent intent = new Intent(PoliceAffairsActivity.this, PoliceNewCreatActivity.class);
					startActivityForResult(intent, newCreateRequest);
				}
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onCancle() {
				view.setVisibility(View.VISIBLE);
			}
		}, itemList);
		dialog.show();
	}


	public void getData(boolean isShowDialog) {
		// For example, with orgId 7 and page 2 the URL ends in
		// "?orgId=7&pageNumber=2&pageSize=10".
		String url = requestUrl + "pageNumber=" + page + "&pageSize=" + PAGE_SIZE;
		BaseNetEntity.getInstance().sendGetParams(this, "获取信息中", isShowDialog,
				new AsyncHttpResponseCallback<GetPoliceAffairsRespBean>(GetPoliceAffairsRespBean.class) {

					@Override
					public void onSuccess(GetPoliceAffairsRespBean bean) {
						refreshComplete();
						showList(bean.getData().getContent());
					}

					@Override
					public void onResponeFailure(BaseNetBean baseBean) {
						super.onResponeFailure(baseBean);
						// Undoes the increment from onFooterRefresh so the next pull retries the
						// same page; page 1 is never decremented.
						if (page > 1) {
							page--;
						}
						refreshComplete();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						if (page > 1) {
							page--;
						}
						refreshComplete();
					}
				}, url);
	}

	public void showList(List<GetPoliceAffairsRespBean.ContentItemBean> itemlist) {
		//比较两次的请求消息的区别，去除重复消息
		if(page == 1){
			msgIdList.clear();
			for(int j = 0; j < itemlist.size(); j++){
				msgIdList.add(itemlist.get(j).getMsgId()+"");
			}
		}else{
			for(int i = 0; i < itemlist.size(); i++){
				if(msgIdList.contains(itemlist.get(i).getMsgId() + "")){
					itemlist.remove(i);
					// Step back after removal so the element shifted into index i is still
					// checked.
					i--;
				}else{
					msgIdList.add(itemlist.get(i).getMsgId()+"");
				}
			}
		}
		
		// The first response creates the adapter and binds it to the list view.
		if (policeAdapter == null) {
			policeAdapter = new PoliceAffairsAdapter(this, itemlist);
			infoLv.setAdapter(policeAdapter);
		} else {
			if (page == 1) {
				uppage = 0;
				policeAdapter.resetData(itemlist);
			} else {
				// A new page is appended; the same page again goes to the replacement branch
				// below.
				if (page != uppage) {
					policeAdapter.getList().addAll(itemlist);
				} else {
					List<GetPoliceAffairsRespBean.ContentItemBean> contentList = policeAdapter.getList();
					// Drops as many rows from the end as the new batch has, then appends the
					// batch. For example, 20 rows and a batch of 5 leave 15 rows plus the 5 new
					// ones.
					if (contentList != null && contentList.size() > itemlist.size()) {
						for (int i = 0; i < itemlist.size(); i++) {
							contentList.remove(contentList.size() - 1);
						}
						contentList.addAll(itemlist);
						policeAdapter.resetData(contentList);
					} else {
						policeAdapter.resetData(itemlist);
					}
				}
				uppage = page;
			}
			policeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Ends both the header and footer indicators, because either pull may have started the
	 * request.
	 */
	private void refreshComplete() {
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		System.out.println("########## onFooterRefresh");
		// Incremented before the request; showList and the failure handlers read the new value.
		page++;
		getData(false);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		System.out.println("########## onHeaderRefresh");
		page = 1;
		getData(false);
	}


}
