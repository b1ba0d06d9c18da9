/*
 * Lets a web page pick several contacts through the native ContactsMultiSelectActivity and returns
 * the choice to JavaScript. execute reads an optional selectedIds string from the first JSON
 * argument, registers this plugin to receive the activity result, and starts the picker.
 * onActivityResult then answers the stored callback with ids and names on success, or with
 * "cancelled" otherwise. The callback is held in a field, so a second request made before the
 * first returns replaces it.
 */
package com.valnotix.app.h5.plugin.contacts;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.valnotix.app.basic.ui.activity.ContactsMultiSelectActivity;
import com.valnotix.app.h5.cordova.H5CordovaActivity;

import java.util.UUID;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：通訊錄批量選择
 * 请求参数：{selectedIds}
 * 返回参数：{ids, names}
 */
public class ContactsMultiSelect extends CordovaPlugin {

	/**
	 * Request code that ties the picker's result back to this plugin in onActivityResult.
	 */
	private static final int CODE_CONTACTS_SELECT = 10101001;

	private H5CordovaActivity activity;

	private CallbackContext callbackContext;
	
	public final String KEY_UUID = UUID.randomUUID().toString();
	
	public boolean windowMode=false;//是否窗口模式显示

	@Override
	public boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) throws JSONException {
		activity = (H5CordovaActivity) cordova.getActivity();
		this.callbackContext = callbackContext;
		// Without this registration, Cordova would not route the picker's result to this plugin's
		// onActivityResult.
		this.cordova.setActivityResultCallback(this);
		// Stays empty when there is no argument, when the argument is empty, or when it lacks
		// selectedIds, so the picker still receives a string extra.
		String selectedIds="";
		if (args != null && !args.isNull(0)) {
			String jsonStr=args.getString(0);
			if(!TextUtils.isEmpty(jsonStr)){
				JSONObject json=new JSONObject(jsonStr);
				
				if(json.has("selectedIds")){
					selectedIds=json.getString("selectedIds");
				}
			}
		}
		Intent intent = new Intent(activity,ContactsMultiSelectActivity.class);
		intent.putExtra("selectedIds", selectedIds);
		activity.startActivityForResult(intent, CODE_CONTACTS_SELECT);
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
		super.onActivityResult(requestCode, resultCode, dataIntent);
		// Success is answered only for RESULT_OK with data and this request code. The ids and
		// names extras are passed on as the picker set them.
		if(resultCode == Activity.RESULT_OK && dataIntent != null){
			switch (requestCode) {
			case CODE_CONTACTS_SELECT:
				try {
					JSONObject json=new JSONObject();
					json.put("ids", dataIntent.getStringExtra("ids"));
					json.put("names", dataIntent.getStringExtra("names"));
					callbackContext.success(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		} else if (requestCode == CODE_CONTACTS_SELECT) {
			callbackContext.error("cancelled");
		}
	}

}
