package com.valnotix.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：图片由 LoadImageCallBack 生成，底部显示当前图片的文字和指示点，每隔几秒自动翻页。
 */
public class ImageCycleView extends FrameLayout {

	/** 公告为空，只显示本地占位图 */
	public static boolean announcementListIsEmpty;

	/** 自动翻页间隔 */
	private static final long CYCLE_DELAY = 4000;

	/** 一张轮播图：image 为图片（资源 id 或地址），text 为显示的文字，value 为点击用的值 */
	public static class ImageInfo {
		public Object image;
		public String text;
		public Object value;

		public ImageInfo(Object image, String text, Object value) {
			this.image = image;
			this.text = text;
			this.value = value;
		}
	}

	public interface LoadImageCallBack {
		ImageView loadAndDisplay(ImageInfo imageInfo);
	}

	private ViewPager mViewPager;
	private TextView mTextView;
	private LinearLayout mIndicatorLL;
	private List<ImageInfo> mData = new ArrayList<ImageInfo>();
	private LoadImageCallBack mCallBack;

	private final Runnable mCycleTask = new Runnable() {
		@Override
		public void run() {
			int count = mData.size();
			if (count > 1) {
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
			}
			postDelayed(this, CYCLE_DELAY);
		}
	};

	public ImageCycleView(Context context) {
		this(context, null);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout bottom = new LinearLayout(context);
		bottom.setOrientation(LinearLayout.HORIZONTAL);
		bottom.setGravity(Gravity.CENTER_VERTICAL);
		bottom.setBackgroundColor(0x66000000);
		bottom.setPadding(dp(8), dp(4), dp(8), dp(4));
		mTextView = new TextView(context);
		mTextView.setTextColor(Color.WHITE);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mTextView.setSingleLine(true);
		bottom.addView(mTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		mIndicatorLL = new LinearLayout(context);
		mIndicatorLL.setOrientation(LinearLayout.HORIZONTAL);
		bottom.addView(mIndicatorLL);
		addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));

		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}
		});
	}

	/** 设置图片和加载方式 */
	public void loadData(List<ImageInfo> list, LoadImageCallBack callBack) {
		mCallBack = callBack;
		setData(list);
	}

	/** 换一组图片，沿用 loadData 给的加载方式 */
	public void setData(List<ImageInfo> list) {
		mData = list == null ? new ArrayList<ImageInfo>() : list;
		mIndicatorLL.removeAllViews();
		for (int i = 0; i < mData.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
			lp.leftMargin = dp(4);
			mIndicatorLL.addView(dot, lp);
		}
		mViewPager.setAdapter(new CyclePagerAdapter());
		showPage(0);
		restartCycle();
	}

	private void showPage(int position) {
		mTextView.setText(position < mData.size() ? mData.get(position).text : null);
		for (int i = 0; i < mIndicatorLL.getChildCount(); i++) {
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
			mIndicatorLL.getChildAt(i).setBackground(d);
		}
	}

	private void restartCycle() {
		removeCallbacks(mCycleTask);
		postDelayed(mCycleTask, CYCLE_DELAY);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		restartCycle();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mCycleTask);
		super.onDetachedFromWindow();
	}

	private class CyclePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = mCallBack.loadAndDisplay(mData.get(position));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			container.addView(imageView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	private int dp(int v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
				getResources().getDisplayMetrics());
	}
}
