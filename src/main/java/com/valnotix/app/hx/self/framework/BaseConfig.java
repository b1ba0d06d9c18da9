/*
 * Holds broadcast action names and the storage paths the app uses, as static fields shared
 * process-wide. Per-user directories start under a "default" user and are rebuilt by resetDirs, so
 * code reading them sees whichever user was set last.
 */
package com.valnotix.app.hx.self.framework;

import android.os.Environment;

import com.valnotix.app.MyApplication;

public class BaseConfig {

	public static final String BROADCAST_SYN_FILE = "com.OnePlusBBs.Synchronous";
	public static final String BROADCAST_DOWNLOAD = "com.OnePlusBBs.download";
	public static final String BROADCAST_UPGRADE = "com.OnePlusBBs.upgrade";
	public static final String BROADCAST_LOGOUT = "com.OnePlusBBs.logout";
	public static final String BROADCAST_RELEASE_EXIT="com.OnePlusBBs.release_exit";
	
	public static final String BROADCAST_UPDATE_SYN_DATE = "com.OnePlusBBs.update_syndate";
	

	/**
	 * Both roots come from Android's external storage directory and are computed once, when the
	 * class loads.
	 */
	public static final String SDCARD_DIR = Environment
			.getExternalStorageDirectory().getPath();

	public static final String APP_ROOT_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/mike";
	public static final String UPGRADE_DIR = APP_ROOT_DIR + "/upgrade/";

	public static final String UPGRADE_APK_NAME = "OnePlusBBs.apk";

	/**
	 * These fields are not final and resetDirs reassigns them, so read them at the point of use
	 * instead of caching them.
	 */
	public static String CURRENT_USER = "default";
	public static String CURRENT_USER_HOME_DIR = APP_ROOT_DIR + "/"
			+ CURRENT_USER;
	/**
	 * Only in effect until resetDirs first runs.
	 */
	public static String DATABASE_PATH = CURRENT_USER_HOME_DIR + "/db/database.db";
	public static String RECORD_DIR = CURRENT_USER_HOME_DIR + "/record";
	public static String CAMERA_DIR = CURRENT_USER_HOME_DIR + "/camera";
	public static String CACHE_DIR = CURRENT_USER_HOME_DIR + "/cache";
	public static String SHARE_DIR = CURRENT_USER_HOME_DIR + "/share";
	public static String THUMB_DIR = CURRENT_USER_HOME_DIR + "/thumb";
	public static String FAVORITE_DIR = CURRENT_USER_HOME_DIR + "/favorite";

	public static String CHARSET_NETWORK = "UTF-8";

	/**
	 * 文件传输每次传输的块大小
	 */
	public static long TRANSFER_BLOACK_SIZE = 1024L * 1024;

	/**
	 * 重新设定用户目录
	 * 
	 * @param username
	 */
	public static void resetDirs(String username) {
		// Nothing here creates directories; it only recomputes path strings.
		CURRENT_USER = username;
		// For username "u1" the home becomes <external storage>/mike/u1, and each directory below
		// is that path plus its suffix, such as .../mike/u1/cache.
		CURRENT_USER_HOME_DIR = APP_ROOT_DIR + "/" + CURRENT_USER;
		// The database path ignores username and points at the app-private valnotix.db.
		// applicationContext must already be set when this runs.
		DATABASE_PATH = MyApplication.applicationContext
				.getDatabasePath("valnotix.db").getAbsolutePath();
		CACHE_DIR = CURRENT_USER_HOME_DIR + "/cache";
		SHARE_DIR = CURRENT_USER_HOME_DIR + "/share";
		THUMB_DIR = CURRENT_USER_HOME_DIR + "/thumb";
		FAVORITE_DIR = CURRENT_USER_HOME_DIR + "/favorite";

		CAMERA_DIR = CURRENT_USER_HOME_DIR + "/camera";
		RECORD_DIR = CURRENT_USER_HOME_DIR + "/record";
	}
}
