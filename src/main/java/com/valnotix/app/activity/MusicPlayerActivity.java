/*
 * Plays an audio clip whose address comes in the "url" intent extra, through Player, which drives
 * a seek bar and a time label. A button toggles play and pause based on playStuats, which
 * MyPlayLitener updates from Player callbacks. An optional download path runs FileDownloader on a
 * background thread, posts progress to UIHandler on the main thread, and on completion records the
 * local file path in SharedPreferences. getFileStauts reads that record back. play3 streams a URL
 * directly with a standalone MediaPlayer.
 */
package com.valnotix.app.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotix.app.MyApplication;
import com.valnotix.app.R;
import com.valnotix.app.constant.Constant;
import com.valnotix.app.dialog.LoadingDialog;
import com.valnotix.app.dowload.DownloadProgressListener;
import com.valnotix.app.dowload.FileDownloader;
import com.valnotix.app.utils.CommonUtils;
import com.valnotix.app.utils.Player;

import java.io.File;
import java.io.IOException;

/**
 * 音乐播放
 */
public class MusicPlayerActivity extends BaseActivity {
	private TextView  timeTv;
	private SeekBar musicSk;
	private Player player;
	private ImageView  playIv;
	private  DownloadTask task;
	private String  localFileName="";
	/**
	 * Divisor for progress percentages; it holds 100 until run stores the real length reported by
	 * the downloader.
	 */
	private int  fileSize=100;
	private boolean  isFinish=false;;
	private LoadingDialog  dialog=null;
	private String url;
	/**
	 * Status codes for playStuats; the screen starts in the stopped state.
	 */
	private  int playing=3;
	private int  stoping=4;
	private boolean  isNeedPaly=true;
	private int  playStuats=stoping;
	@Override
	protected void initView() {
		setContentView(R.layout.music_player_layout);
		timeTv=(TextView)findViewById(R.id.tv_time);
		musicSk=(SeekBar)findViewById(R.id.music_progress);
		playIv=(ImageView)findViewById(R.id.iv_play);
		player=new Player(musicSk, timeTv, new MyPlayLitener());
		
		url=getIntent().getStringExtra("url");
		if(url!=null&&!"".equals(url)){
			// The local path is the audio directory plus the file name taken from the URL; it also
			// serves as the SharedPreferences key.
			localFileName=Constant.AudioDic+"/"+CommonUtils.getFileName(url);
			File  file=new File(localFileName);
			Log.i("localFileName", localFileName);
		}
		
	}

	@Override
	protected void initData() {
        
	}
	public void  onPlayOrPause(View view){
		
		// Decides from the last status reported by the listener, not by asking the player.
		if(playStuats==playing){
			player.pause();
		}else{
			player.play();
		}
			
	}
	public void setPlayStatus(int stauts){
		Log.i("-----",Thread.currentThread().getName()+"--------"+stauts);
		playStuats=stauts;
		// While playing, the button shows the pause icon; in every other state it shows the play
		// icon.
		if(stauts==playing){
			playIv.setBackgroundResource(R.drawable.pause);
		}else{
			playIv.setBackgroundResource(R.drawable.play);
		}
	}
	 private void  downloadAudio(String  url) {
		  // Without a connection only a toast is shown and no download thread starts.
		  if (!CommonUtils.isNetWorkConnected(this)) {
	        	Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
	        } else {
	        	 File savDir = new File(Constant.AudioDic);
	        	 download(url, savDir);
	        }
	}
	 private void download(String path, File savDir) {
	        task = new DownloadTask(path, savDir);
	        // The download runs off the main thread; its results reach the UI only through handler
	        // messages.
	        new Thread(task).start();
	 }
	 private final class DownloadTask implements Runnable {

	        private String path;
	        private File saveDir;
	        private FileDownloader loader;

	        public DownloadTask(String path, File saveDir) {
	            this.path = path;
	            this.saveDir = saveDir;
	        }

	        /**
	         * 退出下载
	         */
	        public void exit() {
	            // loader is null until run has started, so exit before then does nothing.
	            if (loader != null)
	                loader.exit();
	        }

