package com.valnotix.app.hx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.valnotix.app.R;
import com.valnotix.app.activity.BaseActivity;
import com.valnotix.app.basic.logic.UserModelHelper;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.hx.adapter.AddContantsAdapter;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.request.HxAddFriendSendData;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetHxAddFriendsDataBean;
import com.valnotix.app.net.response.GetHxAddFriendsDataBean.AddFriendsDataBean;
import com.valnotix.app.utils.ConnectUtils;
import com.valnotix.app.widget.TopBarLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友：按输入的关键字查找用户，点某一行的"添加"把他加为好友。
 */
public class AddContactActivity extends BaseActivity implements AddContantsAdapter.ContantsLister {

	private EditText mKeywordEdt;
	private AddContantsAdapter mAdapter;

	@Override
	protected void initView() {
		setContentView(R.layout.chat_add_friends);
		TopBarLayout mTbContent = (TopBarLayout) findViewById(R.id.topbar);
		mTbContent.setTitle("添加好友");
		mKeywordEdt = (EditText) findViewById(R.id.edt_input);
		Button searchBtn = (Button) findViewById(R.id.search_btn);
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchUser(mKeywordEdt.getText().toString().trim());
			}
		});
		ListView listView = (ListView) findViewById(R.id.list);
		mAdapter = new AddContantsAdapter(new ArrayList<AddFriendsDataBean>(), this, this);
		listView.setAdapter(mAdapter);
	}

	@Override
	protected void initData() {
	}

	/**
	 * 查找用户，结果替换列表内容
	 */
	private void searchUser(String keyword) {
		if ("".equals(keyword)) {
			Toast.makeText(this, "请输入要查找的用户", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!ConnectUtils.isNetworkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			return;
		}
		String url;
		try {
			url = CSUrl.HX_GET_CONTANTS_IF + "?keyword=" + URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		BaseNetEntity.getInstance().sendGetParams(this, "正在查找...", true,
				new AsyncHttpResponseCallback<GetHxAddFriendsDataBean>(GetHxAddFriendsDataBean.class) {
					@Override
					public void onSuccess(GetHxAddFriendsDataBean bean) {
						List<AddFriendsDataBean> users = bean.getData();
						if (users == null) {
							users = new ArrayList<AddFriendsDataBean>();
						}
						if (users.isEmpty()) {
							Toast.makeText(AddContactActivity.this, "没有找到该用户", Toast.LENGTH_SHORT).show();
						}
						mAdapter.resetData(users);
						mAdapter.notifyDataSetChanged();
					}
				}, url);
	}

	/**
	 * 把 mbean 加为好友，成功后重新同步本地联系人
	 */
	@Override
	public void addContants(AddFriendsDataBean mbean) {
		if (!ConnectUtils.isNetworkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			return;
		}
		HxAddFriendSendData sendData = new HxAddFriendSendData();
		sendData.setFriendUserName(String.valueOf(mbean.getUid()));
		BaseNetEntity.getInstance().sendPost(this, "正在添加好友...", true,
				new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
					@Override
					public void onSuccess(BaseNetBean bean) {
						if (bean.getCode() == 0) {
							Toast.makeText(AddContactActivity.this, "添加好友成功!", Toast.LENGTH_SHORT).show();
							UserModelHelper.getInstance().initLocalContacts();
						}
					}
				}, sendData, CSUrl.HX_Add_CONTANTS);
	}
}
