/*
 * Records a voice clip with ExtAudioRecorder into a timestamped .wav file and hands its path back
 * to the caller. One button steps through the status field: the first tap starts recording and a
 * 100 ms Handler timer, and the second tap stops both and shows the complete button. Complete
 * returns the absolute path under the extra "fileName", and reset deletes the file and returns to
 * the prepare state. RecordTask is a separate background loop that writes raw AudioRecord samples
 * to audioFile while isRecording stays true.
 */
package com.valnotix.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnotix.app.R;
import com.valnotix.app.utils.ExtAudioRecorder;
import com.valnotix.app.utils.TimeUtils;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class AudioActivity extends Activity implements View.OnClickListener {

	private ImageView btnRecord;
	private TextView tvRecordTime;
	private Button btnStart, btnStop, btnPlay, btnFinish;
	private boolean isRecording = true;
	private boolean isPlaying = false;

	private ExtAudioRecorder recorder;

	private File audioFile;

	private ImageView audioRecordNextImage;

	private TextView audioRecordNextText;

	private View resetRecord;

	private TextView recordContinue;

	private View recordOver;

	private TextView stateView;

	/**
	 * Capture settings used by RecordTask: 16000 Hz, mono, 16-bit PCM.
	 */
	private int frequence = 16000;
	private int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	private int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;

	private static final int STATUS_PREPARE = 0;// 准备录音

	private static final int STATUS_RECORDING = 1;// 正在录音

	private static final int STATUS_STOP = 2;// 停止录音

	private static final int STATUS_PLAY_PREPARE = 3;

	private static final int STATUS_PLAY_PLAYING = 4;

	private static final int STATUS_PLAY_PAUSE = 5;

	/**
	 * Only STATUS_PREPARE and STATUS_RECORDING change anything in handleRecord; in STATUS_STOP a
	 * record tap does nothing until reset.
	 */
	private int status = STATUS_PREPARE;

	long startTime = 0;

	private Runnable runnable;
	private Handler handler = new Handler();
	/**
	 * Elapsed milliseconds, static and so shared by every instance; set to 0 at each new recording
	 * and raised by 100 on each timer tick.
	 */
	private static int voiceLength = 0;// 当前录制的长度
	private static final int MAX_LENGTH = 1000 * 60 * 5;// 最大录音时长5分钟

	private LinearLayout layoutListen;
	private TextView tvLength;
	/**
	 * 音频文件路径
	 */
	private File fpath;

	private TextView tvPosition;
	private Context context;

	private PopupWindow popAddWindow;

	private String audioRecordFileName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio_record);
		tvRecordTime = (TextView) findViewById(R.id.tv_time);
		btnRecord = (ImageView) findViewById(R.id.iv_btn_record);
		btnRecord.setOnClickListener(this);
		recordContinue = (TextView) findViewById(R.id.record_continue_txt);
		resetRecord = findViewById(R.id.btn_record_reset);
		recordOver = findViewById(R.id.btn_record_complete);
		resetRecord.setOnClickListener(this);
		recordOver.setOnClickListener(this);
		audioRecordNextImage = (ImageView) findViewById(R.id.recrod_complete_img);
		audioRecordNextText = (TextView) findViewById(R.id.record_complete_txt);
		layoutListen = (LinearLayout) findViewById(R.id.layout_listen);
		tvLength = (TextView) findViewById(R.id.tv_length);

		tvPosition = (TextView) findViewById(R.id.tv_position);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_btn_record:

			handleRecord();

			break;

		case R.id.btn_record_complete:
			// Without a file, setResult is skipped and the caller receives the activity's default
			// canceled result.
			ExtAudioRecorder.stopRecord();

			if (audioFile != null) {
				Intent intent = new Intent();
				intent.putExtra("fileName", audioFile.getAbsolutePath());
				setResult(RESULT_OK, intent);
			}
			finish();
			break;

		case R.id.btn_record_reset:// 重录：停止并丢弃当前录音
			// Stops the recorder and the timer before deleting the file, then restores the idle
			// button, hides complete and resets the time label to zero.
			ExtAudioRecorder.stopRecord();
			stopAudioRecord();
			if (audioFile != null) {
				audioFile.delete();
				audioFile = null;
			}
			status = STATUS_PREPARE;
			recordOver.setVisibility(View.GONE);
			btnRecord.setBackgroundResource(R.drawable.record_round_blue_bg);
			tvRecordTime.setText(TimeUtils.convertMilliSecondToMinute2(0));
			break;

		}
	}

	public void handleRecord() {
		switch (status) {
		case STATUS_PREPARE:// 未开始录音
			btnRecord.setBackgroundResource(R.drawable.record_round_red_bg);

			status = STATUS_RECORDING;
			voiceLength = 0;

			// Files go to /data/files/ under the external storage root, named by the current
			// timestamp with a .wav suffix.
			String pathDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/data/files/";
			recorder = ExtAudioRecorder.getInstanse(false);// 录制wav
			audioFile = ExtAudioRecorder.recordChat(pathDir,
					TimeUtils.getTimestamp() + ".wav");// 文件命名
			// The timer starts right after recording begins, so the label counts from the first
			// 100 ms tick.
			timing();
			break;

		case STATUS_RECORDING:
			recordOver.setVisibility(View.VISIBLE);
			btnRecord.setBackgroundResource(R.drawable.record_round_blue_bg);
			// Stopping the recorder and removing the timer together keeps the label from counting
			// past the stop; clearing isRecording also ends RecordTask's read loop.
			ExtAudioRecorder.stopRecord();
			stopAudioRecord();
			status = STATUS_STOP;
			isRecording = false;
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending timer so it cannot touch views after destruction, then releases the
		// recorder if a recording was ever started.
		stopAudioRecord();
		if (recorder != null) {
			recorder.release();
		}
	}

	private void timing() {
		runnable = new Runnable() {
			@Override
			public void run() {
				voiceLength += 100;
				// The text turns red in the last 10 s (from 290000 ms). The timer ticks every 100
				// ms. Once voiceLength passes MAX_LENGTH the recording stops as a tap would stop it.
				if (voiceLength >= (MAX_LENGTH - 10000)) {
					tvRecordTime.setTextColor(getResources().getColor(
							R.color.red_n));
				} else {
					tvRecordTime.setTextColor(Color.WHITE);
				}
				// The 3000th tick shows 300000 ms; the next tick (300100) fails this test and
				// calls handleRecord, which is still in STATUS_RECORDING and stops.
				if (voiceLength <= MAX_LENGTH) {
					tvRecordTime.setText(TimeUtils
							.convertMilliSecondToMinute2(voiceLength));
					handler.postDelayed(this, 100);
				} else {
					handleRecord();
				}
			}
		};
		// Each run posts itself again; stopAudioRecord removes it and nulls runnable, so a later
		// timing() call creates a fresh one.
		handler.postDelayed(runnable, 100);
	}

	public void stopAudioRecord() {
		if (null != handler) {
			if (runnable != null) {
				handler.removeCallbacks(runnable);
				runnable = null;
			}
		}
	}

	class RecordTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			isRecording = true;
			try {

				DataOutputStream dos = new DataOutputStream(
						new BufferedOutputStream(new FileOutputStream(
								audioFile)));
				// getMinBufferSize gives the smallest buffer for these settings, and the short
				// array uses that count as its length.
				int bufferSize = AudioRecord.getMinBufferSize(frequence,
						channelConfig, audioEncoding);
				AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, frequence,
						channelConfig, audioEncoding, bufferSize);

				short[] buffer = new short[bufferSize];
				record.startRecording();
				int r = 0;
				// Loops until isRecording is cleared from the UI thread; each read returns the
				// number of samples filled, and DataOutputStream.writeShort writes every sample
				// high byte first.
				while (isRecording) {
					int bufferReadResult = record.read(buffer, 0, buffer.length);
					for (int i = 0; i < bufferReadResult; i++) {
						dos.writeShort(buffer[i]);
					}
					publishProgress(new Integer(r));
					r++;
				}
				record.stop();
				Log.v("The DOS available:", "::" + audioFile.length());
				dos.close();

			} catch (Exception e) {
			}
			// Any exception in the capture loop is swallowed, and the task just returns null.
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {

		}

		@Override
		protected void onPostExecute(Void result) {

		}
	}

}
