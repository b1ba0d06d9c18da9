/*
 * Empty activity: initView and initData set no layout and load nothing.
 */
package com.valnotix.app.activity;

public class OneKeyAlarmPoliceActivity extends BaseActivity {

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
	}

}
