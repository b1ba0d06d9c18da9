package com.valnotix.app.basic.model;

import java.io.Serializable;

/**
 * 工作台菜单项。type 为 TYPE_H5 时打开 url 的 H5 页面，否则启动 activityClz。
 * isReadyData：小于 0 为普通菜单，0 为“添加”按钮，大于 0 为补位空格（见 GridItemListAdapter）。
 */
public class MenuItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int TYPE_ACTIVITY = 0;
	public static final int TYPE_H5 = 1;

	public int isReadyData = -1;
	public boolean showDelete;

	private String name;
	private int icon;
	private int type;
	private String url;
	private Class<?> activityClz;
	private String code; // 权限编码，可为 null

	public static MenuItem buildH5(String name, int icon, String url, String code) {
		MenuItem item = new MenuItem();
		item.name = name;
		item.icon = icon;
		item.type = TYPE_H5;
		item.url = url;
		item.code = code;
		return item;
	}

	public static MenuItem buildItem(String name, int icon, Class<?> activityClz, String code) {
		MenuItem item = new MenuItem();
		item.name = name;
		item.icon = icon;
		item.type = TYPE_ACTIVITY;
		item.activityClz = activityClz;
		item.code = code;
		return item;
	}

	public String getName() {
		return name;
	}

	public int getIcon() {
		return icon;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public Class<?> getActivityClz() {
		return activityClz;
	}
}
