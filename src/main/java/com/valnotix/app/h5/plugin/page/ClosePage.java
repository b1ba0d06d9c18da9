/*
 * Closes the current H5 page when a script asks, reporting RESULT_OK to the activity that started
 * it. A non-empty first argument string is passed back unchanged as the data extra. With no
 * argument, or an empty one, the result intent carries no extras. The callback is not answered
 * before the activity finishes.
 */
package com.valnotix.app.h5.plugin.page;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.valnotix.app.h5.cordova.H5CordovaActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

/**
 * 功能：关闭页面
 * 请求参数：可有可无
 * 返回参数：无
 */
public class ClosePage extends CordovaPlugin {
	
	public static final String CORDOVA_ACTIVITY_FINISH = "CORDOVA_ACTIVITY_FINISH";


	@Override
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		H5CordovaActivity activity = (H5CordovaActivity) cordova.getActivity();
		if(args!=null&&!args.isNull(0)){
			String jsonStr=args.getString(0);
			Intent intent=new Intent();
			if(!TextUtils.isEmpty(jsonStr)){
				intent.putExtra("data", jsonStr);
			}
			// setResult runs before finish so the result is in place for the caller.
			activity.setResult(Activity.RESULT_OK,intent);
			activity.finish();
		}else{
			Intent intent=new Intent();
			activity.setResult(Activity.RESULT_OK,intent);
			activity.finish();
		}
		return true;
	}

}
