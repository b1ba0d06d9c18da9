/*
 * Base class for the app's screens. onCreate runs the subclass's initView, then xUtils view
 * injection, then initData, and adds the activity to MyApplication.activityList. onDestroy removes
 * it from that list and releases any MediaPlayer a subclass left in the mediaPlayer field. Resume
 * and pause are passed on to MobclickAgent and JPushInterface, and a first back press finishes the
 * screen.
 */
package com.valnotix.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.valnotix.app.MyApplication;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

public abstract class BaseActivity extends FragmentActivity {

	public MediaPlayer mediaPlayer;
    public int  perentStatusPos=-1;
    public int playerStuats=0;
    public int clickPos=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView has to set the content view before x.view().inject runs, because injection
		// finds the annotated views by id in that layout. initData then runs with those fields
		// already filled.
		initView();
		x.view().inject(this);
		initData();
		MyApplication.activityList.add(this);
	}
	// 继承了activity 的onDestroy方法 并且实现它   也就是销毁的时候
	// 就把正在运行的activity 从List中移除 
	@Override
	protected void onDestroy() {
		MyApplication.activityList.remove(this);
		super.onDestroy();
		// A subclass that plays audio keeps its player in this field, so it is stopped, released
		// and cleared here on destroy.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first KEYCODE_BACK event of a press, with a repeat count of 0, finishes the
		// screen. Repeats from a held key fall through to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected abstract void initView();
	protected abstract void initData();

	public void showToast(CharSequence text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showActivity(Activity aty, Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(aty, cls);
		aty.startActivity(intent);
	}

}
