/*
 * Wraps a Context; getInstance builds a new helper on every call rather than returning a shared
 * one.
 */
package com.valnotix.app.basic.db;

import android.content.Context;

public class DataSyncHelper {
    private static DataSyncHelper helper;

    public DataSyncHelper(Context ctx) {
        mContext = ctx;
    }

    private Context mContext;

    public static DataSyncHelper getInstance(Context ctx) {
        return new DataSyncHelper(ctx);
    }
}
