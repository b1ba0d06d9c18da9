package com.valnotix.app.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 音频播放器：包装 MediaPlayer，播放时在 SeekBar 和 TextView 上显示进度。
 * PlayListener 的回调都在主线程上发出。
 */
public class Player {

	private static final String TAG = "Player";
	private static final int PROGRESS_INTERVAL = 500; // 进度刷新间隔（毫秒）

	private final SeekBar seekBar;
	private final TextView timeTv;
	private final PlayListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaPlayer mediaPlayer;
	private boolean stopped = false;

	/** 播放中定时刷新进度条和时间 */
	private final Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			showProgress();
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				handler.postDelayed(this, PROGRESS_INTERVAL);
			}
		}
	};

	public Player(SeekBar seekBar, TextView timeTv, PlayListener listener) {
		this.seekBar = seekBar;
		this.timeTv = timeTv;
		this.listener = listener;
		// 拖动进度条时跳到对应位置
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if (fromUser && mediaPlayer != null) {
					mediaPlayer.seekTo(progress);
					showProgress();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
	}

	/**
	 * 加载并播放本地路径或网络地址。prepare() 会阻塞，应在工作线程调用；
	 * 准备好后在主线程换上新的播放器并开始播放。
	 */
	public void playUrl(String url) {
		stopped = false;
		final MediaPlayer mp = new MediaPlayer();
		try {
			mp.setDataSource(url);
			mp.prepare();
		} catch (Exception e) {
			Log.e(TAG, "cannot prepare " + url, e);
			mp.release();
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				// stop() 之后到达的播放器直接释放
				if (stopped) {
					mp.release();
					return;
				}
				releasePlayer();
				mediaPlayer = mp;
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer player) {
						handler.removeCallbacks(progressTask);
						showProgress();
						listener.onCompletion();
					}
				});
				seekBar.setMax(mp.getDuration());
				listener.onPrepared();
				mp.start();
				listener.onPlayUrl();
				handler.post(progressTask);
			}
		});
	}

	/** 继续播放（暂停或播放完后）；尚未加载音频时不做任何事 */
	public void play() {
		if (mediaPlayer == null) {
			return;
		}
		mediaPlayer.start();
		listener.onPlay();
		handler.removeCallbacks(progressTask);
		handler.post(progressTask);
	}

	public void pause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			handler.removeCallbacks(progressTask);
			showProgress();
			listener.onPause();
		}
	}

	/** 停止并释放播放器，之后到达的 playUrl 结果也会被丢弃 */
	public void stop() {
		stopped = true;
		releasePlayer();
		listener.onStop();
	}

	private void releasePlayer() {
		handler.removeCallbacks(progressTask);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private void showProgress() {
		if (mediaPlayer == null) {
			return;
		}
		int position = mediaPlayer.getCurrentPosition();
		seekBar.setProgress(position);
		timeTv.setText(formatTime(position) + "/" + formatTime(mediaPlayer.getDuration()));
	}

	/** 毫秒 -> mm:ss */
	private static String formatTime(int millis) {
		int seconds = millis / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * 播放状态回调
	 */
	public interface PlayListener {
		/** play() 开始或继续播放 */
		void onPlay();

		/** playUrl() 加载的音频开始播放 */
		void onPlayUrl();

		void onPause();

		void onStop();

		/** playUrl() 的音频已准备好，即将开始播放 */
		void onPrepared();

		/** 播放到结尾 */
		void onCompletion();
	}
}
