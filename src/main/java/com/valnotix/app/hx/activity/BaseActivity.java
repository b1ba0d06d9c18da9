package com.valnotix.app.hx.activity;

/**
 * Base of the hx screens that build themselves in onCreate after super.onCreate: the app's
 * BaseActivity (activity list, back key, analytics) with no initView/initData step.
 */
public abstract class BaseActivity extends com.valnotix.app.activity.BaseActivity {

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
	}
}
