package com.valnotix.app.hx.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.basic.model.UserInfo;
import com.valnotix.app.hx.Sidebar;
import com.valnotix.app.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表：第 0 行是搜索框，第 p 行（p > 0）是 users 的第 p - 1 个联系人。
 * users 需已按拼音排好序；分组（字母）取自 getSortLetters，每组第一行显示字母。
 * 行的点击、长按（删除）和搜索框的输入交给构造时传入的 setList。
 */
public class ContactAdapter extends ArrayAdapter<UserInfo> implements SectionIndexer {

	public interface setList {
		/** 点击第 position 行，v 为该行的 view */
		void onClickCallBack(int position, View v);

		/** 搜索框内容变化 */
		void setEdTextCallBack(String text);

		/** 长按第 position 行 */
		void deleteCallBack(int position);
	}

	private LayoutInflater inflater;
	private int resource;
	private int headerResource;
	private Sidebar sidebar;
	private setList listener;

	/**
	 * @param resource     联系人行的布局
	 * @param sidebar      不为 null 时只显示列表里有的字母
	 * @param listResource 搜索框行的布局，0 为默认的 search_bar_with_padding
	 */
	public ContactAdapter(Context context, int resource, List<UserInfo> users,
			Sidebar sidebar, setList listener, int listResource) {
		super(context, resource, users);
		this.inflater = LayoutInflater.from(context);
		this.resource = resource;
		this.headerResource = listResource != 0 ? listResource : R.layout.search_bar_with_padding;
		this.sidebar = sidebar;
		this.listener = listener;
		updateSidebar();
	}

	@Override
	public int getCount() {
		return super.getCount() + 1;
	}

	/** 第 0 行（搜索框）没有联系人，返回 null */
	@Override
	public UserInfo getItem(int position) {
		return position == 0 ? null : super.getItem(position - 1);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			if (convertView == null) {
				convertView = inflater.inflate(headerResource, parent, false);
				final EditText query = (EditText) convertView.findViewById(R.id.query);
				final View clearSearch = convertView.findViewById(R.id.search_clear);
				clearSearch.setVisibility(View.INVISIBLE);
				query.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						clearSearch.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
						listener.setEdTextCallBack(s.toString());
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
				clearSearch.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						query.getText().clear();
					}
				});
			}
			return convertView;
		}

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(resource, parent, false);
			holder = new ViewHolder();
			holder.header = (TextView) convertView.findViewById(R.id.tfw_contacts_mulitmode_tv_catlog);
			holder.avatar = (ImageView) convertView.findViewById(R.id.tfw_contacts_mulitmode_iv_pic);
			holder.name = (TextView) convertView.findViewById(R.id.tfw_contacts_mulitmode_tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserInfo user = getItem(position);
		String letter = user.getSortLetters();
		// 字母只在每组第一行显示
		if (position == 1 || !letter.equals(getItem(position - 1).getSortLetters())) {
			holder.header.setVisibility(View.VISIBLE);
			holder.header.setText(letter);
		} else {
			holder.header.setVisibility(View.GONE);
		}
		holder.name.setText(user.getUname());
		ImageUtils.loadAvatar(getContext(), holder.avatar, user.getAvatar(), R.drawable.tfw_avatar_default);

		final View row = convertView;
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClickCallBack(position, row);
			}
		});
		row.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				listener.deleteCallBack(position);
				return true;
			}
		});
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		updateSidebar();
	}

	/** 各组的字母，按列表顺序 */
	@Override
	public String[] getSections() {
		List<String> sections = new ArrayList<String>();
		for (int i = 1; i < getCount(); i++) {
			String letter = getItem(i).getSortLetters();
			if (!sections.contains(letter)) {
				sections.add(letter);
			}
		}
		return sections.toArray(new String[0]);
	}

	/** 第 section 组第一行的位置；没有该组时为 0（搜索框） */
	@Override
	public int getPositionForSection(int section) {
		String[] sections = getSections();
		if (section < 0 || section >= sections.length) {
			return 0;
		}
		for (int i = 1; i < getCount(); i++) {
			if (sections[section].equals(getItem(i).getSortLetters())) {
				return i;
			}
		}
		return 0;
	}

	/** 第 position 行所在的组；搜索框算第 0 组 */
	@Override
	public int getSectionForPosition(int position) {
		if (position <= 0) {
			return 0;
		}
		String letter = getItem(position).getSortLetters();
		String[] sections = getSections();
		for (int i = 0; i < sections.length; i++) {
			if (sections[i].equals(letter)) {
				return i;
			}
		}
		return 0;
	}

	private void updateSidebar() {
		if (sidebar == null) {
			return;
		}
		String[] sections = getSections();
		String[] letters = new String[sections.length + 1];
		letters[0] = "*";
		System.arraycopy(sections, 0, letters, 1, sections.length);
		sidebar.setFilter(letters);
		sidebar.invalidate();
	}

	static class ViewHolder {
		TextView header;
		ImageView avatar;
		TextView name;
	}
}
