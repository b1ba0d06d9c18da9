/*
 * Plays the raw voice resource in an endless loop, and rebuilds the player after a media error
 * unless stop was called. init must run before start, because start does nothing while player is
 * null. stop releases the player, so playing again needs init and then start.
 */
package com.valnotix.app.patrol.service;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.valnotix.app.R;

public class LoopPlayer {
	private static final String TAG = LoopPlayer.class.getName();
	private Context mContext;
	private MediaPlayer player;
	private boolean isstop = false;
	
	
	public LoopPlayer(Context ctx) {
		this.mContext = ctx;
	}

	/**
	 * 初始化LoopPlayer.
	 */
	public void init() {
		if (mContext != null) {
			player = MediaPlayer.create(mContext, R.raw.voice);
			if (player != null) {
				player.setLooping(true);
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						Log.d(TAG, "media play complete. ");
					}
				});
				player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						if (player != null) {
							player.release();
							player = null;
						}
						// isstop tells a requested stop apart from an error: only after an error
						// is a fresh player created and started.
						if (!isstop) {
							init();
							start();
						}
						// Returning false makes MediaPlayer also call the completion listener.
						return false;
					}
				});
			}
		}
	}

	/**
	 * 启动player.
	 */
	public void start() {
		isstop = false;
		if (player != null)
			player.start();
		
	}
	
	
	public void stop(){
		isstop = true;
		if (player!=null){
			player.stop();
			player.release();
			player = null;
		}
	}
	
}
