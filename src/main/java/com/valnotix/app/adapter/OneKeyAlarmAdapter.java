/*
 * Lists internal messages of a one-key alarm, each row showing a time, a text body and an optional
 * grid of attachments. The body field is chosen by message type. The comma-separated attachment
 * string is split into a list and handed to a new PicGridAdapter for the row's embedded grid.
 */
package com.valnotix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.bean.AudioBaseAdapter;
import com.valnotix.app.net.response.GetHandlerRespBean.HandlerItemRespBean;
import com.valnotix.app.utils.TimeUtils;
import com.valnotix.app.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键报警内部消息
 * ClassName: OneKeyAlarmAdapter
 */
public class OneKeyAlarmAdapter extends AudioBaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private List<HandlerItemRespBean> mList;

	public OneKeyAlarmAdapter(Context context, List<HandlerItemRespBean> list) {
		this.mContext = context;
		this.mList = list;
		inflater = LayoutInflater.from(mContext);
	}

	/** 替换数据 */
	public void resetData(List<HandlerItemRespBean> list) {
		// The list reference is replaced without a redraw; callers notify the adapter themselves.
		mList = list;
	}

	public List<HandlerItemRespBean> getList() {
		return mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// The position itself is returned, not the bean; the beans are reached through getList.
		return position;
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
			// Inflating against the parent without attaching applies the item layout's root layout
			// parameters.
			convertView = inflater.inflate(R.layout.one_key_alarm_item, parent,
					false);
			holder.timeTv = (TextView) convertView.findViewById(R.id.tv_time);
			holder.contentTv = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.resContentMgv = (MyGridView) convertView
					.findViewById(R.id.mgv_res_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HandlerItemRespBean item = mList.get(position);
		// The creation time goes through Long.valueOf and is formatted as HH:mm:ss, so only the
		// time of day is shown.
		holder.timeTv.setText(TimeUtils.transferLongToDate("HH:mm:ss", Long
				.valueOf(item.getCreateTime())));

		// Type 2 messages show msgContent; every other type shows content.
		if (2 == item.getType()) {
			holder.contentTv.setText(item.getMsgContent());
		} else {
			holder.contentTv.setText(item.getContent());
		}

		// A new grid adapter is built on every bind, including for recycled rows.
		if (item.getFileUrls() != null && !"".equals(item.getFileUrls())) { // 有附件
			 PicGridAdapter adapter = new PicGridAdapter(mContext,
			 getAttachmentsList(item.getFileUrls()),position);
			 holder.resContentMgv.setAdapter(adapter);
		} else {// 无附件
			// Clearing the adapter keeps a recycled row from showing the previous message's
			// attachments.
			holder.resContentMgv.setAdapter(null);
		}

		return convertView;
	}

	public List<String> getAttachmentsList(String attachments) {
		// String.split drops trailing empty pieces but keeps inner ones, so "a,b," gives [a, b]
		// and "a,,b" gives [a, "", b].
		String[] addres = attachments.split(",");
		List<String> mlist = new ArrayList<String>();
		for (String item : addres) {
			mlist.add(item);
		}
		return mlist;
	}

	class ViewHolder {
		TextView timeTv;
		TextView contentTv;
		MyGridView resContentMgv;
	}
}
