/*
 * Mirrors page load progress into the title bar's progress bar and page titles into the activity's
 * title bar. The constructor casts the Cordova interface to H5CordovaActivity, so it only works
 * with that activity.
 */
package com.valnotix.app.h5.cordova;

import android.webkit.WebView;
import android.widget.ProgressBar;

import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;

public class TfwCordovaChromeClient extends CordovaChromeClient {

    private ProgressBar loadingProgressBar;
    protected H5CordovaActivity cordovaActivity;

    @SuppressWarnings("deprecation")
    public TfwCordovaChromeClient(CordovaInterface cordova,
                                  TfwCordovaWebView app, ProgressBar loadingProgressBar) {
        super(cordova, app);
        cordovaActivity = (H5CordovaActivity) cordova;
        this.loadingProgressBar = loadingProgressBar;
    }

    /**
     * At 100 the bar keeps its last value; every value is still passed on to Cordova.
     */
    @Override
    public void onProgressChanged(WebView webview, int progress) {
        //判断当前的进度值，并进行相应的处理
        if(progress != 100) {
            // 小于100继续刷新进度
            loadingProgressBar.setProgress(progress);
        }

        super.onProgressChanged(webview, progress);
    }

	/**
	 * Goes through setTitle, which ignores empty titles.
	 */
	@Override
	public void onReceivedTitle(WebView view, String title) {
        cordovaActivity.setTitle(title);

	}

}
