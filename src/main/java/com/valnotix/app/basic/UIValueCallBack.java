/*
 * Base class for background work whose result must reach the UI. execute hands run to the shared
 * SyncTaskExecutor pool. Subclasses put their work in run and report through success or error.
 * These forward to onSuccess or onError on the activity's UI thread, or directly on the calling
 * thread when no activity was given.
 */
package com.valnotix.app.basic;

import android.app.Activity;

public abstract class UIValueCallBack<T> {
    private Activity activity;

    public UIValueCallBack(Activity activity) {
        this.activity = activity;
    }

    /**
     * With a null activity, onSuccess runs synchronously on whichever thread called success,
     * typically a pool thread.
     */
    public void success(final T value) {
        if (activity != null)
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    onSuccess(value);
                }
            });
        else
            onSuccess(value);
    }

    public void error(final int code, final String message) {
        if (activity != null)
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    onError(code, message);
                }
            });
        else
            onError(code, message);
    }

    /**
     * Returns at once and run executes later on a pool thread. If the pool is saturated, the
     * RejectedExecutionException is thrown from here.
     */
    public void execute() {
        SyncTaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                UIValueCallBack.this.run();
            }
        });
    }

    /**
     * Empty by default, so execute without an override does nothing and neither callback fires.
     */
    protected void run() {
    }

    protected abstract void onSuccess(T value);

    protected abstract void onError(int code, String message);
}
