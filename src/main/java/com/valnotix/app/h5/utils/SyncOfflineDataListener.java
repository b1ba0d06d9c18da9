package com.valnotix.app.h5.utils;

/**
 * Reports offline data sync progress as a start and a finish with the synced count.
 */
public interface SyncOfflineDataListener {

    /**
     * 同步数据开始，通知UI操作
     */
    void onStart();

    /**
     * 数据同步完成
     * 
     * @param countNum 同步条数
     */
    void onFinish(int countNum);
}
