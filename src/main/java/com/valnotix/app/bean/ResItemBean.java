/*
 * Serializable pairing of a file path with its media kind (picture, video, audio or the MyNull
 * placeholder); the no-argument constructor leaves both fields null.
 */
package com.valnotix.app.bean;

import java.io.Serializable;

public class ResItemBean implements Serializable {
	public static enum FileTypeEnum {
		/**
		 * 图片
		 */
		Pic,
		/**
		 * 视频
		 */
		Video,
		/**
		 * 音频
		 */
		Audio,
		/**
		 * 空 默认值
		 */
		MyNull
	}
	public FileTypeEnum type;
	/**
	 * 地址路径
	 */
	public String filePath;
	
	
	public ResItemBean(String filePath, FileTypeEnum type) {
		super();
		this.filePath = filePath;
		this.type = type;
	}
	
	public ResItemBean() {
		super();
	}

}
