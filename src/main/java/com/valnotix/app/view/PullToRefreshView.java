package com.valnotix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多。包住一个列表（或 ScrollView）：列表在顶部时下拉、在底部时上拉，
 * 松手超过头/尾高度就回调监听，回调方处理完后调用 onHeaderRefreshComplete / onFooterRefreshComplete。
 */
public class PullToRefreshView extends LinearLayout {

	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;

	private static final int PULL_UP_STATE = 0;
	private static final int PULL_DOWN_STATE = 1;

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private LinearLayout mHeaderView;
	private TextView mHeaderTextView;
	private TextView mHeaderUpdateTextView;
	private TextView mFooterTextView;
	private int mHeaderViewHeight;
	private int mFooterViewHeight;

	/** 被包住的列表 */
	private View mContentView;

	private int mLastMotionY;
	private int mTouchSlop;
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	private int mPullState;
	/** 本次触摸是否由本控件拖动头/尾 */
	private boolean mPulling;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderViewHeight = dp(60);
		mFooterViewHeight = dp(50);

		mHeaderView = new LinearLayout(context);
		mHeaderView.setOrientation(VERTICAL);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderTextView = newHintText(context, "下拉刷新");
		mHeaderView.addView(mHeaderTextView);
		mHeaderUpdateTextView = newHintText(context, null);
		mHeaderUpdateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mHeaderUpdateTextView.setVisibility(View.GONE);
		mHeaderView.addView(mHeaderUpdateTextView);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		lp.topMargin = -mHeaderViewHeight;
		addView(mHeaderView, 0, lp);

		mFooterTextView = newHintText(context, "上拉加载更多");
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 头部在最前，尾部在最后
		addView(mFooterTextView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
		for (int i = 1; i < getChildCount() - 1 && mContentView == null; i++) {
			mContentView = findContent(getChildAt(i));
		}
	}

	private View findContent(View v) {
		if (v instanceof AdapterView || v instanceof ScrollView) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = findContent(g.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (isRefreshViewScroll(y - mLastMotionY)) {
				mPulling = true;
				mLastMotionY = y;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			mPulling = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			if (!mPulling) {
				if (isRefreshViewScroll(deltaY)) {
					mPulling = true;
					mLastMotionY = y;
				}
				return true;
			}
			if (mPullState == PULL_DOWN_STATE) {
				headerPrepareToRefresh(deltaY);
			} else {
				footerPrepareToRefresh(deltaY);
			}
			mLastMotionY = y;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mPulling) {
				return true;
			}
			mPulling = false;
			int topMargin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN_STATE && mHeaderState != REFRESHING) {
				if (topMargin >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			} else if (mPullState == PULL_UP_STATE && mFooterState != REFRESHING) {
				if (-topMargin >= mHeaderViewHeight + mFooterViewHeight) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** 列表在顶部且下拉、或在底部且上拉时由本控件接管 */
	private boolean isRefreshViewScroll(int deltaY) {
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING || mContentView == null
				|| Math.abs(deltaY) < mTouchSlop) {
			return false;
		}
		if (deltaY > 0 && mOnHeaderRefreshListener != null && isContentAtTop()) {
			mPullState = PULL_DOWN_STATE;
			return true;
		}
		if (deltaY < 0 && mOnFooterRefreshListener != null && isContentAtBottom()) {
			mPullState = PULL_UP_STATE;
			return true;
		}
		return false;
	}

	private boolean isContentAtTop() {
		if (mContentView instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) mContentView;
			View first = list.getChildAt(0);
			return first == null
					|| (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
		}
		return mContentView.getScrollY() == 0;
	}

	private boolean isContentAtBottom() {
		if (mContentView instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) mContentView;
			View last = list.getChildAt(list.getChildCount() - 1);
			return last == null || (list.getLastVisiblePosition() == list.getCount() - 1
					&& last.getBottom() <= list.getHeight() - list.getPaddingBottom());
		}
		ScrollView scroll = (ScrollView) mContentView;
		View child = scroll.getChildAt(0);
		return child == null || child.getMeasuredHeight() <= scroll.getHeight() + scroll.getScrollY();
	}

	private int changingHeaderViewTopMargin(int deltaY) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		float newTopMargin = params.topMargin + deltaY * 0.3f;
		// 上拉时不能把头部拉下来，下拉时不能把尾部推上去
		if (deltaY > 0 && mPullState == PULL_UP_STATE
				&& Math.abs(params.topMargin) <= mHeaderViewHeight) {
			return params.topMargin;
		}
		if (deltaY < 0 && mPullState == PULL_DOWN_STATE
				&& Math.abs(params.topMargin) >= mHeaderViewHeight) {
			return params.topMargin;
		}
		setHeaderTopMargin((int) newTopMargin);
		return (int) newTopMargin;
	}

	private void headerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
			mHeaderTextView.setText("松开后刷新");
			mHeaderState = RELEASE_TO_REFRESH;
		} else if (newTopMargin < 0 && mHeaderState != PULL_TO_REFRESH) {
			mHeaderTextView.setText("下拉刷新");
			mHeaderState = PULL_TO_REFRESH;
		}
	}

	private void footerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		if (-newTopMargin >= mHeaderViewHeight + mFooterViewHeight
				&& mFooterState != RELEASE_TO_REFRESH) {
			mFooterTextView.setText("松开后加载");
			mFooterState = RELEASE_TO_REFRESH;
		} else if (-newTopMargin < mHeaderViewHeight + mFooterViewHeight
				&& mFooterState != PULL_TO_REFRESH) {
			mFooterTextView.setText("上拉加载更多");
			mFooterState = PULL_TO_REFRESH;
		}
	}

	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		setHeaderTopMargin(0);
		mHeaderTextView.setText("正在刷新...");
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		mFooterTextView.setText("正在加载...");
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	/** 刷新结束，收起头部并显示更新时间 */
	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		setLastUpdated(lastUpdated);
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderTextView.setText("下拉刷新");
		mHeaderState = PULL_TO_REFRESH;
	}

	/** 加载更多结束，收起尾部 */
	public void onFooterRefreshComplete() {
		setHeaderTopMargin(-mHeaderViewHeight);
		mFooterTextView.setText("上拉加载更多");
		mFooterState = PULL_TO_REFRESH;
	}

	public void setLastUpdated(CharSequence lastUpdated) {
		mHeaderUpdateTextView.setText(lastUpdated);
		mHeaderUpdateTextView.setVisibility(lastUpdated == null ? View.GONE : View.VISIBLE);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	private TextView newHintText(Context context, CharSequence text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(0xFF888888);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	private int dp(int v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
				getResources().getDisplayMetrics());
	}
}
