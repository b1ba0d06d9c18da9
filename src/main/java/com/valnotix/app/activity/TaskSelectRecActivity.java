/*
 * Pages through receiver users 20 at a time with pull-to-refresh and lets the user toggle single
 * rows or every loaded row. Picks live in the static receiverMap, keyed by uid, so they outlast
 * this activity and other classes can read them. initialMap copies receiverMap when the activity
 * is built, and cancel or back restores that copy, while OK keeps the changes. page is raised by
 * footer refresh, reset to 1 by header refresh and rolled back when a request fails.
 */
package com.valnotix.app.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.valnotix.app.R;
import com.valnotix.app.adapter.TaskSelectRecieverAdapter;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetUsersRespBean;
import com.valnotix.app.net.response.GetUsersRespBean.UserDataBean;
import com.valnotix.app.view.PullToRefreshView;
import com.valnotix.app.widget.TopBarLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择联系人
 */
public class TaskSelectRecActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Static, so selections from an earlier confirmed visit are still here when the screen opens
	 * again.
	 */
	public static Map<Integer, UserDataBean> receiverMap = new LinkedHashMap<Integer, UserDataBean>();
	/**
	 * Static, and fed back into the checkbox on the next visit.
	 */
	public static boolean isAllChecked = false;
	private Button okBtn;
	private PullToRefreshView mPullToRefreshView;
	private CheckBox allSelectCb;
	private ListView receiverLv;
	public List<UserDataBean> receiverList;
	public List<String> selectIdList = new ArrayList<String>();// 存储当前页面分页数据选择的id
	/**
	 * Field initialisers run at construction, before initView, so this holds exactly what was
	 * selected on entry and is the state cancelSelect restores.
	 */
	private final Map<Integer, UserDataBean> initialMap = new LinkedHashMap<Integer, UserDataBean>(receiverMap);
	private TaskSelectRecieverAdapter selectAdapter;
	private final int PAGE_SIZE = 20;
	private int page = 1;

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.select_receiver_activity);
		TopBarLayout topbar = (TopBarLayout) findViewById(R.id.tbl_title);
		topbar.setTitle("选择联系人");
		topbar.setLeftTxvOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelSelect();
				setResult(RESULT_OK);
				finish();
			}
		});

		okBtn = (Button) findViewById(R.id.btn_ok);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);// 设置刷新监听
		mPullToRefreshView.setOnFooterRefreshListener(this);// 设置加载更多监听
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());// 设置最新更新时间

		allSelectCb = (CheckBox) findViewById(R.id.select_checkbox);
		receiverLv = (ListView) findViewById(R.id.lv_receiver);
		receiverLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				final UserDataBean item = receiverList.get(pos);
				// Toggles one row. The String argument to selectIdList.remove removes by equality,
				// not by index.
				if (receiverMap.containsKey(item.getUid())) {
					receiverMap.remove(item.getUid());
					selectIdList.remove(item.getUid() + "");
				} else {
					receiverMap.put(item.getUid(), item);
					selectIdList.add(item.getUid() + "");
				}

				selectAdapter.notifyDataSetChanged();
				setOkStyle();
			}
		});
		allSelectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (receiverList != null) {
					// Replaces the whole map with the loaded rows. Unchecking empties it, which
					// also drops entries carried over from initialMap.
					receiverMap.clear();
					selectIdList.clear();
					isAllChecked = isChecked;
					if (isChecked) {
						for (final UserDataBean item : receiverList) {
							receiverMap.put(item.getUid(), item);
							selectIdList.add(item.getUid() + "");
						}
					}
					selectAdapter.notifyDataSetChanged();
					setOkStyle();
				}
			}
		});
		// receiverList is still null here, so if this fires the listener it returns without
		// changing receiverMap.
		allSelectCb.setChecked(isAllChecked);
		getData(true);
		setOkStyle();

	}

	public void getData(boolean isShow) {
		// For example, page 3 gives pageNumber=3&pageSize=20.
		String url = CSUrl.GET_RECIEVER_USERS + "?pageNumber=" + page
				+ "&pageSize=" + PAGE_SIZE;

		BaseNetEntity.getInstance().sendGetParams(this, "获取数据", isShow,
				new AsyncHttpResponseCallback<GetUsersRespBean>(
						GetUsersRespBean.class) {

					@Override
					public void onSuccess(GetUsersRespBean bean) {
						refreshComplete();
						if (bean.getData() != null) {
							showList(bean.getData());
						}
					}

					@Override
					public void onResponeFailure(BaseNetBean baseBean) {
						super.onResponeFailure(baseBean);
						// onFooterRefresh raised page before the request, so a failure undoes
						// that. The guard keeps page at 1 or more.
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

	private void showList(List<UserDataBean> userList) {
		// Null only on the first load. After that the same adapter is reused and given the new
		// data.
		selectAdapter = (TaskSelectRecieverAdapter) receiverLv.getAdapter();
		if (selectAdapter == null) {
			selectAdapter = new TaskSelectRecieverAdapter(this, userList);
			receiverList = userList;
			receiverLv.setAdapter(selectAdapter);
		} else {
			// Page 1 replaces the list, as after a header refresh. Later pages append, so after
			// pages 1 and 2 it holds up to 40 rows.
			if (page == 1) {
				receiverList = userList;
			} else {
				receiverList.addAll(userList);
			}
			selectAdapter.resetData(receiverList);
			selectAdapter.notifyDataSetChanged();
		}
	}

	private void refreshComplete() {
		mPullToRefreshView.onFooterRefreshComplete();// 停止加载更多
		mPullToRefreshView.onHeaderRefreshComplete("更新于:"
				+ new Date().toLocaleString());// 停止刷新
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		System.out.println("########## onFooterRefresh");
		// Raised before the request, and lowered again by either failure callback.
		page = page + 1;
		getData(false);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		System.out.println("########## onHeaderRefresh");
		page = 1;
		getData(false);
	}

	public void onCancel(View view) {
		cancelSelect();
		setResult(RESULT_OK);
		finish();
	}

	public void onOk(View view) {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * 设置按钮的可点击状态
	 */
	public void setOkStyle() {
		// Counts preselected entries as well, so the button can already be highlighted before the
		// first tap.
		if (receiverMap.size() > 0) {
			okBtn.setTextColor(getResources().getColor(R.color.text_white));
			okBtn.setBackgroundColor(getResources().getColor(
					R.color.sc_data_bg1));
		} else {
			okBtn.setTextColor(Color.BLACK);
			okBtn.setBackgroundColor(getResources()
					.getColor(R.color.gray06_1));
		}
	}

	// 只要没有点确认就表示取消此次选择联系人
	public void cancelSelect() {
		for (int i = 0; i < selectIdList.size(); i++) {
			receiverMap.remove(Integer.valueOf(Integer.parseInt(selectIdList.get(i))));
		}
		// After clear and putAll, receiverMap again equals the snapshot taken on entry.
		receiverMap.clear();
		receiverMap.putAll(initialMap);
	}
}
