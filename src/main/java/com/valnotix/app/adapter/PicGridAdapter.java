/*
 * Shows a grid of media paths as thumbnails and turns taps into viewing or playback. getView sorts
 * each path by its extension into picture, video, audio or none and tags the cell with a
 * PositonMedia. MyOnClickListener branches on that tag: pictures open PicViewActivity, videos go
 * to a view intent, and audio goes to playAudio. playAudio plays a finished local copy or starts a
 * DownloadTask whose progress reaches UIHandler. Playback state lives on the hosting BaseActivity
 * (player, status, tapped grid and cell), so grids built with different prentPos values share one
 * player, and each state change re-binds the grid so the tapped cell shows loading or playing.
 */
package com.valnotix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.valnotix.app.MyApplication;
import com.valnotix.app.R;
import com.valnotix.app.activity.BaseActivity;
import com.valnotix.app.activity.PicViewActivity;
import com.valnotix.app.activity.VideoPlayActivity;
import com.valnotix.app.bean.AudioBaseAdapter;
import com.valnotix.app.constant.Constant;
import com.valnotix.app.dowload.DownloadProgressListener;
import com.valnotix.app.dowload.FileDownloader;
import com.valnotix.app.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于展示发送照片的GridView
 * @ClassName: PicGridAdapter
 */
