package com.valnotix.app.activity;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.constant.Constant;

import java.io.File;
import java.util.Locale;

/**
 * 录像：点开始用 MediaRecorder 录制 mp4（预览在 surfaceview 上），点停止后把文件的绝对路径放在
 * "filePath" 里以 RESULT_OK 返回。中途退出则返回 RESULT_CANCELED 并删除未完成的文件。
 */
public class RecordVideoActivity extends BaseActivity {

	private SurfaceView surfaceView;
	private View startBtn;
	private View stopBtn;
	private TextView timeTv;

	private MediaRecorder recorder;
	private File videoFile;
	private long startTime;
	private Handler handler = new Handler();
	private Runnable timeRunnable = new Runnable() {
		@Override
		public void run() {
			long seconds = (System.currentTimeMillis() - startTime) / 1000;
			timeTv.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void initView() {
		setContentView(R.layout.recorder_activity);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		startBtn = findViewById(R.id.recorder_start);
		stopBtn = findViewById(R.id.recorder_stop);
		timeTv = (TextView) findViewById(R.id.tv_time);
		stopBtn.setVisibility(View.GONE);
		startBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startRecord();
			}
		});
		stopBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopRecord();
			}
		});
	}

	@Override
	protected void initData() {
	}

	private void startRecord() {
		File dir = new File(Constant.videoTempDic);
		dir.mkdirs();
		videoFile = new File(dir, System.currentTimeMillis() + ".mp4");
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setOutputFile(videoFile.getAbsolutePath());
			recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			releaseRecorder();
			videoFile.delete();
			showToast("无法启动录像");
			return;
		}
		startTime = System.currentTimeMillis();
		handler.post(timeRunnable);
		startBtn.setVisibility(View.GONE);
		stopBtn.setVisibility(View.VISIBLE);
	}

	private void stopRecord() {
		handler.removeCallbacks(timeRunnable);
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stop() fails when nothing was recorded, e.g. right after start.
			e.printStackTrace();
			releaseRecorder();
			videoFile.delete();
			showToast("录像时间太短");
			startBtn.setVisibility(View.VISIBLE);
			stopBtn.setVisibility(View.GONE);
			return;
		}
		releaseRecorder();
		Intent data = new Intent();
		data.putExtra("filePath", videoFile.getAbsolutePath());
		setResult(RESULT_OK, data);
		finish();
	}

	private void releaseRecorder() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(timeRunnable);
		// Left while recording: the file is unfinished.
		if (recorder != null) {
			releaseRecorder();
			videoFile.delete();
		}
		super.onDestroy();
	}
}
