package com.valnotix.app.basic.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.valnotix.app.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 能播放 GIF 的 ImageView：android:src 是 GIF 时逐帧播放。auto_play 为 true 时循环播放，
 * 否则显示第一帧，点击后播放一遍。不是 GIF 时和普通 ImageView 一样。
 * 需要软件绘制（setLayerType(LAYER_TYPE_SOFTWARE, null)）。
 */
public class PowerImageView extends ImageView implements View.OnClickListener {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private Movie mMovie;
	private boolean mAutoPlay;
	private boolean mPlaying;
	private long mMovieStart;

	public PowerImageView(Context context) {
		this(context, null);
	}

	public PowerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PowerImageView);
		mAutoPlay = a.getBoolean(R.styleable.PowerImageView_auto_play, false);
		a.recycle();
		int resId = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
		if (resId != 0) {
			InputStream is = getResources().openRawResource(resId);
			mMovie = Movie.decodeStream(is);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (mMovie != null && !mAutoPlay) {
			setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		mPlaying = true;
		mMovieStart = 0;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mMovie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
					resolveSize(mMovie.height(), heightMeasureSpec));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null) {
			super.onDraw(canvas);
			return;
		}
		if (mAutoPlay) {
			drawFrame(canvas, true);
			invalidate();
		} else if (mPlaying) {
			if (drawFrame(canvas, false)) {
				mPlaying = false;
			}
			invalidate();
		} else {
			mMovie.setTime(0);
			mMovie.draw(canvas, 0, 0);
		}
	}

	/** 画当前帧，返回一遍是否已播完 */
	private boolean drawFrame(Canvas canvas, boolean loop) {
		long now = SystemClock.uptimeMillis();
		if (mMovieStart == 0) {
			mMovieStart = now;
		}
		int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
		long elapsed = now - mMovieStart;
		boolean finished = !loop && elapsed >= duration;
		mMovie.setTime(finished ? duration : (int) (elapsed % duration));
		mMovie.draw(canvas, 0, 0);
		return finished;
	}
}
