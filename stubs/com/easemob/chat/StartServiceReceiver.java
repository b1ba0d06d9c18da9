// Plain stand-in for the Easemob chat SDK boot receiver com.easemob.chat.StartServiceReceiver; there is no chat service to start.
package com.easemob.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartServiceReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
