/*
 * Customises the Cordova web view client for the hosted H5 pages. It hides the load progress bar
 * when a page finishes or fails, and copies the page title into the hosting activity. It serves
 * CSS and script requests under a common_mobile path from the app's bundled assets instead of the
 * network. The constructor casts the Cordova interface to H5CordovaActivity, so the client must be
 * created by that activity. The progress bar may be null, and each callback checks for that.
 */
package com.valnotix.app.h5.cordova;

import android.content.Context;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.io.IOException;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebViewClient;

public class TfwCordovaWebViewClient extends CordovaWebViewClient {

	private H5CordovaActivity activity;
	private ProgressBar loadProgressBar;

	public TfwCordovaWebViewClient(CordovaInterface cordova, TfwCordovaWebView webview,
            Context context,ProgressBar loadProgressBar) {
		super(cordova, webview);
		activity=(H5CordovaActivity)cordova;
		this.loadProgressBar=loadProgressBar;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if(loadProgressBar!=null){
			if(loadProgressBar.getVisibility()==android.view.View.VISIBLE){
				loadProgressBar.setVisibility(android.view.View.INVISIBLE);
			}
		}
		// Keeps the activity title in step with the document title of each page that finishes
		// loading.
		activity.setTitle(view.getTitle());
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		
		super.onReceivedError(view, errorCode, description, failingUrl);
				
		if(loadProgressBar!=null){
			if(loadProgressBar.getVisibility()==android.view.View.VISIBLE){
				loadProgressBar.setVisibility(android.view.View.INVISIBLE);
			}
		}

	}
	
	/**
	 * Opens the asset at the given relative path and wraps it as UTF-8. A path ending in .css is
	 * typed text/css, and everything else is typed text/javascript. If the asset cannot be opened,
	 * the IOException is printed and null is returned, and a null response tells WebView to load
	 * the request itself.
	 */
	private WebResourceResponse getWebResourceResponse(String filePath) {

        WebResourceResponse response = null;

        try {
            //mimetype,encoding,InputStream
            response = new WebResourceResponse(filePath.endsWith(".css") ? "text/css" : "text/javascript", "UTF-8", activity.getResources().getAssets().open(filePath));

        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {

        if((url.contains(".css") || url.contains(".js")) && url.contains("common_mobile")){
            //截取common_mobile开始的路径，从本地assets中加载
            String path = url.substring(url.indexOf("common_mobile"), url.length());
            Log.d("com.valnotix.cordova", "LocalPath::"+  path);
            try {
                return getWebResourceResponse(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Requests that do not match are left to Cordova's default handling.
        return super.shouldInterceptRequest(webView, url);
    }
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}

	private static String getBasicUrl(String url){
		String temp=url;
		int index=url.indexOf('?');
		if(index>0){
			temp=url.substring(0, index);
		}
		while(temp.charAt(temp.length()-1)=='/'){
			temp=temp.substring(0, temp.length()-1);
		}
		return url;
	}

}
