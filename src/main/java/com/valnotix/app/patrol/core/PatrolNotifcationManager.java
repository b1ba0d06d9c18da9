/*
 * Keeps one shared flag saying whether the status-bar patrol notification should show; it is shown
 * by default until closeNotification is called, and openNotification turns it on again.
 */
package com.valnotix.app.patrol.core;

/**
 * 系统状态栏运动通知管理类
 */
public class PatrolNotifcationManager {

    private boolean closeNotifcation = false; //默认打开状态栏通知显示运动交互界面

    private static PatrolNotifcationManager mSportsNotifcationManager;

    public static PatrolNotifcationManager getInstance(){
        // Created on first use and shared afterwards.
        if (mSportsNotifcationManager==null) {
            mSportsNotifcationManager = new PatrolNotifcationManager();
        }
        return mSportsNotifcationManager;
    }

    /**
     * 关闭通知栏
     */
    public void closeNotification(){
        closeNotifcation = true;
    }

    public boolean isNotifcation(){
        return !closeNotifcation;
    }

    /**
     * 打开状态栏
     */
    public void openNotification() {
        closeNotifcation = false;
    }
}
