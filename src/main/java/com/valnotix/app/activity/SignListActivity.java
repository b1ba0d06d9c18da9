package com.valnotix.app.activity;

import android.widget.ListView;

import com.valnotix.app.R;
import com.valnotix.app.adapter.CommonAdapter;
import com.valnotix.app.adapter.ViewHolder;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.widget.TopBarLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 签到记录：列出当前用户的签到（CSUrl.SIGN_LIST），每行显示时间、地点和备注。
 */
public class SignListActivity extends BaseActivity {

	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
	private ListView signLv;

	@Override
	protected void initView() {
		setContentView(R.layout.sign_list);
		TopBarLayout topbar = (TopBarLayout) findViewById(R.id.topbar);
		topbar.setTitle("签到记录");
		signLv = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void initData() {
		String url = CSUrl.SIGN_LIST + "?uid=" + SPManager.Profile.getUid();
		BaseNetEntity.getInstance().sendGetParams(this, "获取签到记录中", true,
				new AsyncHttpResponseCallback<SignListRespBean>(SignListRespBean.class) {
					@Override
					public void onSuccess(SignListRespBean bean) {
						if (bean.data != null) {
							showList(bean.data);
						}
					}
				}, url);
	}

	private void showList(List<SignItem> list) {
		signLv.setAdapter(new CommonAdapter<SignItem>(this, list, R.layout.sign_item) {
			@Override
			public void convert(ViewHolder helper, SignItem item) {
				helper.setText(R.id.tv_time, sdf.format(new Date(item.signTime)));
				helper.setText(R.id.tv_addr, item.address);
				helper.setText(R.id.tv_note, item.note);
			}
		});
	}

	/**
	 * 签到记录列表的返回
	 */
	public static class SignListRespBean extends BaseNetBean {
		List<SignItem> data;
	}

	/**
	 * 一条签到：时间（毫秒）、地址、备注
	 */
	public static class SignItem {
		long signTime;
		String address;
		String note;
	}
}
