// Small working replacement for com.baoyz.swipemenulistview.SwipeMenuListView: a ListView whose rows have a menu
// made by the SwipeMenuCreator; clickMenuItem does what a tap on a revealed menu button does (no swipe drawing).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {
	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	/**
	 * Taps menu button index of the row at position: the row's menu is made by the creator and
	 * handed to the listener. False when there is no such row, menu button or listener.
	 */
	public boolean clickMenuItem(int position, int index) {
		if (mMenuCreator == null || mOnMenuItemClickListener == null
				|| getAdapter() == null || position < 0 || position >= getAdapter().getCount()) {
			return false;
		}
		SwipeMenu menu = new SwipeMenu(getContext());
		mMenuCreator.create(menu);
		if (index < 0 || index >= menu.getMenuItems().size()) {
			return false;
		}
		return mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
	}
}
