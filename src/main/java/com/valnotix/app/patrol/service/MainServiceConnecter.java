/*
 * Wraps binding to MainService for a single client. bindService stores a callback and a listener,
 * then binds with BIND_AUTO_CREATE so the service is created if needed. On connection, the binder
 * is cast to IMainService, the callback is registered and the listener receives the instance.
 * Until then getMainService returns null and isPauseSport has no service to ask, so callers should
 * wait for the listener. unBindService releases the binding and removes the callback.
 */
package com.valnotix.app.patrol.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class MainServiceConnecter {
	private Context mContext;
	private IMainServiceCallback mCallBack;
	private ServiceConnectionListener mServiceConnectionListener;
	private IMainService serviceInstance;
	private boolean isBinder = false;
	public interface ServiceConnectionListener {
		public void onServiceConnected(IMainService instance);
	}
	
	public MainServiceConnecter(Context context) {
		super();
		// Keeps the application context, so the binding is not tied to the lifetime of whichever
		// activity created this object.
		mContext = context.getApplicationContext();
	}

	public void bindService(IMainServiceCallback callBack, ServiceConnectionListener listener) {
		this.mCallBack = callBack;
		this.mServiceConnectionListener = listener;
		isBinder = true;
		Intent intent = new Intent(mContext, MainService.class);
		mContext.bindService(intent, mainServiceConnection,Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * 获得MainService的实例.
	 */
	public IMainService getMainService() {
		return serviceInstance;
	}
	
	ServiceConnection mainServiceConnection = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName arg0) {
			isBinder = false;
			// Removes the callback from the disconnected service so it is not kept in that
			// service's list.
			serviceInstance.unRegisterCallBack(mCallBack);
		};

		public void onServiceConnected(ComponentName arg0,
				IBinder binder) {
			// A direct cast, valid because MainService returns its local binder object to clients
			// in the same process.
			serviceInstance = (IMainService) binder;
			serviceInstance.registerCallBack(mCallBack);
			if (mServiceConnectionListener != null) {
				mServiceConnectionListener.onServiceConnected(serviceInstance);
			}
			isBinder = true;
		};
	};

	public boolean isPauseSport(){
		return serviceInstance.getSportsIsPaused();
	}
	public void unBindService() {
		// This also releases a binding whose connection has not arrived yet. Afterwards
		// serviceInstance keeps its last value, but the callback is removed.
		if (isBinder){
			isBinder = false;
			mContext.unbindService(mainServiceConnection);
			if (serviceInstance!=null){
				serviceInstance.unRegisterCallBack(mCallBack);
			}
			mCallBack = null;
		}
	}
}
