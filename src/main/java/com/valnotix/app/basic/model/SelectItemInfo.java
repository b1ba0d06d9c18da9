/*
 * Tree node for hierarchical pick lists, built from department records as branches or user records
 * as leaves, with pid holding the parent's id. Nodes link upward through parent and downward
 * through children. The add methods never set parent, so callers must call setParent for getLevel,
 * isRoot, isParentCollapsed and isParent to see the tree. Checked, expanded, checkable and enable
 * state live on each node, and setChecked is ignored while the node is not checkable.
 */
package com.valnotix.app.basic.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectItemInfo implements Serializable,ISelectItem{

    private static final long serialVersionUID = -7242660862730213270L;
    
	private int id;
	private int pid;
	private String icon;
	private String name;
	private String sortLetters;
    private String phoneticize;
	private boolean isLeaf;

	
	/**
	 * Created empty in the constructor and returned live by getChildren, so outside edits to that
	 * list change the tree.
	 */
	private List<SelectItemInfo> children; //子节点
	private SelectItemInfo parent; //父节点
	private boolean isChecked; //是否选中
	private boolean isExpanded; //是否展开
	private boolean isCheckable; //是否可选
	private int enableType; //可用情况
	private boolean hasCheckBox; //是否有选择框
	/**
	 * The three values enableType can hold; each new node starts as TYPE_ENABLE.
	 */
	public static final int TYPE_ENABLE = 12; //正常可点击
	public static final int TYPE_UNABLE_CHECK = 13; //点击时有提示
	public static final int TYPE_UNABLE_UNCHECK = 14; //点击时无提示
	
	public SelectItemInfo() {
		this.children = new ArrayList<SelectItemInfo>();
		this.enableType = TYPE_ENABLE;
		this.hasCheckBox = true;
		this.isCheckable = true;
		this.isChecked = false;
		this.isExpanded = false;
	}
	
	/**
	 * Department nodes keep isLeaf false and leave icon null.
	 */
	public static SelectItemInfo buildItem(DepInfo item) {
		SelectItemInfo newItem = new SelectItemInfo();
		newItem.id = item.getId();
		newItem.name = item.getName();
		newItem.pid = item.getPid();
		return newItem;
	}
	
	/**
	 * User nodes are marked as leaves, and their pid is taken from the user's organisation id.
	 */
	public static SelectItemInfo buildItem(UserInfo item) {
		SelectItemInfo newItem = new SelectItemInfo();
		newItem.id = item.getId();
		newItem.name = item.getName();
		newItem.icon = item.getAvatar();
		newItem.isLeaf = true;
		newItem.pid = item.getOrgId();
		return newItem;
	}
	
	public boolean isLeaf() {
		return isLeaf;
	}

	public void setLeaf(boolean isLeaf) {
		this.isLeaf = isLeaf;
	}

	public int getEnableType() {
		return enableType;
	}

	public void setEnableType(int enableType) {
		this.enableType = enableType;
	}

	public void setParent(SelectItemInfo node) {
		this.parent = node;
	}

	public SelectItemInfo getParent() {
		return this.parent;
	}

	public boolean isRoot() {
		return (this.parent == null);
	}
	
	public List<SelectItemInfo> getChildren() {
		return children;
	}

	/**
	 * Skips a node that is already present; contains uses equals, which this class does not
	 * override, so the check is by identity.
	 */
	public void add(SelectItemInfo node) {
		if (!this.children.contains(node)) {
			children.add(node);
		}
	}

	public void add(List<SelectItemInfo> nodes) {
		for (SelectItemInfo node : nodes) {
			add(node);
		}
	}

	public void clear() {
		this.children.clear();
	}

	public void remove(SelectItemInfo node) {
		if (this.children.contains(node)) {
			children.remove(node);
		}
	}

	/**
	 * Throws IndexOutOfBoundsException when location is outside 0 to size minus one.
	 */
	public void remove(int location) {
		children.remove(location);
	}

	public void clearChildren() {
		children.clear();
	}

	/**
	 * Unlike add, appends even when the node is already a child.
	 */
	public void addChild(SelectItemInfo child) {
		this.children.add(child);
	}

	/**
	 * Counts ancestors recursively: a root gives 0, its child 1 and a grandchild 2.
	 */
	public int getLevel() {
		return this.parent == null ? 0 : this.parent.getLevel() + 1;
	}
	
	public boolean isCheckable() {
		return isCheckable;
	}
	
	public void setCheckable(boolean isCheckable) {
		this.isCheckable = isCheckable;
	}
	
	public void setCheckBox(boolean hasCheckBox) {
		this.hasCheckBox = hasCheckBox;
	}
	
	public boolean hasCheckBox() {
		return this.hasCheckBox;
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	public void setExpanded(boolean isExpanded) {
		this.isExpanded = isExpanded;
	}

	/**
	 * Walks upward and returns true at the first collapsed ancestor. A root, or a node whose
	 * ancestors are all expanded, gives false. Example: root expanded and parent collapsed gives
	 * true.
	 */
	public boolean isParentCollapsed() {
		if (this.parent == null) {
			return false;
		} else if (!this.parent.isExpanded) {
			return true;
		} else {
			return this.parent.isParentCollapsed();
		}
	}

	/**
	 * True when node is any ancestor, not only the direct parent; node must be non-null once a
	 * parent exists, because equals is called on it.
	 */
	public boolean isParent(SelectItemInfo node) {
		if (this.parent == null) {
			return false;
		} else if (node.equals(this.parent)) {
			return true;
		} else {
			return this.parent.isParent(node);
		}
	}

    @Override
    public int getId() {
        return id;
    }
    
    @Override
    public void setId(int id) {
       this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
    
    @Override
    public String getSortLetters() {
        return sortLetters;
    }

    @Override
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public String getPhoneticize() {
        return phoneticize;
    }

    @Override
    public void setPhoneticize(String phoneticize) {
        this.phoneticize = phoneticize;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }
    
    @Override
    public void setChecked(boolean isChecked) {
        // When isCheckable is false the call is ignored and the current state stays, so
        // ContactsMultiSelectActivity.prepareSelected cannot change such a node either.
        if(isCheckable)
            this.isChecked = isChecked;
    }
    
    @Override
    public String getName() {
        return name;
    }
    
    @Override
    public void setName(String name) {
        this.name = name;
    }
    
}
