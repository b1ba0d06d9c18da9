// Small working replacement for com.baoyz.swipemenulistview: one button of a swipe menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
	private final Context mContext;
	private String title;
	private int titleColor;
	private int titleSize;
	private Drawable background;
	private int width;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	/** In sp. */
	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	/** In px. */
	public void setWidth(int width) {
		this.width = width;
	}
}
