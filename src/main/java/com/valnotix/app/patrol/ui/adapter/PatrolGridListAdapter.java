/*
 * Adapts a list of patrol grids into a ListView in which some entries act as tag rows. An entry
 * whose grid name appears in listTag is drawn with a separate layout and reported as disabled, so
 * it cannot be tapped. Both row kinds show the grid name and an icon chosen from the grid type,
 * and the tag test is repeated by isEnabled, getItemViewType and getView.
 */
package com.valnotix.app.patrol.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.patrol.model.PatrolTaskRespBean;

import java.util.List;

public class PatrolGridListAdapter extends BaseAdapter {
	private List<PatrolTaskRespBean.PatrolGrid> list;
	private List<String> listTag;
	private LayoutInflater mInflater;
	static class ViewHolder{
		TextView mTextView;
		ImageView mImageView;
	}
	public PatrolGridListAdapter() {
	}
	public PatrolGridListAdapter(Context context, List<PatrolTaskRespBean.PatrolGrid> list, List<String> listTag) {
		this.list = list;
		this.listTag = listTag;
		mInflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		
		return list.size();
	}
	@Override
	public boolean isEnabled(int position) {
		// Tag rows return false, so the list treats them as non-clickable. Ordinary rows defer to
		// BaseAdapter, which enables every row.
		if(listTag.contains(list.get(position).getGridName()))
		return false;
		return super.isEnabled(position);
	}
	// Tag rows and grid rows use different layouts, so they must not be recycled into each other
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	@Override
	public int getItemViewType(int position) {
		// Type 0 is a tag row and type 1 a grid row. Both values must stay below getViewTypeCount.
		return listTag.contains(list.get(position).getGridName()) ? 0 : 1;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A recycled convertView always matches this position's type because getItemViewType keeps
		// separate recycling pools, so only freshly inflated views need the layout choice.
		if(null==convertView){
			holder=new ViewHolder();
			if(listTag.contains(list.get(position).getGridName())){
				convertView=mInflater.inflate(R.layout.tfw_patrol_grid_list_all_tag, null);
				holder.mTextView=(TextView)convertView.findViewById(R.id.textViewGridName);
				holder.mImageView=(ImageView) convertView.findViewById(R.id.patrol_item_type_iv);
			}else{
				convertView=mInflater.inflate(R.layout.tfw_patrol_grid_list_all_tital, null);
				holder.mTextView=(TextView)convertView.findViewById(R.id.textViewGridName);
				holder.mImageView=(ImageView) convertView.findViewById(R.id.patrol_item_type_iv);
			}
			convertView.setTag(holder);
			}else {
				holder=(ViewHolder)convertView.getTag();
			}
			// The icon depends on the grid type: 2 shows tower_district, 3 shows tower_patrol, and
			// any other value, such as 0 or 1, falls back to tower_free.
			if(list.get(position).getGridType()==2){
				holder.mImageView.setImageResource(R.drawable.tower_district);
			}else if(list.get(position).getGridType()==3){
				holder.mImageView.setImageResource(R.drawable.tower_patrol);
			}else {
				holder.mImageView.setImageResource(R.drawable.tower_free);
			}
			
			
			holder.mTextView.setText(list.get(position).getGridName());
		return convertView;
	}

}
