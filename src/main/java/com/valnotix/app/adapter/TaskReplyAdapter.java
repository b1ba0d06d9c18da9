package com.valnotix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.net.response.GetTaskListRespBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 任务详情中的回复列表：回复人、回复时间、回复内容
 */
public class TaskReplyAdapter extends BaseAdapter {

	private List<GetTaskListRespBean.RepleyItemBean> mList;
	private LayoutInflater inflater;
	private SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);

	public TaskReplyAdapter(Context context, List<GetTaskListRespBean.RepleyItemBean> list) {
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
			convertView = inflater.inflate(R.layout.task_reply_item, parent, false);
			holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
			holder.timeTv = (TextView) convertView.findViewById(R.id.tv_time);
			holder.contentTv = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GetTaskListRespBean.RepleyItemBean item = mList.get(position);
		holder.nameTv.setText(item.getUname());
		holder.timeTv.setText(sdf.format(new Date(item.getReplyTime())));
		holder.contentTv.setText(item.getContent());
		return convertView;
	}

	class ViewHolder {
		TextView nameTv;
		TextView timeTv;
		TextView contentTv;
	}
}
