/*
 * A plain mutable record of a video's title, duration, file path, size and ID.
 */
package com.valnotix.app.hx.domain;

public class VideoEntity {
	
	public String title = null;
	public int duration = 0;
	public String filePath = null;
	public int size = 0;
	public int ID = 0;
	
}
