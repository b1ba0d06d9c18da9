// Small working replacement for the com.zhy.tree helper: builds Nodes from beans whose fields carry @TreeNodeId, @TreeNodePid and @TreeNodeLabel.
package com.zhy.tree.bean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TreeHelper {

	/**
	 * All nodes in display order (each parent followed by its subtree); nodes above
	 * defaultExpandLevel start expanded, so 0 shows only the roots.
	 */
	public static <T> List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		List<Node> nodes = convertDatas2Nodes(datas);
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes) {
			if (node.isRoot()) {
				addNode(result, node, defaultExpandLevel);
			}
		}
		return result;
	}

	/** The nodes whose ancestors are all expanded, in the same order. */
	public static List<Node> filterVisibleNode(List<Node> nodes) {
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes) {
			if (node.isVisible()) {
				result.add(node);
			}
		}
		return result;
	}

	private static <T> List<Node> convertDatas2Nodes(List<T> datas)
			throws IllegalArgumentException, IllegalAccessException {
		List<Node> nodes = new ArrayList<Node>();
		for (T t : datas) {
			int id = 0;
			int pId = 0;
			String label = null;
			for (Class<?> c = t.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (f.isAnnotationPresent(TreeNodeId.class)) {
						f.setAccessible(true);
						id = f.getInt(t);
					} else if (f.isAnnotationPresent(TreeNodePid.class)) {
						f.setAccessible(true);
						pId = f.getInt(t);
					} else if (f.isAnnotationPresent(TreeNodeLabel.class)) {
						f.setAccessible(true);
						Object value = f.get(t);
						label = value == null ? null : value.toString();
					}
				}
			}
			nodes.add(new Node(id, pId, label));
		}

		// 建立父子关系
		for (Node child : nodes) {
			for (Node parent : nodes) {
				if (parent != child && child.getpId() == parent.getId()) {
					child.setParent(parent);
					parent.getChildren().add(child);
					break;
				}
			}
		}
		return nodes;
	}

	private static void addNode(List<Node> result, Node node, int defaultExpandLevel) {
		result.add(node);
		if (node.getLevel() < defaultExpandLevel) {
			node.setExpand(true);
		}
		for (Node child : node.getChildren()) {
			addNode(result, child, defaultExpandLevel);
		}
	}
}
