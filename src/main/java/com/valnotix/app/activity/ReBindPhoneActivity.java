/*
 * Lets the user re-bind the phone. Tapping the request control fetches a binding key for the
 * stored user id, and on success the prompt text is hidden and the returned key is shown in its
 * place.
 */
package com.valnotix.app.activity;

import android.view.View;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.GetBindKeyRespBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.widget.TopBarLayout;

public class ReBindPhoneActivity extends BaseActivity {

	private TextView bindCodeTv;
	private TextView bindCodeDataTv;
	@Override
	protected void initView() {
		// 绑定布局
		setContentView(R.layout.rebind_phone_activity);
		TopBarLayout topbar = (TopBarLayout) this.findViewById(R.id.topbar);
		topbar.setTitle("重新绑定手机");
		bindCodeTv = (TextView) this.findViewById(R.id.tv_bind_code);
		bindCodeDataTv = (TextView) this.findViewById(R.id.tv_bind_code_data);
	}

	@Override
	protected void initData() {
	}

	private void submit() {
	}
	
	/** 
	 * 获取绑定码
	 **/
	public void getBindKey(View view){
		// The uid travels in the query string of a GET request, and a progress message shows while
		// the request runs.
		String url = CSUrl.GET_BIND_KEY +"?uid="+SPManager.Profile.getUid();
		BaseNetEntity.getInstance().sendGetParams(this, "正在获取绑定的key", true, 
				new AsyncHttpResponseCallback<GetBindKeyRespBean>(GetBindKeyRespBean.class)
				{
					@Override
					public void onSuccess(GetBindKeyRespBean bean) {
						// Swaps the prompt for the key text, so only the returned key stays
						// visible.
						bindCodeTv.setVisibility(View.GONE);
						bindCodeDataTv.setVisibility(View.VISIBLE);
						bindCodeDataTv.setText(bean.getData());
					}
				}, url);
	}
}