public class PicGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mList;

	private LayoutInflater inflater;

	private int typeKey = 10001;

	private int positionKey = 10002;

	private int itemWidth = 200;
	private AudioBaseAdapter adapter;

	/**
	 * Identifies this grid among others sharing the activity; compared with the activity's
	 * perentStatusPos so only the grid that was tapped draws status on its cell.
	 */
	private int prentPos =-1;
	private BaseActivity baseActivity;

	private String TAG = PicGridAdapter.class.getName();

	/**
	 * Static, so one download runs across every instance; a new tap exits the previous task before
	 * starting another, and UIHandler drops messages from any task that is no longer this one.
	 */
	private static DownloadTask task;

	/**
	 * Built with no looper argument, so it handles messages on the thread that constructs the
	 * adapter; DownloadTask posts here from its worker thread so views are only touched on that
	 * thread.
	 */
	private Handler handler = new UIHandler();

	/**
	 * Set by playAudio before any download or playback; the handler, playVoice and the
	 * download-flag preference all read this path, so they act on the most recently tapped audio.
	 */
	private String localFileName;


	private static final int PROCESSING = 1; // 正在下载
	private static final int FAILURE = -1; // 下载失败

	private AnimationDrawable animationDrawable;
	/**
	 * True between a successful start in playVoice and the next stopPlayVoice; playMsgId is ""
	 * while playing and null after stopping.
	 */
	public static boolean isPlaying = false;
	public static String playMsgId;
	/**
	 * imageView1 is the audio cell tapped before the current one and imageView2 the current one;
	 * onClick shifts them so the old cell's loading animation can be stopped when a new download
	 * starts.
	 */
	private ImageView imageView1;
	private ImageView imageView2;

	public PicGridAdapter(Context context, List<String> list,int prentPos) {
		this.mContext = context;
		this.adapter =adapter;
		// The context must be a BaseActivity, otherwise this cast throws and no adapter is built.
		this.baseActivity  = ((BaseActivity) context);
		this.prentPos =prentPos;
		mList = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.pic_grid_item, parent, false);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PositonMedia pm = new PositonMedia();
		pm.position = position;

		String path = mList.get(position);
		if (!TextUtils.isEmpty(path)) {
			String fileEName = CommonUtils.getExtensionName(path);
			// Cancels any Picasso load still aimed at this recycled view and clears its image, so
			// a late result from an earlier row cannot appear here.
			Picasso.with(mContext).cancelRequest(holder.iv);
			holder.iv.setImageDrawable(null);
			if (Constant.Suffx_Picture.contains(fileEName)) {// 图片
				try {
					// Each picture is scaled to itemWidth on both sides and center-cropped, e.g.
					// 200 by 200 for the default width.
					Picasso.with(mContext).load(path).resize(itemWidth, itemWidth).centerCrop().into(holder.iv);
				} catch (Exception e) {// 加载失败时只记录日志
					Log.i(TAG, "path load failed, path=" + path);
				}

				pm.type = MyMediaType.Pic;

			} else if (Constant.Suffx_Video.contains(fileEName)) {// 视频
				holder.iv.setBackgroundResource(R.drawable.ic_record_video);
				pm.type = MyMediaType.Video;
			} else if (Constant.Suffx_Audio.contains(fileEName)) {// 语音
				Log.i(TAG, "clickPostion###"+(getClickPos()));
				Log.i(TAG, "playerStuats###"+(getClickPos()));

				holder.iv.setBackgroundResource(R.drawable.ic_voice);
				// Only the tapped position in the last tapped grid reflects status: 1 with a live
				// task restarts the loading animation on this bound view and points imageView2 at
				// it, 2 shows the playing icon; every other audio cell keeps the plain voice icon.
				if(prentPos == getPerentStatusPos()&&getClickPos() ==position){
					if (getPlayerStuats() == 1&&task != null) {
						imageView2 = holder.iv ;
						startDownLoadAnimation(imageView2);
					}else if(getPlayerStuats()== 2){
						holder.iv.setBackgroundResource(R.drawable.ic_voice01);
					}
				}
				pm.type = MyMediaType.Audio;
			} else {
				pm.type = MyMediaType.MyNull;
			}
		} else {
			pm.type = MyMediaType.MyNull;
		}

		// The tag carries position and type to the shared click listener, which reads them at tap
		// time.
		holder.iv.setTag(pm);
		holder.iv.setOnClickListener(new MyOnClickListener());

		return convertView;
	}



	private void playAudio(String netUrl) {
	    localFileName = Constant.AudioDic + "/" + CommonUtils.getFileName(netUrl);
		// Any current playback is stopped first, which also resets status to 0 and re-binds the
		// grid.
		stopPlayVoice();
		File file = new File(localFileName);
		// 如果本地文件存在，则播放
		if (file.exists()&&getFileStauts()) {
			if (task != null) {
				task.exit();
				task = null;
			}
			playVoice(localFileName);
		} else {// 如果文件不存在，则下载文件
			// 如果文件缓冲中，关闭上个下载
			if (task != null) {
				task.exit();
				task = null;
				stopAnimation(imageView1);
				if(imageView1!=null){
					imageView1.setBackgroundResource(R.drawable.ic_voice);
				}

			}
			downloadAudio(netUrl);
		}
	}


	private void downloadAudio(String url) {

		// With no network only a toast is shown; status is already 0 from stopPlayVoice, so no
		// cell animates.
		if (!CommonUtils.isNetWorkConnected(mContext)) {
			Toast.makeText(mContext, "网络不可用", Toast.LENGTH_SHORT).show();
			
		} else {
			File savDir = new File(Constant.AudioDic);
			download(url, savDir);
		}
	}

	private void download(String url, File savDir) {
		// task is assigned before the thread starts so every progress message from it passes the
		// handler's identity check.
		task = new DownloadTask(url, savDir);
		new Thread(task).start();
		// Animates imageView2, the cell just tapped; startDownLoadAnimation also sets status 1.
		startDownLoadAnimation(imageView2);//开始动画
	}



	private final class DownloadTask implements Runnable {
		private String path; // 下载URI

		private File saveDir; // 保存位置

		/**
		 * 下载任务的构造函数
		 * @param path
		 *            下载URI
		 * @param saveDir
		 *            保存位置
		 */
		public DownloadTask(String path, File saveDir) {
			this.path = path;
			this.saveDir = saveDir;
		}

		private FileDownloader loader;

		/**
		 * Overwritten in run with the downloader's reported size before any progress message is
		 * sent.
		 */
		private int taskFileSize = 100;

		DownloadProgressListener downloadProgressListener = new DownloadProgressListener() {
			// Runs on the download thread; each report becomes a PROCESSING message carrying the
			// byte count and this task, and the handler does the UI work.
			public void onDownloadSize(int size) {
				Message msg = new Message();
				msg.what = PROCESSING;
				msg.getData().putInt("size", size);
				msg.obj = DownloadTask.this;
				handler.sendMessage(msg);
			}
		};

		// 退出下载
		public void exit() {
			// loader is created inside run, so exit before run reaches that point does nothing;
			// the download still runs, but its messages are ignored once task points elsewhere.
			if (loader != null)
				loader.exit();
		}

		@Override
		public void run() {
			try {
				loader = new FileDownloader(mContext.getApplicationContext(), path, saveDir, 1);
				// The size is read before downloading, so taskFileSize holds the real total before
				// the first progress message.
				taskFileSize = loader.getFileSize();
				loader.download(downloadProgressListener);
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, including in the constructor or size lookup, is reported as FAILURE
				// with this task, so the handler can tell it apart from a newer one.
				handler.sendMessage(handler.obtainMessage(FAILURE, DownloadTask.this));
			}
		}
	}

	/**
	 * UI控件画面的重绘(更新视图)
	 */
	private final class UIHandler extends Handler {
		public void handleMessage(Message msg) {
			// Messages from a task that was exited or replaced are ignored.
			if (msg.obj != task) {
				return;
			}
			switch (msg.what) {
			case PROCESSING: // 更新进度
				setPlayerStuats(1);
				int size = msg.getData().getInt("size");
				int total = ((DownloadTask) msg.obj).taskFileSize;
				// Example: size 2048 of total 8192 logs "25%".
				Log.i(TAG, (int) (100.0F * size / total) + "%" + "----" + localFileName);
				// The download counts as complete once the reported size reaches the task's file
				// size. The flag is stored before playback, so the next click plays the local copy.
				if (size >= total) {
					setPlayerStuats(0);
					Toast.makeText(mContext, "缓冲完成", Toast.LENGTH_LONG).show();
					putFileStauts();
					playVoice(localFileName);
				}
				break;
			case FAILURE: // 下载失败
				// Status returns to 0 and the grid re-binds, so the tapped cell stops showing the
				// loading animation.
				setPlayerStuats(0);
				myNotifyDataSetChanged();
				Toast.makeText(mContext, "缓冲失败", Toast.LENGTH_LONG).show();
				break;
			}
		}
	}



	class ViewHolder {

		ImageView iv;
	}

	public class MyOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			PositonMedia pm = (PositonMedia) v.getTag();
			if (pm.type == MyMediaType.Audio) {

				// Grid and cell are recorded before playAudio because stopPlayVoice inside it
				// re-binds views, and getView reads these to pick which cell shows status.
				setPerentStatusPos();
				setClickPos(pm.position);
				imageView1 = imageView2;
				imageView2 = (ImageView)v;
				playAudio(mList.get(pm.position));// 语音

			} else if (pm.type == MyMediaType.Pic) {
				swichPic(pm);
			} else if (pm.type == MyMediaType.Video) {
				playNetVideo(mList.get(pm.position));
			}
		}
	}

	/**
	 * Status is kept on the activity so every grid in it reads and writes one shared set;
	 * playerStuats is 0 idle, 1 loading and 2 playing as this class sets it.
	 */
	public void setPerentStatusPos(){
		baseActivity.perentStatusPos = prentPos;
	}
	public void setPlayerStuats(int stuats){
		baseActivity.playerStuats = stuats;
	}

	public void setClickPos(int clickPos){
		baseActivity.clickPos = clickPos;
	}

	public int getPerentStatusPos(){

		return baseActivity.perentStatusPos ;

	}

	public int getPlayerStuats(){

		return baseActivity.playerStuats;

	}
	public int getClickPos(){

		return baseActivity.clickPos;

	}

	public void myNotifyDataSetChanged(){

		// Notifies the AudioBaseAdapter when one is held, otherwise re-binds this grid.
		if(adapter !=null){
			adapter.notifyDataSetChanged();
		}else {
			this.notifyDataSetChanged();
		}

	}



	public void playNetVideo(String netUrl) {

		// Hands the URL to whatever installed app accepts a video view intent; if none does,
		// startActivity throws.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String type = "video/* ";
		Uri uri = Uri.parse(netUrl);
		intent.setDataAndType(uri, type);
		mContext.startActivity(intent);
	}

	public void playNetVideo2(String netUrl) {

		// Plays inside the app's VideoPlayActivity, passing the URL as the "url" extra.
		Intent intent = new Intent(mContext, VideoPlayActivity.class);
		intent.putExtra("url", netUrl);
		mContext.startActivity(intent);
	}

	/**
	 * 切换图片
	 * 
	 * @param pm
	 *            PositonMedia
	 */
	public void swichPic(PositonMedia pm) {

		Intent intent = new Intent(mContext, PicViewActivity.class);
		// The cast requires the list given to the constructor to be an ArrayList; the viewer gets
		// the full list plus the tapped index.
		intent.putStringArrayListExtra("mList", (ArrayList<String>) mList);
		intent.putExtra("position", pm.position);
		mContext.startActivity(intent);

	}

	public enum MyMediaType {// 媒体类型：语音、视频、图片、无
		Audio, Video, Pic, MyNull;
	}

	public class PositonMedia {// 位置、类型

		public int position;
		public MyMediaType type;
	}


	/**
	 * 停止声音
	 */
	public void stopPlayVoice() {
		// The shared player is stopped and released only if one exists, so with nothing playing
		// this just resets status, flags and the grid.
		if (baseActivity.mediaPlayer != null) {
			baseActivity.mediaPlayer.stop();
			baseActivity.mediaPlayer.release();
			baseActivity.mediaPlayer = null;
		}
		setPlayerStuats(0);
		myNotifyDataSetChanged();
		isPlaying = false;
		playMsgId = null;
	}

	/**
	 * 播放声音
	 * 
	 * @param filePath
	 */
	public void playVoice(String filePath) {

		// A missing file resets the current cell's icon and plays nothing.
		if (!(new File(filePath).exists())) {
			imageView2.setBackgroundResource(R.drawable.ic_voice);
			return;
		}

		playMsgId = "";
		baseActivity.mediaPlayer = new MediaPlayer();
		baseActivity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);

		try {
			baseActivity.mediaPlayer.setDataSource(filePath);
			// prepare blocks until the file is ready; a failure here or in setDataSource lands in
			// the catch, which releases the player and resets status to 0.
			baseActivity.mediaPlayer.prepare();
			baseActivity.mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					setPlayerStuats(0);
					// The player is released and cleared before stopPlayVoice, which then finds
					// null and only resets status, flags and the grid.
					baseActivity.mediaPlayer.release();
					baseActivity.mediaPlayer = null;
					stopPlayVoice(); // 停止动画
				}
			});

			isPlaying = true;
			baseActivity.mediaPlayer.start();
			// Status 2 is set after start and the grid re-binds so the tapped cell shows the
			// playing icon.
			setPlayerStuats(2);
			myNotifyDataSetChanged();

		} catch (Exception e) {
			if (baseActivity.mediaPlayer != null) {
				baseActivity.mediaPlayer.release();
				baseActivity.mediaPlayer = null;
			}
			setPlayerStuats(0);
			myNotifyDataSetChanged();
			e.printStackTrace();
		}
	}

	/**
	 * 保存音频下载状态
	 */
	public void putFileStauts() {
		// The key is the local file path, and true marks a finished download.
		SharedPreferences sp = MyApplication.applicationContext.getSharedPreferences("fileDownloadStuats", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(localFileName, true);
		editor.commit();
	}

	/**
	 * 获取音频下载状态
	 */
	public boolean getFileStauts() {
		// Returns false for a path whose download never completed, so playAudio downloads it.
		SharedPreferences sp = MyApplication.applicationContext.getSharedPreferences("fileDownloadStuats", Context.MODE_PRIVATE);
		return sp.getBoolean(localFileName, false);
	}

	/**
	 * 开始下载动画
	 */
	private void startDownLoadAnimation(ImageView iv) {
		baseActivity.playerStuats = 1;
		iv.setBackgroundResource(R.anim.voice_loading_anim);
		// Keeping the AnimationDrawable in the field lets stopAnimation stop it later; only the
		// latest started one is held.
		animationDrawable = (AnimationDrawable) iv.getBackground();
		animationDrawable.start();
	}

	/**
	 * 停止播放动画
	 */
	private void stopAnimation(ImageView imageView) {
		// Stops only the most recently started animation, then resets the given cell's icon if one
		// is passed; null is allowed.
		if (animationDrawable != null && animationDrawable.isRunning())
			animationDrawable.stop();
		if(imageView!=null){
			imageView.setBackgroundResource(R.drawable.ic_voice);
		}
	}

}
