/*
 * Starts a native activity named by a web page, using the fully qualified class name in the
 * activity field of the JSON argument. The name is loaded by reflection, and an unknown or missing
 * name is logged and answered with an error. When hasChildCallback is true, the callback is stored
 * on the hosting activity and the activity is started with REQUEST_CODE_CHILD_PAGE so the host can
 * answer it later. Otherwise the callback is left unanswered here.
 */
package com.valnotix.app.h5.plugin.page;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.valnotix.app.h5.cordova.H5CordovaActivity;
import com.valnotix.app.h5.plugin.BaseCordovaPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：按类名打开原生activity
 * 请求参数：{activity,hasChildCallback}
 * 返回参数：{}
 */
public class OpenActivity extends BaseCordovaPlugin {

	@Override
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		initAction(action,args,callbackContext);
		String jsonStr=args.getString(0);//json字符串
		if(!TextUtils.isEmpty(jsonStr)){
			JSONObject json=new JSONObject(jsonStr);
			String activityName=json.has("activity")?json.getString("activity"):"";
			Class<?> activityClz = null;  
			try {
				// A missing activity field gives an empty name, which Class.forName rejects, so it
				// ends in the same error reply as an unknown class.
				activityClz = Class.forName(activityName);
			} catch (Exception e) {
				 Log.e(TAG, e.getMessage());
			}
			if(activityClz == null){
				callbackContext.error("error activiy request: " + activityName);
				return true;
			}else{
				boolean hasChildCallback=json.has("hasChildCallback")?json.getBoolean("hasChildCallback"):false;
				if(hasChildCallback)
					cordovaActivity.childPageBackCallback=callbackContext;
				Intent intent=new Intent(cordovaActivity, activityClz);
				// Request code -1 makes startActivityForResult behave like a plain start, so no
				// result comes back for pages without a child callback.
				cordovaActivity.startActivityForResult(intent, hasChildCallback ? H5CordovaActivity.REQUEST_CODE_CHILD_PAGE : -1);
			}
		}else{
			callbackContext.error("invalid parameters. fail to open activity.");
		}
		return true;
	}

}
