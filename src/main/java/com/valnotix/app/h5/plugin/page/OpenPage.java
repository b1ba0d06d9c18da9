/*
 * Opens another H5 page, resolving the url argument through the activity's getLinkUrl and passing
 * the title to FuncGoto. With hasChildCallback set, the callback is stored on the hosting activity
 * before the page is started for a result, so the host can answer it when the child returns.
 * Otherwise the page is started without a result and the callback is not answered here. An empty
 * argument string is reported as an error.
 */
package com.valnotix.app.h5.plugin.page;

import android.content.Intent;
import android.text.TextUtils;

import com.valnotix.app.basic.utils.FuncGoto;
import com.valnotix.app.h5.plugin.BaseCordovaPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：打开页面
 * 请求参数：{url,title,hasChildCallback}
 * 返回参数：{}
 */
public class OpenPage extends BaseCordovaPlugin {

	private static final int EQUEST_CODE = 10112001;
	
	private Intent intent;

	@Override
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		initAction(action,args,callbackContext);
		String jsonStr=args.getString(0);//json字符串
		if(!TextUtils.isEmpty(jsonStr)){
			JSONObject json=new JSONObject(jsonStr);
			// A missing url or title becomes an empty string rather than failing, so getLinkUrl
			// receives "" when no url is given.
			String urlParm=json.has("url")?json.getString("url"):"";
			String title  =json.has("title")?json.getString("title"):"";
			boolean hasChildCallback=json.has("hasChildCallback")?json.getBoolean("hasChildCallback"):false;
			String requestUrl=cordovaActivity.getLinkUrl(urlParm);
			if(hasChildCallback){//需要带回调
				// Stored before the start so it is in place when the child page's result arrives.
				cordovaActivity.childPageBackCallback=callbackContext;
				FuncGoto.startH5CordovaForResult(requestUrl,title,cordovaActivity);
			}else{
				FuncGoto.startH5Cordova(requestUrl,title,cordovaActivity);
			}
			
		}else{
			callbackContext.error("invalid parameters. fail to open page.");
		}
		return true;
	}

}
