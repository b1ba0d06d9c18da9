/*
 * Sends the app's Volley requests through one shared queue. The POST and GET methods first strip
 * the server address and any query from the URL and check that path against the privilege list,
 * and they let a fixed set of endpoint URLs through regardless. When the check fails they show a
 * toast instead of sending. Allowed calls can show a loading dialog that is handed to the
 * callback, then queue a NormalPostRequest, which sends the stored session cookie and saves any
 * new session id from the reply. The upload methods skip the privilege check, send the bean as one
 * JSON "data" field alongside files in a MultipartRequest, and allow no retries.
 */
package com.valnotix.app.net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.valnotix.app.basic.logic.UserModelHelper;
import com.valnotix.app.bean.ResItemBean;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.dialog.LoadingDialog;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.CommonUtils;
import com.valnotix.app.utils.PrivilegeManagement;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseNetEntity {

	public static final int SHOW_DIALOG_MSG = 1; // 显示等待框

	/**
	 * Created on the first getRequestQueue call from the Context passed then, and shared by every
	 * request after that.
	 */
	private static RequestQueue mRequestQueue;
	private static DefaultHttpClient httpClient;
	private static BaseNetEntity baseNetEntity;

	private static Object netEntityLock = new Object();
	private static Object requestQueueLock = new Object();
	private static Object httpClientLock = new Object();

	// 创建单例
	public static BaseNetEntity getInstance() {

		// Checked once outside the lock to avoid locking on every call, and again inside it so two
		// threads racing here create only one instance.
		if (baseNetEntity == null) {
			synchronized (netEntityLock) {
				if (baseNetEntity == null) {
					baseNetEntity = new BaseNetEntity();
				}
			}
		}
		return baseNetEntity;

	}

	private BaseNetEntity() {
	}

	// 把bean类转换成参数
	public <T> Map<String, String> getSendData(T beanClass) {

		// A null bean yields null, not an empty map.
		if (beanClass == null) {
			return null;
		}
		Class classType = beanClass.getClass();
		Field[] fields = null;
		Map<String, String> paramsMap = null;
		try {
			paramsMap = new HashMap<String, String>();
			// Only fields declared on the bean's own class are read, so inherited fields are not
			// sent. Each field name becomes a key and its toString() the value, so a field orderId
			// holding 5 becomes "orderId" -> "5".
			fields = classType.getDeclaredFields();
			for (Field field : fields) {

				field.setAccessible(true);
				String name = field.getName();
				Object filedValue = field.get(beanClass);
				// Null fields and fields equal to the empty string are left out of the map
				// entirely.
				if (filedValue != null && !"".equals(filedValue)) {
					paramsMap.put(name, filedValue.toString());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any reflection failure discards the whole map rather than returning a partial one.
			paramsMap = null;
		}

		return paramsMap;

	}

	// isReConnect 参数未使用
	public <T> void sendPost(Context context, String Message, boolean isShowDialog, AsyncHttpResponseCallback hanlder,
			T beanClass, String url, boolean isReConnect) {

		sendPost(context, Message, isShowDialog, hanlder, beanClass, url);
	}

	/**
	 * Privilege-checked POST whose form body is the bean's non-empty fields, or no parameters when
	 * the bean is null.
	 */
	public <T> void sendPost(Context context, String Message, boolean isShowDialog, AsyncHttpResponseCallback hanlder,
			T beanClass, String url) {

		// 取到模块路径
		String ReplaceWithUrl = url.replace(CSUrl.SERVER_ADDRESS, "");
		// Reduces the URL to its module path: the server address is removed and everything from
		// the first "?" is cut off, so SERVER_ADDRESS + "order/list?page=2" is checked as
		// "order/list".
		if (ReplaceWithUrl.contains("?")) {

			int endIndex = ReplaceWithUrl.indexOf("?");
			ReplaceWithUrl = ReplaceWithUrl.substring(0, endIndex);
		}
		boolean isHasAuthority = PrivilegeManagement.getInstance().isHasAuthPage(context, ReplaceWithUrl);

		// A URL containing any of these endpoint constants anywhere in its full text is sent even
		// when the privilege check fails.
		boolean isSpecialCase = (url.contains(CSUrl.GET_NOUNCE) || url.contains(CSUrl.GET_VERFYCODE)
				|| url.contains(CSUrl.USER_LOGIN) || url.contains(CSUrl.TEMP_LOGIN) || url.contains(CSUrl.REGISTER)
				|| url.contains(CSUrl.GET_ALL_ORGZ) || url.contains(CSUrl.LOGOUT)
				|| url.contains(CSUrl.GET_PUBLIC_KEY) || url.contains(CSUrl.WEIXIN_LOGIN));

		if (isHasAuthority || isSpecialCase) {

			Map<String, String> paramsMap = null;
			if (beanClass != null) {

				paramsMap = getSendData(beanClass);
			}

			if (beanClass != null) {
				Class classType = beanClass.getClass();
				Field[] fields = null;
				try {
					Map<String, String> fieldMap = new HashMap<String, String>();
					fields = classType.getDeclaredFields();
					for (Field field : fields) {

						field.setAccessible(true);
						String name = field.getName();
						Object filedValue = field.get(beanClass);
						if (filedValue != null && !"".equals(filedValue)) {
							fieldMap.put(name, filedValue.toString());
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			try {

				if (isShowDialog) {

					// The dialog needs a usable Context; without one the request still goes out,
					// just with no dialog.
					if (CommonUtils.isValidContext(context)) {

						LoadingDialog ld = LoadingDialog.createDialog(context);

						if (Message == null) {
							ld.setMessage("正在加载数据");
						} else {
							ld.setMessage(Message);
						}
						ld.show();
						// The callback gets the only reference to the dialog; this method never
						// dismisses it.
						hanlder.setLoadingDialog(ld);
					}
				}

				RequestQueue mQueue = getRequestQueue(context);
				// The callback is the success listener and its inner MyErrorListener the error
				// listener; paramsMap may be null here.
				NormalPostRequest stringRequest = new NormalPostRequest(Request.Method.POST, url, hanlder,
						hanlder.new MyErrorListener(), paramsMap);
				mQueue.add(stringRequest);

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else

		{
			// 没有权限
			Toast.makeText(context, "抱歉，你暂无权限使用此功能", Toast.LENGTH_SHORT).show();
		}

	}
	
	
	public void sendGetParams(Context context, String Message, boolean isShowDialog, AsyncHttpResponseCallback hanlder,String url) {
		
		String ReplaceWithUrl = url.replace(CSUrl.SERVER_ADDRESS, "");
		if (ReplaceWithUrl.contains("?")) {

			int endIndex = ReplaceWithUrl.indexOf("?");
			ReplaceWithUrl = ReplaceWithUrl.substring(0, endIndex);
		}
		boolean isHasAuthority = PrivilegeManagement.getInstance().isHasAuthPage(context, ReplaceWithUrl);

		boolean isSpecialCase = (url.contains(CSUrl.GET_NOUNCE) || url.contains(CSUrl.GET_VERFYCODE)
				|| url.contains(CSUrl.USER_LOGIN) || url.contains(CSUrl.TEMP_LOGIN) || url.contains(CSUrl.REGISTER)
				|| url.contains(CSUrl.GET_ALL_ORGZ) || url.contains(CSUrl.LOGOUT)
				|| url.contains(CSUrl.GET_PUBLIC_KEY) || url.contains(CSUrl.WEIXIN_LOGIN));

		// Unlike sendPost, a GET also goes through when the user's login type is 0, whatever the
		// privilege check says.
		if (isHasAuthority || isSpecialCase || UserModelHelper.getInstance().getLoginType() == 0) {

			
			
			if (isShowDialog) {

				if (CommonUtils.isValidContext(context)) {

					LoadingDialog ld = LoadingDialog.createDialog(context);

					if (Message == null) {
						ld.setMessage("正在加载数据");
					} else {
						ld.setMessage(Message);
					}
					ld.show();
					hanlder.setLoadingDialog(ld);
				}
			}
			
			RequestQueue mQueue = getRequestQueue(context);
			// The same request class is used for GET with a null parameter map, so only the URL
			// and its query string carry data.
			NormalPostRequest stringRequest = new NormalPostRequest(Request.Method.GET , url , hanlder , hanlder.new MyErrorListener() ,null);
			mQueue.add(stringRequest);
		}else {
			// 没有权限
			Toast.makeText(context, "抱歉，你暂无权限使用此功能", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * The first caller's Context builds the queue, and Contexts passed on later calls are ignored.
	 */
	public RequestQueue getRequestQueue(Context context) {
		if (mRequestQueue == null) {
			synchronized (requestQueueLock) {
				if (mRequestQueue == null) {
					mRequestQueue = Volley.newRequestQueue(context);
				}
			}
		}
		return mRequestQueue;
	}

	public DefaultHttpClient getDefaultHttpClient() {
		if (httpClient == null) {
			synchronized (httpClientLock) {
				if (httpClient == null) {
					httpClient = new DefaultHttpClient();
				}
			}
		}
		return httpClient;
	}

	public class NormalPostRequest extends Request<JSONObject> {

		int SOCKET_TIMEOUT = 20000;
		private Response.Listener<JSONObject> mListener;
		private Map<String, String> mMap;

		public NormalPostRequest(int method, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
				Map<String, String> map) {
			super(method, url, errorListener);

			// Up to 3 retries, each growing the timeout by twice its previous value, so attempts
			// wait about 20 s, 60 s, 180 s and 540 s.
			setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIMEOUT, 3, 2f));
			mListener = listener;
			mMap = map;

		}

		/**
		 * 在请求头中附带会话Cookie
		 */
		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {

			// A fresh map holding only the session cookie, or an empty one when no session id is
			// stored.
			Map<String, String> headers = new HashMap<String, String>();
			try {

				String sessionId = SPManager.App.getSessionId();
				if (!TextUtils.isEmpty(sessionId)) {
					headers.put("Cookie", "JSESSIONID=" + sessionId);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return headers;

		}

		/**
		 * 获取到post的数据，添加到body中。
		 */
		@Override
		protected Map<String, String> getParams() throws AuthFailureError {
			// Volley form-encodes this map as the body; when it is null, as on the GET path, no
			// body is built.
			return mMap;
		}

		/**
		 * 解析之后返回object的对象，并保存返回的会话ID。
		 */
		@Override
		protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

			Response<JSONObject> msuccess = null;
			try {
				String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
				Cache.Entry resEntry = HttpHeaderParser.parseCacheHeaders(response);
				if (resEntry != null) {
					Map<String, String> resMap = resEntry.responseHeaders;
					if (resMap != null) {

						// The header is split on ";" and the value of the piece starting with
						// JSESSIONID is stored, so "JSESSIONID=abc123;Path=/" stores "abc123".
						// Splitting on "=" keeps only the text up to any further "=".
						String cookie = resMap.get("Set-Cookie");
						if (!TextUtils.isEmpty(cookie)) {
							
							String[] cookieArr = cookie.split(";");
							if(cookieArr != null && cookieArr.length > 0){
								
								for (String realCookie : cookieArr) {
									
									if (!TextUtils.isEmpty(realCookie) && realCookie.startsWith("JSESSIONID")) {
										String[] sessionArr = realCookie.split("=");
										if(sessionArr != null && sessionArr.length > 1){
											
											String sessionId = sessionArr[1];
											SPManager.App.setSessionId(sessionId);
										}
									}
								}
							}
							
						}

					}
				}

				// A body that is not a JSON object becomes a ParseError and reaches the error
				// listener instead of mListener.
				msuccess = Response.success(new JSONObject(jsonString), resEntry);
			} catch (UnsupportedEncodingException e) {
				msuccess = Response.error(new ParseError(e));
			} catch (JSONException je) {
				msuccess = Response.error(new ParseError(je));
			}
			return msuccess;
		}

		/**
		 * Called by Volley's default delivery on the main thread, only for successful parses.
		 */
		@Override
		protected void deliverResponse(JSONObject response) {

			// 如果调用成功，返回Json结果
			mListener.onResponse(response);
		}

	}

	/**
	 * Multi-file upload without a privilege check. Here a null Message gives the dialog empty text
	 * rather than the default loading text.
	 */
	public <T> void sendPostParamsFile(Context context, String Message, boolean isShowDialog,
			AsyncHttpResponseCallback hanlder, T beanClass, List<ResItemBean> fileUrlList, String url) {


		if (isShowDialog) {

			if (CommonUtils.isValidContext(context)) {

				LoadingDialog ld = LoadingDialog.createDialog(context);

				if (Message == null) {
					ld.setMessage("");
				} else {
					ld.setMessage(Message);
				}
				ld.show();
				hanlder.setLoadingDialog(ld);
			}
		}

		HashMap<String, String> paramsMap = new HashMap<String, String>();
		if (beanClass != null) {
			
			Gson gson = new Gson();
			
			paramsMap.put("data", gson.toJson(beanClass));
		}

		RequestQueue mQueue = getRequestQueue(context);
		MultipartRequest stringRequest = new MultipartRequest(url, hanlder, hanlder.new MyErrorListener(), fileUrlList,
				paramsMap);
		// 设置网络请求的时间
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000000, 0, 1.0f));
		// A 6,000,000 ms (100 minute) timeout with 0 retries lets one long upload run without ever
		// being resent.
		mQueue.add(stringRequest);

	}

	//上传单个文件，附带data参数
	public <T> void sendPostParamsOneFile(Context context, String Message, boolean isShowDialog,
			AsyncHttpResponseCallback hanlder, T beanClass, ResItemBean itemBean ,String url) {


		// Unlike sendPostParamsFile, the dialog always shows the default loading text, and Message
		// is not used.
		if (isShowDialog) {

			if (CommonUtils.isValidContext(context)) {

				LoadingDialog ld = LoadingDialog.createDialog(context);
				ld.setMessage("正在加载数据");
				ld.show();
				hanlder.setLoadingDialog(ld);
			}
		}

		HashMap<String, String> paramsMap = new HashMap<String, String>();
		if (beanClass != null) {
			
			Gson gson = new Gson();
			
			paramsMap.put("data", gson.toJson(beanClass));
		}

		RequestQueue mQueue = getRequestQueue(context);
		MultipartRequest stringRequest = new MultipartRequest(url, hanlder, hanlder.new MyErrorListener(), itemBean,
				paramsMap);
		// 设置网络请求的时间
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000000, 0, 1.0f));
		mQueue.add(stringRequest);
	}

}
