/*
 * Cordova web view that holds the title bar's progress bar and passes it to the clients it builds:
 * the chrome client, and a web view client whose class depends on the API level. The bar must be
 * set before makeWebChromeClient or makeWebViewClient runs, since each client receives the
 * reference held at that moment.
 */
package com.valnotix.app.h5.cordova;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

public class TfwCordovaWebView extends CordovaWebView {

    private ProgressBar loadingProgressBar;

    private Context mContext;

    public TfwCordovaWebView(Context context) {
        super(context);
        mContext = context;
    }

    public TfwCordovaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

	@SuppressWarnings("deprecation")
    @Override
    public CordovaChromeClient makeWebChromeClient(CordovaInterface cordova) {
        return new TfwCordovaChromeClient(cordova, this, loadingProgressBar);
    }

    @SuppressWarnings("deprecation")
    @Override
    public CordovaWebViewClient makeWebViewClient(CordovaInterface cordova) {
    	// Below API 14 the plain client is used, and from API 14 on the TfwIceCream client; both
    	// get the context and the bar.
    	if(Build.VERSION.SDK_INT < 14) {
    		return new TfwCordovaWebViewClient(cordova, this, mContext, loadingProgressBar);
    	}
    	else {
    		return new TfwIceCreamCordovaWebViewClient(cordova, this, mContext, loadingProgressBar);
    	}
    }

    public ProgressBar getLoadingProgressBar() {
        return loadingProgressBar;
    }

    public void setLoadingProgressBar(ProgressBar loadingProgressBar) {
        this.loadingProgressBar = loadingProgressBar;
    }

}
