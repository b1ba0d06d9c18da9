// Plain stand-in for the JPush SDK cn.jpush.android.api.JPushInterface: a local push service; alias and tag calls succeed at once.
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
	// Broadcast actions and extras, with the values the JPush service sends.
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

	private static boolean debugMode;
	private static boolean initialized;
	private static boolean pushStopped;
	private static int[] silenceTime;
	private static String alias;
	private static Set<String> tags = new LinkedHashSet<String>();

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		initialized = true;
	}

	public static void stopPush(Context context) {
		pushStopped = true;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
		silenceTime = new int[] { startHour, startMinute, endHour, endMinute };
	}

	public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
		setAliasAndTags(context, newAlias, null, callback);
	}

	public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
		setAliasAndTags(context, null, newTags, callback);
	}

	/** A null alias or null tags leaves that part unchanged. */
	public static synchronized void setAliasAndTags(Context context, String newAlias, Set<String> newTags,
			TagAliasCallback callback) {
		if (newAlias != null) {
			alias = newAlias;
		}
		if (newTags != null) {
			tags = new LinkedHashSet<String>(newTags);
		}
		if (callback != null) {
			callback.gotResult(0, newAlias, newTags);
		}
	}
}
