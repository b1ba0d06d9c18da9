package com.valnotix.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Text;
import com.baidu.mapapi.model.LatLng;
import com.valnotix.app.activity.AudioActivity;
import com.valnotix.app.activity.LocationActivity;
import com.valnotix.app.activity.LocationSelectActivity;
import com.valnotix.app.activity.MainActivityV2;
import com.valnotix.app.activity.MusicPlayerActivity;
import com.valnotix.app.activity.PicViewActivity;
import com.valnotix.app.activity.RecordVideoActivity;
import com.valnotix.app.activity.VideoPlayActivity;
import com.valnotix.app.adapter.PicGridAdapter;
import com.valnotix.app.bean.MyLocationBean;
import com.valnotix.app.constant.Constant;
import com.valnotix.app.dialog.SelectMediaDialog;
import com.valnotix.app.utils.ExtAudioRecorder;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.Backend;

/** Media: voice and video recording, attachments in the grid, the picture pager, places, players. */
public class MediaTest extends AppTest {

	private static final int AUDIO = 1, VIDEO = 2;

	/** A recording left running by a failed test would fill the disk. */
	@After
	public void stopRecorder() {
		ExtAudioRecorder.stopRecord();
		ShadowAudioRecord.clearSource();
	}

	/** A microphone that hands out a little of the byte 0x11 at a time, so a recording stays small. */
	private static void microphone() {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean block) {
				int n = Math.min(size, 320);
				Arrays.fill(data, offset, offset + n, (byte) 0x11);
				try {
					Thread.sleep(2);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return n;
			}
		});
	}

	/** The media dialog on the main screen, its listener written as the alarm and task screens write it. */
	private static void openFromMediaDialog(final Activity host, int button) {
		SelectMediaDialog dialog = new SelectMediaDialog(host, new SelectMediaDialog.MediaSellectListener() {
			public void onCheckTackPic() {
			}

			public void onCheckPhoto() {
			}

			public void onCheckVideo() {
				host.startActivityForResult(new Intent(host, RecordVideoActivity.class), VIDEO);
			}

			public void onCheckAudio() {
				host.startActivityForResult(new Intent(host, AudioActivity.class), AUDIO);
			}

			public void onCancel() {
			}
		}, SelectMediaDialog.ShowItemTypeEnum.VideoAudio);
		dialog.show();
		assertEquals(View.GONE, dialog.findViewById(R.id.btn_take_pic).getVisibility());
		dialog.findViewById(button).performClick();
		assertFalse(dialog.isShowing());
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Like await, with the clock running: Picasso hands its results on after a delay. */
	private static void awaitTicking(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			idle(250);
			Thread.sleep(20);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** A WAV the recorder finished: its header counts all the data behind it, all from the microphone. */
	private static void assertRecorded(File wav) throws Exception {
		byte[] bytes = Files.readAllBytes(wav.toPath());
		assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
		int dataSize = (bytes[40] & 0xff) | (bytes[41] & 0xff) << 8 | (bytes[42] & 0xff) << 16 | (bytes[43] & 0xff) << 24;
		assertTrue(dataSize > 0);
		assertEquals(bytes.length - 44, dataSize);
		assertEquals(0x11, bytes[44 + dataSize / 2]);
	}

	@Test
	public void voiceClipRecordsAndReturnsItsFile() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		microphone();
		openFromMediaDialog(main, R.id.btn_audio);
		AudioActivity audio = next(main, AudioActivity.class);

		audio.findViewById(R.id.iv_btn_record).performClick();
		idle(1500);
		assertEquals("00:01", text(audio, R.id.tv_time));
		Thread.sleep(50);
		audio.findViewById(R.id.iv_btn_record).performClick();
		assertEquals(View.VISIBLE, audio.findViewById(R.id.btn_record_complete).getVisibility());
		audio.findViewById(R.id.btn_record_complete).performClick();

		assertTrue(audio.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(audio).getResultCode());
		File wav = new File(shadowOf(audio).getResultIntent().getStringExtra("fileName"));
		assertTrue(wav.getName().endsWith(".wav"));
		assertRecorded(wav);
	}

	@Test
	public void voiceRecordingStopsAtFiveMinutesAndResetStartsAnew() throws Exception {
		microphone();
		AudioActivity audio = Robolectric.buildActivity(AudioActivity.class).setup().get();
		View record = audio.findViewById(R.id.iv_btn_record);
		int before = clips();
		record.performClick();
		idle(2000);
		assertEquals(before + 1, clips());
		audio.findViewById(R.id.btn_record_reset).performClick();
		assertEquals("00:00", text(audio, R.id.tv_time));
		assertEquals(before, clips());

		record.performClick();
		// the test looper runs a 100 ms timer a little late, so six minutes pass 3000 ticks
		idle(6 * 60 * 1000);
		assertEquals("05:00", text(audio, R.id.tv_time));
		assertEquals(View.VISIBLE, audio.findViewById(R.id.btn_record_complete).getVisibility());
		audio.findViewById(R.id.btn_record_complete).performClick();
		assertRecorded(new File(shadowOf(audio).getResultIntent().getStringExtra("fileName")));
	}

	@Test
	public void leavingARecordingStopsItsTimer() throws Exception {
		microphone();
		ActivityController<AudioActivity> left = Robolectric.buildActivity(AudioActivity.class).setup();
		left.get().findViewById(R.id.iv_btn_record).performClick();
		idle(500);
		left.pause().stop().destroy();
		AudioActivity audio = Robolectric.buildActivity(AudioActivity.class).setup().get();
		audio.findViewById(R.id.iv_btn_record).performClick();
		idle(1500);
		assertEquals("00:01", text(audio, R.id.tv_time));
	}

	/** How many clips AudioActivity's folder holds. */
	private static int clips() {
		File[] files = new File(Environment.getExternalStorageDirectory(), "data/files").listFiles();
		return files == null ? 0 : files.length;
	}

	@Test
	public void videoClipRecordsAndReturnsItsPath() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		openFromMediaDialog(main, R.id.btn_video);
		RecordVideoActivity video = next(main, RecordVideoActivity.class);

		video.findViewById(R.id.recorder_start).performClick();
		assertEquals(View.GONE, video.findViewById(R.id.recorder_start).getVisibility());
		assertEquals(View.VISIBLE, video.findViewById(R.id.recorder_stop).getVisibility());
		video.findViewById(R.id.recorder_stop).performClick();

		assertTrue(video.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
		String path = shadowOf(video).getResultIntent().getStringExtra("filePath");
		assertTrue(path.startsWith(Constant.videoTempDic) && path.endsWith(".mp4"));
	}

	/** A recorder that got no data yet, as a device's fails on stop right after start. */
	@Implements(MediaRecorder.class)
	public static class RecorderWithoutData extends ShadowMediaRecorder {
		@Implementation
		@Override
		protected void stop() {
			throw new IllegalStateException("stop failed");
		}
	}

	@Test
	@Config(shadows = RecorderWithoutData.class)
	public void videoClipTooShortIsDropped() {
		RecordVideoActivity video = Robolectric.buildActivity(RecordVideoActivity.class).setup().get();
		video.findViewById(R.id.recorder_start).performClick();
		video.findViewById(R.id.recorder_stop).performClick();
		assertEquals("录像时间太短", ShadowToast.getTextOfLatestToast());
		assertFalse(video.isFinishing());
		assertEquals(View.VISIBLE, video.findViewById(R.id.recorder_start).getVisibility());
		File[] left = new File(Constant.videoTempDic).listFiles();
		assertEquals(0, left == null ? 0 : left.length);
	}

	/** The attachment grid as the task and alarm screens show it, on a BaseActivity. */
	private static ImageView cell(PicGridAdapter grid, int position, Activity host) {
		View item = grid.getView(position, null, new FrameLayout(host));
		return (ImageView) item.findViewById(R.id.iv_item);
	}

	@Test
	public void attachedPicturesOpenInThePager() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		ArrayList<String> urls = new ArrayList<>(Arrays.asList(backend.address() + "upload/notice1.png",
				backend.address() + "upload/notice2.png", backend.address() + "upload/clip1.wav"));
		PicGridAdapter grid = new PicGridAdapter(main, urls, 0);
		ImageView second = cell(grid, 1, main);
		awaitTicking(() -> second.getDrawable() != null);

		second.performClick();
		PicViewActivity view = next(main, PicViewActivity.class);
		assertEquals("2/3", text(view, R.id.tv_indicator));
		Fragment shown = null;
		for (Fragment f : view.getSupportFragmentManager().getFragments()) {
			if (urls.get(1).equals(f.getArguments().getString("path"))) {
				shown = f;
			}
		}
		shown.getView().findViewById(R.id.pv_content).performClick();
		assertTrue(view.isFinishing());
	}

	@Test
	public void attachedVoiceClipDownloadsOnceThenPlaysFromCache() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		String url = backend.address() + "upload/clip1.wav";
		File local = new File(Constant.AudioDic, "clip1.wav");
		local.delete();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getAbsolutePath()),
				new ShadowMediaPlayer.MediaInfo(250, 0));
		PicGridAdapter grid = new PicGridAdapter(main, new ArrayList<>(Arrays.asList(url)), 0);
		ImageView voice = cell(grid, 0, main);

		voice.performClick();
		assertTrue(voice.getBackground() instanceof AnimationDrawable);
		await(() -> "缓冲完成".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(main.mediaPlayer.isPlaying());
		byte[] served;
		try (InputStream in = Backend.class.getResourceAsStream("files/upload/clip1.wav")) {
			served = in.readAllBytes();
		}
		assertArrayEquals(served, Files.readAllBytes(local.toPath()));

		// the second tap plays the cached copy at once: no download, no second "缓冲完成"
		ShadowToast.reset();
		backend.stop();
		voice.performClick();
		assertTrue(main.mediaPlayer.isPlaying());
		idle(500);
		assertFalse(ShadowToast.showedToast("缓冲完成"));
	}

	@Test
	public void voiceClipWithoutNetworkSaysSo() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		PicGridAdapter grid = new PicGridAdapter(main,
				new ArrayList<>(Arrays.asList(backend.address() + "upload/other.wav")), 0);
		cell(grid, 0, main).performClick();
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
		assertNull(main.mediaPlayer);
	}

	@Test
	public void attachedVideoGoesToAPlayer() throws Exception {
		MainActivityV2 main = mainScreen(USER, PASSWORD);
		String url = backend.address() + "upload/clip2.mp4";
		PicGridAdapter grid = new PicGridAdapter(main, new ArrayList<>(Arrays.asList(url)), 0);
		cell(grid, 0, main).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
		assertTrue(intent.getType().startsWith("video/"));
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	private static BaiduMap map(Activity a) {
		return ((MapView) a.findViewById(R.id.bmapView)).getMap();
	}

	private static String label(BaiduMap map) throws Exception {
		for (Object overlay : (List<?>) field(map, "overlays")) {
			if (overlay instanceof Text) {
				return field(overlay, "text");
			}
		}
		return null;
	}

	@Test
	public void placeShowsAtItsPositionOrSaysItIsMissing() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class);
		intent.putExtra("location", new MyLocationBean(113.0, 28.2));
		intent.putExtra("address", "东门岗亭");
		LocationActivity place = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
		BaiduMap map = map(place);
		assertEquals(new LatLng(28.2, 113.0), map.getMapStatus().target);
		List<?> overlays = field(map, "overlays");
		assertEquals(new LatLng(28.2, 113.0), ((Marker) overlays.get(0)).getPosition());
		assertEquals("东门岗亭", label(map));

		Robolectric.buildActivity(LocationActivity.class).setup();
		assertEquals("没有位置信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickedPlaceGoesBackToTheCaller() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationSelectActivity.class);
		intent.putExtra("location", new MyLocationBean(113.0, 28.2));
		intent.putExtra("address", "");
		LocationSelectActivity pick = Robolectric.buildActivity(LocationSelectActivity.class, intent).setup().get();
		BaiduMap map = map(pick);
		idle(100);
		assertEquals("--", label(map));

		MapPoi poi = new MapPoi();
		Field name = MapPoi.class.getDeclaredField("name"), position = MapPoi.class.getDeclaredField("position");
		name.setAccessible(true);
		position.setAccessible(true);
		name.set(poi, "西门停车场");
		position.set(poi, new LatLng(28.3, 113.1));
		BaiduMap.OnMapClickListener tap = field(map, "mapClickListener");
		tap.onMapPoiClick(poi);
		assertEquals("西门停车场", label(map));

		ArrayList<View> ok = new ArrayList<>();
		pick.findViewById(R.id.topbar).findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
		ok.get(0).performClick();
		assertTrue(pick.isFinishing());
		Intent result = shadowOf(pick).getResultIntent();
		assertEquals("西门停车场", result.getStringExtra("address"));
		assertEquals(new LatLng(28.3, 113.1), result.getParcelableExtra("xmLatLng"));
	}

	@Test
	public void musicAndVideoPlayersOpenWithTheirLayouts() throws Exception {
		String url = backend.address() + "upload/clip1.wav";
		Intent music = new Intent(RuntimeEnvironment.getApplication(), MusicPlayerActivity.class).putExtra("url", url);
		MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class, music).setup().get();
		assertEquals("00:00/00:00", text(player, R.id.tv_time));
		assertTrue(player.findViewById(R.id.music_progress).isShown());
		player.findViewById(R.id.iv_play).performClick();

		String clip = backend.address() + "upload/clip2.mp4";
		Intent video = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("url", clip);
		VideoPlayActivity screen = Robolectric.buildActivity(VideoPlayActivity.class, video).setup().get();
		VideoView view = (VideoView) screen.findViewById(R.id.vv_player);
		assertEquals(clip, shadowOf(view).getVideoPath());
		assertTrue(view.isPlaying());
	}
}
