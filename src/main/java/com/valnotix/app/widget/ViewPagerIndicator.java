package com.valnotix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * ViewPager 的标签栏：每个标题一格，点击切换页面；当前页标题高亮，下方横线随页面滑动。
 */
public class ViewPagerIndicator extends LinearLayout {

	private static final int COLOR_NORMAL = 0xFF666666;
	private static final int COLOR_HIGHLIGHT = 0xFF2D8CF0;

	private ViewPager mViewPager;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 横线左边相对第一格的偏移（以格为单位） */
	private float mOffset;
	private int mLineHeight;

	public ViewPagerIndicator(Context context) {
		this(context, null);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		mPaint.setColor(COLOR_HIGHLIGHT);
		mLineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				getResources().getDisplayMetrics());
	}

	/** 设置标签标题，每个标题一格 */
	public void setTabItemTitles(List<String> titles) {
		removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			TextView tv = new TextView(getContext());
			tv.setText(titles.get(i));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setTextColor(COLOR_NORMAL);
			final int index = i;
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mViewPager != null) {
						mViewPager.setCurrentItem(index);
					}
				}
			});
			addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	/** 关联 ViewPager 并切到 pos 页 */
	public void setViewPager(ViewPager viewPager, int pos) {
		mViewPager = viewPager;
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				mOffset = position + positionOffset;
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				highlight(position);
			}
		});
		mViewPager.setCurrentItem(pos);
		mOffset = pos;
		highlight(pos);
	}

	private void highlight(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTextColor(i == position ? COLOR_HIGHLIGHT : COLOR_NORMAL);
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (getChildCount() == 0) {
			return;
		}
		float tabWidth = (float) getWidth() / getChildCount();
		float left = mOffset * tabWidth;
		canvas.drawRect(left, getHeight() - mLineHeight, left + tabWidth, getHeight(), mPaint);
	}
}
