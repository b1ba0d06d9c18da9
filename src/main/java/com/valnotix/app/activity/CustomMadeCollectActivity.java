/*
 * Custom-collection menu screen. Its two rows open the monitoring and camera collection screens
 * through showActivity, and the activity itself serves as the click listener for both.
 */
package com.valnotix.app.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.valnotix.app.R;
import com.valnotix.app.widget.TopBarLayout;

import org.xutils.view.annotation.ViewInject;

/**
* @ClassName: CustomMadeCollectActivity 
* @Description:定制采集
*
 */
public class CustomMadeCollectActivity extends BaseActivity implements View.OnClickListener  {
	@ViewInject(R.id.monitoring_rl)
	private RelativeLayout  monitoringRl;
	@ViewInject(R.id.camera_rl)
	private RelativeLayout  cameraRl;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_custom_gather);
	}

	@Override
	protected void initData() {
		TopBarLayout topbar=(TopBarLayout) findViewById(R.id.topbar);
		topbar.setTitle("定制采集");
		// Both rows share this listener, and onClick routes each tap by view id. Any other id does
		// nothing.
		monitoringRl.setOnClickListener(this);
		cameraRl.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.monitoring_rl:
			showActivity(this, MonitoringGatherActivity.class);
			break;
		case R.id.camera_rl:
			showActivity(this, CaptureGatherActivity.class);
			break;
		default:
			break;
		}
	}
}
