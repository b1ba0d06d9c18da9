/*
 * Forwards a runnable to View.postOnAnimation so it runs on the next animation frame.
 */
package com.valnotix.app.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
