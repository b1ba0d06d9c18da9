/*
 * Shows departments as a tree, with users as leaves, lets the user select nodes and returns the
 * chosen ids and names to the caller. onCreate reads the intent extras, builds the handler and
 * views, shows a progress dialog and then calls loadData, which reads departments from the local
 * database or, if none are stored, fetches and caches them from the server. initSelectItemData
 * links departments by parent id, attaches the loaded contacts, prunes groups without leaves and
 * posts a message, on which the handler builds the adapter and dismisses the dialog. The right
 * top-bar button packs the adapter's selected nodes into comma-joined "ids" and "names" result
 * extras.
 */
package com.valnotix.app.basic.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.basic.db.LocalDbHelper;
import com.valnotix.app.basic.model.DepInfo;
import com.valnotix.app.basic.model.PagedDataBean;
import com.valnotix.app.basic.model.SelectItemInfo;
import com.valnotix.app.basic.model.UserInfo;
import com.valnotix.app.basic.ui.adapter.ContactsItemListDepAdapter;
import com.valnotix.app.basic.ui.dialog.CustomDialog;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponsePagedCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ContactsMultiSelectByDepActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView im_topbar_iv_left;
	private TextView im_topbar_tv_center;
	/**
	 * Static, so onDestroy clears it only when it still belongs to this instance, leaving a newer
	 * instance's button in place.
	 */
	public static TextView im_topbar_tv_right;
	public ListView listView;

	private ContactsItemListDepAdapter adapter;
	/**
	 * Filled from "selectedIdList", or else from the comma-separated "selectedIds" string; empty
	 * when neither extra is present.
	 */
	private ArrayList<Integer> initSelectedIds;

	private static final int SEARCH_MESSAGE_RESULT_WRONG = 0;
	private static final int SEARCH_MESSAGE_RESULT_OK = 1;

	private Handler handler;
	private CustomDialog progressDialog;

	private List<DepInfo> depInfoList;
	private List<SelectItemInfo> rootSelectInfoList = new ArrayList<SelectItemInfo>();

	/**
	 * Keyed by node id so that parents can be found by pid while the tree is built.
	 */
	private SparseArray<SelectItemInfo> selectItemMap = new SparseArray<SelectItemInfo>(200);
	private List<UserInfo> contactsList = new ArrayList<UserInfo>();
	private List<SelectItemInfo> selectedItemList = new ArrayList<SelectItemInfo>();
	private int mode = MODE_SELECT_USER;
	private String title = "";
	/**
	 * Stays 0 when the extra is absent; a value of 1 hides the confirm button and confirms through
	 * the adapter's OK callback instead.
	 */
	private int maxSelectCount;
	private boolean windowMode;

	public final static int MODE_SELECT_USER = 0X00;
	public final static int MODE_SELECT_DEP = 0X01;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tfw_contacts_multimode_dep_activity);

		initIntentData();
		// The handler must exist before loadData, because initSelectItemData posts to it, possibly
		// straight from this call.
		initHandler();
		initView();
		showProgressDialog();
		loadData();
	}

	private void loadData() {
		depInfoList = LocalDbHelper.getInstance(this).findAll(DepInfo.class);
		// Only an empty or missing local copy triggers a server request, so a stored department
		// list is reused as it is.
		if (depInfoList == null || depInfoList.size() <= 0) {
			String url = CSUrl.SERVER_ADDRESS+"app/orgz/findall";
			BaseNetEntity.getInstance().sendGetParams(this, "获取系统消息",
					false, new AsyncHttpResponsePagedCallback<DepInfo>(DepInfo.class) {

						@Override
						public void onSuccess(PagedDataBean<DepInfo> bean) {
							depInfoList = bean.getData().getContent();
							// A null list is not saved, but initSelectItemData still runs; it
							// skips the tree building and posts the OK message, so the adapter
							// gets an empty root list.
							if (depInfoList != null) {
								LocalDbHelper.getInstance(ContactsMultiSelectByDepActivity.this).save(depInfoList);
							}
							initSelectItemData();
						}

						@Override
						public void onResponeFailure(BaseNetBean baseBean) {
							super.onResponeFailure(baseBean);
							// Failures only close the dialog; no adapter is created, and the
							// confirm button then simply finishes without setting a result.
							dismissProgressDialog();
						}

						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							dismissProgressDialog();
						}
					}, url);
		} else {
			initSelectItemData();
		}
	}

	@SuppressLint("UseSparseArrays")
	private void initSelectItemData() {
		if (depInfoList != null && depInfoList.size() > 0) {
			//加载本地联系人
			ContactsMultiSelectActivity.loadContacts(contactsList);

			for (DepInfo dep : depInfoList) {
				SelectItemInfo item = SelectItemInfo.buildItem(dep);
				selectItemMap.put(item.getId(), item);


				// Links only when the parent came earlier in the list; for example, dep 5 with pid
				// 2 listed before dep 2 stays unlinked here and is handled by the second pass.
				SelectItemInfo p = selectItemMap.get(item.getPid());
				if (p != null) {
					p.addChild(item);
					item.setParent(p);
				}
			}

			// The second pass links the nodes the first pass missed; a node whose pid matches no
			// department becomes a root.
			rootSelectInfoList.clear();
			for (int i = 0; i < selectItemMap.size(); i++) {
				SelectItemInfo item = selectItemMap.valueAt(i);
				if (item.getParent() == null) {
					SelectItemInfo p = selectItemMap.get(item.getPid());
					if (p != null) {
						p.addChild(item);
						item.setParent(p);
					} else {
						rootSelectInfoList.add(item);
					}
				}
			}
			//添加用户到部门
			for (UserInfo user : contactsList) {
				SelectItemInfo item = SelectItemInfo.buildItem(user);
				// Users whose pid matches no department are dropped from the tree.
				SelectItemInfo parent = selectItemMap.get(item.getPid());
				if (parent != null) {
					parent.addChild(item);
					item.setParent(parent);
				}
			}
			//清理无用节点
			cleanEmptyNode(rootSelectInfoList);

			//根节点过少时，将其下的分组节点提升为根节点
			if (rootSelectInfoList.size() < 3) {
				ArrayList<SelectItemInfo> tmp = new ArrayList<SelectItemInfo>();
				for (SelectItemInfo rootItem : rootSelectInfoList) {
					for (int j = 0; j < rootItem.getChildren().size(); j++) {
						SelectItemInfo item = rootItem.getChildren().get(j);
						if (!item.isLeaf()) {
							item.setParent(null);
							// j is decremented after the removal so that the element shifted into
							// slot j is not skipped.
							rootItem.getChildren().remove(j);
							j--;
							tmp.add(item);
						}
					}
				}
				rootSelectInfoList.addAll(tmp);
			}
		}

		// Adapter creation is deferred to the handler's thread, the one onCreate ran on.
		Message msg = Message.obtain(handler, SEARCH_MESSAGE_RESULT_OK);
		msg.sendToTarget();
	}


	/**
	 * 移除空的分组节点
	 *
	 * @param children
	 */
	private boolean cleanEmptyNode(List<SelectItemInfo> children) {
		// Returns true when, after pruning, the list holds no leaf: a group with no children is
		// removed, and so is a group whose subtree has no leaf. For example, A containing only an
		// empty B loses B, its list turns empty, and A is then removed by the caller's loop.
		boolean isEmpty = true;
		for (int i = 0; i < children.size(); i++) {
			SelectItemInfo item = children.get(i);
			if (item.isLeaf()) {
				isEmpty = false;
			} else {
				if (item.getChildren().size() == 0) {
					children.remove(i);
					// Stepping i back keeps the next element, now shifted into index i, from being
					// skipped.
					i--;
				} else {
					boolean result = cleanEmptyNode(item.getChildren());
					if (result) {
						children.remove(i);
						i--;
					} else {
						isEmpty = false;
					}
				}
			}
		}
		return isEmpty;
	}

	private void initIntentData() {
		Intent intent = getIntent();

		if (intent.hasExtra("mode")) {
			mode = intent.getIntExtra("mode", MODE_SELECT_USER);
		}
		if (intent.hasExtra("selectedIdList")) {
			initSelectedIds = intent.getIntegerArrayListExtra("selectedIdList");
		} else if (intent.hasExtra("selectedIds")) {
			// Each comma-separated piece is parsed separately, so "1,2,3" gives [1, 2, 3].
			String[] idStrList = intent.getStringExtra("selectedIds").split(",");
			initSelectedIds = new ArrayList<Integer>(idStrList.length);
			for (int i = 0; i < idStrList.length; i++) {
				initSelectedIds.add(TypeUtil.parseInt(idStrList[i]));
			}
		} else {
			initSelectedIds = new ArrayList<Integer>();
		}
		if (intent.hasExtra("title")) {
			title = intent.getStringExtra("title");
		}
		if (intent.hasExtra("maxSelectCount")) {
			maxSelectCount = intent.getIntExtra("maxSelectCount", 0);
		}
		if (intent.hasExtra("windowMode")) {
			windowMode = intent.getBooleanExtra("windowMode", false);
		}
	}


	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case SEARCH_MESSAGE_RESULT_OK:
					adapter = new ContactsItemListDepAdapter(ContactsMultiSelectByDepActivity.this, rootSelectInfoList);

					// Nodes listed in the initial ids start out as selected.
					adapter.setSelectedNodes(initSelectedIds);
					adapter.setCheckBox(true);

					adapter.setExpandedCollapsedIcon(R.drawable.tfw_contacts_dep_listview_iv_open,
							R.drawable.tfw_contacts_dep_listview_iv_close, R.drawable.tfw_contacts_dep_listview_iv_open_select,
							R.drawable.tfw_contacts_dep_listview_iv_close_select,
							R.drawable.tfw_contacts_dep_leaf, R.drawable.tfw_contacts_dep_leaf_select);

					adapter.setExpandLevel(1);


					if (maxSelectCount == 1) {
						adapter.setOkClickListener(new ContactsItemListDepAdapter.OnOkClickListener() {

							@Override
							public void okClick(SelectItemInfo dept) {
								// Single selection: the adapter's OK callback runs the hidden
								// confirm button's click handler, which returns the choice right
								// away.
								im_topbar_tv_right.performClick();
							}
						});
					}

					listView.setAdapter(adapter);

					dismissProgressDialog();

					break;
				}
			}
		};
	}


	protected void initView() {
		im_topbar_iv_left = (ImageView) findViewById(R.id.tfw_contacts_topbar_iv_left);
		im_topbar_iv_left.setOnClickListener(this);

		im_topbar_tv_center = (TextView) findViewById(R.id.tfw_contacts_topbar_tv_center);


		im_topbar_tv_right = (TextView) findViewById(R.id.tfw_contacts_topbar_tv_right);

		// The confirm label shows the count of preselected ids and is greyed out when there are
		// none.
		if (initSelectedIds == null || initSelectedIds.size() == 0) {
			im_topbar_tv_right.setText("确定");
			im_topbar_tv_right.setTextColor(Color.parseColor("#999999"));
			im_topbar_tv_right.setBackgroundResource(R.drawable.tfw_btn_no_data);
		} else {
			im_topbar_tv_right.setText("确定(" + initSelectedIds.size() + ")");
			im_topbar_tv_right.setTextColor(Color.WHITE);
			im_topbar_tv_right.setBackgroundResource(R.drawable.tfw_contacts_selected_btn_ok);
		}
		im_topbar_tv_right.setOnClickListener(this);

		if (maxSelectCount == 1) {
			im_topbar_tv_right.setVisibility(View.GONE);
		}

		im_topbar_tv_center.setText(title);

		listView = (ListView) findViewById(R.id.tfw_contacts_multimode_dep_lv);
		listView.setOnItemClickListener(this);


		View root = (RelativeLayout) findViewById(R.id.tfw_contacts_multimode_dep_root);

		// In window mode the root view gets a left margin of 35 dp; the cast assumes the root's
		// parent is a FrameLayout.
		if (windowMode) {
			FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) root.getLayoutParams();
			fl.setMargins(ContactsItemListDepAdapter.dip2px(this, 35), 0, 0, 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tfw_contacts_topbar_iv_left:
			back();
			break;
		case R.id.tfw_contacts_topbar_tv_right:
			// The adapter is null while loading is unfinished or after a failure; this then
			// behaves like back with no result set.
			List<SelectItemInfo> selectedNodes = adapter != null ? adapter.getSeletedNodes() : null;
			if (selectedNodes == null || selectedNodes.size() == 0) {
				back();
				return;
			}

			StringBuilder selectEmpIds = new StringBuilder();
			// 获取id、name字符串，用“，”分割
			StringBuilder selectEmpNames = new StringBuilder();
			for (SelectItemInfo dep : selectedNodes) {
				selectEmpIds.append(dep.getId()).append(",");
				selectEmpNames.append(dep.getName()).append(",");
			}
			// 去掉拼接的最后一个","
			if (selectEmpIds.length() > 0) {
				// Drops the trailing comma, so ids 3 and 7 become "3,7" and their names are joined
				// the same way.
				selectEmpIds.deleteCharAt(selectEmpIds.length() - 1);
				selectEmpNames.deleteCharAt(selectEmpNames.length() - 1);
			}

			Intent intent = new Intent();
			intent.putExtra("ids", selectEmpIds.toString());
			intent.putExtra("names", selectEmpNames.toString());

			// RESULT_OK is set only for a non-empty selection; every other exit leaves the default
			// canceled result.
			this.setResult(RESULT_OK, intent);
			back();
		}
	}

	private void back() {
		finish();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected void onDestroy() {
		if (im_topbar_tv_right != null && im_topbar_tv_right.getContext() == this) {
			im_topbar_tv_right = null;
		}
		super.onDestroy();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows without children toggle their own selection; rows with children expand or collapse
		// instead.
		if (adapter.getItem(position).getChildren() == null || adapter.getItem(position).getChildren().size() == 0) {
			adapter.performClick(view);
		} else {
			adapter.ExpandOrCollapse(position);
		}
	}


	/**
	 * 显示进度条
	 */
	private void showProgressDialog() {
		progressDialog = new CustomDialog(this);
		progressDialog.setMessage("");
		progressDialog.show(false);
	}

	/**
	 * dismiss
	 */
	private void dismissProgressDialog() {
		// Guarded so that calling it twice, or before the dialog exists, does nothing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

	}
}
