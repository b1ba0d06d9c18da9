/*
 * Uploads the locally cached capture records one at a time and keeps the
 * GatherInformationManagerActivity list, badge and circular progress up to date. onCreate loads
 * all cached records and resets the shared counters. Each start copies the record at index into a
 * fresh bean with its photo paths and posts a handler message that sends it. A success deletes the
 * cached row, while a refusal or network failure counts toward a limit of three. Either way
 * setGatherPamarmsAdapter reloads the cache into the activity, moves the progress, and then either
 * advances index or stops the service with a toast.
 */
package com.valnotix.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.valnotix.app.activity.GatherInformationManagerActivity;
import com.valnotix.app.bean.ResItemBean;
import com.valnotix.app.constant.CSUrl;
import com.valnotix.app.hx.self.bean.CaptureGatherBean;
import com.valnotix.app.hx.self.dao.CaptureGatherDao;
import com.valnotix.app.hx.self.framework.DaoManagerFactory;
import com.valnotix.app.net.AsyncHttpResponseCallback;
import com.valnotix.app.net.BaseNetEntity;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.sys.SPManager;
import com.valnotix.app.utils.NumberCircleProgressBar;

import java.util.ArrayList;
import java.util.List;

public class GatherInformationManagerService extends  Service {

	private CaptureGatherDao cDao;
	/**
	 * queryAllList is the snapshot taken in onCreate; gaptureDbList is reloaded after each record.
	 */
	private List<CaptureGatherBean> queryAllList,gaptureDbList;
	private CaptureGatherBean mCaptureBean;
    private Context mcContext;
	/**
	 * These counters are static and shared across instances; initData resets them at every
	 * onCreate.
	 */
	private static int index = 0;
	private static int failure = 0;
	private static int dbToCount = 0;
	/** Whether the record just handled was refused, so the last one ends through the failure path. */
	private boolean refused = false;

	public GatherInformationManagerService() {
		// Fetched in the constructor, so the DAO exists before onCreate calls initData.
		cDao = DaoManagerFactory.getDaoManager().getDataHelper(CaptureGatherDao.class, CaptureGatherBean.class);	
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		this.mcContext=this;
		initData();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start command enters the chain at the current index, which initData set to 0 only
		// at creation.
		getFirstToDbData();
		return super.onStartCommand(intent, flags, startId);
	}
	
