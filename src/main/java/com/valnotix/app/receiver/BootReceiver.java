/*
 * Runs the inherited Easemob service-start handling on each received broadcast, then records in a
 * shared static flag that one arrived.
 */
package com.valnotix.app.receiver;

import android.content.Context;
import android.content.Intent;

import com.easemob.chat.StartServiceReceiver;

public class BootReceiver extends StartServiceReceiver {
    public static boolean isBoot = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        this.isBoot = true;
    }

}
