package com.valnotix.app.dowload;

import android.content.Context;

import com.valnotix.app.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载器. 构造时向服务器取文件长度(只读响应头), download 把文件保存为 saveDir/文件名
 * (文件名取 url 最后一个 '/' 之后的部分), 并通过监听器报告已下载的字节数.
 */
public class FileDownloader {

	private static final int TIMEOUT = 10 * 1000;

	private final String downloadUrl;
	private final File saveFile;
	private final int fileSize;
	private volatile boolean exit;

	/**
	 * @param context   上下文
	 * @param downloadUrl 下载地址
	 * @param fileSaveDir 保存目录, 不存在时创建
	 * @param threadNum 调用方要求的线程数; 本实现用一个连接顺序下载
	 */
	public FileDownloader(Context context, String downloadUrl, File fileSaveDir, int threadNum)
			throws IOException {
		this.downloadUrl = downloadUrl;
		if (!fileSaveDir.exists()) {
			fileSaveDir.mkdirs();
		}
		this.saveFile = new File(fileSaveDir, CommonUtils.getFileName(downloadUrl));
		HttpURLConnection conn = open();
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("server response: " + conn.getResponseCode());
			}
			fileSize = conn.getContentLength();
		} finally {
			conn.disconnect();
		}
	}

	private HttpURLConnection open() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	/**
	 * 文件长度(字节), 服务器未给出时为 -1
	 */
	public int getFileSize() {
		return fileSize;
	}

	/**
	 * 停止下载
	 */
	public void exit() {
		exit = true;
	}

	/**
	 * 下载文件, 返回已下载的字节数. exit() 后提前返回
	 */
	public int download(DownloadProgressListener listener) throws IOException {
		HttpURLConnection conn = open();
		InputStream in = null;
		OutputStream out = null;
		int downloaded = 0;
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("server response: " + conn.getResponseCode());
			}
			in = conn.getInputStream();
			out = new FileOutputStream(saveFile);
			byte[] buffer = new byte[8192];
			int len;
			while (!exit && (len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				downloaded += len;
				if (listener != null) {
					listener.onDownloadSize(downloaded);
				}
			}
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
			conn.disconnect();
		}
		return downloaded;
	}
}
