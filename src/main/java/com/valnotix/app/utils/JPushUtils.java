/*
 * Registers the device's push alias and tags, and logs each result through a shared callback. It
 * also gives alert feedback: vibration and sounds run on new background threads and first check
 * the stored IS_VIBRATE and IS_SOUND switches, both on by default. Sounds come from a choice list
 * built once during static initialization: entry 0 is "无" with id 0, which plays nothing, and
 * entries 1 to 10 hold the raw resources in rawList order. So SOUND_ID (default 1) selects the
 * first ringtone, and entry 10 is the alarm sound. Each playback builds a new SoundPool and
 * releases the previous one.
 */
package com.valnotix.app.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.valnotix.app.MyApplication;
import com.valnotix.app.R;
import com.valnotix.app.bean.SoundSelecBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class JPushUtils {
	private static String TAG=JPushUtils.class.getName();
	/**
	 * Initialized before SoundSelecBeanList, which reads rawList directly by index. At this point
	 * the field is still null, so getRawList creates the list and fills it.
	 */
	public static List<Integer> rawList= getRawList();
	public static List<SoundSelecBean> SoundSelecBeanList = getSoundSelecBeanList();
	/**
	 * 设置别名
	 */
	public static void setAlias(String alias){
	      // An empty or null alias is skipped without any log.
	      if (!TextUtils.isEmpty(alias)) 
	      	JPushInterface.setAlias(MyApplication.getInstance(), alias,new MyTagAliasCallback("别名"));
	}
	
	/**
	 * 设置标签
	 */
	public static void setTag(Context mcontext,Set<String> tags) {
    	JPushInterface.setTags(mcontext, tags,new MyTagAliasCallback("标签"));
    	Log.i(TAG, "设置标签---------------");
		// This loop throws NullPointerException on a null set.
		for (String tag : tags) {
			Log.i(TAG, "设置标签---"+tag);
		}
    	
	}
	
	/**
	 * 设置标签和别名
	 */
	public static void setAliasAndTags(Context mcontext,String alias,Set<String> tags) {
		JPushInterface.setAliasAndTags(mcontext,alias,tags,new MyTagAliasCallback("标签和别名"));
    	Log.i(TAG, "设置别名---"+alias);
    	Log.i(TAG, "设置标签---------------");
    	for (String tag : tags) {
			Log.i(TAG, "设置标签---"+tag);
		}
	}
	
	public static class MyTagAliasCallback implements TagAliasCallback{
		/**
		 * Label put into each log message so alias, tag and combined results can be told apart.
		 */
		private String typeTag ="";
		
		public MyTagAliasCallback(String typeTag){
			this.typeTag =typeTag;
		}

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			 // Code 0 logs success and 6002 logs failure, both at info level; every other code is
			 // logged at error level with its number.
			 switch (code) {
	            case 0:
	            	String logs = "设置"+typeTag+"成功";
	            	Log.i(TAG,logs);
	            	break;
	            case 6002:
	            	String logs2 = "设置"+typeTag+"失败";
	            	Log.i(TAG,logs2);
	            	break;
	            default:
	            	String logs3 = "Failed with errorCode = " + code;
	            	Log.e(TAG, logs3);
	        }
		}
		
	}
	
	
	   public static void vibrator(final Context mContext){
		   new Thread() {
		     	@Override
		     	public void run() {
		     		// The preference is read on the new thread, so vibrator returns at once.
		     		boolean isVib = (Boolean) SPUtils.get("IS_VIBRATE",true);
					if(isVib){
		     		   startVibrator(mContext);
		     		   }
		   		}}.start();
		}
	   public static void startVibrator(Context mContext){
			Vibrator vibrator = (Vibrator) mContext.getSystemService(mContext.VIBRATOR_SERVICE);
		   	 // Vibrates for 500 milliseconds.
		   	 vibrator.vibrate(500); 
		}
	   
	   
	   public static void play(final Context mContext){
		   new Thread() {
		     	@Override
		     	public void run() {
		     		boolean isSound = (Boolean) SPUtils.get("IS_SOUND",true);
					if(isSound){
						playSound(mContext);
		     		   }
		   		}}.start();
		}
	   
	   public static void playAlarm(final Context mContext){
		   new Thread() {
		     	@Override
		     	public void run() {
		     		boolean isSound = (Boolean) SPUtils.get("IS_SOUND",true);
					if(isSound){
						playAlarmSound(mContext);
						
		     		   }
		   		}}.start();
		}
	   
	   public static void playAlarmSound(Context mContext){
			
		   // Starts a thread of its own, so a call through playAlarm starts two threads before the
		   // sound is loaded.
		   new Thread() {
			   	@Override
			   	public void run() {
			   		// Index 10 is the last entry of the choice list, the alarm raw resource,
			   		// whatever SOUND_ID holds.
			   		playSound(mContext,getSoundSelecBeanList().get(10).id);
				}}.start();
	   
		}

	public static void playSound(Context mContext) {
		new Thread() {
			@Override
			public void run() {
				playSound(mContext, getRawId());
			}
		}.start();

	}

   private static SoundPool lastPool;

   /**
    * Builds a new pool on every call and releases the one from the previous call. Id 0 plays
    * nothing. The sound plays once, only after loading completes, because play needs a loaded
    * sample id.
    */
   public static void playSound(Context mContext,int rawId){
	   if (rawId == 0) {
		   return;
	   }
	   SoundPool sp;
	   // Callers run on separate threads, so the lock makes releasing the old pool and storing the
	   // new one a single step.
	   synchronized (JPushUtils.class) {
		   if (lastPool != null) {
			   lastPool.release();
		   }
		   sp = new SoundPool(10,AudioManager.STREAM_MUSIC,0);//第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
		   lastPool = sp;
	   }
	   sp.load(mContext,rawId, 1);//第一个参数Context,第二个资源Id，第三个优先级
	   sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
		   @Override
		   public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
			    soundPool.play(sampleId,1, 1, 0, 0, 1);//第一个参数id，即传入池中的顺序，第二个和第三个为左右声道，第四个参数为优先级，第五个是否循环播放，0不循环，-1循环
		     }
	   });
   }


	public static int getRawId() {
		// SOUND_ID is an index into the choice list, not a resource id. 0 maps to id 0 and so to
		// silence, and an index above 10 throws IndexOutOfBoundsException.
		int id = (Integer) SPUtils.get("SOUND_ID", 1);
		return getSoundSelecBeanList().get(id).id;
	}
	public static List<Integer> getRawList(){
	   	if(rawList==null){
	   		rawList = new ArrayList<Integer>();
	   	}
		// The size check keeps repeated calls from appending the ten resources again.
		if(rawList.size()==0){
			rawList.add(R.raw.aaa);
			rawList.add(R.raw.bbeating);
			rawList.add(R.raw.cchocolate);
			rawList.add(R.raw.ccleverer);
			rawList.add(R.raw.ddoorbell);
			rawList.add(R.raw.rripples);
			rawList.add(R.raw.rwj);
			rawList.add(R.raw.sspining);
			rawList.add(R.raw.ttriumph);
			rawList.add(R.raw.alarm);
		}
		return rawList;
	}
	public static List<SoundSelecBean> getSoundSelecBeanList(){
		if(SoundSelecBeanList==null){
			SoundSelecBeanList = new ArrayList<SoundSelecBean>();
			// Index 0 is the silent choice and ringtone labels count from 1, so rawList.get(i)
			// becomes "铃声"+(i+1) at index i+1.
			SoundSelecBeanList.add(new SoundSelecBean("无",0));
			for (int i = 0; i < getRawList().size(); i++) {
				SoundSelecBeanList.add(new SoundSelecBean("铃声"+(i+1),rawList.get(i)));
			}
		}
		return SoundSelecBeanList;
	}
}
