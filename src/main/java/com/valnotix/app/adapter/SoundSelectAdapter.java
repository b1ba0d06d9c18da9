/*
 * Lists selectable sounds by name, each with a play control. The list comes from JPushUtils when
 * the adapter is built and can be replaced through resetData. Each play control carries its
 * SoundSelecBean as a tag, so a click plays that item's id.
 */
package com.valnotix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.bean.SoundSelecBean;
import com.valnotix.app.utils.JPushUtils;

import java.util.List;

public class SoundSelectAdapter extends BaseAdapter{

	private List<SoundSelecBean> mlist;
	private Context mcontext;
	private LayoutInflater inflater;
	
	public SoundSelectAdapter(Context context) {
		this.mcontext = context;
		mlist = JPushUtils.getSoundSelecBeanList();
		inflater = LayoutInflater.from(mcontext);
	}
	
	/**
	 * Only swaps the list; the ListView shows the new rows only after notifyDataSetChanged is
	 * called on this adapter.
	 */
	public void resetData(List<SoundSelecBean> tlist){
		mlist = tlist;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.sound_select_item, null);
			viewHolder.nameTv = (TextView)convertView.findViewById(R.id.tv_name);
			viewHolder.playBtn = (TextView)convertView.findViewById(R.id.btn_play);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		SoundSelecBean item = mlist.get(position);
		// The tag is set again on every bind so that a recycled row's button plays the item it now
		// shows, not the one it was first built for.
		viewHolder.playBtn.setTag(item);
		viewHolder.nameTv.setText(item.name);
		// The first entry gets no play button; INVISIBLE keeps the button's space so names stay
		// aligned with the other rows.
		if(position == 0){
			viewHolder.playBtn.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.playBtn.setVisibility(View.VISIBLE);
		}
		
		viewHolder.playBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundSelecBean item = (SoundSelecBean)v.getTag();
				JPushUtils.playSound(mcontext, item.id);
				
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		TextView nameTv;
		TextView playBtn;
	}

}
