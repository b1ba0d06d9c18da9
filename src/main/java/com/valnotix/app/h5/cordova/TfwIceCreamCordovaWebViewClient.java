package com.valnotix.app.h5.cordova;

import android.content.Context;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.io.IOException;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.IceCreamCordovaWebViewClient;

/**
 * The client TfwCordovaWebView uses from API 14 on: hides the loading bar when a page finishes
 * or fails, shows the page title, and serves common_mobile css/js from the local assets.
 */
public class TfwIceCreamCordovaWebViewClient extends IceCreamCordovaWebViewClient {

	private H5CordovaActivity activity;
	private ProgressBar loadProgressBar;

	public TfwIceCreamCordovaWebViewClient(CordovaInterface cordova, TfwCordovaWebView webview,
			Context context, ProgressBar loadProgressBar) {
		super(cordova, webview);
		activity = (H5CordovaActivity) cordova;
		this.loadProgressBar = loadProgressBar;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		hideProgressBar();
		activity.setTitle(view.getTitle());
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		hideProgressBar();
	}

	private void hideProgressBar() {
		if (loadProgressBar != null && loadProgressBar.getVisibility() == android.view.View.VISIBLE) {
			loadProgressBar.setVisibility(android.view.View.INVISIBLE);
		}
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
		if ((url.contains(".css") || url.contains(".js")) && url.contains("common_mobile")) {
			// 截取common_mobile开始的路径，从本地assets中加载
			String path = url.substring(url.indexOf("common_mobile"));
			Log.d("com.valnotix.cordova", "LocalPath::" + path);
			String mimeType = path.contains(".css") ? "text/css" : "text/javascript";
			try {
				return new WebResourceResponse(mimeType, "UTF-8", activity.getResources().getAssets().open(path));
			} catch (IOException e) {
				// Not shipped in the assets: load it from the network as usual.
				e.printStackTrace();
			}
		}
		return super.shouldInterceptRequest(webView, url);
	}
}
