/*
 * Sends a file together with a record serialized to JSON from a background task, then parses the
 * server reply and reports to the callback on the UI thread. execute takes the file path first and
 * an InformationCollectionBean second, and the bean goes out as form field data. A null reply,
 * unparsable JSON or a null parsed object calls fail with a message. Code 0 calls success with the
 * response data; any other code calls fail with code, message and description.
 */
package com.valnotix.app.carcollection;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

/**
 * 上传多媒体数据
 * 
 * 
 */
public class UploadMultiData extends
		AsyncTask<Object, String, Object> {

	private HttpRequestCallback mCallback;
	private String url;

	public UploadMultiData(String url, HttpRequestCallback mCallback) {
		this.url = url;
		this.mCallback = mCallback;

	}

	@Override
	protected Object doInBackground(Object... params) {
		String filepath = (String) params[0];
		String picStoragePath = null;
		InformationCollectionBean mBean = (InformationCollectionBean) params[1];
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("data", mBean.toJson());
		try {
			// Any exception leaves the result null, which onPostExecute reports through fail.
			picStoragePath = HttpUtil.postRequestFile(url, data, filepath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return picStoragePath;
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		Log.i("remind", "result==>"+result);
		if (result == null) {
			mCallback.fail("can not get request result. ");
			return;
		}
		CommonResponse data;
		try {
			data = JSON.parseObject((String) result, CommonResponse.class);
		} catch (Exception e) {
			Log.e("upload", "parse json to object failed. " + String.valueOf(result));
			mCallback.fail(e.getMessage());
			return;
		}
		if (data == null) {
			mCallback.fail("can not get request result. ");
			return;
		}
		if (data.getCode() == 0) {
			mCallback.success(data.getData());
		} else {
			Log.e("upload", "error code : " + data.getCode());
			mCallback.fail(data.getCode(), data.getMessage(), data.getDesc());
		}
	}

}
