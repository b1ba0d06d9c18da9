package com.valnotix.app.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.widget.TopBarLayout;

/**
 * 关于：显示应用名称和当前版本号
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void initView() {
		setContentView(R.layout.about_activity);
		TopBarLayout topbar = (TopBarLayout) findViewById(R.id.topbar);
		topbar.setTitle("关于");
		TextView versionTv = (TextView) findViewById(R.id.tv_version);
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionTv.setText("版本号：" + versionName);
	}

	@Override
	protected void initData() {
	}
}
