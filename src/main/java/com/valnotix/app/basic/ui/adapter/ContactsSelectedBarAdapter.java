/*
 * Binds a list of UserInfo to rows that show each user's name and avatar, reusing row views
 * through a ViewHolder stored as the view tag.
 */
package com.valnotix.app.basic.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.basic.model.UserInfo;
import com.valnotix.app.utils.ImageUtils;

import java.util.List;

public class ContactsSelectedBarAdapter extends BaseAdapter {

	private List<UserInfo> empInfos;

	private Context mcontext;

	public ContactsSelectedBarAdapter(Context context, List<UserInfo> list) {
		mcontext = context;
		empInfos = list;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.tfw_contacts_selectedbar_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.header_iv = (ImageView) convertView.findViewById(R.id.tfw_contacts_selectbar_item_iv);
			holder.header_tv = (TextView) convertView.findViewById(R.id.tfw_contacts_selectbar_item_tv);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserInfo info = empInfos.get(position);
		holder.header_tv.setText(info.getUname());
		// Stores the user id as an Integer tag on the avatar view. It is set on every bind, so a
		// recycled row carries its current user's id.
		holder.header_iv.setTag(Integer.valueOf(info.getUid()));
		ImageUtils.loadAvatar(mcontext, holder.header_iv, info.getAvatar(), R.drawable.tfw_avatar_default);
		return convertView;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public Object getItem(int position) {

		return empInfos.get(position);
	}

	@Override
	public int getCount() {
		return empInfos.size();
	}

	/**
	 * Returns the held list itself, so changes made through it alter what the adapter shows once
	 * it is notified.
	 */
	public List<UserInfo> getList() {
		return empInfos;
	}

	/**
	 * Swaps the backing list without calling notifyDataSetChanged, so the caller must do that to
	 * redraw.
	 */
	public void setData(List<UserInfo> list) {
		this.empInfos = list;
	}

	class ViewHolder {
		ImageView header_iv;
		TextView header_tv;

	}

}
