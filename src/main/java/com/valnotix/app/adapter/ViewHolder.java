package com.valnotix.app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * CommonAdapter 的行缓存：一行一个，挂在行视图的 tag 上，按 id 缓存找到的子视图。
 */
public class ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	private int mPosition;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		mPosition = position;
		// Inflated against the parent without attaching, so the row keeps layout params.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/**
	 * Reuses the holder of a recycled row, or inflates a new row when there is none.
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent,
			int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public View getConvertView() {
		return mConvertView;
	}

	/** 当前绑定的行位置 */
	public int getPosition() {
		return mPosition;
	}

	public ViewHolder setText(int viewId, CharSequence text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	/** 以资源图片作为该视图的背景 */
	public ViewHolder setImageBackground(int viewId, int resId) {
		View view = getView(viewId);
		view.setBackgroundResource(resId);
		return this;
	}
}
