// Plain stand-in for the Easemob UI demo helper com.easemob.chatuidemo.DemoHelper.
package com.easemob.chatuidemo;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

public class DemoHelper {
	private static final DemoHelper instance = new DemoHelper();

	public interface DataSyncListener {
		void onSyncComplete(boolean success);
	}

	public static DemoHelper getInstance() {
		return instance;
	}

	public void init(Context context) {
	}

	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		EMChatManager.getInstance().logout(callback);
	}
}
