/*
 * Blocking HTTP helpers that all send their requests through the client from BaseNetEntity, each
 * carrying the stored session id as a JSESSIONID cookie. On status 200 they return the body, or
 * for downloads the content stream. Any other status has its entity consumed so the connection
 * goes back to the client, yields null, and on 302 also logs the user out. Callers must therefore
 * treat null as failure and must not run these on the UI thread.
 */
package com.valnotix.app.carcollection;

import com.valnotix.app.MyApplication;
import com.valnotix.app.basic.logic.Auth;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.sys.SPManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.apache.james.mime4j.util.CharsetUtil;

public class HttpUtil {

	private static HttpClient init() {
		return BaseNetEntity.getInstance().getDefaultHttpClient();
	}

	/**
	 * This shuts down the connection manager of whatever client is passed in, including the one
	 * shared by every request here.
	 */
	public static void close(HttpClient httpClient) {
		if (httpClient != null) {
			ClientConnectionManager ccm = httpClient.getConnectionManager();
			ccm.shutdown();
		}
	}

	/**
	 * 请求失败重新登录
	 * 
	 */
	public static void relogin() {
		// A 302 is taken to mean the session has expired, so every request method calls this on
		// that status.
		Auth.logout(MyApplication.applicationContext);
	}

	/**
	 * GET请求
	 * 
	 * @throws Exception
	 */
	public static String getRequest(String url)
			throws Exception {

		HttpClient httpClient = init();
		HttpGet http_get = new HttpGet(url);
		String sessionId = SPManager.App.getSessionId();
		http_get.addHeader(new BasicHeader("Cookie", "JSESSIONID=" + sessionId));
		HttpResponse hp;
		String viewPage = null;
		hp = httpClient.execute(http_get);
		if (hp.getStatusLine().getStatusCode() == 200) {
			viewPage = EntityUtils.toString(hp.getEntity());
		} else {
			// 释放连接，否则共用的 client 之后的请求都会失败
			EntityUtils.consume(hp.getEntity());
			if (hp.getStatusLine().getStatusCode() == 302) {
				relogin();
			}
		}
		return viewPage;
	}

	/**
	 * POST请求
	 * 
	 * @param url
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public static String postRequest(String url, Map<String, String> params)
			throws Exception {
		HttpClient httpClient = init();
		HttpPost http_post = new HttpPost(url);
		String sessionId = SPManager.App.getSessionId();
		http_post.addHeader(new BasicHeader("Cookie", "JSESSIONID=" + sessionId));
		List<NameValuePair> pms = new ArrayList<NameValuePair>();
		Set<String> keys = params.keySet();
		for (String key : keys) {
			pms.add(new BasicNameValuePair(key, params.get(key)));
		}
		http_post.setEntity(new UrlEncodedFormEntity(pms, HTTP.UTF_8));
		String viewPage = null;
		HttpResponse hp = httpClient.execute(http_post);
		if (hp.getStatusLine().getStatusCode() == 200) {
			viewPage = EntityUtils.toString(hp.getEntity());
		} else {
			// 释放连接，否则共用的 client 之后的请求都会失败
			EntityUtils.consume(hp.getEntity());
			if (hp.getStatusLine().getStatusCode() == 302) {
				relogin();
			}
		}
		return viewPage;

	}

	/**
	 * 上传文件
	 * 
	 * @param url
	 * @param params
	 * @param picPath
	 * @return
	 * @throws Exception
	 */
	public static String postRequestFile(String url,
			Map<String, String> params, String picPath) throws Exception {
		String name = "UTF-8";
		HttpClient httpClient = init();
		httpClient.getParams().setParameter(
				CoreProtocolPNames.HTTP_CONTENT_CHARSET,
				Charset.forName(name)); // 解决中文乱码问题
		HttpPost http_post = new HttpPost(url);
		String sessionId = SPManager.App.getSessionId();
		http_post.addHeader(new BasicHeader("Cookie", "JSESSIONID=" + sessionId));
		http_post.setHeader("Charset", name);
		http_post.setHeader("contentType", "application/octet-stream;"
				+ "charset=" + name);
		String viewPage = null;
		MultipartEntity multipartEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE, null,
				CharsetUtil.getCharset(name));
		File file = null;

