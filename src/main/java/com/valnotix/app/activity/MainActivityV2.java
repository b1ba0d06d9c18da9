package com.valnotix.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valnotix.app.R;
import com.valnotix.app.fragment.IndexFragment;
import com.valnotix.app.fragment.PersonalCenterFragment;

/**
 * 主界面：底部两个标签，首页(IndexFragment)和个人中心(PersonalCenterFragment)。
 * 登录类型 login_type 由启动它的 Intent 带来，原样交给首页。
 */
public class MainActivityV2 extends BaseActivity {

	private Fragment indexFragment, personalFragment;

	@Override
	protected void initView() {
		setContentView(R.layout.main_activity);
		findViewById(R.id.main_tab_index).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment(indexFragment);
			}
		});
		findViewById(R.id.main_tab_person).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment(personalFragment);
			}
		});
	}

	@Override
	protected void initData() {
		indexFragment = getSupportFragmentManager().findFragmentByTag("index");
		personalFragment = getSupportFragmentManager().findFragmentByTag("personal");
		if (indexFragment != null && personalFragment != null) {
			return;
		}
		indexFragment = new IndexFragment();
		Bundle args = new Bundle();
		args.putInt("login_type", getIntent().getIntExtra("login_type", 1));
		indexFragment.setArguments(args);
		personalFragment = new PersonalCenterFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.tab_container, indexFragment, "index")
				.add(R.id.tab_container, personalFragment, "personal")
				.hide(personalFragment).commit();
	}

	private void showFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.hide(fragment == indexFragment ? personalFragment : indexFragment)
				.show(fragment).commit();
	}
}
