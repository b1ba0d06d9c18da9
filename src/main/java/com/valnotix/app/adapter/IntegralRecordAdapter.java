package com.valnotix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.net.response.GetIntegralRespBean;

import java.util.List;

/**
 * 积分记录：每行显示积分类型和所得积分
 */
public class IntegralRecordAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<GetIntegralRespBean.HistoryItem> mList;

	public IntegralRecordAdapter(Context context, List<GetIntegralRespBean.HistoryItem> list) {
		this.mList = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The server may leave the history out.
		return mList == null ? 0 : mList.size();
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
			convertView = inflater.inflate(R.layout.look_integral_record_item, parent, false);
			holder.typeNameTv = (TextView) convertView.findViewById(R.id.tv_type_name);
			holder.integralTv = (TextView) convertView.findViewById(R.id.tv_integral);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GetIntegralRespBean.HistoryItem item = mList.get(position);
		holder.typeNameTv.setText(item.getTypeName());
		// Stored values are ten times the shown ones, as on the summary rows.
		holder.integralTv.setText(String.valueOf(item.getIntegral() / 10));
		return convertView;
	}

	class ViewHolder {
		TextView typeNameTv;
		TextView integralTv;
	}
}
