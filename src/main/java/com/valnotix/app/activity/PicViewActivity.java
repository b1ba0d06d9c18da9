package com.valnotix.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnotix.app.R;
import com.valnotix.app.adapter.PicSwithPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片：左右滑动浏览 "mList" 中的图片路径（网址或本地文件），从 "position" 那张开始，
 * 顶部显示 "第几张/共几张"。
 */
public class PicViewActivity extends BaseActivity {

	private List<String> mList;
	private TextView indicatorTv;

	@Override
	protected void initView() {
		setContentView(R.layout.picview_activity_layout);
		mList = getIntent().getStringArrayListExtra("mList");
		if (mList == null) {
			mList = new ArrayList<String>();
		}
		int position = getIntent().getIntExtra("position", 0);

		indicatorTv = (TextView) findViewById(R.id.tv_indicator);
		ViewPager pager = (ViewPager) findViewById(R.id.vp_pic);
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		for (String path : mList) {
			fragmentList.add(PicFragment.newInstance(path));
		}
		pager.setAdapter(new PicSwithPagerAdapter(getSupportFragmentManager(), fragmentList));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		pager.setCurrentItem(position);
		showIndicator(position);
	}

	@Override
	protected void initData() {
	}

	private void showIndicator(int position) {
		indicatorTv.setText((position + 1) + "/" + mList.size());
	}

	/**
	 * 一页一张图，点击图片关闭查看
	 */
	public static class PicFragment extends Fragment {

		private static final String KEY_PATH = "path";

		public static PicFragment newInstance(String path) {
			PicFragment fragment = new PicFragment();
			Bundle args = new Bundle();
			args.putString(KEY_PATH, path);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.pic_fragment, container, false);
			ImageView iv = (ImageView) view.findViewById(R.id.pv_content);
			String path = getArguments().getString(KEY_PATH);
			if (path != null && !"".equals(path)) {
				// Picasso needs a File for a plain local path; URLs are loaded as they are.
				if (path.startsWith("/")) {
					Picasso.with(getActivity()).load(new File(path)).fit().centerInside().into(iv);
				} else {
					Picasso.with(getActivity()).load(path).fit().centerInside().into(iv);
				}
			}
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
			return view;
		}
	}
}
