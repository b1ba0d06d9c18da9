/*
 * Lists the tasks the current user received or sent, ten per page, and opens a task's details on
 * tap. A pull on the header reloads page 1, and a pull on the footer asks for the next page.
 * showList drops task ids already loaded before appending, and on page 1 it replaces the list. A
 * drop-down switches between the received and sent endpoints and resets paging. Opening a task
 * records its id in a local table, and returning from details or from task creation redraws or
 * reloads the list.
 */
package com.valnotix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.valnotix.app.R;
import com.valnotix.app.adapter.TaskClassflyAdapter;
import com.valnotix.app.adapter.TaskMainAdapter;
import com.valnotix.app.bean.MenuItemBean;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.dialog.MenuDialog;
import com.valnotix.app.hx.self.bean.TaskSelectIdBean;
import com.valnotix.app.hx.self.dao.TaskSelectIdAllDao;
import com.valnotix.app.hx.self.framework.DaoManagerFactory;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetTaskListRespBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.DensityUtil;
import com.valnotix.app.view.PullToRefreshView;
import com.valnotix.app.widget.TopBarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class TaskManagerMainActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener ,
		PullToRefreshView.OnFooterRefreshListener {
	private String TAG = TaskManagerMainActivity.class.getName();
	private SwipeMenuListView delSlideListView;
	// 用户id
	private int uid = SPManager.Profile.getUid();
	// 显示项
	private List<GetTaskListRespBean.ContentItemBean> contentList = new ArrayList<>();
	// 适配器
	private TaskMainAdapter taskAdapter;
	// 请求url
	private String requestUrl = CSUrl.GET_RECEIVE_TASK;
	// 默认显示10条
	private final int PAGE_SIZE = 10;
	// 初始第一页
	private int page = 1;
	private PullToRefreshView mPullToRefreshView;

	private List<String> classflyList;

	/**
	 * Request codes for startActivityForResult, told apart in onActivityResult.
	 */
	private int newTaskCode = 10001;
	private int selectIdCode = 10002;

	private TextView classflyTv;

	private Spinner classifySp;

	/**
	 * Forwarded to TaskDetailActivity so the detail screen knows whether the user may reply.
	 */
	private boolean isReceiver = true;

	/**
	 * Task ids, as strings, of every task loaded since the last page-1 load; showList uses it to
	 * drop repeats between pages.
	 */
	private List<String>  msgIdList = new ArrayList<>();

	// 数据库Dao
	private TaskSelectIdAllDao taskDao;

	public TaskManagerMainActivity() {
		// Fixed two-entry list: position 0 selects received tasks and position 1 sent tasks.
		classflyList = Arrays.asList("接收", "发送");
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.task_manager_main_activity_layout);
		TopBarLayout tbl_title = (TopBarLayout) findViewById(R.id.tbl_title);
		tbl_title.setTitle("任务管理");
		initListView();
		classflyTv = (TextView) findViewById(R.id.tv_classify);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		classflyTv.setText(classflyList.get(0));
		// taskDao is assigned after the request starts; this is fine because it is only used when
		// a row is tapped.
		getTastList(true);
		taskDao = DaoManagerFactory.getDaoManager().getDataHelper(TaskSelectIdAllDao.class, TaskSelectIdBean.class);
	}

	private void initListView() {
		// 可侧滑删除的列表
		delSlideListView = (SwipeMenuListView) findViewById(R.id.sv_content);
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				deleteItem.setBackground(getResources().getDrawable(R.drawable.del_selector));
				// set item width
				deleteItem.setWidth(DensityUtil.dip2px(TaskManagerMainActivity.this, 90));
				// set item title
				deleteItem.setTitle("删除");
				// set item title color and fontsize
				deleteItem.setTitleColor(Color.WHITE);
				// The menu has a single delete item, so only index 0 is handled in the click
				// listener.
				deleteItem.setTitleSize(DensityUtil.px2sp(TaskManagerMainActivity.this, 36));
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		delSlideListView.setMenuCreator(creator);
		delSlideListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
					case 0:
						// Removes the row from the in-memory list and redraws it; no network call
						// is made here.
						contentList.remove(position);
						taskAdapter.notifyDataSetChanged();
						break;
					default:
						break;
				}
				return true;
			}
		});
		delSlideListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(TaskManagerMainActivity.this, TaskDetailActivity.class);
				GetTaskListRespBean.ContentItemBean item = contentList.get(position);
				// 判断数据库中是否有当前Uid  和  taskID
				if(!taskAdapter.selectIdList.contains(item.getTaskId() + "")){
					TaskSelectIdBean bean = new TaskSelectIdBean();
					bean.setUid(uid + "");
					bean.setTaskid("" + item.getTaskId());
					try {
						taskDao.InsertTaskSelct(bean);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				intent.putExtra("taskId", contentList.get(position).getTaskId());
				Log.i(TAG, "taskId---" + contentList.get(position).getTaskId());
				intent.putExtra("isReceiver", isReceiver);
				// Started for a result so onActivityResult can redraw the list when the user comes
				// back.
				startActivityForResult(intent, selectIdCode);
			}
		});
	}

	// 获取任务数据
	private void getTastList(boolean isShow){
		// For example, page 2 of received tasks requests "?uid=<uid>&pageNumber=2&pageSize=10".
		String url = requestUrl + "?uid=" + uid + "&pageNumber=" + page + "&pageSize=" + PAGE_SIZE;
		BaseNetEntity.getInstance().sendGetParams(this, "获取数据中", isShow, new AsyncHttpResponseCallback<GetTaskListRespBean>(GetTaskListRespBean.class) {
			@Override
			public void onSuccess(GetTaskListRespBean bean) {
				refreshComplete();
				showList(bean.getData().getContent());
			}

			@Override
			public void onResponeFailure(BaseNetBean baseBean) {
				super.onResponeFailure(baseBean);
				// Undoes the footer's increment: a failed request for page 3 leaves page at 2, so
				// the next footer pull asks for 3 again. Page 1 is never lowered.
				if (page > 1) page--;
				refreshComplete();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				if (page > 1) page--;
				refreshComplete();
			}
		}, url);
	}

	// 选择类型
	public void toType(View view) {
		popAwindow(classflyTv);
	}

	// 接受人
	public void toAddRecever(View view) {

	}

	private void refreshComplete() {
		// Closes both the header and the footer indicators, whichever pull started the request,
		// and stamps the header with the current time.
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
	}

	// 跳转创建
	public void toShowMenu(View view) {
		List<MenuItemBean> itemList = new ArrayList<>();
		itemList.add(new MenuItemBean(R.drawable.sc_edit_1, "新建任务"));
		MenuDialog dialog = new MenuDialog(this, new MenuDialog.OnMenuDialogListener() {
			@Override
			public void onClickItem(MenuItemBean menuItemBean, int postion) {
				if ("新建任务".equals(menuItemBean.itemName)) {
					Intent intent = new Intent(TaskManagerMainActivity.this, TaskCreateActivity.class);
					startActivityForResult(intent, newTaskCode);
				}
			}

			@Override
			public void onCancle() {

			}
		}, itemList);
		dialog.show();
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		page ++;
		getTastList(false);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		getTastList(false);
	}

	public void showList(List<GetTaskListRespBean.ContentItemBean> itemlist) {
		// Page 1 restarts the seen-id list. Later pages remove repeats in place, with i-- so the
		// next item is not skipped: if ids 5 and 6 are seen and page 2 returns 6 and 7, 6 is
		// removed and only 7 is appended.
		if (page == 1) {
			msgIdList.clear();
			for (int i = 0; i < itemlist.size(); i++) {
				msgIdList.add("" + itemlist.get(i).getTaskId());
			}
		} else {
			for (int i = 0; i < itemlist.size(); i++) {
				if (msgIdList.contains("" + itemlist.get(i).getTaskId())) {
					itemlist.remove(i);
					i--;
				} else {
					msgIdList.add("" + itemlist.get(i).getTaskId());
				}
			}
		}

		// The first response creates the adapter around the list. After that, page 1 replaces
		// contentList and later pages append to it before the adapter is reset.
		if (taskAdapter == null) {
			contentList = itemlist;
			taskAdapter = new TaskMainAdapter(this, contentList);
			delSlideListView.setAdapter(taskAdapter);
		} else {
			if (page == 1) {
				contentList = itemlist;
			}else {
				contentList.addAll(itemlist);
			}
			taskAdapter.resetData(contentList);
			taskAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 从详情返回后刷新列表显示
		if (requestCode == selectIdCode) {
			// Returning from details only rebinds the current list; no request is made.
			taskAdapter.resetData(contentList);
			taskAdapter.notifyDataSetChanged();
		}
		// Only a successful creation reloads, and it starts again from page 1 with the progress
		// dialog.
		if (resultCode == RESULT_OK && requestCode == newTaskCode) {
			// 创建任务成功
			page = 1;
			getTastList(true);
		}
	}

	//选择框
	// 自定义的弹出框类
	PopupWindow window;
	// 弹出框的视图
	private View popupView;
	private ListView classflyLv;
	public void popAwindow(View parent){
		// The popup and its list are built once and reused; the list width is set to the anchor's
		// width at that first build.
		if (window == null) {
			LayoutInflater lf = (LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			// 引入窗口配置文件
			popupView = lf
					.inflate(R.layout.mk_search_member_popwindow, null);
			classflyLv = (ListView) popupView.findViewById(R.id.lv_content);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) classflyLv.getLayoutParams();
			lp.width = parent.getWidth();
			classflyLv.setLayoutParams(lp);
			classflyLv.setAdapter(new TaskClassflyAdapter(this , classflyList));
			window = new PopupWindow(popupView);

			// 设置弹出框的宽度和高度
			window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		//  为ListView内的项 添加点击事件
		classflyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				page = 1;
				if ("接收".equals(classflyList.get(position))) {
					requestUrl = CSUrl.GET_RECEIVE_TASK;
					isReceiver = true;
				} else {
					requestUrl = CSUrl.GET_SEND_TASK;
					isReceiver = false;
				}
				classflyTv.setText(classflyList.get(position));
				window.dismiss();
				getTastList(true);
			}
		});
		// 设置弹出框可获取焦点
		window.setFocusable(true);
		// 更新窗口
		window.update();
		// The popup drops down below the classification text view passed in by toType.
		window.showAsDropDown(parent);
		window.setOutsideTouchable(true);
		// 添加触摸事件
		popupView.setOnTouchListener(new View.OnTouchListener() {
			// 当有触摸事件时触发
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 触点在ll_popwindow之上或弹出视图之外时关闭窗口
				int height = popupView.findViewById(R.id.ll_popwindow)
						.getTop();
				int y = (int) event.getY();

				if (event.getAction() == MotionEvent.ACTION_UP) {
					// On touch release, a y above the top of ll_popwindow or below the popup's
					// height dismisses the window. The listener returns true, so it consumes every
					// touch it receives.
					if (y < height || y > popupView.getHeight()) {
						window.dismiss();
					}
				}
				return true;
			}
		});
	}
}
