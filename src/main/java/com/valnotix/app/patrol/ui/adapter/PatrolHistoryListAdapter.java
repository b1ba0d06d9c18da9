/*
 * Binds patrol history records to list rows through BasicAdapter, which takes the row layout from
 * itemLayoutRes and passes a ViewHolder for view lookups. Each row shows the distance, the start
 * date and the duration.
 */
package com.valnotix.app.patrol.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.basic.ui.adapter.BasicAdapter;
import com.valnotix.app.basic.utils.DateUtil;
import com.valnotix.app.patrol.model.PatrolHistoryRespBean;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class PatrolHistoryListAdapter extends BasicAdapter {
	private List<PatrolHistoryRespBean.PatrolHistory> list;
	private static final DecimalFormat format = new DecimalFormat("######0.00");

	public PatrolHistoryListAdapter(Context context, List<PatrolHistoryRespBean.PatrolHistory> list) {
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
		return R.layout.tfw_patrol_history_list_all;
	}

	@Override
	public void getView(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		TextView distanceText = (TextView) holder.obtainView(convertView,
				R.id.textViewDistanceValue);
		// The distance is truncated to an integer, divided by 1000 and printed with two decimals.
		// For example, 1234.9 becomes 1234, then 1.234, shown as 1.23.
		distanceText.setText(format.format(list.get(position).getDistance().intValue()
				/ 1000.0));
		TextView beginDateText = (TextView) holder.obtainView(convertView,
				R.id.patrol_item_date_tv);
		beginDateText.setText(DateUtil.toTimeString(new Date(list
				.get(position).getStartTime())));
		// The start time is passed to new Date(long) above as epoch milliseconds, so this
		// difference is a duration in milliseconds, which is handed to formatHHMMSS.
		Long during = list.get(position).getEndTime()
				- list.get(position).getStartTime();
		TextView beginTimeText = (TextView) holder.obtainView(convertView,
				R.id.textViewDuringTime);
		beginTimeText.setText(DateUtil.formatHHMMSS(during));

	}
}
