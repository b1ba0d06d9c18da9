/*
 * Pairs a menu resource id with display text, filled by the constructor or through the public
 * fields.
 */
package com.valnotix.app.bean;

/**菜单项
 * 
 *
 */
public class MenuItemBean {
	/**
	 * 菜单资源Id
	 */
	public int rid;
	/**
	 * 名称文本
	 */
	public String itemName;
	
	public MenuItemBean(int rid, String itemName) {
		super();
		this.rid = rid;
		this.itemName = itemName;
	}
	
}
