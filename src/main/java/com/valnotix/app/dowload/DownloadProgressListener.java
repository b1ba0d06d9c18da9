package com.valnotix.app.dowload;

/**
 * [provide download progress interface for callback]
 * 
 */
public interface DownloadProgressListener {
	/**
	 * get download size of progress
	 */
	public void onDownloadSize(int size);
}
