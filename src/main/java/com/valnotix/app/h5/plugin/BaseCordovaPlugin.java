/*
 * Shared base for page plugins. It keeps the hosting H5CordovaActivity, plus the action name and
 * callback of the request being handled, so subclasses can reach the activity and report results.
 * Subclasses call initAction at the start of execute. checkArgs reads the stored callback, so it
 * only works after initAction has run.
 */
package com.valnotix.app.h5.plugin;

import com.valnotix.app.h5.cordova.H5CordovaActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.LOG;
import org.json.JSONException;

public class BaseCordovaPlugin extends CordovaPlugin {
	protected static final String TAG="com.valnotix.app.h5.plugin";
	protected H5CordovaActivity cordovaActivity;
	protected CallbackContext callbackContext;
	protected String currentAction;


	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		cordovaActivity=(H5CordovaActivity) this.cordova;
	}

	/**
	 * 具体plugin子类必须调用
	 * @throws JSONException 
	 */
	public void initAction(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException{
		// Each call overwrites the stored action and callback, so only the latest request's
		// callback is kept.
		this.currentAction=action;
		this.callbackContext=callbackContext;
	}

	/**
	 * 用于参数检查,默认至少需要一个参数
	 */
	public boolean checkArgs(        CordovaArgs args){
		CallbackContext callbackContext=this.callbackContext;
		boolean flag=false;
		// isNull(0) is also true when no argument was passed at all. In that case the caller gets
		// an error reply and false, and should stop handling the request.
		if(args.isNull(0)){
			LOG.e(TAG, "invalid cordova request. need at least one parameter.");
			callbackContext.error("invalid cordova request. need at least one parameter.");
		}else{
			flag=true;
		}
		
		return flag;
	}
}
