/*
 * Hosts a two-tab pager: an organisation picker at index 0 and a contact picker at index 1, with
 * tab titles taken from mDatas in the same order. initView only sets the layout, and initData
 * builds the fragments, the adapter and the indicator. The receiver fragment is created first
 * because the org fragment's constructor takes it. Both the title-bar back action and the first
 * press of the back key finish with RESULT_OK.
 */
package com.valnotix.app.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.valnotix.app.R;
import com.valnotix.app.fragment.SelectOrgFragment;
import com.valnotix.app.fragment.SelectReceiverFragment;
import com.valnotix.app.widget.TopBarLayout;
import com.valnotix.app.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class TaskSelectRecieverActivity extends BaseActivity {
	@ViewInject(R.id.csm_indicator)
	public ViewPagerIndicator mCsmIndicator;// 选择器
	@ViewInject(R.id.csm_viewPager)
	public ViewPager mCsmViewPager;// 主界面
	
	private FragmentPagerAdapter mAdapter;
	/**
	 * The order must match mTabContents, because the indicator labels pages by position.
	 */
	private List<String> mDatas = Arrays.asList("选择机构", "选择联系人");
	private List<Fragment> mTabContents = new ArrayList<Fragment>();
	@Override
	protected void initView() {
		setContentView(R.layout.task_select_reciever_layout);
	}

	@Override
	protected void initData() {
		TopBarLayout topbar = (TopBarLayout) findViewById(R.id.tbl_title);
		topbar.setTitle("选择联系人");
		topbar.setLeftTxvOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
		SelectReceiverFragment receiverFrg = new SelectReceiverFragment(this);
		SelectOrgFragment receiveOrgFrg = new SelectOrgFragment(this,receiverFrg);
		mTabContents.add(receiveOrgFrg);
		mTabContents.add(receiverFrg);
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				// Fragments are built once and held in mTabContents, so this adapter only returns
				// existing instances.
				return mTabContents.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mTabContents.get(position);
			}
		};
		mCsmIndicator.setTabItemTitles(mDatas);
		mCsmViewPager.setAdapter(mAdapter);
		// Binds the indicator to the pager and starts on page 0, the organisation tab.
		mCsmIndicator.setViewPager(mCsmViewPager, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A repeat count of 0 means the initial press. Auto-repeats from a held key go to
                // the default handling.
                if (event.getRepeatCount() == 0) {
                	setResult(RESULT_OK);
    				finish();
                } else {
                    res = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                res = super.onKeyDown(keyCode, event);
                break;
        }
        return res;
    }
	
}
