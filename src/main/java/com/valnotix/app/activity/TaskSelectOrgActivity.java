/*
 * Loads the organisation tree for the signed-in user and shows it in a list, tinting the confirm
 * button by how many entries are selected. initView inflates the layout, wires the title-bar back
 * action and then starts the fetch. A successful response with non-null data is stored in orgsList
 * and handed to an OrgTreeAdapter. Back and cancel call cancelSelect on the adapter before
 * finishing, while confirm finishes without it. Both paths return RESULT_OK, so the result code
 * does not tell a caller which one was taken.
 */
package com.valnotix.app.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.valnotix.app.R;
import com.valnotix.app.adapter.OrgTreeAdapter;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.GetOrgsRespBean;
import com.valnotix.app.net.response.GetOrgsRespBean.OrgDataBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.widget.TopBarLayout;

import java.util.List;

public class TaskSelectOrgActivity extends BaseActivity {

	private Button okBtn;
	private ListView receiverLv;
	/**
	 * Read once when the instance is created, so a profile change while this screen is open is not
	 * picked up.
	 */
	private int uid = SPManager.Profile.getUid();

	public List<OrgDataBean> orgsList;
	private OrgTreeAdapter<OrgDataBean> mAdapter;

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.select_org_activity);
		TopBarLayout topbar = (TopBarLayout) findViewById(R.id.tbl_title);
		topbar.setTitle("选择机构");
		topbar.setLeftTxvOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The adapter exists only after a successful fetch, so pressing back before data
				// arrives skips cancelSelect.
				if (mAdapter != null) {
					mAdapter.cancelSelect();
				}
				setResult(RESULT_OK);
				finish();
			}
		});

		okBtn = (Button) findViewById(R.id.btn_ok);
		receiverLv = (ListView) findViewById(R.id.lv_receiver);
		getData();
	}

	private void getData() {
		// For example, a uid of 42 gives GET_ORG_USERS followed by "?uid=42".
		String url = CSUrl.GET_ORG_USERS + "?uid=" + uid;
		BaseNetEntity.getInstance().sendGetParams(this, "获取数据", true,
				new AsyncHttpResponseCallback<GetOrgsRespBean>(GetOrgsRespBean.class) {

					@Override
					public void onSuccess(GetOrgsRespBean bean) {
						
						// When the data is null, orgsList and the adapter stay unset and the list
						// shows nothing.
						if (bean.getData()!=null){
							orgsList = bean.getData();
							showList();
							
						}
					}

					
				}, url);
	}
	

	private void showList() {
		try{
			mAdapter = new OrgTreeAdapter<OrgDataBean>(receiverLv,this, orgsList, 
					0, new OrgTreeAdapter.MySelectCount() {
						
						@Override
						public void getCount(int count) {
							if (count>0){
								okBtn.setTextColor(getResources().getColor(R.color.text_white));
								   okBtn.setBackgroundColor(getResources().getColor(R.color.sc_data_bg1));
							}else{
								okBtn.setTextColor(Color.BLACK);
								okBtn.setBackgroundColor(getResources().getColor(R.color.gray06_1));
							}
						}
					});	
			receiverLv.setAdapter(mAdapter);
		}catch(Exception e){
		}
	}
	
	/**
	 * Same steps as the title-bar back action: clear the adapter's selection, then finish.
	 */
	public void onCancel(View view) {
		if (mAdapter != null) {
			mAdapter.cancelSelect();
		}
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Finishes without cancelSelect, so whatever the adapter has selected is kept.
	 */
	public void onOk(View view) {
		setResult(RESULT_OK);
		finish();
	}
}
