package com.valnotix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnotix.app.R;

import java.util.List;

/**
 * 积分汇总：每行一条已拼好的文字，如 "总积分：  25"
 */
public class LookIntegralAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> mList;

	public LookIntegralAdapter(Context context, List<String> list) {
		this.mList = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.look_integral_item, parent, false);
			holder.integralTv = (TextView) convertView.findViewById(R.id.tv_integral);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.integralTv.setText(mList.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView integralTv;
	}
}
