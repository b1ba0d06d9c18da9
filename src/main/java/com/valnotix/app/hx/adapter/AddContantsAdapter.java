/*
 * Shows a list of friend candidates, each row with an avatar, a name and an add button, and hands
 * the row's bean to a ContantsLister callback when that button is pressed. Row views are recycled:
 * getView inflates a row only when no old view is passed in, and caches its child views in a
 * ViewHolder kept as the view's tag. getCount, getItem, getView and the click handler all read the
 * same mlist field, which resetData replaces.
 */
package com.valnotix.app.hx.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.net.response.GetHxAddFriendsDataBean.AddFriendsDataBean;
import com.valnotix.app.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AddContantsAdapter extends BaseAdapter {
	
	private Context mcontext;
	private List<AddFriendsDataBean> mlist;
	public ContantsLister clistener;
	private LayoutInflater inflater;
	
	public AddContantsAdapter(List<AddFriendsDataBean> mlist, Context context, ContantsLister clistener) {
		super();
		this.mcontext = context;
		this.mlist = mlist;
		this.clistener = clistener;
		inflater = LayoutInflater.from(mcontext);
	}
	
	/**
	 * Swaps the list reference that every other method reads, including clicks on rows that were
	 * bound before the swap.
	 */
	public void resetData(List<AddFriendsDataBean> mlist) {
		this.mlist = mlist;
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
		// The id is simply the position, so ids do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no row can be reused, so a new row is inflated and its child
		// views are looked up once and stored in the tag; a reused row takes its holder back from
		// the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.fragment_contants_items, null);
			holder.img_head = (CircleImageView)convertView.findViewById(R.id.contants_head);
			holder.contants_name = (TextView)convertView.findViewById(R.id.contants_name);
			holder.contants_add = (Button)convertView.findViewById(R.id.contants_add);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		AddFriendsDataBean contants = mlist.get(position);
		Log.i("INFO", contants.getUname()+"==============="+contants.getAvatar());

		if(contants != null){
			String mAvatar = contants.getAvatar();
			String mUname = contants.getUname();
			// A non-empty avatar path is appended to the server address, so "a/b.png" loads
			// SERVER_ADDRESS + "a/b.png"; a null or empty path loads the bundled default head
			// image.
			if(mAvatar != null && !"".equals(mAvatar)){
				Picasso.with(mcontext).load(CSUrl.SERVER_ADDRESS + mAvatar).into(holder.img_head);
			}else{
				Picasso.with(mcontext).load(R.drawable.hx_head).into(holder.img_head);
			}
			// The name is set in both branches, so a recycled row never keeps the previous row's
			// name.
			if(mUname != null){
				holder.contants_name.setText(mUname);
			}else{
				holder.contants_name.setText("");
			}
		}
		// The listener is set again on each bind so that a recycled button points at its current
		// position; the bean is fetched from mlist at click time, not at bind time.
		holder.contants_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clistener.addContants(mlist.get(position));
			}
		});
		return convertView;
	}
	
	public interface ContantsLister{
		public void addContants(AddFriendsDataBean mbean);
	}
	
	/**
	 * Caches the three child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder{
		CircleImageView img_head;
		TextView contants_name;
		Button contants_add;
	}

}
