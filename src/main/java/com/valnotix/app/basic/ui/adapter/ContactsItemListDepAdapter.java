/*
 * Shows a tree of SelectItemInfo nodes as a flat, indented checklist for multi-selection, with
 * avatars on leaves. The constructor flattens the given roots depth-first into allsCache, which
 * holds every node, and itemViewList, which holds the rows currently shown. Expanding or
 * collapsing rebuilds itemViewList from allsCache. Tapping a row's checkbox runs
 * DepOnclickListener, which cascades the checked state down to descendants and up to ancestors. It
 * then sends REFRESH, so the handler recounts the selection, relabels the static confirm button of
 * ContactsMultiSelectByDepActivity and redraws. In single-pick mode a tap instead goes straight to
 * the OnOkClickListener.
 */
package com.valnotix.app.basic.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotix.app.R;
import com.valnotix.app.basic.model.SelectItemInfo;
import com.valnotix.app.basic.ui.activity.ContactsMultiSelectByDepActivity;
import com.valnotix.app.utils.ImageUtils;
import com.valnotix.app.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsItemListDepAdapter extends BaseAdapter {

	/** 选择人员模式 */
	public static final int MODE_USER = 0;
	/** 选择群组模式 */
	public static final int MODE_GROUP = 1;
	/**
	 * Decides what counts as selected: MODE_USER counts only checked leaves, while MODE_GROUP
	 * counts checked nodes at any level (see getSeletedNodes).
	 */
	private int selectMode = MODE_USER;

	/**
	 * 最多可以选择几项。
	 */
	private int maxSelectedCount = 0;

	private Context mContext;

	/**
	 * Nodes in depth-first pre-order, so each parent is directly followed by its subtree.
	 * filterNode and setExpandLevel rely on this order to derive the visible rows.
	 */
	private List<SelectItemInfo> allsCache = new ArrayList<SelectItemInfo>();// 存放所有树节点的集合
	/**
	 * Visible subset of allsCache, in the same order. The positions passed to getView, getItem and
	 * ExpandOrCollapse index into this list.
	 */
	private List<SelectItemInfo> itemViewList = new ArrayList<SelectItemInfo>();

	/**
	 * Lookup by node id for setSelectedNodes and setUnableCheckNodes. When two nodes share an id,
	 * the one added later wins.
	 */
	private Map<Integer, SelectItemInfo> itemsMap = new HashMap<Integer, SelectItemInfo>();
	private LayoutInflater lif;
	private boolean hasCheckBox = true;
	/**
	 * Drawable ids for the expander images. A value of -1 means none is configured, and getView
	 * then skips setImageResource for that state.
	 */
	private int expandedIcon = -1;
	private int collapsedIcon = -1;
	private int expandedIconSelect = -1;
	private int collapsedIconSelect = -1;
	private int leaf = -1;
	private int leafSelect = -1;
	/**
	 * Message code that the click path sends to mHandler to recount the selection and redraw.
	 */
	private static final int REFRESH = 4097;

	private Handler mHandler;

	/**
	 * 确定
	 */
	public interface OnOkClickListener {
		public void okClick(SelectItemInfo emp);
	}

	private OnOkClickListener mOnOkClickListener;

	public ContactsItemListDepAdapter(Context context, List<SelectItemInfo> rootNode) {
		this.mContext = context;
		addNode(rootNode);
		this.lif = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Created without a Looper argument, so it delivers on the looper of the constructing
		// thread. The adapter must therefore be built on a thread that has one, normally the UI
		// thread, since the handler touches views.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case REFRESH:
					// Counts the selection the same way as the limit check in DepOnclickListener:
					// only leaves in MODE_USER, and every returned node in MODE_GROUP.
					List<SelectItemInfo> selectDepInfos = getSeletedNodes();
					ArrayList<SelectItemInfo> selectEmp = new ArrayList<SelectItemInfo>();
					for (int i = 0; i < selectDepInfos.size(); i++) {
						if (selectMode == MODE_USER) {
							if (selectDepInfos.get(i).isLeaf()) {
								selectEmp.add(selectDepInfos.get(i));
							}
						} else {
							selectEmp.add(selectDepInfos.get(i));
						}

					}

					// With no selection, the activity's static confirm button is greyed and shows
					// plain 確定. With, for example, three picks it reads 確定(3) in white.
					if (selectEmp.size() == 0) {
						ContactsMultiSelectByDepActivity.im_topbar_tv_right.setText("确定");
						ContactsMultiSelectByDepActivity.im_topbar_tv_right.setTextColor(Color.parseColor("#999999"));
						ContactsMultiSelectByDepActivity.im_topbar_tv_right.setBackgroundResource(R.drawable.tfw_btn_no_data);
					} else {
						ContactsMultiSelectByDepActivity.im_topbar_tv_right.setText("确定(" + selectEmp.size() + ")");
						ContactsMultiSelectByDepActivity.im_topbar_tv_right.setTextColor(Color.WHITE);
						ContactsMultiSelectByDepActivity.im_topbar_tv_right.setBackgroundResource(R.drawable.tfw_contacts_selected_btn_ok);
					}
					// Redraws the rows so checkbox states and partial-selection visibility match
					// the cascaded model.
					notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * 添加某树节点到集合中。
	 */
	private void addNode(List<SelectItemInfo> nodes) {
		// Pre-order recursion: a node is appended before its children, so each subtree sits right
		// after its root. Every getChildren() must be non-null here, because the for-each iterates
		// it directly.
		for (SelectItemInfo dep : nodes) {
			itemViewList.add(dep);
			allsCache.add(dep);
			itemsMap.put(dep.getId(), dep);
			addNode(dep.getChildren());
		}
	}
	
	public void setSelectedNodes(List<Integer> selectedItemList){
		// Only marks the listed ids as checked. Ids not in the tree are skipped, nothing cascades
		// to parents or children, and no redraw is requested, so the list must be refreshed
		// separately if it is already shown.
		for(Integer id: selectedItemList){
			SelectItemInfo dep = itemsMap.get(id);
			if(dep != null){
				dep.setChecked(true);
			}
		}
	}

	/**
	 * 设置哪些是不能check 、point的
	 */
	public void setUnableCheckNodes(List<String> nodes) {
		for (String id : nodes) {
			// Ids arrive as strings and are parsed with Integer.valueOf, so a non-numeric entry
			// throws NumberFormatException.
			SelectItemInfo dep = itemsMap.get(Integer.valueOf(id));
			if (dep != null) {
				dep.setEnableType(SelectItemInfo.TYPE_UNABLE_CHECK);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 递归设置本节点和所有子节点的checked。
	 * 
	 * @param node
	 *            包括本节点。
	 * @param isChecked
	 *            是否要选中
	 */
	private void checkNodeChildren(SelectItemInfo node, boolean isChecked) {
		node.setChecked(isChecked);

		// Leaves end the recursion, and a null child list is accepted here.
		if (node.getChildren() == null || node.getChildren().size() == 0) {
			return;
		}

		for (SelectItemInfo child : node.getChildren()) {
			checkNodeChildren(child, isChecked);
		}
	}

	/**
	 * 递归选择父节点
	 * 
	 * @param node
	 */
	private void checkNodeParent(SelectItemInfo node, boolean isChecked) {
		node.setChecked(isChecked);
		if (node.getParent() == null) {
			return;
		}

		// nonCheck becomes true when any sibling, this node included, is still unchecked.
		boolean nonCheck = false;
		for (SelectItemInfo dep : node.getParent().getChildren()) {
			if (!dep.isChecked()) {
				nonCheck = true;
				break;
			}
		}
		// Checking the last unchecked child checks the parent and may continue upward; for
		// example, ticking the third of three children checks their parent. Unchecking any child
		// unchecks a checked parent, and this recurses only while ancestors are checked.
		if (isChecked && !nonCheck) {
			// 所有兄弟节点都被选中
			checkNodeParent(node.getParent(), isChecked);
		} else if (!isChecked && node.getParent().isChecked()) {
			checkNodeParent(node.getParent(), isChecked);
		}
	}

	private boolean hasChildrenChecked(SelectItemInfo node) {
		// Depth-first search for any checked descendant. getView uses it to make an unchecked
		// parent's box INVISIBLE, keeping its space, when part of its subtree is picked.
		boolean hasChecked = false;
		for (SelectItemInfo childNode : node.getChildren()) {
			if (childNode.isChecked()){
				hasChecked = true;
				break;
			}else if(childNode.getChildren().size() > 0 && hasChildrenChecked(childNode)){
				hasChecked = true;
				break;
			}
		}
		return hasChecked;
	}

	/**
	 * 返回所有已选中的树数据。
	 * 
	 * @return
	 */
	public List<SelectItemInfo> getSeletedNodes() {
		ArrayList<SelectItemInfo> nodes = new ArrayList<SelectItemInfo>();
		// The two branches after the first both add checked nodes, one for nodes with a parent and
		// one for nodes without, so checked nodes of any level are returned in allsCache order.
		if (selectMode == MODE_GROUP) {
			for (SelectItemInfo n : allsCache) {
				if (n.isChecked() && "-1".equals(n.getId())) {
					nodes.addAll(n.getChildren());
				} else if (n.isChecked() && n.getParent() != null) {
					nodes.add(n);
				} else if (n.isChecked() && (n.getParent() == null || !n.getParent().isChecked())) {
					nodes.add(n);
				}
			}
			return nodes;
		} else {
			// In user mode only people (leaves) are returned, and never those with enable type 13.
			for (int i = 0; i < allsCache.size(); i++) {
				SelectItemInfo n = allsCache.get(i);
				if (n.isChecked() && n.isLeaf() && n.getEnableType() != SelectItemInfo.TYPE_UNABLE_CHECK) {
					nodes.add(n);
				}
			}
			return nodes;
		}
	}

	/**
	 * 根据当前情况，筛选出当前所需要显示的节点。
	 */
	private void filterNode() {
		// Rebuilt from scratch in allsCache order, so rows stay in tree order. A node is left out
		// when its isParentCollapsed() reports true.
		itemViewList.clear();
		for (int i = 0; i < allsCache.size(); i++) {
			SelectItemInfo n = allsCache.get(i);
			if (!n.isParentCollapsed()) {
				itemViewList.add(n);
			}
		}
	}

	/**
	 * 在 {@code parent} 节点后面添加 {@code nodes} 。
	 */
	private void addNodes(List<SelectItemInfo> nodes, SelectItemInfo parent) {
		if (nodes == null || parent == null) {
			return;
		}
		// Inserts the nodes right after the parent rather than after its subtree. A parent missing
		// from allsCache makes this a no-op, and neither itemViewList nor itemsMap is updated
		// here.
		int positon = allsCache.indexOf(parent);
		if (positon == -1) {
			return;
		}
		parent.add(nodes);
		allsCache.addAll(positon + 1, nodes);
	}

	public void setCheckBox(boolean hasCheckBox) {
		this.hasCheckBox = hasCheckBox;
	}

	public void setExpandedCollapsedIcon(int expandedIcon, int collapsedIcon,
			int expandedIconSelect, int collapsedIconSelect, int leaf,
			int leafSelect) {
		this.expandedIcon = expandedIcon;
		this.collapsedIcon = collapsedIcon;
		this.expandedIconSelect = expandedIconSelect;
		this.collapsedIconSelect = collapsedIconSelect;
		this.leaf = leaf;
		this.leafSelect = leafSelect;
	}

	public void setExpandLevel(int level) {
		// With level 1, level-0 nodes are shown expanded, level-1 nodes are shown collapsed, and
		// deeper nodes are hidden. isParentCollapsed is not consulted.
		itemViewList.clear();
		for (int i = 0; i < allsCache.size(); i++) {
			SelectItemInfo n = allsCache.get(i);
			if (n.getLevel() <= level) {
				if (n.getLevel() < level) {
					n.setExpanded(true);
				} else {
					n.setExpanded(false);
				}
				itemViewList.add(n);
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Clicking the row's checkbox toggles it and runs its DepOnclickListener, just like a tap on
	 * the box.
	 */
	public void performClick(View view) {

		CheckBox cbox = (CheckBox) view
				.findViewById(R.id.tfw_contacts_multimode_dep_item_cb);

		cbox.performClick();
	}

	public void ExpandOrCollapse(int position) {
		// The position indexes the visible rows. Leaves have nothing to expand, so only inner
		// nodes toggle and trigger a rebuild of the visible list.
		SelectItemInfo n = itemViewList.get(position);
		if (n != null) {
			if (n.isLeaf()) {
				return;
			}
			n.setExpanded(!n.isExpanded());
			filterNode();
			this.notifyDataSetChanged();
		}
	}

	public int getCount() {
		return itemViewList.size();
	}

	public SelectItemInfo getItem(int position) {
		return itemViewList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public static int dip2px(Context context, float dipValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 20 dp at density 1.5 gives
		// 30.5, which is stored as 30.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public void  setOkClickListener(OnOkClickListener onOkClickListener){
		mOnOkClickListener = onOkClickListener;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder;

		if (view == null) {
			view = lif.inflate(R.layout.tfw_contacts_multimode_dep_item, null);

			holder = new ViewHolder();

			holder.listViewCbox = (CheckBox) view
					.findViewById(R.id.tfw_contacts_multimode_dep_item_cb);
			// Listeners are attached once per inflated row and read the node from the view tags.
			// getView resets those tags on every bind, so a recycled row acts on its current node.
			holder.listViewCbox.setOnClickListener(new DepOnclickListener());

			holder.cb_part = view
					.findViewById(R.id.tfw_contacts_multimode_dep_cb_part);
			holder.cb_part.setOnClickListener(new CbPartClickListener(holder));

			holder.item_divier = view
					.findViewById(R.id.tfw_contacts_multimode_dep_item_divier);

			holder.listViewTv = (TextView) view
					.findViewById(R.id.tfw_contacts_multimode_dep_item_tv);

			holder.listViewExpandIv = (ImageView) view
					.findViewById(R.id.tfw_contacts_multimode_dep_item_iv);

			holder.headerPic = (CircleImageView) view.findViewById(R.id.tfw_contacts_multimode_dep_item_iv_pic);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		SelectItemInfo dep = itemViewList.get(position);
		if (dep != null) {

			holder.listViewCbox.setTag(dep);
			holder.listViewTv.setTag(dep);

			holder.headerPic.setTag(dep);

			// Set on every bind because rows are recycled and would otherwise show the previous
			// node's state.
			holder.listViewCbox.setChecked(dep.isChecked());

			// Box visibility: GONE when the node can't be checked, shown when it is checked,
			// INVISIBLE when it is unchecked but some descendant is checked, and shown otherwise.
			if (dep.hasCheckBox() && hasCheckBox) {
				if (!dep.isCheckable()) {
					holder.listViewCbox.setVisibility(View.GONE);
				}else if(dep.isChecked()){
					holder.listViewCbox.setVisibility(View.VISIBLE);
				} else if (hasChildrenChecked(dep)){
					holder.listViewCbox.setVisibility(View.INVISIBLE);
				}else{
					holder.listViewCbox.setVisibility(View.VISIBLE);
				}
			} else {
				holder.listViewCbox.setVisibility(View.GONE);
			}

			holder.listViewTv.setText(dep.getName());

			if (dep.isLeaf()  && !dep.isLeaf()) {
				view.setPadding(dip2px(mContext, 50), 0, 0, 0);
			} else {
				view.setPadding(0, 0, 0, 0);
			}
			if (dep.isLeaf()  && dep.isLeaf()) {
				view.setBackgroundResource(R.drawable.tfw_item2_bg_selector);
			} else {
				view.setBackgroundResource(R.drawable.tfw_item1_bg_selector);
			}

			if (dep.isLeaf()) {
				if (dep.isLeaf()) {
					holder.listViewExpandIv.setVisibility(View.GONE);
				} else {
					holder.listViewExpandIv.setVisibility(View.VISIBLE);
					if (dep.isChecked()) {
						holder.listViewExpandIv.setImageResource(leafSelect);
					} else {
						holder.listViewExpandIv.setImageResource(leaf);
					}
				}
			} else {
				holder.listViewExpandIv.setVisibility(View.VISIBLE);
				if (dep.isExpanded()) {
					// -1 means no expander icon was configured, so the image is left as it is.
					if (expandedIcon != -1) {
						if (dep.isChecked()) {
							holder.listViewExpandIv
									.setImageResource(expandedIconSelect);
						} else {
							holder.listViewExpandIv
									.setImageResource(expandedIcon);
						}
					}
				} else if (collapsedIcon != -1) {
					if (dep.isChecked()) {
						holder.listViewExpandIv
								.setImageResource(collapsedIconSelect);
					} else {
						holder.listViewExpandIv
								.setImageResource(collapsedIcon);
					}

				}

			}
			// Indents 20 dp per level; for example, a level-2 node gets dip2px(40) of left
			// padding.
			view.setPadding(dip2px(mContext, dep.getLevel() * 20), 3,
					3, 3);
			// Root rows get a full-width divider, while deeper rows start it 10 dp in.
			if (dep.getLevel() == 0){
				holder.item_divier.setPadding(0, 0, 0, 0);
			}else{
				holder.item_divier.setPadding(dip2px(mContext, 10), 0,
						0, 0);
			}
			if (dep.isLeaf()) {// 叶子节点加载头像
				holder.headerPic.setVisibility(View.VISIBLE);
				ImageUtils.loadAvatar(mContext, holder.headerPic, dep.getIcon(), R.drawable.tfw_avatar_default);
			} else {
				holder.headerPic.setVisibility(View.GONE);
			}
		}

		return view;
	}

	class CbPartClickListener implements View.OnClickListener {

		ViewHolder holder;

		public CbPartClickListener(ViewHolder holder) {
			this.holder = holder;
		}

		public void onClick(View v) {
			// Forwards taps on the larger cb_part area to the checkbox, which toggles and fires
			// DepOnclickListener.
			holder.listViewCbox.performClick();
		}
	};

	public class ViewHolder {

		CheckBox listViewCbox;

		ImageView listViewExpandIv;

		TextView listViewTv;

		CircleImageView headerPic;

		View cb_part;

		View item_divier;
	}

	class DepOnclickListener implements View.OnClickListener {

		public DepOnclickListener() {

		}

		public void onClick(final View view) {

			// The view is the checkbox, and its tag is the node bound in getView. A CheckBox
			// toggles itself before its click listener runs, so isChecked() already gives the new
			// state.
			final SelectItemInfo dep = (SelectItemInfo) view.getTag();

			// Single-pick shortcut: with an ok listener set and a limit of exactly one, a
			// checkable node is marked checked and allsCache is reduced to that node alone. The
			// node is then handed straight to okClick, with no cascade or refresh.
			if(mOnOkClickListener != null && maxSelectedCount == 1 && dep.getEnableType() != SelectItemInfo.TYPE_UNABLE_CHECK){
				dep.setChecked(true);
				allsCache.clear();
				allsCache.add(dep);
				mOnOkClickListener.okClick(dep);
			}else{

				view.setVisibility(View.VISIBLE);

				// A maxSelectedCount of 0 means no limit. The count comes from the model before
				// this click is applied, so with a limit of 5 and 5 already picked, checking
				// another box is undone and a toast is shown. Unchecking always goes through.
				if (maxSelectedCount > 0) {
					List<SelectItemInfo> sd = getSeletedNodes();
					ArrayList<SelectItemInfo> select = new ArrayList<SelectItemInfo>();
					for (int i = 0; i < sd.size(); i++) {
						if (selectMode == MODE_USER) {
							if (sd.get(i).isLeaf()) {
								select.add(sd.get(i));
							}
						} else {
							select.add(sd.get(i));
						}
					}
					if(select.size() >= maxSelectedCount && ((CheckBox) view).isChecked()){
						((CheckBox) view).setChecked(false);
						Toast.makeText(mContext, "最多只能选" + maxSelectedCount + "项", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// run() is called directly, so this runs synchronously on the click thread.
				// Descendants are cascaded first, then ancestors, and the REFRESH message defers
				// the label update and redraw to the next handler turn.
				new Runnable() {

					@Override
					public void run() {
						boolean isChecked = ((CheckBox) view).isChecked();
						checkNodeChildren(dep, isChecked);
						checkNodeParent(dep, isChecked);
						mHandler.sendEmptyMessage(REFRESH);
					}
				}.run();
			}
		}
	}
}
