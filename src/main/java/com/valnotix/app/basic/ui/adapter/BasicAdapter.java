package com.valnotix.app.basic.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Base list adapter: inflates itemLayoutRes() once per row, keeps a ViewHolder in the row's tag,
 * and hands row binding to getView(position, convertView, parent, holder).
 */
public abstract class BasicAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	public BasicAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(itemLayoutRes(), parent, false);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		getView(position, convertView, parent, holder);
		return convertView;
	}

	/** Layout of one row. */
	public abstract int itemLayoutRes();

	/** Binds the row at position; convertView is already inflated and tagged with holder. */
	public abstract void getView(int position, View convertView, ViewGroup parent, ViewHolder holder);

	/**
	 * Caches the child views of one row by id.
	 */
	public static class ViewHolder {
		private final SparseArray<View> views = new SparseArray<View>();

		public View obtainView(View convertView, int id) {
			View view = views.get(id);
			if (view == null) {
				view = convertView.findViewById(id);
				views.put(id, view);
			}
			return view;
		}
	}
}
