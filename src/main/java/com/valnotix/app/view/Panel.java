package com.valnotix.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.valnotix.app.R;

/**
 * 可收起的面板：两个子控件，一个是把手，一个是内容；点把手展开或收起内容。
 * position 为 top/left 时把手是后一个子控件（内容在把手上方/左侧），bottom/right 时把手是前一个。
 * 初始为收起状态。
 */
public class Panel extends LinearLayout {

	public static final int TOP = 0;
	public static final int BOTTOM = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 3;

	private int mPosition;
	private int mDuration;
	private Drawable mOpenedHandle;
	private Drawable mClosedHandle;
	private View mHandle;
	private View mContent;
	private boolean mIsOpen;

	public Panel(Context context) {
		this(context, null);
	}

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Panel);
		mDuration = a.getInteger(R.styleable.Panel_animationDuration, 750);
		mPosition = a.getInteger(R.styleable.Panel_position, BOTTOM);
		mOpenedHandle = a.getDrawable(R.styleable.Panel_openedHandle);
		mClosedHandle = a.getDrawable(R.styleable.Panel_closedHandle);
		a.recycle();
		setOrientation(mPosition == TOP || mPosition == BOTTOM ? VERTICAL : HORIZONTAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() < 2) {
			return;
		}
		boolean handleLast = mPosition == TOP || mPosition == LEFT;
		mHandle = getChildAt(handleLast ? getChildCount() - 1 : 0);
		mContent = getChildAt(handleLast ? 0 : 1);
		mHandle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setOpen(!mIsOpen, true);
			}
		});
		mContent.setVisibility(View.GONE);
		updateHandle();
	}

	/** 展开或收起，animate 为 true 时内容滑入/滑出 */
	public void setOpen(boolean open, boolean animate) {
		if (mContent == null || open == mIsOpen) {
			return;
		}
		mIsOpen = open;
		updateHandle();
		if (!animate) {
			mContent.setVisibility(open ? View.VISIBLE : View.GONE);
			return;
		}
		mContent.setVisibility(View.VISIBLE);
		float dx = 0, dy = 0;
		int w = mContent.getWidth() != 0 ? mContent.getWidth() : getWidth();
		int h = mContent.getHeight() != 0 ? mContent.getHeight() : getHeight();
		switch (mPosition) {
		case TOP:
			dy = -h;
			break;
		case BOTTOM:
			dy = h;
			break;
		case LEFT:
			dx = -w;
			break;
		default:
			dx = w;
			break;
		}
		Animation anim = open ? new TranslateAnimation(dx, 0, dy, 0)
				: new TranslateAnimation(0, dx, 0, dy);
		anim.setDuration(mDuration);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mContent.setVisibility(mIsOpen ? View.VISIBLE : View.GONE);
			}
		});
		mContent.startAnimation(anim);
	}

	private void updateHandle() {
		Drawable d = mIsOpen ? mOpenedHandle : mClosedHandle;
		if (d != null) {
			mHandle.setBackground(d);
		}
	}
}
