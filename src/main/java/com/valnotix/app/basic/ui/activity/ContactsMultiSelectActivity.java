/*
 * Multi-select contact picker that loads the current user plus all stored contacts, marks those
 * whose ids arrive in the selectedIds extra, sorts them and lists them with a letter side bar and
 * a search box. Tapping a row toggles its checked flag and adds it to or removes it from
 * selectempInfos, which feeds the horizontal selected bar and the count on the confirm button.
 * Confirming returns comma-separated uids and names. The department button opens another picker
 * whose returned ids replace initSelect and trigger a full reload. onCreate must read extras, then
 * build views and adapters, then load data.
 */
package com.valnotix.app.basic.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.basic.logic.UserModelHelper;
import com.valnotix.app.basic.model.ISelectItem;
import com.valnotix.app.basic.model.UserInfo;
import com.valnotix.app.basic.ui.adapter.ContactsItemListAdapter;
import com.valnotix.app.basic.ui.adapter.ContactsSelectedBarAdapter;
import com.valnotix.app.basic.ui.view.CustomListview;
import com.valnotix.app.basic.ui.view.HorizontalListView;
import com.valnotix.app.basic.ui.view.SideBar;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.TypeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类描述：选人页面
 * 
 */
public class ContactsMultiSelectActivity extends Activity implements View.OnClickListener {

	protected LinearLayout contacts_multimode_ll_select; //选中栏容器
	protected Button contacts_multimode_btn_select; //确认按钮
	private ImageButton clearSearch; //清除按钮
	private ImageView contacts_multimode_topbar_iv_left; //选人界面左上角按钮
	private RelativeLayout mRlDep; //选部门布局
	protected TextView contacts_multimode_topbar_tv_center; //选人界面标题
	protected TextView contacts_multimode_topbar_tv_right; //右上角按钮
	protected LinearLayout contacts_multimode_ll_nodata; //无数据布局
	protected RelativeLayout contacts_multimode_rl_havedata; //有数据布局
	protected TextView contacts_multimode_tv_nodata; //无匹配数据提示
	protected TextView contacts_multimode_dialog; //侧栏
	protected EditText query;
	protected CustomListview contacts_multimode_lv; //人员列表
	protected ContactsItemListAdapter adapter; //人员列表适配器
	protected ContactsSelectedBarAdapter selectListAdapter; //选中人员栏列表适配器
	private HorizontalListView contacts_multimode_lv_select; //选人栏人员列表
	private SideBar sideBar; //侧栏
	private LinearLayout root; //根容器
	/**
	 * Read from the windowMode extra in onCreate; it only affects the left margin set in initView.
	 */
	private boolean windowMode; //窗口模式

	public static final int RCODE_SELECT_BY_DEP = 100; //按部门选择

	protected List<UserInfo> empInfos;
	/**
	 * Holds the same UserInfo objects as the main list, in pick order or in initSelect order; each
	 * reload replaces it with a new list.
	 */
	protected List<UserInfo> selectempInfos;
	protected String empIds;
	/**
	 * Comma-separated ids of the preselected people, taken from the selectedIds extra or from the
	 * department picker's ids result.
	 */
	private String initSelect;

	protected UserModelHelper.SelectItemComparator contactItemComparator = new UserModelHelper.SelectItemComparator();

	private String mTitle; //标题
	private int mType = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题。

		setContentView(R.layout.tfw_contacts_multimode_activity);

		windowMode = getIntent().getBooleanExtra("windowMode", false); //是否以窗口模式显示
		
		empInfos = new ArrayList<UserInfo>();
		selectempInfos = new ArrayList<UserInfo>();
		
