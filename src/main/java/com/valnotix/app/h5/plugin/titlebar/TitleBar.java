/*
 * Passes a title-bar setup string from the web page to the hosting activity. execute stores the
 * callback on the activity as callbackContextMenu, then posts the string in a Message to the
 * activity's handler. The bar is therefore built by the activity's handler, and later menu replies
 * can use that stored callback. initialize must run first, since it sets the activity that execute
 * uses.
 */
package com.valnotix.app.h5.plugin.titlebar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.h5.cordova.H5CordovaActivity;

import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.LOG;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 标题栏操作
 */
public class TitleBar extends CordovaPlugin {
    private static final String TAG = "com.valnotix.app.h5";
    public String menus;
    private H5CordovaActivity activity;
    private CallbackContext callbackContext;
    /**
     * Maps the icon names add and search to drawable selectors.
     */
    public static final HashMap<String, Integer> icons = new HashMap<String, Integer>();
    static {
        icons.put("add", R.drawable.tfw_titlebar_add_selector);
        icons.put("search", R.drawable.tfw_titlebar_search_selector);
    }
    public ImageView rightImg;
    private ImageView img_back;
    private TextView titleView;
    private Intent intent = new Intent();

    @Override
    public boolean execute(String action, CordovaArgs args,
            CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        // Stored on the activity so that the activity, not this plugin, can answer later.
        activity.callbackContextMenu = callbackContext;
        boolean result = false;
        // A null first argument returns false without a reply; an empty string also returns false
        // but calls error first.
        if (!args.isNull(0)) {
            String jsonStr = args.getString(0);
            if (!TextUtils.isEmpty(jsonStr)) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("params", jsonStr);
                message.setData(bundle);
                // The handler receives the JSON text under the bundle key params, with 7 as the
                // message code.
                message.what = 7;
                Log.d(TAG, "send message: " + jsonStr);
                activity.mHandler.sendMessage(message);
                result = true;
            } else {
                callbackContext.error("init title bar fail.");
                LOG.e(TAG, "init title bar failed. " + jsonStr);
            }
        }
        return result;
    }
    
    @Override
    public boolean execute(String action, JSONArray args,
            CallbackContext callbackContext) throws JSONException {
        CordovaArgs cordovaArgs = new CordovaArgs(args);
        return execute(action, cordovaArgs, callbackContext);
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        this.activity = (H5CordovaActivity) cordova.getActivity();
        intent = new Intent();
    }
}
