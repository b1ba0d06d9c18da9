/*
 * Handles JPush broadcasts: onReceive stores the context in mContext, logs every extra through
 * printBundle, and hands each action to one handler method. Custom messages and notifications
 * carry a JSON extra that Gson turns into a JpushFromBaseBean, whose response, type and from
 * strings select the work. messageRec updates notice data and the one-key alarm screens in place,
 * notificationRec plays a sound and flags other screens to sync, and notificationOpenRec opens the
 * matching activity. Alarm state is shared through static fields on MyApplication and the alarm
 * activities.
 */
package com.valnotix.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.valnotix.app.MyApplication;
import com.valnotix.app.activity.ChangeShiftManagement;
import com.valnotix.app.activity.OneKeyAlarmSupportActivity;
import com.valnotix.app.activity.OneKeyAlarmUserActivity;
import com.valnotix.app.activity.ScoutsCalendarActivity;
import com.valnotix.app.activity.TaskDetailActivity;
import com.valnotix.app.attn.logic.AttendanceModelHelper;
import com.valnotix.app.basic.ui.activity.InboxMessageActivity;
import com.valnotix.app.basic.ui.activity.NoticeListActivity;
import com.valnotix.app.bean.JpushFromBaseBean;
import com.valnotix.app.utils.JPushUtils;
import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyJPushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush__" + MyJPushReceiver.class.getSimpleName();
	/**
	 * Codes are compared as strings with the bean's from or response field; String.valueOf(101)
	 * gives "101".
	 */
	private final String CREAT_TASK = String.valueOf(101);
	private final String ONE_KEY_ALARM = String.valueOf(102);
	private final String SCOUTS_CLASS = String.valueOf(103);
	private final String CHANGE_SHIFT = String.valueOf(105);
	private final String HANDLER_RESULT = String.valueOf(10201);
	private final String STOP_ALARM = String.valueOf(10202);
	private final String TYPE_NOTICE_REFRESH = "110";
	/**
	 * Set at the start of each onReceive; the handler methods read it, so they depend on onReceive
	 * running first.
	 */
	private Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		Bundle bundle = intent.getExtras();
		Log.i(TAG, "[MyJPushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
		
		// Only one branch runs per broadcast; registerRec, richpushRec, connectionRec and elseRec
		// are empty, so those actions are only logged unless a subclass overrides them.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.i(TAG, "[MyJPushReceiver] 接收Registration Id : " + regId);
			registerRec(bundle);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.i(TAG, "[MyJPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			messageRec(bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.i(TAG, "[MyJPushReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.i(TAG, "[MyJPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			notificationRec(bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.i(TAG, "[MyJPushReceiver] 用户点击打开了通知");
			notificationOpenRec(bundle);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.i(TAG, "[MyJPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			richpushRec(bundle);
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyJPushReceiver]" + intent.getAction() + " connected state change to " + connected);
			connectionRec(bundle);
		} else {
			Log.i(TAG, "[MyJPushReceiver] Unhandled intent - " + intent.getAction());
			elseRec(bundle);
		}
	}

	/**
	 * 注册回调
	 */
	public void registerRec(Bundle bundle) {
	}

	/**
	 * 接收透传信息
	 */
	public void messageRec(Bundle bundle) {
		String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
		// A missing or empty extra ends the method here, so Gson is never given an empty string.
		if (!(extra == null || "".equals(extra))) {
			Log.i(TAG, "自定义消息附加字段:" + extra);
		} else {
			Log.i(TAG, "自定义消息附加字段:没有附加字段");
			return;
		}
		Gson gson = new Gson();
		JpushFromBaseBean jpushFromBaseBean = gson.fromJson(extra, JpushFromBaseBean.class);
		// Response "110": an id of 42 becomes "42" and deletes local notice 42; a null id becomes
		// "", leaves noticeId at 0, and the whole local notice list is reloaded instead.
		if (TYPE_NOTICE_REFRESH.equals(jpushFromBaseBean.response)) {// 删除通知
			String strNoticeId = jpushFromBaseBean.id == null ? "" : "" + jpushFromBaseBean.id;
			int noticeId = 0;
			if (!"".equals(strNoticeId) && strNoticeId != null) {
				noticeId = Integer.parseInt(strNoticeId);
			}
			if (noticeId != 0) {// 删除单个数据
				NoticeListActivity.deleteCertainLocalData(mContext, noticeId);
			} else {// 更新数据列表
				NoticeListActivity.updateLocalData(mContext, null, 1);
			}
		}
		// Response "10201" acts only when the alarm user screen is in the foreground and its
		// instance is set; the pushed id is stored in MyApplication.sendAlarmId before
		// getData(false) runs.
		if (HANDLER_RESULT.equals(jpushFromBaseBean.response)) {
			if (OneKeyAlarmUserActivity.isForeground && OneKeyAlarmUserActivity.instance != null) {
				MyApplication.sendAlarmId = jpushFromBaseBean.id;
				OneKeyAlarmUserActivity.instance.getData(false);
			} else if ( OneKeyAlarmSupportActivity.isForeground && OneKeyAlarmSupportActivity.instance != null) {
				long alarmId = MyApplication.receiverAlarmId;
				long json_alarmId = jpushFromBaseBean.id;
			}
		} else if (STOP_ALARM.equals(jpushFromBaseBean.response)) {
			if (OneKeyAlarmSupportActivity.isForeground && OneKeyAlarmSupportActivity.instance != null) {
				if (MyApplication.receiverAlarmId == jpushFromBaseBean.id) {
					OneKeyAlarmSupportActivity.instance.stopAlarmUi();
				}
			}

		}
	}

	/**
	 * 接收推送的通知
	 */
	public void notificationRec(Bundle bundle) {
		// Vibration happens before the extra is checked, so a notification without a usable type
		// still vibrates.
		JPushUtils.vibrator(mContext);// 震动
		String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
		Log.i(TAG, "通知附加字段:" + (extra == null ? "没有附加字段" : extra));
		Gson gson = new Gson();
		JpushFromBaseBean jpushFromBaseBean = gson.fromJson(extra, JpushFromBaseBean.class);
		// Gson returns null for a null or empty extra, hence the bean check.
		if (jpushFromBaseBean == null || jpushFromBaseBean.type == null) {
			return;
		}
		int messageType = 0;
		// A type that is not an integer, such as "abc", leaves messageType at 0, which plays the
		// normal sound and triggers no sync.
		try {
			messageType = Integer.parseInt(jpushFromBaseBean.type);
		} catch (NumberFormatException e) {
		}
		if (messageType == 102) {// 一键报警
			JPushUtils.playAlarm(mContext);
		} else {
			JPushUtils.play(mContext);// 音乐
		}
		// Message.obtain binds INBOX_SYNC to the inbox screen's static handler and sendToTarget
		// queues it there; type 103 instead raises the attendance shift refresh flag.
		if (messageType == 105 || messageType == 101) {// 如果是任务指令，转发也通知消息界面同步
			Message msg = Message.obtain(InboxMessageActivity.outerHandler, InboxMessageActivity.INBOX_SYNC);
			msg.sendToTarget();
		} else if (messageType == 103) {// 排班
			AttendanceModelHelper.getInstance().setShiftRefreshFlag();
		}
	}

	/**
	 * 用户点击打开了通知
	 */
	public void notificationOpenRec(Bundle bundle) {
		String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
		if (!(extra == null || "".equals(extra))) {
			Log.i(TAG, "通知附加字段:" + extra);
		} else {
			Log.i(TAG, "通知附加字段:没有附加字段");
			return;
		}
		Gson gson = new Gson();
		JpushFromBaseBean jpushFromBaseBean = gson.fromJson(extra, JpushFromBaseBean.class);
		// Type is checked before from: 109 opens the notice list, and any other value of 105 or
		// more opens the inbox and returns. From-based routing therefore runs only when type is
		// null, not an integer, or below 105; type "107" goes to the inbox even when from is
		// "101".
		if (jpushFromBaseBean.type != null) {
			try {
				int messageType = Integer.parseInt(jpushFromBaseBean.type);
				if (messageType == 109) {// 跳转公告
					Intent intent = new Intent(mContext, NoticeListActivity.class);
					intent.putExtra("update", "update");
					intent.putExtras(bundle);
					// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's
					// non-activity context; CLEAR_TOP removes activities above an existing
					// instance of the target.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
					return;
				} else if (messageType >= 105) {// 指令信息
					Intent intent = new Intent(mContext, InboxMessageActivity.class);
					intent.putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// From-based routing: "101" opens task details, "102" the alarm support screen, "103" the
		// scouts calendar and "105" shift-change management; any other value opens nothing.
		if (CREAT_TASK.equals(jpushFromBaseBean.from)) {
			// 跳转到任务详情
			Intent intent = new Intent(mContext, TaskDetailActivity.class);
			// The pushed id goes in as taskId, and the whole push bundle is added as well, so the
			// activity also receives the JPush extras.
			intent.putExtra("taskId", jpushFromBaseBean.id);
			intent.putExtra("isReceiver", true);

			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} else if (ONE_KEY_ALARM.equals(jpushFromBaseBean.from)) {
			// Only when no support is in progress are the alarm id, sender uid, name and mobile
			// copied into MyApplication statics before the support screen opens; otherwise a toast
			// names the user already being supported.
			if (!MyApplication.isHaveSuport) {
				// 跳转到一键报警支援界面
				MyApplication.receiverAlarmId = jpushFromBaseBean.id;
				MyApplication.alarmUid = jpushFromBaseBean.uid;
				MyApplication.alarmUname = jpushFromBaseBean.uname;
				Intent intent = new Intent(mContext, OneKeyAlarmSupportActivity.class);
				MyApplication.alarmUid = jpushFromBaseBean.uid;
				MyApplication.receiverAlarmId = jpushFromBaseBean.id;
				MyApplication.alarmUname = jpushFromBaseBean.uname;
				MyApplication.alarmMobile = jpushFromBaseBean.mobile;
				intent.putExtras(bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			} else {
				Toast.makeText(mContext, "您现在正在支援 " + MyApplication.alarmUname, Toast.LENGTH_SHORT).show();
			}
		} else if (SCOUTS_CLASS.equals(jpushFromBaseBean.from)) {
			Intent intent = new Intent(mContext, ScoutsCalendarActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} else if (CHANGE_SHIFT.equals(jpushFromBaseBean.from)) {
			Intent intent = new Intent(mContext, ChangeShiftManagement.class);
			intent.putExtra("alarmId", jpushFromBaseBean.id);
			intent.putExtra("isSupport", true);
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 富媒体
	 */
	public void richpushRec(Bundle bundle) {
	}

	/**
	 * 连接回调
	 */
	public void connectionRec(Bundle bundle) {
	}

	/**
	 * 其它
	 */
	public void elseRec(Bundle bundle) {
	}

	/**
	 * Builds one "key:..., value:..." line per bundle key, reading the notification id as an int
	 * and the connection flag as a boolean, because a string getter does not return those typed
	 * values.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					// The extra JSON is expanded into one line per top-level field, e.g.
					// {"type":"102"} gives "[type - 102]"; invalid JSON is logged and its fields
					// are left out.
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

}
