/*
 * Renders an organisation tree with a checkbox per department and keeps the selection in static
 * maps keyed by node id, so the selection outlives any one adapter instance. Ticking a box adds
 * the node and its descendants to orgMap, and unticking removes them; after either change the list
 * is redrawn and the MySelectCount listener receives the new selection size. getNodes and
 * getNodesNoParent read the selection back in insertion order, and clearData resets all static
 * state before a new selection starts.
 */
package com.valnotix.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotix.app.R;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrgTreeAdapter<T> extends TreeListViewAdapter<T> {
    /**
     * A LinkedHashMap keeps insertion order, which getNodes and getNodesNoParent rely on to return
     * departments in the order they were added.
     */
    public static Map<Integer, Node> orgMap = new LinkedHashMap<Integer, Node>();// 保存选中的部门列表
    /**
     * When a selection cascades to children, any id present here is skipped.
     */
    public static Map<Integer, Node> orgNoMap = new LinkedHashMap<Integer, Node>();// 未选中的部门列表
    public static List<Node> nodes = new ArrayList<Node>();// 要返回的部门列表
    /**
     * Holds only ids ticked directly, as strings, and not the children added by the cascade;
     * cancelSelect parses them back to integers.
     */
    public List<String> selectIdList = new ArrayList<String>();// 选中状态要显示的部门id
    private int rootId = -1;
    /**
     * An id-to-Node index over every node, built once in the constructor, that click handlers use
     * to reach a node's children.
     */
    private Map<Integer, Node> nodesMap = new LinkedHashMap<Integer, Node>();
    private MySelectCount listener;

    public OrgTreeAdapter(ListView mTree, Context context, List<T> datas,
                          int defaultExpandLevel, MySelectCount listener)
            throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
        for (int i = 0; i < mAllNodes.size(); i++) {
            nodesMap.put(mAllNodes.get(i).getId(), mAllNodes.get(i));
        }
        this.listener = listener;
        // A selection left by an earlier instance is reported straight away, so the counter is
        // right before any click.
        if (orgMap.size() > 0) {
            listener.getCount(orgMap.size());
        }
    }

    @Override
    public View getConvertView(final Node node, int position, View convertView,
                               ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tree_list_item, parent,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            viewHolder.select = (CheckBox) convertView.findViewById(R.id.select_checkbox);
            viewHolder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (node.isLeaf()) {
            // INVISIBLE still reserves the icon's space, so leaf labels line up with sibling rows
            // that have an expander icon.
            viewHolder.icon.setVisibility(View.INVISIBLE);
            viewHolder.icon.setImageResource(node.getIcon());
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            if (node.isExpand()) {
                viewHolder.icon.setImageResource(R.drawable.tree_ex);
            } else {
                viewHolder.icon.setImageResource(R.drawable.tree_ec);
            }
        }
        //设置文本
        viewHolder.label.setText(node.getName());
        // The listener reads the node from the tag at click time, so a recycled row acts on the
        // node it is currently bound to.
        viewHolder.select.setTag(node);
        viewHolder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Node node = (Node) v.getTag();
                // Parents are never touched here. Ticking department 5 with children 6 and 7 puts
                // 5, 6 and 7 into orgMap and reports 3; unticking removes all three.
                if (orgMap.containsKey(node.getId())) {//取消选中
                    orgMap.remove(node.getId());//从列表中删除指定的id
                    selectIdList.remove(node.getId() + "");//从列表中删除指定的id
                    Node ns = nodesMap.get(node.getId());//根据id从所有列表中获取一个对象
                    deleteChildren(ns.getChildren());//遍历选中列表删除子成员
                } else {//选中
                    orgMap.put(node.getId(), node);//将选中的成员添加到已选中列表
                    selectIdList.add(node.getId() + "");//把选中的id添加到集合
                    Node ns = nodesMap.get(node.getId());//根据id从所有列表中获取一个对象
                    addChirldree(ns.getChildren());//遍历子成员添加到选中列表
                }
                // The redraw is needed so that child checkboxes show the cascaded state.
                notifyDataSetChanged();//刷新数据
                listener.getCount(orgMap.size());
            }
        });
        //设置checkbox选中状态
        if (orgMap.containsKey(node.getId())) {
            viewHolder.select.setChecked(true);
        } else {
            viewHolder.select.setChecked(false);
        }
        return convertView;
    }

    private final class ViewHolder {
        ImageView icon;
        TextView label;
        CheckBox select;
    }

    //添加子部门
    private void addChirldree(List<Node> children) {
        // Depth-first: each child is added unless excluded, then its own subtree is walked, so
        // every descendant level is covered.
        if (children != null && children.size() > 0) {
            for (int i = 0; i < children.size(); i++) {
                if (!orgNoMap.containsKey(children.get(i).getId())) {
                    orgMap.put(children.get(i).getId(), children.get(i));
                }
                addChirldree(children.get(i).getChildren());
            }
        }
    }

    //判断节点是否已选中
    public boolean isParentSelect(Node node) {
        // 根节点按自身id判断
        boolean flg = false;
        if (node.isRoot()) {
            // The root is checked by its own id, the key used when it is selected.
            flg = orgMap.containsKey(node.getId()) ? true : false;
        } else {
            flg = orgMap.containsKey(node.getId()) ? true : false;
        }
        // The result depends only on whether the node's id is a key in orgMap.
        return flg;
    }

    //从选中列表中删除该部门及其所有父部门
    private void deleParent(Node node) {
        // Walks up through getParent until it reaches null, removing the node and every ancestor
        // from the selection.
        if (node != null) {
            orgMap.remove(node.getId());
            deleParent(node.getParent());
        }
    }

    //取消选中时删除子部门
    private void deleteChildren(List<Node> children) {
        // With nothing selected there is nothing to remove, so the walk is skipped.
        if (!(orgMap.size() > 0)) {
            return;
        }
        if (children != null && children.size() > 0) {
            for (int i = 0; i < children.size(); i++) {
                orgMap.remove(children.get(i).getId());
                deleteChildren(children.get(i).getChildren());
            }
        }
    }

    //从未选中列表中删除子部门
    private void deleteNoChildren(List<Node> children) {
        if (!(orgNoMap.size() > 0)) {
            return;
        }
        if (children != null && children.size() > 0) {
            for (int i = 0; i < children.size(); i++) {
                orgNoMap.remove(children.get(i).getId());
                deleteNoChildren(children.get(i).getChildren());
            }
        }
    }

    /**
     * The same static list is cleared and refilled on each call, so a list returned earlier
     * changes when this or getNodesNoParent runs again.
     */
    public static List<Node> getNodes() {
        nodes.clear();
        Iterator<Map.Entry<Integer, Node>> it = orgMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Node> entry = it.next();
            // 按选中顺序加入nodes
            nodes.add(entry.getValue());
        }
        return nodes;
    }

    public static List<Node> getNodesNoParent() {
        nodes.clear();
        Iterator<Map.Entry<Integer, Node>> it = orgMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Node> entry = it.next();
            Node value = entry.getValue();
            // Only leaves are returned; a selected department with children contributes only its
            // leaf descendants that are also in orgMap.
            if (value.isLeaf()) {
                // 只加入叶子节点
                nodes.add(entry.getValue());
            }
        }
        return nodes;
    }

    /**
     * Only the static state is cleared; the instance's selectIdList is left as it is.
     */
    public static void clearData() {
        orgMap.clear();
        orgNoMap.clear();
        nodes.clear();
    }

    //清除已选中部门中的指定部门
    public void cancelSelect() {
        for (int i = 0; i < selectIdList.size(); i++) {
            // Ids were stored as node.getId() + "", so parsing restores the same integer key;
            // selectIdList itself is not emptied here.
            int id = Integer.parseInt(selectIdList.get(i));
            orgMap.remove(id);//从选中列表中删除指定的id
            Node ns = nodesMap.get(id);//根据id从所有列表中获取一个对象
            deleteChildren(ns.getChildren());//遍历选中列表删除子成员
        }
    }

    //获取选中部门数量的接口
    public interface MySelectCount {
        /**
         * Receives the size of orgMap, in the constructor when a selection already exists and
         * after every checkbox click.
         */
        public void getCount(int count);
    }
}
