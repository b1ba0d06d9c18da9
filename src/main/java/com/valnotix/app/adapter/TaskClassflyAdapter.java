package com.valnotix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import com.valnotix.app.R;

/**
 * 下拉弹窗中的文字选项列表（任务分类、预设回复等）
 */
public class TaskClassflyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> mlist;

	public TaskClassflyAdapter(Context context, List<String> list) {
		this.mlist = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contextview, ViewGroup parent) {
		ViewHolder holder;
		if (contextview == null) {
			holder = new ViewHolder();
			contextview = inflater.inflate(R.layout.mk_goods_sell_member_item, null);
			holder.nameTv = (TextView) contextview.findViewById(R.id.tv_member);
			contextview.setTag(holder);
		} else {
			holder = (ViewHolder) contextview.getTag();
		}
		holder.nameTv.setText(mlist.get(position));
		return contextview;
	}

	class ViewHolder {
		TextView nameTv;
	}
}
