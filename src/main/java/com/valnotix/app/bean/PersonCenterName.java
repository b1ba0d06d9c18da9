package com.valnotix.app.bean;

/**
 * 个人中心功能列表中的一行：图标资源 id 和名称。
 */
public class PersonCenterName {

	private int imageId;
	private String name;

	public PersonCenterName(int imageId, String name) {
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