	public void initData(){
		newMax = 0;
		mcount = 0;
		failure = 0;
		index = 0;
		// Records deleted during the run stay in this snapshot, which is why index, not a fresh
		// query, picks the next one.
		queryAllList = cDao.queryAllList();
		dbToCount = queryAllList.size();
	}
	public void getFirstToDbData(){
		// Cleared so the previous record's photos are not sent with this one.
		if(resItemList != null && resItemList.size()>0){
			resItemList.clear();
		}
		if(resItemStringList != null && resItemStringList.size()>0){
			resItemStringList.clear();
		}
		// Requires index < queryAllList.size(); with an empty cache, get throws.
		captureGatherBean = queryAllList.get(index);
		mCaptureBean = new CaptureGatherBean();
			mCaptureBean.setRoomId(captureGatherBean.getRoomId());
			mCaptureBean.setType(captureGatherBean.getType());
			mCaptureBean.setAvaiable(captureGatherBean.getAvaiable());
			mCaptureBean.setLocation(captureGatherBean.getLocation());
	        mCaptureBean.setLng(captureGatherBean.getLng());
	        mCaptureBean.setLat(captureGatherBean.getLat());
	        // Optional strings are copied only when non-null and non-empty, and the int fields
	        // below only when non-zero, so unset values keep the new bean's defaults.
	        if(!"".equals(captureGatherBean.getCode()) && captureGatherBean.getCode()!=null){
	        	mCaptureBean.setCode(captureGatherBean.getCode());
	        }
	        if(captureGatherBean.getDirection()!=0){
	        	mCaptureBean.setDirection(captureGatherBean.getDirection());
	        }
	        if(!"".equals(captureGatherBean.getBuildTime()) && captureGatherBean.getBuildTime()!=null){
	        	mCaptureBean.setBuildTime(captureGatherBean.getBuildTime());
	        }
	        if(captureGatherBean.getCategory()!=0){
	        	mCaptureBean.setCategory(captureGatherBean.getCategory());
	        }
	        if(captureGatherBean.getSiteType()!=0){
	        	mCaptureBean.setSiteType(captureGatherBean.getSiteType());
	        }
	        if(captureGatherBean.getStorageTime()!=0){
	        	mCaptureBean.setStorageTime(captureGatherBean.getStorageTime());
	        }
	        if(captureGatherBean.getEnvironment()!=0){
	        	mCaptureBean.setEnvironment(captureGatherBean.getEnvironment());
	        }
	        if(!"".equals(captureGatherBean.getLeader()) && captureGatherBean.getLeader()!=null){
	        	mCaptureBean.setLeader(captureGatherBean.getLeader());
	        }
	        if(!"".equals(captureGatherBean.getLeaderPhone()) && captureGatherBean.getLeaderPhone()!=null){
	        	mCaptureBean.setLeaderPhone(captureGatherBean.getLeaderPhone());
	        }
	        if(!"".equals(captureGatherBean.getVendor()) && captureGatherBean.getVendor()!=null){
	        	mCaptureBean.setVendor(captureGatherBean.getVendor());
	        }
	        if(!"".equals(captureGatherBean.getConstruction()) && captureGatherBean.getConstruction()!=null){
	        	mCaptureBean.setConstruction(captureGatherBean.getConstruction());
	        }
	        if(!"".equals(captureGatherBean.getAtmCode()) && captureGatherBean.getAtmCode()!=null){
	        	mCaptureBean.setAtmCode(captureGatherBean.getAtmCode());
	        }
	        if(!"".equals(captureGatherBean.getNote()) && captureGatherBean.getNote()!=null){
	        	mCaptureBean.setNote(captureGatherBean.getNote());
	        }
		// photoUrl holds comma-separated paths; "a.jpg,b.jpg" yields two Pic items.
		resItemImg = captureGatherBean.getPhotoUrl().split(",");		
		for(int i=0;i<resItemImg.length;i++){
			resItemStringList.add(resItemImg[i]);
		}
		for(int i=0;i<resItemStringList.size();i++){
			ResItemBean rsBean = new ResItemBean();
			rsBean.filePath = resItemStringList.get(i);
			rsBean.type = ResItemBean.FileTypeEnum.Pic;
			resItemList.add(rsBean);
		}
		// The send is posted rather than called directly, so when this runs inside a network
		// callback, the next upload starts from a later message.
		mhandler.sendEmptyMessage(0);
	}
	private String[] resItemImg;
	private List<ResItemBean> resItemList = new ArrayList<ResItemBean>();
	private List<String> resItemStringList = new ArrayList<String>();
	public void uploadCommitData(){
		// The limit of 3 counts failures across all records, not per record. Once it is reached,
		// nothing more is posted: the rest stay cached and the upload ends as a partial failure.
		if(failure < 3){
			 BaseNetEntity.getInstance().sendPostParamsFile(GatherInformationManagerService.this, "", false, new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
		        	@Override
					public void onSuccess(BaseNetBean bean) {
		        		// Only a code of 0 counts as success and leads to deletion.
		        		if(bean.getCode()==0){
		        			setGatherParamsNextData();
		        		}
					}
		        	@Override
					public void onResponeFailure(BaseNetBean baseBean) {
						super.onResponeFailure(baseBean);
						failure = failure +1;
						refused = true;
						// The refused record stays cached; moving on starts the next one's upload.
						setGatherPamarmsAdapter();
						GatherInformationManagerActivity.mPopAdapter.notifyDataSetChanged();
					}
		        	@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						// A record that cannot be sent is handled like a refused one.
						failure = failure +1;
						refused = true;
						setGatherPamarmsAdapter();
						GatherInformationManagerActivity.mPopAdapter.notifyDataSetChanged();
					}
		        }, mCaptureBean,resItemList,CSUrl.CAPTURE_COMMIT);			
		}else{
			stopSelf();
			GatherInformationManagerActivity.uploadFl.setVisibility(View.GONE);
			Toast.makeText(mcContext, "部分记录上传失败!", Toast.LENGTH_SHORT).show();
		}
	}
	public void setGatherParamsNextData(){
		// getFirstToDbData leaves the uuid out, so it is taken from the source record here before
		// the delete.
		mCaptureBean.setUuid(captureGatherBean.getUuid());
		// Cleared on success, so a refusal earlier in the run does not change the closing toast.
		refused = false;
		 try {
		        	cDao.deletePerson(mCaptureBean);
		        } catch (Exception e) {
		        	e.printStackTrace();
		        }
		        setGatherPamarmsAdapter();
	}
	private int newMax = 0;
	private int mcount = 0;
	public void setGatherPamarmsAdapter(){
		 // Without the activity adapter nothing below runs, so index stays where it is and no
		 // further record is sent.
		 if(GatherInformationManagerActivity.mPopAdapter != null){
		        if(GatherInformationManagerActivity.gaptureSaveToDbList!=null && GatherInformationManagerActivity.gaptureSaveToDbList.size()>0 ){
		        	GatherInformationManagerActivity.gaptureSaveToDbList.clear();
		        }
				 CaptureGatherBean cBean = new CaptureGatherBean();
				 cBean.setUid(SPManager.Profile.getUid());
				 gaptureDbList = cDao.getAllItems(0, 10, cBean);
				 GatherInformationManagerActivity.gaptureSaveToDbList.addAll(gaptureDbList);
				 if(gaptureDbList !=null && gaptureDbList.size()>0){
					 GatherInformationManagerActivity.showHcCountSize(gaptureDbList);
				 }else{
					 GatherInformationManagerActivity.badgeHcTxv.setText(" 0");
				 }
				 // With 3 records all accepted, the cache shrinks to 2 and then 1, giving progress
				 // 1/3 and 2/3; then it is empty, so 1000 is passed against a max of 3.
				 if(gaptureDbList.size()==0){
			           mcount = 1000;
					   startTimeProgroess(mcount,dbToCount);
				   }else{
					   newMax ++;
					   startTimeProgroess(newMax,dbToCount);
				   }
				 // True when the record just handled was the last in the snapshot, e.g. with 3
				 // records the chain stops after index 2.
				 if(dbToCount<=index+1){
					 stopSelf();
	        		 GatherInformationManagerActivity.uploadFl.setVisibility(View.GONE);
	        		 Toast.makeText(mcContext, refused ? "部分记录上传失败!" : "上传成功!", Toast.LENGTH_SHORT).show();
	        		 GatherInformationManagerActivity.mPopAdapter.notifyDataSetChanged();
	        	 }else{
	        		 index = index + 1;
	        		 mCaptureBean = null;
	        		 getFirstToDbData();
	        	 }
		 }
	}
	private boolean isFinish = false;
	public void startTimeProgroess(int count,int max){
		GatherInformationManagerActivity.uploadTxv.setVisibility(View.GONE);
		GatherInformationManagerActivity.uploadImg.setProgressTextVisibility(NumberCircleProgressBar.ProgressTextVisibility.Visible);
		if(!isFinish){
			GatherInformationManagerActivity.uploadImg.setMax(max);
			// The progress is set to count (the records sent so far), and setMax runs on every call.
			GatherInformationManagerActivity.uploadImg.setProgress(count);
			if(GatherInformationManagerActivity.uploadImg.isFinished()){
				isFinish = false;
			}
		}
	}
	/**
	 * The source record at index, kept so setGatherParamsNextData can read its uuid.
	 */
	CaptureGatherBean captureGatherBean = null;
	/**
	 * Built without a Looper argument, so it runs on the thread that constructed the service; only
	 * what 0 is handled.
	 */
	final Handler mhandler = new Handler(){
		 public void handleMessage(Message msg) {
		        switch (msg.what) {
		            case 0:
		            	  uploadCommitData();
		                break;
		        }
		    };
	};
}
