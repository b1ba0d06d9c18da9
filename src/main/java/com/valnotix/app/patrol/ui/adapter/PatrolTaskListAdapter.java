package com.valnotix.app.patrol.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valnotix.app.R;
import com.valnotix.app.basic.ui.adapter.BasicAdapter;
import com.valnotix.app.patrol.model.PatrolTask;

import java.util.List;

/**
 * One row per patrol task. PatrolTask exposes no fields, so each row shows the item layout as it is.
 */
public class PatrolTaskListAdapter extends BasicAdapter {
	private List<PatrolTask> list;

	public PatrolTaskListAdapter(Context context, List<PatrolTask> list) {
		super(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.tfw_patrol_list_item_all;
	}

	@Override
	public void getView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		// Nothing to bind: the task has no readable fields.
	}
}
