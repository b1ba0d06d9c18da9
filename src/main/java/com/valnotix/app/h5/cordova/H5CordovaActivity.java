/*
 * Hosts one web page in a Cordova web view under a native title bar that the page can drive.
 * onCreate reads the URL, title and returnResult flag from the intent and turns a relative URL
 * into one on the server. It then binds the title bar and web view, runs init to set up the
 * Cordova container, and calls loadPage, which applies web settings, writes the session cookie and
 * loads the page. Title bar changes arrive as messages to mHandler, and button taps and back
 * presses go back to the page through callbackContextMenu. Results of child pages return through
 * childPageBackCallback.
 */
package com.valnotix.app.h5.cordova;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.basic.ui.view.CircleProcessDialog;
import com.valnotix.app.bean.MenuItemBean;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.dialog.MenuDialog;
import com.valnotix.app.h5.plugin.titlebar.TitleBar;
import com.valnotix.app.sys.SPManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class H5CordovaActivity extends CordovaActivity implements CordovaInterface {

    /**
     * PARAM_TITLE, PARAM_URL and PARAM_RETURN_RESULT are read from the starting intent; PARAM_DATA
     * is read from a child page's result intent.
     */
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_URL = "url";
    public static final String PARAM_RETURN_RESULT = "returnResult";
    public static final String PARAM_DATA = "data";

    /**
     * Only results with this request code are passed to childPageBackCallback in onActivityResult.
     */
    public static final int REQUEST_CODE_CHILD_PAGE = 10101001;

    public TextView titleView;
    public ImageView img_back;
    public ImageView rightImg;
    public TextView rightTV;
    public TextView tempTV;
    public View topbar;
    /**
     * Two slots for page-defined link buttons; btnList fills at most this many.
     */
    public ImageView[] linkImgs = new ImageView[2];

    public String pageUrl;
    private String title;
    public boolean needReturnResult;
    private com.valnotix.app.h5.cordova.TfwCordovaWebView webView;

    protected PopupWindow popupWindow;
    protected ProgressBar loadingProgressBar;

    /**
     * Kept-open callback that receives title bar taps and, when hasCustomBack is true, back
     * presses; while it is null, back presses fall through to normal navigation.
     */
    public CallbackContext callbackContextMenu = null;
    public CallbackContext childPageBackCallback;

    private CircleProcessDialog progressDialog;

    boolean hasCustomBack = false; //标题条是否有自定义的返回按钮

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tfw_h5_main);
        mContex = this;
        Intent intend = getIntent();
        pageUrl = intend.getStringExtra(PARAM_URL);
        title = intend.getStringExtra(PARAM_TITLE);
        String tmp = intend.getStringExtra(PARAM_RETURN_RESULT);
        // Any other value, or no extra at all, leaves needReturnResult false.
        if (tmp != null && tmp.equals("true")) {
            needReturnResult = true;
        }
        Log.d(TAG, "H5Cordova init param: " + pageUrl + ", " + title + ", " + needReturnResult);

        // Must run before loadPage, which sets cookies for pageUrl and loads it.
        dealPageUrl();

        // initView sets appView, which init reads right after, so it has to come first.
        initView();
        topbar.setVisibility(View.GONE);
        titleView.setText(title);
        topbar.setVisibility(View.VISIBLE);

        /** 加载H5页面 */
        init(webView, null, null);
        loadPage();

    }

    private void initView() {
        topbar = findViewById(R.id.h5_main_titlebar);
        img_back = (ImageView) topbar.findViewById(R.id.h5_titlebar_img_left);
        titleView = (TextView) topbar.findViewById(R.id.h5_titlebar_title_center);
        rightImg = (ImageView) topbar.findViewById(R.id.h5_titlebar_img_right);
        rightTV = (TextView) topbar.findViewById(R.id.h5_titlebar_tv_right);
        tempTV = (TextView) topbar.findViewById(R.id.h5_titlebar_tv_temp);
        linkImgs[0] = (ImageView) topbar.findViewById(R.id.h5_titlebar_img_link_first);
        linkImgs[1] = (ImageView) topbar.findViewById(R.id.h5_titlebar_img_link_second);

        // The layout's web view becomes Cordova's appView and is passed to init, so makeWebView is
        // not needed for it.
        webView = (TfwCordovaWebView) findViewById(R.id.h5_main_webview);
        appView = webView;

        loadingProgressBar = (ProgressBar) findViewById(R.id.h5_titlebar_circleProgressBar);
        // Handed over before init creates the clients, because each client takes the bar when it
        // is built.
        webView.setLoadingProgressBar(loadingProgressBar);

        img_back.setOnClickListener(new BackBtnOnclick());
    }

    /**
     * 初始化，填充语句
     *
     * @param webView
     * @param webViewClient
     * @param webChromeClient
     */
    @Override
    public void init(CordovaWebView webView, CordovaWebViewClient webViewClient, CordovaChromeClient webChromeClient) {
        Log.d(TAG, "CordovaActivity.init()");

        // Set up web container
        if (preferences.getBoolean("DisallowOverscroll", false)) {
            // Reads appView rather than the webView parameter, so appView must already be set.
            appView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        if (webView == null) {
            webView = makeWebView();
        }
        if (webViewClient == null) {
            webViewClient = makeWebViewClient(webView);
        }
        if (webChromeClient == null) {
            webChromeClient = makeChromeClient(webView);
        }

        // The view is initialised with this activity, the clients, plugin entries, whitelists and
        // preferences only while pluginManager is null, so a repeated init leaves a running view
        // as it is.
        if (appView.pluginManager == null) {
            appView.init(this, webViewClient, webChromeClient, pluginEntries, internalWhitelist, externalWhitelist, preferences);
        }

        String volumePref = preferences.getString("DefaultVolumeStream", "");
        // A DefaultVolumeStream of "media", in any letter case, makes the volume keys control the
        // music stream; other values leave the default.
        if ("media".equals(volumePref.toLowerCase(Locale.ENGLISH))) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * 加载页面
     */
    private void loadPage() {
        // Configures the WebView settings, then writes the session cookie before loading so the
        // first request can carry it.
        WebSettings webSetting = appView.getSettings();
        String _userAgent = webSetting.getUserAgentString();
        // The marker is appended only when absent, so running this again does not add it twice.
        if (!_userAgent.contains("qft.version")) {
            _userAgent += " qft.version/3.1.0";
            webSetting.setUserAgentString(_userAgent);
        }
        webSetting.setBuiltInZoomControls(false);// 是否去掉zoom控制器
        webSetting.setJavaScriptEnabled(true); // so important
        webSetting.setAllowFileAccess(true); // 允许访问文件
        webSetting.setDomStorageEnabled(true);
        webSetting.setSupportZoom(true);
        webSetting.setUseWideViewPort(true);
        // This later call turns built-in zoom controls back on; the last setting wins over the
        // false set above.
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDefaultTextEncodingName("utf-8");

        // Starts empty; loadUrl adds the User-Agent entry to it.
        HashMap<String, String> map = new HashMap<>();
        synCookies(appView, pageUrl);
        loadUrl(pageUrl, map);
    }

    /**
     * 获取当前页面
     *
     * @param url
     * @param headers
     */
    public void loadUrl(String url, HashMap<String, String> headers) {
        // Falls back to the inherited no-argument init when the view was never set up.
        if (this.appView == null) {
            init();
        }

        // If keepRunning
        this.keepRunning = this.preferences.getBoolean("KeepRunning", true);
        // keepRunning is refreshed from the KeepRunning preference, true when unset, on every
        // load. The fixed User-Agent entry is written into the caller's map, so that map must
        // accept puts, and it goes out as a request header with the load.
        headers.put("User-Agent", "Dalvik/2.1.0 (Linux; U; Android 5.0.2; PLK-AL10 Build/HONORPLK-AL10)");
        this.appView.loadUrl(url, headers);
    }

    /**
     * 往CookieManager中添加Session
     *
     * @param webView
     * @param url
     */
    @SuppressLint("NewApi")
    public void synCookies(WebView webView, String url) {
        // Clears every stored cookie, then sets only JSESSIONID with the saved session id, and
        // only when the URL's host matches the server, so pages on other hosts get no session
        // cookie.
        CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.getCookie(url);
        cookieManager.removeSessionCookie();
        //获取保存的sessionId
        String sessionId = SPManager.App.getSessionId();
        String seesionStr = "JSESSIONID=" + sessionId;
        //设置Cookie策略
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT > 20) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        cookieManager.removeAllCookie();
        if (url.length() >= 8) {
            // 域名
            int index = url.indexOf('/', 8);
            if (index == -1) index = url.length();
            url = url.substring(0, index);
            if (isServerUrl(url)) {
                cookieManager.setCookie(url, seesionStr);
            }
            // Before API 21 cookies are synced through CookieSyncManager; later versions flush
            // CookieManager to persist the change.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        }
    }

    /**
     * Compares hosts without regard to letter case; if either host cannot be parsed, the URL
     * counts as not the server.
     */
    private static boolean isServerUrl(String url) {
        String host = Uri.parse(url).getHost();
        String serverHost = Uri.parse(CSUrl.SERVER_ADDRESS).getHost();
        return host != null && serverHost != null && host.equalsIgnoreCase(serverHost);
    }

    /**
     * Leaves null and absolute http or https URLs as they are. Any other value is treated as a
     * path on the server: one leading slash is dropped, and the rest is joined to SERVER_ADDRESS.
     */
    private void dealPageUrl() {
        if (pageUrl != null && !pageUrl.startsWith("http://") && !pageUrl.startsWith("https://")) {
            if (pageUrl.charAt(0) == '/') {
                pageUrl = CSUrl.SERVER_ADDRESS + pageUrl.substring(1);
            } else {
                pageUrl = CSUrl.SERVER_ADDRESS + pageUrl;
            }
        }
    }

    /**
     * Hands a title bar tap or back press to the page's callback, which stays for the next one.
     */
    void sendMenuResult(JSONObject args) {
        PluginResult result = new PluginResult(PluginResult.Status.OK, args);
        result.setKeepCallback(true);
        callbackContextMenu.sendPluginResult(result);
    }

    /**
     * Resolves a link against pageUrl in three ways. A path that starts with a slash and is longer
     * than one character keeps pageUrl's scheme and host. An http or https URL is used unchanged.
     * Anything else replaces the part after pageUrl's last slash, so c.html against a page ending
     * in /a/b.html gives a URL ending in /a/c.html.
     */
    public String getLinkUrl(String requestUrl) {
        String realUrl;
        if (requestUrl.length() > 1 && requestUrl.charAt(0) == '/') {
            // 跳过 "http://" 或 "https://" 后查找主机名结束位置
            int idx = pageUrl.indexOf('/', 8);
            if (idx == -1) idx = pageUrl.length();
            realUrl = pageUrl.substring(0, idx) + requestUrl;
        } else if (requestUrl.startsWith("http://") || requestUrl.startsWith("https://")) {
            realUrl = requestUrl;
        } else {
            int idx = pageUrl.lastIndexOf('/');
            realUrl = pageUrl.substring(0, idx + 1) + requestUrl;
        }
        return realUrl;
    }

    /**
     * Empty or null titles are ignored, so a blank title from the chrome client cannot clear the
     * bar.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        this.title = title;
        titleView.setText(this.title);
    }

    @Override
    protected CordovaWebView makeWebView() {
        return new TfwCordovaWebView(this);
    }

    protected CordovaChromeClient makeChromeClient(TfwCordovaWebView appView) {
        return appView.makeWebChromeClient(this);
    }

    protected CordovaWebViewClient makeWebViewClient(TfwCordovaWebView appView) {
        return appView.makeWebViewClient(this);
    }

    /**
     * Built with the looper of the thread that creates the activity, so title bar views can be
     * touched here. Message 7 carries a JSON string under "params". A JSONException stops the
     * update where it happened and is swallowed, so earlier changes from that message remain.
     */
    public Handler mHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 7:// 更新标题条

                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        try {
                        String params = bundle.getString("params");
                        JSONObject json = new JSONObject(params);
                        if (json.has("hasCustomBack")) {
                            hasCustomBack = json.getBoolean("hasCustomBack");
                        }
                        // title
                        if (json.has("title")) {
                            String title = json.getString("title");
                            if(!TextUtils.isEmpty(title)) {
                                titleView.setText(title);
                                topbar.setVisibility(View.VISIBLE);
                            }
                        }
                        // All right-hand controls are hidden first, so each message replaces the
                        // previous set instead of adding to it; a message with neither list leaves
                        // them all hidden.
                        rightImg.setVisibility(View.GONE);
                        rightTV.setVisibility(View.GONE);
                        linkImgs[0].setVisibility(View.GONE);
                        linkImgs[1].setVisibility(View.GONE);

                        //one button and many btn
                        if (json.has("btnList")) {
                                btnList(json);
                            }
                        if (json.has("menuList")) {
                            menuList(json);
                        }
                        }catch(JSONException e){

                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Shows up to two icon buttons; entries past the second are ignored. cls picks the icon
        // through TitleBar.icons, and an unknown cls keeps the current image. A visible value of
        // "0" hides the button, and clickAble must be exactly "true" for the button to stay
        // clickable. A tap sends the entry's id as position, or its index when the id is empty. An
        // entry without id throws and ends the update.
        public void btnList(JSONObject json) throws JSONException {
            JSONArray linkBtns = json.getJSONArray("btnList");
            if (linkBtns.length() > 0) {
                topbar.setVisibility(View.VISIBLE);
            }
            for (int i=0; i< linkBtns.length() && i<2; i++) {
                JSONObject linkBtn = linkBtns.getJSONObject(i);
                if (linkBtn.has("cls")) {
                    String cls = linkBtn.getString("cls");
                    Integer id = TitleBar.icons.get(cls);
                    if (id != null) {
                        linkImgs[i].setImageDrawable(getResources().getDrawable(id));
                    }
                }
                int visible = View.VISIBLE;
                if (linkBtn.has("visible") &&
                        linkBtn.getString("visible").equals("0")) {
                    visible = View.GONE;
                }
                linkImgs[i].setVisibility(visible);
                final JSONObject args = new JSONObject();
                String id = linkBtn.getString("id");
                if (TextUtils.isEmpty(id)) {
                    args.put("position", String.valueOf(i));
                }
                else {
                    args.put("position", id);
                }
                linkImgs[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendMenuResult(args);
                    }
                });

                if (linkBtn.has("clickAble")) {
                    String clickAble = linkBtn.getString("clickAble");
                    linkImgs[i].setClickable(clickAble.equals("true"));
                }
            }
        }

        // A single entry becomes the text button on the right and reports position "0" when its id
        // is empty. More than one entry shows the right image, which opens a MenuDialog listing
        // each menuName. items and args are filled in the same order, so the position the dialog
        // reports picks the matching id.
        public void menuList(JSONObject json) throws JSONException {
            JSONArray menuList = json.getJSONArray("menuList");

            if (null != menuList && menuList.length() > 0) {
                topbar.setVisibility(View.VISIBLE);
                if (menuList.length() == 1) {
                    rightTV.setVisibility(View.VISIBLE);

                    JSONObject menu = menuList.getJSONObject(0);
                    if (menu.has("menuName")) {
                        String menuName = menu.getString("menuName");
                        rightTV.setText(menuName);
                    }

                    if (menu.has("menuColor")) {
                        String menuColor = menu.getString("menuColor");
                        // menuColor must be a string Color.parseColor accepts, such as "#FF0000".
                        // Otherwise the text keeps its current color.
                        try {
                            rightTV.setTextColor(Color.parseColor(menuColor));
                        } catch (IllegalArgumentException e) {
                        }
                    }
                    final JSONObject args = new JSONObject();
                    String id = menu.getString("id");
                    if (TextUtils.isEmpty(id)) {
                        args.put("position", "0");
                    }
                    else {
                        args.put("position", id);
                    }
                    rightTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendMenuResult(args);
                        }
                    });

                    if (menu.has("clickAble")) {
                        String clickAble = menu.getString("clickAble");
                        rightTV.setClickable(clickAble.equals("true"));
                    }
                } else if (menuList.length() > 1) {
                    rightImg.setVisibility(View.VISIBLE);
                    final List<MenuItemBean> items = new ArrayList<MenuItemBean>();
                    final List<JSONObject> args = new ArrayList<JSONObject>();
                    for (int i = 0; i < menuList.length(); i++) {
                        items.add(new MenuItemBean(0, menuList.getJSONObject(i).getString("menuName")));
                        args.add(new JSONObject().put("position", menuList.getJSONObject(i).getString("id")));
                    }
                    rightImg.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            new MenuDialog(H5CordovaActivity.this, new MenuDialog.OnMenuDialogListener() {
                                @Override
                                public void onClickItem(MenuItemBean item, int position) {
                                    sendMenuResult(args.get(position));
                                }

                                @Override
                                public void onCancle() {
                                }
                            }, items).show();
                        }
                    });
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The page gets code as the result code and data as the child's data extra, or an empty
        // string when the intent or the extra is missing.
        if (requestCode == REQUEST_CODE_CHILD_PAGE && childPageBackCallback != null) {
            String data = "";
            if (intent != null) {
                data = intent.getStringExtra(PARAM_DATA);
                if (data == null) {
                    data = "";
                }
            }
            try {
                childPageBackCallback.success(new JSONObject()
                .put("code", resultCode)
                .put("data", data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // With a custom back and a menu callback, the back key is reported to the page as position
        // -1 and false is returned. Otherwise a real key event goes to CordovaActivity, and a null
        // event steps back in web history, or closes the activity when there is no history.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasCustomBack && callbackContextMenu != null) {
                //按返回键拦截,直接告知js
                 try {
                    sendMenuResult(new JSONObject().put("position", -1));
                } catch (JSONException e) {
                 }
                result = false;
            } else {
                if (event != null) {
                    result = super.onKeyUp(keyCode, event);
                } else {
                    if (!webView.backHistory()) {
                        finish();
                    }
                }
            }
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    private Context mContex;

    /**
     * Follows the same rule as the back key: the press is reported to the page as position -1 when
     * the page handles back itself, otherwise it steps back in web history and finishes when there
     * is none.
     */
    private void onClickBack() {
        if (hasCustomBack && callbackContextMenu != null) {
            //按返回键拦截,直接告知js
             try {
                sendMenuResult(new JSONObject().put("position", -1));

            } catch (JSONException e) {
             }
        } else {

            if(!webView.backHistory()) {
                finish();
            }

        }
    }

    /**
     * Reacts only to the title bar's left image.
     */
    class BackBtnOnclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.h5_titlebar_img_left:
                    onClickBack();
                    break;
                default:
                    break;
            }
        }
    }


}
