package com.valnotix.app.hx.self.framework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * SharedPreferences method
 *
 */
public class SharePrefUtil {
    private static final String SHARE_FILE_CONFIG = "thinkdrive_pref";
    private static final String KEY_LAST_SYNC_TIME = "lastSyncTime";
    private static final String KEY_UPLOAD_IMG_INTEGRAL = "integralImg";
    private static final String KEY_UPLOAD_FILE_IN_WIFI = "uploadInWifi";
    
    /**
     * Search history uses its own preferences file, apart from SHARE_FILE_CONFIG, so clearConfig
     * leaves it untouched.
     */
    private static final String SEARCH_HISTORY = "search_history";

    /**
     * Get the SharedPreferences
     * 
     * @param context
     * @return
     */
    public static SharedPreferences getSearchHistorySharedPre(Context context) {
        return context.getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
    }

    /**
     * Get the Editor of SharedPreferences
     * 
     * @param context
     * @return
     */
    public static Editor getSearchHistoryEditor(Context context) {

        // Returns a new Editor on each call; nothing is saved until the caller commits or applies
        // it.
        return context.getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE).edit();
    }
    /**
     * Get the SharedPreferences
     * 
     * @param context
     * @return
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SHARE_FILE_CONFIG, Context.MODE_PRIVATE);
    }

    /**
     * Get the Editor of SharedPreferences
     * 
     * @param context
     * @return
     */
    public static Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }
    /**
     * Get value from SharedPreferences
     * 
     * @param context
     * @param key
     * @return
     */
    public static String getSharePrefValue(Context context, String key) {
        SharedPreferences sp = getSharedPreferences(context);
        // Returns null when the key was never stored.
        return sp.getString(key, null);
    }

    /**
     * Update the SharedPreferences
     * 
     * @param context
     * @param key
     * @param value
     */
    public static void updateSharePref(Context context, String key, String value) {
        Editor editor = getEditor(context);
        editor.putString(key, value);
        // commit() blocks until the write reaches disk; each call uses its own editor, so writes
        // are not batched.
        editor.commit();
    }

    /**
     * get the last sync time
     * 
     * @param context
     * @return
     */
    public static String getLastSyncTime(Context context) {
        // Null until setLastSyncTime has stored a value.
        return getSharePrefValue(context, KEY_LAST_SYNC_TIME);
    }

    /**
     * set the last sync time
     * 
     * @param context
     * @param value
     */
    public static void setLastSyncTime(Context context, String value) {
        updateSharePref(context, KEY_LAST_SYNC_TIME, value);
    }

    
    /**
     * get the flag of uploading integral images
     * @param context
     * @return
     */
    public static boolean getIntegralImgFlag(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        // Defaults to true when never set, matching the value clearConfig writes.
        return sp.getBoolean(KEY_UPLOAD_IMG_INTEGRAL, true);
    }

    /**
     * set the flag of uploading integral images
     * @param context
     * @param isIntegral
     */
    public static void setIntegralImgFlag(Context context, boolean isIntegral) {
        Editor editor = getEditor(context);
        editor.putBoolean(KEY_UPLOAD_IMG_INTEGRAL, isIntegral);
        editor.commit();
    }
    
    /**
     * get the flag of uploading file in wifi
     * @param context
     * @return
     */
    public static boolean getUploadInWifiFlag(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        // Also defaults to true when unset.
        return sp.getBoolean(KEY_UPLOAD_FILE_IN_WIFI, true);
    }

    /**
     * set the flag of uploading file in wifi
     * @param context
     * @param isWifiUpload
     */
    public static void setUploadInWifiFlag(Context context, boolean isWifiUpload) {
        Editor editor = getEditor(context);
        editor.putBoolean(KEY_UPLOAD_FILE_IN_WIFI, isWifiUpload);
        editor.commit();
    }

    /**
     * reset the customized configuration to its defaults
     * @param context
     */
    public static void clearConfig(Context context) {
        // Only the two upload flags are reset; last sync time and search history stay. Each setter
        // commits separately, so the two writes are not atomic.
        setUploadInWifiFlag(context, true);
        setIntegralImgFlag(context, true);
    }
}
