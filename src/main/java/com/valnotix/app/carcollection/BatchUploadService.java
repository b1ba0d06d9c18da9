/*
 * Uploads cached car records one at a time on an AsyncTask owned by a lazily created singleton,
 * each posting its JSON under the key data together with its picture file. startUpload runs a task
 * unless one is running, and a finished task is replaced because an AsyncTask can execute only
 * once. Each record the server answers with code 0 is marked sent, and batches are queried again
 * until none remain. A network, parse or server failure ends the run and leaves that record for
 * the next run. After the run, the most recently supplied handler gets an empty message.
 */
package com.valnotix.app.carcollection;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.sys.SPManager;

import java.util.HashMap;
import java.util.List;

/**
 * 批量上传数据服务类
 * 
 * 
 */
public class BatchUploadService {
	private static final String TAG = "valnotix.cars.BatchUpload";
	private static BatchUploadService instance;
	private static Object lock = new Object();

	/**
	 * Replaced in startUpload once it has finished; stop acts on whichever task is current.
	 */
	private BatchUploadTask task;
	/** 上传结束后收到 what = 2 的消息(缓存页据此刷新) */
	private Handler handler;

	private BatchUploadService() {
		task = new BatchUploadTask();
	}

	public static BatchUploadService getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new BatchUploadService();
				}
			}
		}
		return instance;
	}

	/**
	 * The default branch covers PENDING, the state of a task that was built but never executed,
	 * such as the first one made in the constructor.
	 */
	public synchronized void startUpload(Context context) {
		switch (task.getStatus()) {
		case FINISHED:
			// 上次任务执行完毕，开启新任务
			task = new BatchUploadTask();
			task.execute(context);
			break;
		case RUNNING:
			break;
		default:
			task.execute(context);
			break;
		}
	}
	
	/**
	 * The handler is stored before starting, so a run that is already in progress reports to this
	 * handler when it ends.
	 */
	public synchronized void startUpload(Context context, Handler handler) {
		this.handler = handler;
		startUpload(context);
	}

	/**
	 * The flag is read only after a record is marked sent and after each batch, so an upload
	 * already in flight still completes and is marked first.
	 */
	public void stop(){
		task.stopFlag = true;
	}

	class BatchUploadTask extends AsyncTask<Object, String, Object> {
		private String url = CSUrl.SERVER_ADDRESS + "collect/cars/save";
		private DbManager db = new DbManager();
		private boolean stopFlag = false;

		@Override
		protected Object doInBackground(Object... params) {
			Log.d(TAG, "start to batch upload cars data.");
			Context context = (Context) params[0];
			int uid = SPManager.Profile.getUid();
			
			List<InformationCollectionBean> mList = db.getUpLoadDb()
					.queryCollectionCarsLastTen(context);
			Log.d(TAG, "Query local db. query size :" + mList.size());
			// The loop ends only when a query comes back empty, or when a failure or stop sets
			// stopFlag.
			while (mList.size() != 0) {
				for (InformationCollectionBean carInfo : mList) {
					FileUtils.FileState state = FileUtils.fileState(carInfo.getPicStoragePath());
					// Any state other than FState_File removes the record from the database for
					// good instead of retrying it.
					if(state != FileUtils.FileState.FState_File){
						Log.i(TAG, "Skip and remove record, file not incorrect. "+carInfo.getPicStoragePath());
						db.getUpLoadDb().deleteCarInfo(context, carInfo.getLocalId());
						continue;
					}
					// Uid 0 means unset, so the logged-in user is filled in before the JSON is
					// built; the cache keeps no organisation, so the user's is filled in too.
					if (carInfo.getUid() == 0) {
						carInfo.setUid(uid);
					}
					carInfo.setOrgId(SPManager.Profile.getOrgId());
					String sendData = carInfo.toJson();
					HashMap<String, String> postData = new HashMap<String, String>();
					postData.put("data", sendData);
					String result = null;
					try {
						result = HttpUtil.postRequestFile(url, postData, carInfo.getPicStoragePath());
					} catch (Exception e) {
						Log.e(TAG, e.getMessage());
						stopFlag = true;
						break;
					}
					CommonResponse data = null;
					try {
						data = JSON.parseObject(result, CommonResponse.class);
					} catch (Exception e) {
						Log.e(TAG, "parse json to object failed. "+result);
						stopFlag = true;
						break;
					}
					// A null body or a nonzero code stops the whole run; the record is left
					// unmarked, so it is tried again on the next run.
					if (data == null || data.getCode() != 0) {
						stopFlag = true;
						break;
					}
					// 上传成功后改变状态为已发送
					db.getUpLoadDb().updateTowerType(context, carInfo.getUuid());
					if (stopFlag) {
						Log.e(TAG, "force stop upload service.");
						break;
					}
				}
				
				if (stopFlag) {
					return null;
				}
				mList = db.getUpLoadDb().queryCollectionCarsLastTen(context);
			}
		return null;

		}

		@Override
		protected void onPostExecute(Object result) {
			if (handler != null) {
				handler.sendEmptyMessage(InformationCollectionDetailActivity.TYPE_CACHE);
			}
		}
	}

}
