package com.valnotix.app.h5.plugin.photo;

/**
 * 相册项目
 */
public class CameraAlbumItem {
	/**
	 * 相册id
	 */
	public String id;
	/**
	 * 相册路径
	 */
	public String path;
}
