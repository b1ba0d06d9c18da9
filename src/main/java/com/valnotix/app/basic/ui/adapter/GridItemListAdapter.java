/*
 * Feeds a grid of menu items in which each MenuItem's isReadyData marks its role: below zero is a
 * regular entry, zero is the single add button, and above zero is a blank filler cell. initValues
 * rebuilds the list as the regular entries plus one add button, padded with fillers to a multiple
 * of three. The overridden notifyDataSetChanged reruns initValues, so every insert or delete
 * regenerates the add button and padding. getView draws each cell according to its role.
 */
package com.valnotix.app.basic.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.basic.model.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class GridItemListAdapter extends BaseAdapter {

	private Context mContext;
	private List<MenuItem> items = new ArrayList<MenuItem>();

	public GridItemListAdapter(Context context, List<MenuItem> menuItemList) {
		super();
		this.mContext = context;

		this.items = menuItemList;

		initValues();
	}

	private void initValues() {
		// 保留普通条目
		if (items.size() >= 0) {
			List<MenuItem> menuItems = new ArrayList<MenuItem>();
			for (int i = 0; i < items.size(); i++) {
				MenuItem memuItem = items.get(i);
				if (memuItem.isReadyData < 0) {
					menuItems.add(memuItem);
				}
			}

			// 加入添加按钮
			MenuItem subMemuItem = new MenuItem();
			subMemuItem.isReadyData = 0;
			menuItems.add(subMemuItem);
			// 补齐3的倍数
			int index = menuItems.size();
			MenuItem subItem = new MenuItem();
			subItem.isReadyData = 1;
			if (index % 3 == 1) {
				menuItems.add(subItem);
				menuItems.add(subItem);
			} else if (index % 3 == 2) {
				menuItems.add(subItem);
			}

			// Clears the previous list object, which on the first call is the list the caller
			// passed in, before switching to the rebuilt one.
			items.clear();
			items = menuItems;
		}
	}

	/**
	 * The position indexes the padded list. The rebuild in notifyDataSetChanged then restores the
	 * add button and fillers.
	 */
	public void deleteItem(int position) {
		items.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<MenuItem> getItems() {
		return items;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.tfw_desktop_item, parent, false);
			holder = new ViewHolder();
			view.setTag(holder);
			holder.itemLay = view.findViewById(R.id.tfw_desktop_item_rl_griditem);
			holder.iconImg = (ImageView) view.findViewById(R.id.tfw_desktop_item_iv);
			holder.nameTv = (TextView) view.findViewById(R.id.tfw_desktop_item_tv);
			holder.addImg = (ImageView) view.findViewById(R.id.tfw_desktop_item_add_iv);
			holder.deteleImg = (ImageView) view.findViewById(R.id.tfw_desktop_item_detele_iv);
			holder.deleteLL = (LinearLayout) view.findViewById(R.id.tfw_desktop_item_detele_ll);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		MenuItem menuItem = items.get(position);
		if (menuItem.isReadyData == 0) {
			// 添加按钮
			holder.itemLay.setVisibility(View.GONE);
			holder.addImg.setVisibility(View.VISIBLE);
		} else if (menuItem.isReadyData > 0) {
			holder.itemLay.setVisibility(View.GONE);
			holder.addImg.setVisibility(View.GONE);
		} else {
			holder.itemLay.setVisibility(View.VISIBLE);
			holder.addImg.setVisibility(View.GONE);

			// A non-positive icon id clears the image, so a recycled cell shows no stale icon.
			if (menuItem.getIcon() > 0) {
				holder.iconImg.setImageResource(menuItem.getIcon());
			} else {
				holder.iconImg.setImageDrawable(null);
			}
			holder.nameTv.setText(menuItem.getName());
			if (!menuItem.showDelete) {
				holder.deleteLL.setVisibility(View.GONE);
			} else {
				holder.deleteLL.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

	public void insertItem(int position, Object object) {
		// Goes through the same rebuild as deleteItem, so an add button or filler inserted here is
		// dropped again by initValues.
		items.add(position, (MenuItem) object);
		notifyDataSetChanged();
	}

	/**
	 * Only regular entries can be moved; the add button and fillers stay in place.
	 */
	public boolean isReorderableItem(int position) {
		return items.get(position).isReadyData < 0;
	}

	@Override
	public void notifyDataSetChanged() {
		initValues();
		super.notifyDataSetChanged();
	}

	class ViewHolder {
		View itemLay;
		ImageView iconImg;
		TextView nameTv;
		ImageView addImg;
		ImageView deteleImg;
		LinearLayout deleteLL;
	}

}
