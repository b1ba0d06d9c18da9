package com.valnotix.app.carcollection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

/**
 * 文件与字符串工具
 */
public class FileUtils {

	/**
	 * 路径状态: 不存在, 普通文件, 目录
	 */
	public enum FileState {
		FState_None, FState_File, FState_Dir
	}

	private FileUtils() {
	}

	/**
	 * 路径的状态; 空路径视为不存在
	 */
	public static FileState fileState(String path) {
		if (isNullOrEmpty(path)) {
			return FileState.FState_None;
		}
		File file = new File(path);
		if (file.isFile()) {
			return FileState.FState_File;
		} else if (file.isDirectory()) {
			return FileState.FState_Dir;
		}
		return FileState.FState_None;
	}

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * str 中是否能找到匹配 reg 的部分
	 */
	public static boolean isMatcherFinded(String reg, String str) {
		return Pattern.compile(reg).matcher(str).find();
	}

	/**
	 * 把输入流写入文件(覆盖). 输入流由调用方关闭
	 */
	public static void assetToFile(InputStream is, File file) throws IOException {
		OutputStream os = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
		} finally {
			os.close();
		}
	}
}
