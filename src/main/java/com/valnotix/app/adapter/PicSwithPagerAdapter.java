/*
 * Serves a list of fragments to a ViewPager, one page per entry in list order, reading the list it
 * was given on each call.
 */
package com.valnotix.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PicSwithPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> mList;

	public PicSwithPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		mList = fragmentList;
	}

	@Override
	public Fragment getItem(int positon) {
		return mList.get(positon);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

}