		// Order matters: getData fills mTitle before initView reads it, and initView creates both
		// adapters that torefreshLocalDdata uses, so loading earlier would throw a
		// NullPointerException.
		getData();
		initView();
		torefreshLocalDdata(true);
	}

    protected void getData() {
        mTitle = getIntent().getStringExtra("title"); //获取标题
        mType = getIntent().getIntExtra("type", 0); //获取类型
        initSelect = getIntent().getStringExtra("selectedIds"); //获取已选人员列表
    }

    private void initView() {
		root = (LinearLayout) findViewById(R.id.tfw_contacts_multimode_root);
		if (windowMode) { //窗口模式下左侧留出边距
			// Assumes the root sits in a FrameLayout, otherwise the cast fails. 35 dp becomes
			// pixels with rounding: at density 2.0, 35 × 2 + 0.5 = 70.5, truncated to 70.
			FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) root.getLayoutParams();
			int fdip = (int) (35 * this.getResources().getDisplayMetrics().density
					+ 0.5f);
			fl.setMargins(fdip, 0, 0, 0);
		}
		contacts_multimode_topbar_iv_left = (ImageView) findViewById(R.id.tfw_contacts_topbar_iv_left);
		contacts_multimode_topbar_iv_left.setOnClickListener(this);
		contacts_multimode_topbar_tv_center = (TextView) findViewById(R.id.tfw_contacts_topbar_tv_center); 
		contacts_multimode_dialog = (TextView) findViewById(R.id.tfw_contacts_multimode_dialog); //依赖于侧栏中间的提示
		if (TextUtils.isEmpty(mTitle)) { 
			contacts_multimode_topbar_tv_center.setText("待定");
		} else {
			contacts_multimode_topbar_tv_center.setText(mTitle);
		}
		contacts_multimode_topbar_tv_right = (TextView) findViewById(R.id.tfw_contacts_topbar_tv_right);
		contacts_multimode_topbar_tv_right.setVisibility(View.GONE); //隐藏右上角按钮
		contacts_multimode_ll_nodata = (LinearLayout) findViewById(R.id.tfw_contacts_multimode_ll_nodata);
		contacts_multimode_rl_havedata = (RelativeLayout) findViewById(R.id.tfw_contacts_multimode_rl_havedata);
		contacts_multimode_lv = (CustomListview) findViewById(R.id.tfw_contacts_multimode_lv); //人员列表
		contacts_multimode_tv_nodata = (TextView) findViewById(R.id.tfw_contacts_multimode_tv_nodata);
		
		contacts_multimode_lv_select = (HorizontalListView) findViewById(R.id.tfw_contacts_multimode_lv_select); //选人栏人员列表
		mRlDep = (RelativeLayout) findViewById(R.id.tfw_contacts_multimode_rl_dep);
		mRlDep.setOnClickListener(this);
		contacts_multimode_ll_select = (LinearLayout) findViewById(R.id.tfw_contacts_multimode_ll_select);
		contacts_multimode_btn_select = (Button) findViewById(R.id.tfw_contacts_multimode_btn_select); //确认按钮
		// Shows 0 here because data loads only afterwards; every selection change rewrites this
		// label.
		contacts_multimode_btn_select.setText("确定(" + selectempInfos.size() + ")");
		contacts_multimode_btn_select.setOnClickListener(this);
        
        clearSearch = (ImageButton) findViewById(R.id.tfw_contacts_search_clear);
        clearSearch.setOnClickListener(this);
		
        sideBar = (SideBar) findViewById(R.id.tfw_contacts_multimode_sidebar);
        sideBar.setTextView(contacts_multimode_dialog);
      //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            
            @Override
            public void onTouchingLetterChanged(String s) {
                    //该字母首次出现的位置
                    int position = adapter.getPositionForSection(s.charAt(0));
                    // The list has one extra row before the adapter items, so adapter index p is
                    // list position p + 1; item clicks subtract one in the same way. A letter with
                    // no entry gives -1 and leaves the list where it is.
                    if(position != -1){
                        contacts_multimode_lv.setSelection(position+1);
                    }
                    
            }
        });
		
        //事件监听
		query = (EditText) findViewById(R.id.tfw_contacts_query); //搜索框
		query.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The text is lower-cased and the list is refiltered on every change; the clear
				// button shows only while there is text.
				String searchString = s.toString().toLowerCase();
				filterData(searchString);
				if(s.length()>0){
				    clearSearch.setVisibility(View.VISIBLE);
				}else{
				    clearSearch.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		adapter = new ContactsItemListAdapter(this, empInfos); //适配人员列表
        contacts_multimode_lv.setAdapter(adapter);
        contacts_multimode_lv.hiddenMore();
		contacts_multimode_lv.setOnRefreshListener(new CustomListview.OnRefreshListener() {
			@Override
			public void onRefresh() {
 			    
 			}
		});
		contacts_multimode_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//关闭软键盘
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);   
	            if (imm.isActive()) {
	            	imm.hideSoftInputFromWindow(query.getWindowToken(), 0);   
	            }
	            // Indexes the adapter's current list, which may be a search result rather than all
	            // contacts; position - 1 skips the extra leading row.
	            List<UserInfo> empInfos = adapter.getList();
	            UserInfo contactsItem = empInfos.get(position - 1);
	            //设置选中状态
				if (contactsItem.isChecked()) {
					contactsItem.setChecked(false);
					// Unchecking removes the first selected entry whose uid matches.
					for(int i=0;i<ContactsMultiSelectActivity.this.selectempInfos.size();i++){
					    if(ContactsMultiSelectActivity.this.selectempInfos.get(i).getUid()==contactsItem.getUid()){
					        ContactsMultiSelectActivity.this.selectempInfos.remove(i);
					        break;
					    }
					}
				} else {
					contactsItem.setChecked(true);
					// The same object is stored in both lists, so its checked flag reads the same
					// in the list and in the bar.
					selectempInfos.add(contactsItem); //选中则添加到选人列表中
					
				}
				adapter.notifyDataSetChanged(); //刷新人员列表
				
				//set data for selection list and refresh
				selectListAdapter.setData(selectempInfos); //刷新选人栏数据并显示出来
				selectListAdapter.notifyDataSetChanged();
				if (selectempInfos.size() > 0) {
					contacts_multimode_ll_select.setVisibility(View.VISIBLE);
				} else {
					contacts_multimode_ll_select.setVisibility(View.GONE);
				}
				contacts_multimode_btn_select.setText("确定(" + selectempInfos.size()+ ")");
			}
		});
		// The adapter starts on the current selection list, but torefreshLocalDdata swaps in a new
		// list, so later updates go through setData.
		selectListAdapter = new ContactsSelectedBarAdapter(this, selectempInfos); 
		contacts_multimode_lv_select.setAdapter(selectListAdapter);
		contacts_multimode_lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				UserInfo empInfo = new UserInfo();
				List<UserInfo> empInfos = adapter.getList();
				
				// Position indexes the selection bar, so it maps straight into selectempInfos. The
				// entry is unchecked and placed into the main list's slot with the same uid, so
				// that row shows unchecked.
				empInfo = selectempInfos.get(position);
				empInfo.setChecked(false);
				for (int i = 0; i < empInfos.size(); i++) {
				    if (empInfo != null) {
				        if (empInfo.getUid() == empInfos.get(i).getUid()) {
				            empInfos.set(i, empInfo);
				            break;
				        }
				    }
				}
				selectempInfos.remove(position);
				
                adapter.setData(empInfos);
				adapter.notifyDataSetChanged();
                //set data for selection list and refresh
                selectListAdapter.setData(selectempInfos);
                selectListAdapter.notifyDataSetChanged();
				if (selectempInfos.size() > 0) {
					contacts_multimode_ll_select.setVisibility(View.VISIBLE);
				} else {
					contacts_multimode_ll_select.setVisibility(View.GONE);
				}
				contacts_multimode_btn_select.setText("确定(" + selectempInfos.size()+ ")");
			}
		});
	}
    
	/**
	 * 加载联系人信息
	 * @param contactsList
	 */
	public static void loadContacts(List<UserInfo> contactsList) {
		// Refills the given list in place, so an adapter built on it sees the new contents; the
		// current user from the saved profile always comes first.
		contactsList.clear();

		UserInfo itemSelf = new UserInfo();
		itemSelf.setUid(SPManager.Profile.getUid());
		itemSelf.setUname(SPManager.Profile.getUname());
		itemSelf.setAvatar(SPManager.Profile.getAvatar());
		itemSelf.setOrgId(SPManager.Profile.getOrgId());
		itemSelf.setOrgName(SPManager.Profile.getOrgName());
		contactsList.add(itemSelf);

		List<UserInfo> users = UserModelHelper.getInstance().queryContactList();
		for (UserInfo u : users) {
			// Skips the stored contact with the same uid so the current user is not listed twice.
			if (u.getUid() != itemSelf.getUid()) {
				contactsList.add(u);
			}
		}
	}
	
	/**
	 * 刷新本地联系人数据，并设置选中状态
	 * @param hasInitSelect 是否已有选中的人员id
	 */
    public void torefreshLocalDdata(boolean hasInitSelect) {
		// The UserInfo objects are shared with earlier screens, so every load resets their check
		// flags from initSelect.
		loadContacts(empInfos);
		// 初始化
		selectempInfos = getSelectedList(empInfos, initSelect);
		prepareSelected(empInfos, selectempInfos);    //初始化已选中的状态
		// 排序
        UserModelHelper.prepareSortter(empInfos);
		// Sorting happens after selection, so only empInfos is reordered and the bar keeps its own
		// order.
		Collections.sort(empInfos, contactItemComparator);
		adapter.setData(empInfos);
		adapter.notifyDataSetChanged();
		contacts_multimode_ll_nodata.setVisibility(View.GONE);
		contacts_multimode_rl_havedata.setVisibility(View.VISIBLE);
		// selectempInfos was just replaced by a new list, so the bar adapter must be pointed at it
		// again.
		selectListAdapter.setData(selectempInfos);
		selectListAdapter.notifyDataSetChanged();
		contacts_multimode_btn_select.setText("确定(" + selectempInfos.size() + ")");
		/** 是否以选人模式启动 */
		if (hasInitSelect && selectempInfos != null && selectempInfos.size() > 0) {
			contacts_multimode_ll_select.setVisibility(View.VISIBLE);
		} else {
			contacts_multimode_ll_select.setVisibility(View.GONE);
		}
    }

    /**
     * 过滤搜索框字符，筛选出匹配项
     * @param filterStr 输入框字符
     */
    protected void filterData(String filterStr) {
        ArrayList<UserInfo> filterDateList = new ArrayList<>();
        // Blank or whitespace-only input shows every contact.
        if (filterStr == null || filterStr.trim().length() == 0) { //输入框空时则显示所有用户
            filterDateList.addAll(empInfos);
        } else {
            filterStr = filterStr.trim(); //去空格
            for (UserInfo item : empInfos) { 
                // Plain substring match against name or phonetic spelling; each item needs both to
                // be non-null here, or a NullPointerException is thrown.
                if (item.getName().contains(filterStr)  //依据用户名中文或拼音
                    || item.getPhoneticize().contains(filterStr)) { 
                    filterDateList.add(item); //添加到要显示的列表
                }
            }
        }
        // With no match the list is hidden and the adapter keeps its previous rows.
        if (filterDateList.size() > 0) {
            contacts_multimode_lv.setVisibility(View.VISIBLE);//显示人员列表
            contacts_multimode_tv_nodata.setVisibility(View.GONE);
            adapter.setData(filterDateList); //刷新人员列表
            adapter.notifyDataSetChanged();
        } else {
            contacts_multimode_lv.setVisibility(View.GONE); //显示无数据提示
            contacts_multimode_tv_nodata.setVisibility(View.VISIBLE);
        }
    }
    
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tfw_contacts_multimode_rl_dep:
			selectDep(); //弹出选部门页面
			break;
		// An empty selection reaches back but sets no result, so the caller sees the same outcome
		// as cancelling.
		case R.id.tfw_contacts_multimode_btn_select: //返回已选人员
			back(selectempInfos);
			break;
        case R.id.tfw_contacts_search_clear: //清除输入框的东西
            query.getText().clear();
            break;
        case R.id.tfw_contacts_topbar_iv_left: //返回
            // Finishes without setResult, which leaves the caller with RESULT_CANCELED and no
            // data.
            back(null);
            break;
		default:
			break;
		}
	}

	protected void selectDep() {
		Intent selectDep = new Intent(this, ContactsMultiSelectByDepActivity.class);
		// The selection goes out as getId values in selectedIdList, while back reports getUid
		// values.
		selectDep.putExtra("mode", 1);
		selectDep.putExtra("title", mTitle);
		ArrayList<Integer> selectedIdList = new ArrayList<Integer>();
		for (UserInfo item : selectempInfos) {
			selectedIdList.add(item.getId()); //已选中的人员Id
		}
		selectDep.putIntegerArrayListExtra("selectedIdList", selectedIdList);
		startActivityForResult(selectDep, RCODE_SELECT_BY_DEP);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked. Any returned Intent replaces initSelect, so picks made here
		// that the department page does not return are dropped on reload.
		if (requestCode == RCODE_SELECT_BY_DEP && data != null) {
			//接收按部门选择返回的已选中人员id
			initSelect = data.getStringExtra("ids");
			torefreshLocalDdata(true);
		}
    }

	/**
	 * 返回上一页面，把已选择的员工的id和姓名传回
	 * @param selectempInfos2 已选择的员工
	 */
	protected void back(List<UserInfo> selectempInfos2) {
		// Only a non-empty list sets RESULT_OK; both branches then finish.
		if (selectempInfos2 != null && selectempInfos2.size() > 0) {
			Intent intentdata = new Intent();
			StringBuilder builder = new StringBuilder();
			StringBuilder names = new StringBuilder();
		
			for (UserInfo info : selectempInfos2) {
				builder.append(info.getUid()).append(",");
				names.append(info.getUname()).append(",");
			}
			// Drops the trailing comma, which exists because the list is non-empty: uids 3 and 7
			// give 3,7, and names are joined the same way.
			builder.deleteCharAt(builder.length() - 1);
			names.deleteCharAt(names.length() -1);
			intentdata.putExtra("ids", builder.toString());
			intentdata.putExtra("names", names.toString());
			setResult(RESULT_OK, intentdata);
		} 
		finish();
	}

	/**
	 * 解析IdSelected字符串，得到员工列表
	 * @param all
	 *            全部数据
	 * @param selectedIdStr
	 *            原始选择结果，以逗号分隔的id字符串
	 * @return 选中的对象的List<T>
	 */
	public static <T extends ISelectItem> List<T> getSelectedList(List<T> all, String selectedIdStr) {
		List<T> selectList;
		// Null or empty input yields a new empty list.
		if (selectedIdStr == null || selectedIdStr.length() == 0) { 
			selectList = new ArrayList<T>();
		} else {
			String[] ids = selectedIdStr.split(",");
			int id;
			selectList = new ArrayList<T>();
			// Each token picks the first item with that id, so output follows token order and
			// skips ids with no match. Example: 5,2,9 against items 2 and 5 gives [5, 2]; a
			// repeated id is added twice.
			for (int i = 0; i < ids.length; i++) {
				id = TypeUtil.parseInt(ids[i]);
				for (T base : all) {
					if (base.getId() == id) {
						selectList.add(base);
						break;
					}
				}
			}
		}
		return selectList;
	}

	/**
	 * 设置已选择状态
	 * @param allList 总列表
	 * @param selectedList 已选中列表
	 * @return
	 */
	public static <T extends ISelectItem> List<T> prepareSelected(List<T> allList,
			List<T> selectedList) {
		// Sets every item's flag, not only the selected ones, by comparing ids in a nested loop;
		// the same list is returned.
		for (T base : allList) {
			boolean isChecked = false;
			for (T cur : selectedList) {
				if (base.getId() == cur.getId()) {
					isChecked = true;
					break;
				}
			}
			base.setChecked(isChecked);
		}
		return allList;
	}
}
