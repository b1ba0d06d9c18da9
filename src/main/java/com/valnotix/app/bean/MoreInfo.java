package com.valnotix.app.bean;

/**
 * “更多”弹窗中的一行：图标资源 id 和名称。
 */
public class MoreInfo {

	private int imageId;
	private String name;

	public MoreInfo(int imageId, String name) {
		this.imageId = imageId;
		this.name = name;
	}

	public int getImageId() {
		return imageId;
	}

	public String getName() {
		return name;
	}
}