		FileBody filerBody = null;

		// picPath must name a readable file, since FileBody reads it only when the request is
		// written.
		System.out.println(picPath + "picPath");
		file = new File(picPath);
		filerBody = new FileBody(file);
		System.out.println(filerBody + "fffffff");
		multipartEntity.addPart("images", filerBody);

		Set<String> keys = params.keySet();
		for (String key : keys) {
			StringBody sb = new StringBody(params.get(key),
					CharsetUtil.getCharset(name));
			multipartEntity.addPart(key, sb);
		}

		http_post.setEntity(multipartEntity);
		HttpResponse hp = httpClient.execute(http_post);
		if (hp.getStatusLine().getStatusCode() == 200) {
			viewPage = EntityUtils.toString(hp.getEntity());
		} else {
			// 释放连接，否则共用的 client 之后的请求都会失败
			EntityUtils.consume(hp.getEntity());
			if (hp.getStatusLine().getStatusCode() == 302) {
				relogin();
			}
		}
		return viewPage;
	}
	
	
	/**
	 * 批量上传文件
	 * 
	 * @param url
	 * @param params
	 * @param fileList
	 * @return
	 * @throws IOException
	 */
	public static String postRequestFile(String url,
			Map<String, String> params, List<String> fileList) throws IOException {
		String name = "UTF-8";
		HttpClient httpClient = init();
		httpClient.getParams().setParameter(
				CoreProtocolPNames.HTTP_CONTENT_CHARSET,
				Charset.forName(name)); // 解决中文乱码问题
		HttpPost http_post = new HttpPost(url);
		String sessionId = SPManager.App.getSessionId();
		http_post.addHeader(new BasicHeader("Cookie", "JSESSIONID=" + sessionId));
		http_post.setHeader("Charset", name);
		http_post.setHeader("contentType", "application/octet-stream;"
				+ "charset=" + name);
		String viewPage = null;
		MultipartEntity multipartEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE, null,
				CharsetUtil.getCharset(name));
		File file = null;

		FileBody filerBody = null;
		int i=0;
		for(String filePath : fileList){
			file = new File(filePath);
			filerBody = new FileBody(file);
			multipartEntity.addPart("file_"+(i++), filerBody);
		}
		if(params!=null){
			Set<String> keys = params.keySet();
			for (String key : keys) {
				StringBody sb = new StringBody(params.get(key),
						CharsetUtil.getCharset(name));
				multipartEntity.addPart(key, sb);
			}
		}
		
		http_post.setEntity(multipartEntity);
		HttpResponse hp = httpClient.execute(http_post);
		if (hp.getStatusLine().getStatusCode() == 200) {
			viewPage = EntityUtils.toString(hp.getEntity());
		} else {
			// 释放连接，否则共用的 client 之后的请求都会失败
			EntityUtils.consume(hp.getEntity());
			if (hp.getStatusLine().getStatusCode() == 302) {
				relogin();
			}
		}
		return viewPage;
	}

	/**
	 * On success the stream holds the connection open, so the caller must read and close it before
	 * the shared client can reuse that connection.
	 */
	public static InputStream getDownFile(String url) throws Exception {
		HttpClient httpClient = init();
		HttpGet http_get = new HttpGet(url);
		String sessionId = SPManager.App.getSessionId();
		http_get.addHeader(new BasicHeader("Cookie", "JSESSIONID=" + sessionId));
		InputStream is = null;
		HttpResponse hp;
		hp = httpClient.execute(http_get);
		if (hp.getStatusLine().getStatusCode() == 200) {
			HttpEntity entity = hp.getEntity();
			is = entity.getContent();
		} else {
			// 释放连接，否则共用的 client 之后的请求都会失败
			EntityUtils.consume(hp.getEntity());
			if (hp.getStatusLine().getStatusCode() == 302) {
				relogin();
			}
		}
		return is;
	}
	
}
