// Small working replacement for the com.zhy.tree helper: one node of the tree (id, parent, label, level, expanded state).
package com.zhy.tree.bean;

import com.valnotix.app.R;

import java.util.ArrayList;
import java.util.List;

public class Node {
	private final int id;
	private final int pId;
	private final String name;
	private boolean isExpand;
	private Node parent;
	private final List<Node> children = new ArrayList<Node>();

	public Node(int id, int pId, String name) {
		this.id = id;
		this.pId = pId;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public int getpId() {
		return pId;
	}

	public String getName() {
		return name;
	}

	public Node getParent() {
		return parent;
	}

	public void setParent(Node parent) {
		this.parent = parent;
	}

	public List<Node> getChildren() {
		return children;
	}

	public boolean isRoot() {
		return parent == null;
	}

	public boolean isLeaf() {
		return children.isEmpty();
	}

	/** Roots are level 0. */
	public int getLevel() {
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public boolean isExpand() {
		return isExpand;
	}

	/** Collapsing a node also collapses everything below it. */
	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
		if (!isExpand) {
			for (Node child : children) {
				child.setExpand(false);
			}
		}
	}

	/** Shown only when every ancestor is expanded. */
	public boolean isVisible() {
		return parent == null || (parent.isExpand() && parent.isVisible());
	}

	/** Expanded or collapsed folder icon; 0 (no icon) for a leaf. */
	public int getIcon() {
		if (isLeaf()) {
			return 0;
		}
		return isExpand ? R.drawable.tree_ex : R.drawable.tree_ec;
	}
}
