/*
 * Displays one notice as a web page inside a WebView, using a Notice object, a URL and two flags
 * from the launching intent. onCreate reads the extras, then initView picks the top-bar title,
 * shows a progress dialog and configures the WebView. Before the load it attaches the session
 * cookie, but only when the URL points at the app's own server. Any link tapped in the page opens
 * a new instance of this activity instead of navigating in place, so each page is its own entry on
 * the back stack. The progress dialog closes when the page finishes loading or when the activity
 * is destroyed.
 */
package com.valnotix.app.basic.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.basic.model.Notice;
import com.valnotix.app.basic.ui.dialog.CustomDialog;
import com.valnotix.app.basic.ui.view.CustomListview;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.sys.SPManager;

import java.util.HashMap;

public class NoticeDetailActivity extends Activity implements View.OnClickListener{

	private ImageView topbar_left;

	/**
	 * Comes from the "noteitem" extra and is dereferenced without a null check for the attachment
	 * count and in onPageFinished, so every launching intent must carry one.
	 */
	private Notice noteItem;
	
	private String openUrl;
	private boolean fromList;
	private boolean readpage;
	private CustomListview listView;
	
	private TextView accessoryTv;
	private ImageView accessoryviewImg;
	
	private WebView webView;

	private Handler handler;

	private CustomDialog progressDialog;

	private boolean isopen = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.tfw_notice_detail_layout);
		
		noteItem = (Notice)getIntent().getSerializableExtra("noteitem");
		openUrl = getIntent().getStringExtra("openurl");
		// Defaults to true, so an intent without this extra gets the list-style title.
		fromList = getIntent().getBooleanExtra("fromList", true);
		readpage =  getIntent().getBooleanExtra("readpage", false);
		initHandler();
		initView();
	}
	
	private void initView(){
		FrameLayout fl_topbar=(FrameLayout)findViewById(R.id.tfw_notice_detail_topbar);
		
		topbar_left=(ImageView)findViewById(R.id.tfw_contacts_topbar_iv_left);
		topbar_left.setOnClickListener(this);
		TextView topbar_center=(TextView)findViewById(R.id.tfw_contacts_topbar_ll_center);
		// fromList takes priority over readpage; when both are false the whole top bar is hidden,
		// which is the case for ordinary links opened from inside a page.
		if(fromList)
			topbar_center.setText("公告详情");
		else if(readpage)
			topbar_center.setText("已读/未读");
		else
			fl_topbar.setVisibility(View.GONE);
			
		ImageView topbar_right = (ImageView)findViewById(R.id.tfw_contacts_topbar_tv_right);
		topbar_right.setVisibility(View.GONE);
		
		// The dialog is shown before loading starts; onPageFinished and onDestroy both dismiss it.
		showProgressDialog();
		
		webView = (WebView) findViewById(R.id.tfw_notice_detail_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int progress) {
				setProgress(progress*1000);
			}
		});
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// every link opens in a new detail page instead of this WebView
				Notice noteitem = new Notice();
				Intent i = new Intent(NoticeDetailActivity.this,NoticeDetailActivity.class);
				// A URL containing "/app/bbs/" opens with readpage true and gets the read/unread
				// title; any other link opens with no top bar, because fromList is set to false
				// below.
				if (url.contains("/app/bbs/")) {
					i.putExtra("readpage", true);
				}else{
					i.putExtra("readpage", false);
				}
				// The new page receives a blank Notice, so its attachment count shows whatever a
				// fresh Notice holds.
				i.putExtra("noteitem",noteitem);
				i.putExtra("openurl", url);
				i.putExtra("fromList", false);
				startActivity(i);
				// Returning true stops the WebView from loading the URL itself, so this page stays
				// on its current content.
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissProgressDialog();
				if(!noteItem.status){
				}
			}
		});
		HashMap<String, String> headers = new HashMap<String, String>();
		String converturl = openUrl;
		// The cookie must be stored before loadUrl, otherwise the first request would go out
		// without the session.
		synCookies(webView,converturl);
		webView.loadUrl(converturl, headers);
		
		accessoryTv = (TextView)findViewById(R.id.tfw_notice_detail_accessory);
		
		String accessory = String.format("附件%d个", noteItem.files);
		accessoryTv.setText(accessory);
		
		accessoryviewImg = (ImageView)findViewById(R.id.tfw_notice_detail_accessoryview);
		
		RelativeLayout rel_bottombar = (RelativeLayout)findViewById(R.id.tfw_notice_detail_lv);
		rel_bottombar.setVisibility(View.GONE);
	}
	
	@SuppressLint("NewApi")
	public void synCookies(WebView webView, String url){
		if (!isServerUrl(url))
			return;
		CookieManager cookieManager = CookieManager.getInstance();
		String cookie = cookieManager.getCookie(url);
		
		String sessionId = SPManager.App.getSessionId();
		
		String seesionStr = "JSESSIONID="+sessionId;
		if (cookie!=null && cookie.contains(seesionStr))
			return;
		
		cookieManager.setAcceptCookie(true);
		// ">20" is the same as API 21 and up, the level at which setAcceptThirdPartyCookies
		// exists.
		if (Build.VERSION.SDK_INT>20)
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		
		cookieManager.setCookie(url, seesionStr);
		if(Build.VERSION.SDK_INT < 21){
            CookieSyncManager.getInstance().sync();
        }
        else{
            CookieManager.getInstance().flush();
        }
	}
	private boolean isServerUrl(String url){
		if (url == null)
			return false;
		Uri target = Uri.parse(url);
		Uri server = Uri.parse(CSUrl.SERVER_ADDRESS);
		return target.getHost() != null && target.getHost().equalsIgnoreCase(server.getHost())
				&& target.getScheme() != null && target.getScheme().equalsIgnoreCase(server.getScheme())
				&& target.getPort() == server.getPort();
	}
	private void toSetReadStatus(){
		}
	
	private void initHandler(){
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
		};
	}
	
	private void toGetAccessoryList(){
	}
	
	/**
	 * Each call creates a new dialog and overwrites the previous reference.
	 */
	private void showProgressDialog(){
		progressDialog = new CustomDialog(NoticeDetailActivity.this);
		progressDialog.setMessage("");
		progressDialog.show(false);
	}
	
	private void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	private void back(){
		finish();
	}
	
	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		back();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tfw_contacts_topbar_iv_left:
			back();
			break;
		}
	
	}
}
