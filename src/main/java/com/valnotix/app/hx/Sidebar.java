package com.valnotix.app.hx;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.valnotix.app.basic.ui.view.SideBar;

/**
 * 联系人列表右侧的字母条：点一个字母，列表跳到该字母的第一个联系人；点"*"回到顶部（搜索框）。
 * 列表的 adapter 需实现 SectionIndexer，分组名即字母。
 */
public class Sidebar extends SideBar {

	public Sidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListView(final ListView listView) {
		setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String letter) {
				if ("*".equals(letter)) {
					listView.setSelection(0);
					return;
				}
				ListAdapter adapter = listView.getAdapter();
				if (!(adapter instanceof SectionIndexer)) {
					return;
				}
				SectionIndexer indexer = (SectionIndexer) adapter;
				Object[] sections = indexer.getSections();
				for (int i = 0; i < sections.length; i++) {
					if (letter.equals(sections[i])) {
						listView.setSelection(indexer.getPositionForSection(i));
						return;
					}
				}
			}
		});
	}
}
