/*
 * Shift-change management screen with two tabs, "我的申请" and "待我审批". initData builds one
 * ChangeShiftFragment per title in mDatas and serves them through a FragmentPagerAdapter. It then
 * binds the ViewPagerIndicator to the pager and opens on the first tab. The one titles list drives
 * both the pages and the indicator labels, so the two stay in step.
 */
package com.valnotix.app.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valnotix.app.R;
import com.valnotix.app.fragment.ChangeShiftFragment;
import com.valnotix.app.widget.TopBarLayout;
import com.valnotix.app.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 
* @ClassName: ChangeShiftManagement 
* @Description: 排班 
*
 */
public class ChangeShiftManagement extends BaseActivity {

	@ViewInject(R.id.csm_indicator)
	public ViewPagerIndicator mCsmIndicator;
	@ViewInject(R.id.csm_viewPager)
	public ViewPager mCsmViewPager;

	/**
	 * The order of this list is the tab order, and its size is the adapter's page count, which is
	 * 2 here.
	 */
	private List<String> mDatas = Arrays.asList("我的申请", "待我审批");
	private List<Fragment> mTabContents = new ArrayList<Fragment>();
	private FragmentPagerAdapter mAdapter;

	@Override
	protected void initView() {
		setContentView(R.layout.changeshift_management_activity);
	}

	@Override
	protected void initData() {

		TopBarLayout mTbContent = (TopBarLayout) findViewById(R.id.topbar);
		mTbContent.setTitle("排班管理-调班管理");
		mTbContent.setRigthViewTypeMode(TopBarLayout.RightViewTypeMode.SCAN);
		mTbContent.setRightViewIcon(R.drawable.more_dot);
		mTbContent.setRightTxvOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// Fragment i is built from mDatas.get(i), so getItem(position) returns the page whose
		// label the indicator shows at the same position.
		for (String data : mDatas) {
			ChangeShiftFragment tab = ChangeShiftFragment.newInstance(data);
			mTabContents.add(tab);
		}

		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mTabContents.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mTabContents.get(position);
			}

		};

		mCsmIndicator.setTabItemTitles(mDatas);
		mCsmViewPager.setAdapter(mAdapter);

		// This is called after setAdapter, so the pager already holds its pages when the indicator
		// attaches. The 0 selects the first tab, "我的申请".
		mCsmIndicator.setViewPager(mCsmViewPager, 0);

	}

}
