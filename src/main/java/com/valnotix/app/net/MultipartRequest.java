/*
 * Builds a multipart/form-data POST whose parts are all fixed when the request is constructed.
 * Files come from ResItemBean entries, with pictures passed through BitmapUtil.getZoomPicFile, and
 * each parameter follows as a UTF-8 text part. Volley takes both the content type and the body
 * from that one entity, and the reply is parsed into a JSONObject. On successful delivery a
 * background thread clears temporary pictures before the result goes to the callback.
 */
package com.valnotix.app.net;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.valnotix.app.bean.ResItemBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带文件上传的请求
 */
public class MultipartRequest extends Request<JSONObject> {
    
    /** 请求体 */
    private MultipartEntity entity = new MultipartEntity();
    
    /** 将需要上传的文件放入集合 */
    private List<File> mFileParts = new ArrayList<File>();
    
    private String mFilePartName;
    
    /** 响应监听的回调 */
    private final Response.Listener<JSONObject> mListener;
    
    /** 参数集合 */
    private Map<String, String> mParams;
    
    private String filePath;
    private ResItemBean itemBean;
    /**
     * itemBean is read at once in buildtEntity, so a null one throws during construction.
     */
    public MultipartRequest(String url, AsyncHttpResponseCallback hanlder, AsyncHttpResponseCallback.MyErrorListener errorListener, ResItemBean itemBean, Map<String, String> params){
    	
    	super(Method.POST, url, errorListener);
    	
    	this.mListener = hanlder;
    	// mParams must be set before buildtEntity runs, because the entity is built only once,
    	// here, and later changes are not seen.
    	this.mParams = params;
    	this.itemBean = itemBean;
    	buildtEntity();
    }

    
    /**
     * 创建一个新的MultipartRequest实例
     * @param url          将要连接的服务器地址
     * @param hanlder      监听的回调
     * @param errorListener
     * @param resItemList  要上传的文件
     * @param params       传到服务器的参数
     */
    public MultipartRequest(String url, AsyncHttpResponseCallback hanlder, AsyncHttpResponseCallback.MyErrorListener errorListener,List<ResItemBean> resItemList,
    		Map<String, String> params) {
        super(Method.POST, url, errorListener);
        
        mListener = hanlder;
        // Both mFileParts and mParams are filled before buildMultipartEntity, which reads both.
        setFiles(resItemList);
        mParams = params;
        buildMultipartEntity();
    }
    
    
    private void buildtEntity(){
    	
    		File file = null;
			if (ResItemBean.FileTypeEnum.Pic == itemBean.type) {
				file = BitmapUtil.getZoomPicFile(itemBean.filePath);
			} else {
				file = new File(itemBean.filePath);
			}
    		FileBody fileBody = new FileBody(file);
    		// The single file always goes under the part name "images".
    		this.entity.addPart("images", fileBody);
    	
    	 try {
             if (mParams != null && mParams.size() > 0) {
                 for (Map.Entry<String, String> entry : mParams.entrySet()) {
                	   
                     entity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
                 }
             }
         } catch (UnsupportedEncodingException e) {
             VolleyLog.e("UnsupportedEncodingException");
         }
    }
    
    /**
     * 填充传入的文件
     * @param resItemList 要上传的文件集合
     */
    private void setFiles(List<ResItemBean> resItemList) {
        
        // A null or empty list adds no file parts, so only the parameters are sent.
        if (resItemList == null || resItemList.size() == 0) {
            return;
        }
        
        for (int i = 0 ; i < resItemList.size() ; i++ ) {
        	
        	ResItemBean resItem = resItemList.get(i);
        	
        	File file = null;
			if (ResItemBean.FileTypeEnum.Pic == resItem.type) {
				file = BitmapUtil.getZoomPicFile(resItem.filePath);
			} else {
				file = new File(resItem.filePath);
			}
        	
            mFileParts.add(file);
        }
    }
    

    private void buildMultipartEntity() {
        
        // 添加文件
        if (mFileParts != null && mFileParts.size() > 0) {
            int i = 0;
            for (File file : mFileParts) {
                
            	FileBody fileBody = new FileBody(file);
                // Parts are named by list position, file_0, file_1 and so on, so the server can
                // tell them apart in the given order.
                entity.addPart("file_" + i++, fileBody);
            }

            long length = entity.getContentLength();
            Log.i("------", mFileParts.size() + "个，长度：" + length);
           
        }
        
        try {
            if (mParams != null && mParams.size() > 0) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                	   
                    // Each parameter becomes its own text part; from the upload methods this is
                    // only the JSON "data" field.
                    entity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
                }
            }
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
    }
    
    @Override
    public String getBodyContentType() {
        // The value includes the boundary the entity generated, which has to match the body
        // getBody writes.
        return entity.getContentType().getValue();
    }
    
    @Override
    public byte[] getBody() throws AuthFailureError {
        // The whole body, file contents included, is held in memory. If writing fails, the
        // request fails and no body is sent.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity.writeTo(bos);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
            // Wrapped as AuthFailureError because that is the only checked type getBody may throw.
            throw new AuthFailureError("IOException writing to ByteArrayOutputStream", e);
        }
        return bos.toByteArray();
    }

    /**
     * 返回JSONObject响应
     */
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        
        Response<JSONObject> msuccess = null;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Unlike NormalPostRequest, any Set-Cookie in an upload reply is not saved.
            msuccess = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            msuccess = Response.error(new ParseError(e));
        } catch (JSONException je) {
            msuccess = Response.error(new ParseError(je));
        }
        return msuccess;
    }
    
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        
        VolleyLog.d("getHeaders");
        
        Map<String, String> headers = super.getHeaders();
        // The cookie is added only when the inherited headers are empty, and unlike
        // NormalPostRequest it is added without checking that a session id is stored.
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();

            String sessionId = SPManager.App.getSessionId();
			headers.put("Cookie", "JSESSIONID=" + sessionId);
        }
        return headers;
    }
    
    /**
     * 数据返回主线程
     */
    @Override
    protected void deliverResponse(JSONObject response) {
    	//delete local temp pic
        new Thread(new Runnable(){
			@Override
			public void run() {
				// Runs on its own thread so the callback is not held up, and it starts before
				// onResponse, so the temporary files may already be gone while the callback runs.
				BitmapUtil.deleteTempDic();
			}
        }).start();

        mListener.onResponse(response);
    }
}
