package com.valnotix.app.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.valnotix.app.basic.core.MixLocation;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.patrol.core.MixLocationService;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.widget.TopBarLayout;

/**
 * 签到：定位当前位置，填写备注后提交到 CSUrl.SAVE_SIGN_INFO。界面在代码中创建。
 */
public class SignActivity extends BaseActivity {

	private TextView addressTv;
	private EditText noteEdt;
	private BDLocation myLocation;

	@Override
	protected void initView() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);

		TopBarLayout topbar = new TopBarLayout(this);
		topbar.setTitle("签到");
		root.addView(topbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		addressTv = new TextView(this);
		addressTv.setPadding(pad, pad, pad, pad);
		addressTv.setText("正在定位...");
		root.addView(addressTv);

		noteEdt = new EditText(this);
		noteEdt.setHint("备注（选填）");
		root.addView(noteEdt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Button signBtn = new Button(this);
		signBtn.setText("签到");
		signBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sign();
			}
		});
		root.addView(signBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
	}

	@Override
	protected void initData() {
		MixLocation.getLocation(this, new MixLocationService.MixBDLocationLisener() {
			@Override
			public void onLocationChanged(BDLocation location) {
				myLocation = location;
				if (TextUtils.isEmpty(location.getAddrStr())) {
					addressTv.setText("当前位置：" + location.getLongitude() + "," + location.getLatitude());
				} else {
					addressTv.setText("当前位置：" + location.getAddrStr());
				}
			}
		}, true);
	}

	private void sign() {
		// A sign-in needs a position.
		if (myLocation == null) {
			showToast("正在定位，请稍候");
			return;
		}
		SignReqBean bean = new SignReqBean();
		bean.uid = SPManager.Profile.getUid();
		// "longitude,latitude", as the other screens send locations.
		bean.location = myLocation.getLongitude() + "," + myLocation.getLatitude();
		bean.address = myLocation.getAddrStr();
		bean.note = noteEdt.getText().toString().trim();
		BaseNetEntity.getInstance().sendPost(this, "签到中", true,
				new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
					@Override
					public void onSuccess(BaseNetBean result) {
						showToast("签到成功");
						setResult(RESULT_OK);
						finish();
					}
				}, bean, CSUrl.SAVE_SIGN_INFO);
	}

	/**
	 * 签到提交的表单字段
	 */
	static class SignReqBean {
		Integer uid;
		String location;
		String address;
		String note;
	}
}
