/*
 * Performs an HTTP GET or POST on behalf of a web page and returns the server's JSON reply through
 * the Cordova callback. The first argument is a JSON string with type and url, plus data for POST
 * and an optional files array. The url is resolved by the activity's getLinkUrl before use. POST
 * with files sends the whole data object as one field alongside the file list through
 * HttpUtil.postRequestFile, while POST without files flattens data into separate form fields.
 * Failures on the shown paths are reported through callbackContext.error, and execute returns
 * true.
 */
package com.valnotix.app.h5.plugin.page;

import android.util.Log;

import com.valnotix.app.carcollection.HttpUtil;
import com.valnotix.app.h5.plugin.BaseCordovaPlugin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.LOG;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：ajax请求
 * 请求参数：{type-请求类型，get还是post；url-请求地址的url；data-请求参数，post时必需；files-上传文件列表，可选}
 * 返回参数：{}
 */
public class AjaxRequest extends BaseCordovaPlugin {

	@Override
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		// Stores the callback on the base class before any validation.
		initAction(action,args,callbackContext);
		if(args.isNull(0)){
			LOG.e(TAG, "invalid cordova request. need at least one parameter.");
			callbackContext.error("invalid cordova request. need at least one parameter.");
		}else{
			String jsonStr=args.getString(0);//json字符串
			Log.i(TAG,"send http request: " + jsonStr);
			JSONObject json=new JSONObject(jsonStr);
			if(json.has("type")&&json.has("url")){
				String url=json.getString("url");
				if(url==null||url.length()==0){
					LOG.e(TAG, "invalid cordova request. url can not be empty.");
					callbackContext.error("invalid cordova request. url can not be empty.");
				}else{
					
					url=cordovaActivity.getLinkUrl(url);
					
					String type=json.getString("type");
					// Type matching ignores case, so GET and Get are accepted. Any other type
					// falls through to the unsupported-type error.
					if(type.equalsIgnoreCase("get")){
						try {
							String resposne=HttpUtil.getRequest(url);
							// The reply must parse as a JSON object. A plain-text or array body
							// throws, and the catch turns that into an error reply.
							callbackContext.success(new JSONObject(resposne));
						} catch (Exception e) {
							 LOG.e(TAG, e.getMessage());
							callbackContext.error("http get request failed. " + e.getMessage());
						}
					}else if(type.equalsIgnoreCase("post")){
						if(!json.has("data")){
							LOG.e(TAG, "invalid cordova request. need required parameter: data.");
							callbackContext.error("post http request need data. ");
							// Returns early because the error reply has already been sent.
							return true;
						}
						JSONObject data=json.getJSONObject("data");
						HashMap<String,String> requestParam=new HashMap<String,String>();
						if(json.has("files")){
							// With files, data travels as one serialized field named data. For
							// example, {"a":1} is sent as data={"a":1}.
							requestParam.put("data", data.toString());
							JSONArray files=json.getJSONArray("files");
							ArrayList<String> fileList=new ArrayList<String>(files.length());
							for(int i=0;i<files.length();i++){
								fileList.add(files.getString(i));
							}
							try {
								// 这里采用文件上传
								String response=HttpUtil.postRequestFile(url, requestParam, fileList);
								// Only IOException is caught here. A reply that is not a JSON
								// object throws JSONException out of execute instead of reaching
								// the callback.
								callbackContext.success(new JSONObject(response));
							} catch (IOException e) {
								LOG.e(TAG, e.getMessage());
								callbackContext.error("http post request failed. " + e.getMessage());
							}
						}else{
							// Without files, each top-level key of data becomes its own form
							// field, with the value coerced to a string. For example,
							// {"a":1,"b":"x"} becomes a=1 and b=x.
							Iterator<String> it= data.keys();
							while(it.hasNext()){
								String key=it.next();
								requestParam.put(key, data.getString(key));
							}
							try {
								String response=HttpUtil.postRequest(url, requestParam);
								callbackContext.success(new JSONObject(response));
							} catch (Exception e) {
								LOG.e(TAG, e.getMessage());
								callbackContext.error("http post(multipart) request failed. " + e.getMessage());
							}
						}
					}else{
						callbackContext.error("invalid cordova request. not support reqeust type.");
					}
				}
			}else{
				LOG.e(TAG, "invalid cordova request. need required parameter: type, url.");
				callbackContext.error("invalid cordova request. need required parameter: type, url.");
			}

		}

		return true;
	}

}
