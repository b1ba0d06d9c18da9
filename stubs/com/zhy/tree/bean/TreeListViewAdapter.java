// Small working replacement for the com.zhy.tree helper: a ListView adapter showing the visible nodes of a tree; a row click expands or collapses it.
package com.zhy.tree.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

public abstract class TreeListViewAdapter<T> extends BaseAdapter {
	/** Indent per level, in pixels. */
	private static final int LEVEL_INDENT = 30;

	protected Context mContext;
	protected LayoutInflater mInflater;
	/** Every node, each parent followed by its subtree. */
	protected List<Node> mAllNodes;
	/** The nodes shown now. */
	protected List<Node> mNodes;

	public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mAllNodes = TreeHelper.getSortedNodes(datas, defaultExpandLevel);
		mNodes = TreeHelper.filterVisibleNode(mAllNodes);
		mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				expandOrCollapse(position);
			}
		});
	}

	/** Toggles the visible node at position; leaves do nothing. */
	public void expandOrCollapse(int position) {
		Node node = mNodes.get(position);
		if (!node.isLeaf()) {
			node.setExpand(!node.isExpand());
			mNodes = TreeHelper.filterVisibleNode(mAllNodes);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return mNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Node node = mNodes.get(position);
		convertView = getConvertView(node, position, convertView, parent);
		convertView.setPadding(node.getLevel() * LEVEL_INDENT, 3, 3, 3);
		return convertView;
	}

	public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
