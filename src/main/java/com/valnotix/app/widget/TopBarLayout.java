package com.valnotix.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：左侧返回、中间标题、右侧按钮（文字或图标）。子控件在代码中创建。
 * The back view finishes the hosting activity until another listener is set.
 */
public class TopBarLayout extends RelativeLayout {

	/** 右侧按钮样式：TEXT 文字，SCAN 图标 */
	public enum RightViewTypeMode {
		TEXT, SCAN
	}

	private TextView mLeftTxv;
	private TextView mTitleTxv;
	private LinearLayout mRightLL;
	private TextView mRightTxv;
	private ImageView mRightImv;

	public TopBarLayout(Context context) {
		this(context, null);
	}

	public TopBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		int pad = dp(12);
		setMinimumHeight(dp(48));
		if (getBackground() == null) {
			setBackgroundColor(0xFF2D8CF0);
		}

		// 左侧返回
		mLeftTxv = new TextView(context);
		mLeftTxv.setText("< 返回");
		mLeftTxv.setTextColor(Color.WHITE);
		mLeftTxv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mLeftTxv.setGravity(Gravity.CENTER_VERTICAL);
		mLeftTxv.setPadding(pad, pad, pad, pad);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_LEFT);
		lp.addRule(CENTER_VERTICAL);
		addView(mLeftTxv, lp);
		mLeftTxv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity activity = findActivity();
				if (activity != null) {
					activity.finish();
				}
			}
		});

		// 中间标题
		mTitleTxv = new TextView(context);
		mTitleTxv.setTextColor(Color.WHITE);
		mTitleTxv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTitleTxv.setSingleLine(true);
		mTitleTxv.setEllipsize(TextUtils.TruncateAt.END);
		mTitleTxv.setGravity(Gravity.CENTER);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		lp.leftMargin = dp(80);
		lp.rightMargin = dp(80);
		addView(mTitleTxv, lp);

		// 右侧按钮，默认隐藏
		mRightLL = new LinearLayout(context);
		mRightLL.setOrientation(LinearLayout.HORIZONTAL);
		mRightLL.setGravity(Gravity.CENTER_VERTICAL);
		mRightLL.setPadding(pad, 0, pad, 0);
		mRightLL.setVisibility(View.GONE);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		lp.addRule(CENTER_VERTICAL);
		addView(mRightLL, lp);

		mRightTxv = new TextView(context);
		mRightTxv.setTextColor(Color.WHITE);
		mRightTxv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mRightTxv.setPadding(0, pad, 0, pad);
		mRightTxv.setVisibility(View.GONE);
		mRightLL.addView(mRightTxv);

		mRightImv = new ImageView(context);
		mRightImv.setVisibility(View.GONE);
		mRightLL.addView(mRightImv, new LinearLayout.LayoutParams(dp(24), dp(24)));
	}

	public void setTitle(CharSequence title) {
		mTitleTxv.setText(title);
	}

	/** 不显示左侧返回（如登录页） */
	public void setleftBackViewTypeMode() {
		mLeftTxv.setVisibility(View.GONE);
	}

	/** null 时点击返回不做任何事 */
	public void setLeftTxvOnClickListener(OnClickListener l) {
		mLeftTxv.setOnClickListener(l);
	}

	public void setRigthViewTypeMode(RightViewTypeMode mode) {
		mRightLL.setVisibility(View.VISIBLE);
		mRightTxv.setVisibility(mode == RightViewTypeMode.TEXT ? View.VISIBLE : View.GONE);
		mRightImv.setVisibility(mode == RightViewTypeMode.SCAN ? View.VISIBLE : View.GONE);
	}

	public void setRightViewText(CharSequence text) {
		mRightTxv.setText(text);
	}

	public void setRightViewIcon(int resId) {
		mRightImv.setImageResource(resId);
		mRightImv.setVisibility(View.VISIBLE);
	}

	/** 右侧按钮（文字或图标）的点击 */
	public void setRightTxvOnClickListener(OnClickListener l) {
		mRightTxv.setOnClickListener(l);
		mRightImv.setOnClickListener(l);
	}

	public void setRightLLVisibility() {
		mRightLL.setVisibility(View.VISIBLE);
	}

	public void setRightLLOnClickListener(OnClickListener l) {
		mRightLL.setOnClickListener(l);
	}

	private Activity findActivity() {
		Context c = getContext();
		while (c instanceof ContextWrapper) {
			if (c instanceof Activity) {
				return (Activity) c;
			}
			c = ((ContextWrapper) c).getBaseContext();
		}
		return null;
	}

	private int dp(int v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
				getResources().getDisplayMetrics());
	}
}
