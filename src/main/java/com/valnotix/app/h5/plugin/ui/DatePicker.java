/*
 * Shows a date dialog when the web page asks and returns the chosen day as a date-time string at
 * midnight. execute checks that a first argument exists, then opens DateDialogFragment seeded with
 * the current time; the listener answers through the stored callback.
 */
package com.valnotix.app.h5.plugin.ui;

import android.app.FragmentTransaction;

import com.valnotix.app.dialog.DateDialogFragment;
import com.valnotix.app.h5.cordova.H5CordovaActivity;

import java.util.Calendar;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.LOG;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日期选择器
 */
public class DatePicker extends CordovaPlugin {
    private static final String TAG = DatePicker.class.getName();
    private H5CordovaActivity activity;
    private CallbackContext callbackContext;

    @Override
    public boolean execute(String action, CordovaArgs args,
            CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        activity = (H5CordovaActivity) cordova.getActivity();
        // A null first argument is answered with an error but still returns true, so Cordova
        // treats the action as handled; beyond this check the argument's value is not read.
        if (args.isNull(0)) {
        	LOG.e(TAG, "invalid cordova request. need at least one parameter.");
        	callbackContext.error("invalid cordova request. need at least one parameter.");
        	return true;
        }
        FragmentTransaction ft = activity.getFragmentManager()
                .beginTransaction();

        Calendar c = Calendar.getInstance();

        DateDialogFragment df = DateDialogFragment.newInstance(activity,
                new DateDialogFragment.DateDialogFragmentListener() {
                    @Override
                    public void updateChangedDate(int year, int month,
                            int day) {
                        JSONObject param = new JSONObject();
                        try {
                            // The month is treated as zero-based and no part is zero-padded: year
                            // Y, month 2, day 5 gives "Y-3-5 00:00:00".
                            param.put("dateTime", year + "-" + (month + 1) 
                            		+ "-" + day + " 00:00:00");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        DatePicker.this.callbackContext.success(param);
                    }
                }, c);
        df.show(ft, "DateDialogFragment");
        return true;
    }
}
