/*
 * Fills a seven-column calendar grid from a list of WorkShift entries, showing each entry's day of
 * month and its shift short name. Colour is applied in layers: weekend red or black first, then
 * the selection highlight or shift colour, then grey for days outside the month shown in the host
 * activity's header. Cells are sized from the screen width so that seven fit across a row.
 */
package com.valnotix.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.activity.ScoutsCalendarActivity;
import com.valnotix.app.attn.model.WorkShift;
import com.valnotix.app.utils.DataUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarAdapter extends BaseAdapter {
	private List<WorkShift> list = null;
	private Context context = null;
	/**
	 * Starts at -1, which never equals a valid position, so no cell is highlighted until
	 * setSelectedPosition is called.
	 */
	private int selectedPosition = -1;
	private Activity activity;

	private static final String BLACK = "#2B2B2B";
	private static final String GRAY = "#D5D5D5";
	private static final String BLUE = "#4987c0";
	private static final String GREEN = "#58d06d";
	private static final String RED = "#d05879";
	/**
	 * The pattern must match the header text of the host activity exactly, or parsing fails and
	 * the out-of-month greying is skipped.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
	
	public CalendarAdapter(Activity activity, List<WorkShift> list) {
		this.context = activity;
		this.list = list;
		this.activity = activity;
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

	public void setSelectedPosition(int position) {
		// Only the index is stored; cells pick it up on their next getView, for example after
		// notifyDataSetChanged.
		selectedPosition = position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.scouts_gridview_item, null);
			viewHolder.date = (TextView) convertView.findViewById(R.id.item_date);
			viewHolder.nongliDate = (TextView) convertView
					.findViewById(R.id.item_nongli_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String day = "";
		
		Date effectDate = list.get(position).getEffectDate();
		// 获取日期
		day = getDayOfMonth(effectDate);

		// 判断日期是否为周末
		Boolean isWeekend = isWeekend(effectDate);
		
		// 获取班次
		String nongliDateString = "";
		// Recycled views keep their old colours, so every branch below sets text colour again
		// rather than relying on defaults.
		nongliDateString = list.get(position).getShortName();
		
		// 显示正常的日期天数
		viewHolder.date.setText(day);
		
		// 判断是否周末
		if(isWeekend){
			viewHolder.date.setTextColor(Color.parseColor(RED));
		}else{
			viewHolder.date.setTextColor(Color.parseColor(BLACK));
		}

		// 显示班次
		viewHolder.nongliDate.setText(nongliDateString);

		// 选中项高亮，其余按班次着色
		if (selectedPosition == position) {
			// The selected cell overrides the weekend colour set just above, for both the date and
			// the shift text.
			viewHolder.nongliDate.setTextColor(Color.WHITE);
			viewHolder.date.setTextColor(Color.WHITE);
			convertView.setBackgroundColor(activity.getResources().getColor(
					R.color.sc_data_bg));
		} else {
			convertView.setBackgroundResource(R.drawable.item_bkg);
			// When the short name is null, no shift colour is applied in this branch.
			if (nongliDateString != null) {
				if ("休".equals(nongliDateString)) {
					viewHolder.nongliDate.setTextColor(Color.parseColor(GREEN));
				}  else {
					viewHolder.nongliDate.setTextColor(Color.parseColor(BLUE));
				}
			}
		}
		
		try {
			// The activity passed in must be a ScoutsCalendarActivity; only ParseException is
			// caught, so any other activity type fails at this cast.
			String currentYearMonth = ((ScoutsCalendarActivity)activity).showYearMonth.getText().toString();
			Date currentDate = dateFormat.parse(currentYearMonth);
			
			Calendar begin = Calendar.getInstance();
			begin.setTime(currentDate);
			// Both bounds keep the midnight time of the parsed month, with the day moved to the
			// first and to the last day of that month.
			begin.set(Calendar.DATE, begin.getActualMinimum(Calendar.DATE));
			
			Calendar end = Calendar.getInstance();
			end.setTime(currentDate);
			end.set(Calendar.DATE, end.getActualMaximum(Calendar.DATE));
			
			// 不在当前月份内的日期置灰
			if (effectDate.before(begin.getTime()) || effectDate.after(end.getTime())) {
				viewHolder.date.setTextColor(Color.parseColor(GRAY));
				viewHolder.nongliDate.setTextColor(Color.parseColor(GRAY));
			}
				
		} catch (ParseException e) {
			e.printStackTrace();
		}

		android.widget.AbsListView.LayoutParams param = new android.widget.AbsListView.LayoutParams(
				android.widget.AbsListView.LayoutParams.WRAP_CONTENT,
				DataUtils.getScreenWidth((Activity) context)/7);
		
		convertView.setLayoutParams(param);
		return convertView;
	}

	private String getDayOfMonth(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
	}
	
	private Boolean isWeekend(Date date){
		Boolean isWeekend = false;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Only Saturday and Sunday count as weekend, judged in the device's default calendar.
		if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
			isWeekend = true;
		}
		return isWeekend;
	}

	private class ViewHolder {
		TextView date;

		TextView nongliDate;
	}

}
