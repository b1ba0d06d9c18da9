/*
 * Shows another user's profile. initView binds the layout's views. initData takes the "hxUid"
 * intent extra and, if it is present, fetches that person's details from the server, then fills in
 * org name, phone, points, display name and avatar. No request is made when the extra is missing
 * or the device is offline.
 */
package com.valnotix.app.hx.activity;

import android.widget.TextView;
import android.widget.Toast;

import com.valnotix.app.R;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.hx.widget.CircleImageView;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.net.response.GetHxPersonDataBean;
import com.valnotix.app.utils.ConnectUtils;
import com.valnotix.app.widget.TopBarLayout;
import com.squareup.picasso.Picasso;

public class ShowPersonActivity extends com.valnotix.app.activity.BaseActivity {

	private TextView mName, mPhone, mJf, mPersonNameTxv;
	private CircleImageView cImgHead;

	@Override
	protected void initView() {
		setContentView(R.layout.hx_person_activity);

		TopBarLayout mTbContent = (TopBarLayout) findViewById(R.id.topbar);
		mTbContent.setTitle("人员信息");

		mName = (TextView) findViewById(R.id.hx_pname);
		mPhone = (TextView) findViewById(R.id.hx_phone);
		mJf = (TextView) findViewById(R.id.hx_jifen);
		mPersonNameTxv = (TextView) findViewById(R.id.txv_person_name);
		cImgHead = (CircleImageView) findViewById(R.id.img_head);
	}

	@Override
	protected void initData() {
		String hxUid = getIntent().getStringExtra("hxUid");
		if (hxUid != null) {
			GetPersonDataInformation(hxUid);
		}
	}

	public void GetPersonDataInformation(String uid) {

		// When offline, only a short toast is shown and no request is sent.
		if (!ConnectUtils.isNetworkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
		} else {

			// parseInt normalises the id, so "007" becomes uid=7. A non-numeric extra throws
			// NumberFormatException here, before any request.
			String url = CSUrl.GET_FRIENDS_DETAIL + "?uid=" + Integer.parseInt(uid);

			BaseNetEntity.getInstance().sendGetParams(this,
					"正在获取个人信息...", true, new AsyncHttpResponseCallback<GetHxPersonDataBean>(
							GetHxPersonDataBean.class) {

						@Override
						public void onSuccess(GetHxPersonDataBean bean) {
							// A null bean is treated as "no such user", and only a toast is shown.
							if (bean == null) {

								Toast.makeText(ShowPersonActivity.this, "该用户不存在", Toast.LENGTH_SHORT).show();
							} else if (bean != null) {
								// Org name and mobile are written only when non-empty, otherwise
								// the layout's existing text stays. Points and user name are
								// always written.
								if (bean.getData().getOrgName() != null && !"".equals(bean.getData().getOrgName())) {
									mName.setText(bean.getData().getOrgName());
								}
								if (bean.getData().getMobile() != null && !"".equals(bean.getData().getMobile())) {
									mPhone.setText(bean.getData().getMobile());
								}
								mJf.setText(String.valueOf(bean.getData().getVantages()));
								mPersonNameTxv.setText(bean.getData().getUname());

								// An empty or null avatar URL falls back to the bundled hx_head
								// image; otherwise Picasso loads the URL into the circular view.
								if (bean.getData().getAvatar() != null && !"".equals(bean.getData().getAvatar())) {
                                    Picasso.with(ShowPersonActivity.this)
                                            .load(bean.getData().getAvatar())
                                            .into(cImgHead);
									} else {
										cImgHead.setImageDrawable(getResources().getDrawable(R.drawable.hx_head));
									}
							}
						}

						@Override
						public void onResponeFailure(BaseNetBean baseBean) {
							// After the base class handles the failure, only two specific codes
							// get a long toast; any other code shows nothing more here.
							super.onResponeFailure(baseBean);

							int code = baseBean.getCode();
							switch (code) {
								case 10102010:
									Toast.makeText(ShowPersonActivity.this, "获取人员信息详情失败", Toast.LENGTH_LONG).show();
									break;
								case 10102011:
									Toast.makeText(ShowPersonActivity.this, "获取人员信息详情 其它错误(待定)", Toast.LENGTH_LONG).show();
									break;

								default:
									break;
							}

						}

					}, url);

		}
	}

}