	        DownloadProgressListener downloadProgressListener = new DownloadProgressListener() {
	            @Override
	            public void onDownloadSize(int size) {
	                // Called on the download thread with the bytes received so far, which are
	                // passed to the UI thread under the "size" key.
	                Message msg = new Message();
	                msg.what = PROCESSING;
	                msg.getData().putInt("size", size);
	                handler.sendMessage(msg);
	            }
	        };

	        public void run() {
	            try {

	                loader = new FileDownloader(getApplicationContext(), path, saveDir, 2);

	                // Written on the download thread and read by UIHandler to compute percentages.
	                fileSize = loader.getFileSize();// 记录文件的长度
	                loader.download(downloadProgressListener);

	            } catch (Exception e) {
					e.printStackTrace();
	                // Any exception while creating or running the downloader becomes a single
	                // FAILURE message.
	                handler.sendMessage(handler.obtainMessage(FAILURE));// 发送下载失败消息
	            }
	        }
	    }

	 private static final int PROCESSING = 1; // 正在下载
	 private static final int FAILURE = -1; // 下载失败

	 /**
	  * Created during activity construction, so messages are handled on the main thread.
	  */
	 private Handler handler = new UIHandler();

	 private final class UIHandler extends Handler {
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	            case PROCESSING: // 更新进度
	                int size = msg.getData().getInt("size");

	                // Percentage is size*100/fileSize in float and then truncated, e.g. 2500 of
	                // 10000 bytes gives 25%.
	                Log.i("------------", (int) ((size*100f / fileSize))+"%");
	                if(dialog!=null&&dialog.isShowing()){
	                	 dialog.setMessage("正在缓冲中..."+(int) ((size*100f / fileSize))+"%");
	                }
	                // Completion is reached when received bytes reach the file length: it toasts,
	                // dismisses the dialog and persists the downloaded flag.
	                if (size >= fileSize) {
	                    Toast.makeText(getApplicationContext(), "缓冲完成", Toast.LENGTH_LONG).show();
	                    isFinish=true;
	                    if(dialog!=null&&dialog.isShowing()){
	                    	 dialog.dismiss();
	                    }
	                    putFileStauts();
	                } else {
	                    break;
	                }
	                break;

	            case FAILURE: // 下载失败
	                Toast.makeText(getApplicationContext(), "缓冲失败", Toast.LENGTH_LONG).show();
	                break;
	            }
	        }
	    }
	 class MyPlayLitener implements  Player.PlayListener{

		@Override
		public void onPlay() {
			setPlayStatus(playing);
		}

		@Override
		public void onPlayUrl() {
			setPlayStatus(playing);
		}

		@Override
		public void onPause() {
			setPlayStatus(stoping);
		}

		@Override
		public void onStop() {
			setPlayStatus(stoping);
		}

		@Override
		public void onPrepared() {
			
			
		}

		@Override
		public void onCompletion() {
		    setPlayStatus(stoping);
			
		}
		 
	 }
	 private void playAudio(final String fileurl) {
		  new Thread(new Runnable() {
				public void run() {
					// playUrl runs on its own thread, so the calling thread is not blocked by it.
					player.playUrl(fileurl);
					
				}
			}).start();
		}
	 @Override
	protected void onDestroy() {
	    super.onDestroy();
	    // Stops playback and drops the reference when the screen is destroyed.
	    if(player!=null){
	    	player.stop();
	    	player=null;
	    }
	}
	/**
	 * 声音下载完成后存储相应的文件名
	 */
	public  void putFileStauts(){
		// Uses the private "fileDownloadStuats" preferences file; commit writes synchronously.
		SharedPreferences	sp = MyApplication.applicationContext.getSharedPreferences("fileDownloadStuats", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(localFileName, true);
	    editor.commit();
	}
	/**
	 * 查看文件是否已经下载过
	 */
	public  boolean getFileStauts(){
		SharedPreferences	sp = MyApplication.applicationContext.getSharedPreferences("fileDownloadStuats", Context.MODE_PRIVATE);
		return  sp.getBoolean(localFileName, false);
		  
	}
	//使用MediaPlayer播放网络音乐的方法
    public void play3(String httpUrl){
        // A local MediaPlayer that is not kept in a field; prepare blocks until the stream is
        // ready. On IOException it is released and playback is skipped.
        MediaPlayer player=new MediaPlayer(); 
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);  
        try {
            player.setDataSource(httpUrl);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
            return;
        }
        player.start();  
    }
}
