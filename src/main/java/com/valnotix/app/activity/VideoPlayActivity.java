/*
 * Plays the video at the intent's "url" extra in a VideoView with standard media controls, and
 * stops playback when the activity is destroyed.
 */
package com.valnotix.app.activity;

import android.widget.MediaController;
import android.widget.VideoView;

import com.valnotix.app.R;

public class VideoPlayActivity extends BaseActivity {

	private VideoView mVideoView;

	@Override
	protected void initView() {
		setContentView(R.layout.video_player_activity);
		mVideoView = (VideoView) findViewById(R.id.vv_player);
		
		String url = getIntent().getStringExtra("url");
		// A missing or empty URL leaves the view idle, with no controller attached.
		if (url != null && !"".equals(url)) {
			mVideoView.setVideoPath(url);
			mVideoView.setMediaController(new MediaController(this));
			mVideoView.start();
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onDestroy() {
		// mVideoView is set in initView whether or not a URL was given, and playback is stopped
		// here before the base class tears down.
		mVideoView.stopPlayback();

		super.onDestroy();
	}

}
